package com.prisalin.clddst.common.util;

import android.app.Activity;

/**
 * Downloads a plugin apk the same way as ApkDownloader and hands it to RePlugin to install.
 */
public class PluginApkDownloader extends ApkDownloader {

    public static void downLoadApk(Activity activity, String url, String id) {
        download(activity, url, id, true);
    }
}
