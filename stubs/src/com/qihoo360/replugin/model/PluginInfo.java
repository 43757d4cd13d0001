// Stand-in for the RePlugin plugin record com.qihoo360.replugin.model.PluginInfo (RePlugin makes it for
// an installed plugin; none is ever installed here).
package com.qihoo360.replugin.model;

public class PluginInfo {

    private String packageName;
    private int version;

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }
}
