// Stand-in for the RePlugin plugin host com.qihoo360.replugin.RePlugin. Plugin APKs are not
// loaded here: no plugin is ever installed, so starting a plugin activity is reported to the
// host callbacks as a missing plugin and fails.
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.qihoo360.replugin.model.PluginInfo;

public class RePlugin {

    private static Context hostContext;
    private static RePluginConfig config = new RePluginConfig();

    public static class App {

        public static void attachBaseContext(Application application, RePluginConfig rePluginConfig) {
            hostContext = application;
            config = rePluginConfig;
        }

        public static void onCreate() {
        }

        public static void onLowMemory() {
        }

        public static void onTrimMemory(int level) {
        }

        public static void onConfigurationChanged(Configuration newConfig) {
        }
    }

    public static Context getHostContext() {
        return hostContext;
    }

    /** No plugin is ever installed, so no signature is checked. */
    public static boolean addCertSignature(String signature) {
        return true;
    }

    /** Plugin files cannot be loaded by this stand-in: nothing is installed, null is returned. */
    public static PluginInfo install(String path) {
        return null;
    }

    /** Null: no plugin is installed. */
    public static PluginInfo getPluginInfo(String name) {
        return null;
    }

    /** The plugin is the intent's component package; being absent, the host callbacks hear of it. */
    public static boolean startActivity(Context context, Intent intent) {
        String plugin = intent.getComponent() == null ? null : intent.getComponent().getPackageName();
        RePluginCallbacks callbacks = config.getCallbacks();
        if (callbacks != null) {
            callbacks.onPluginNotExistsForActivity(context, plugin, intent, 0);
        }
        return false;
    }
}
