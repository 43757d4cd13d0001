// Stand-in for the RePlugin event callbacks com.qihoo360.replugin.RePluginEventCallbacks.
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

/**
 * Event hooks whose bodies are all empty, so a subclass overrides only those it needs.
 */
public class RePluginEventCallbacks {

    public enum InstallResult {
        READ_PKG_INFO_FAIL
    }

    public RePluginEventCallbacks(Context context) {
    }

    public void onInstallPluginFailed(String path, InstallResult result) {
    }

    public void onInstallPluginSucceed(PluginInfo info) {
    }

    public void onStartActivityCompleted(String plugin, String activity, boolean result) {
    }

    public void onPrepareAllocPitActivity(Intent intent) {
    }

    public void onPrepareStartPitActivity(Context context, Intent intent, Intent pitIntent) {
    }
}
