// Stand-in for the RePlugin internal helper com.qihoo360.replugin.a.b: the host app's package name.
package com.qihoo360.replugin.a;

import com.qihoo360.replugin.RePlugin;

public class b {

    public static String getPackageName() {
        return RePlugin.getHostContext() == null ? null : RePlugin.getHostContext().getPackageName();
    }
}
