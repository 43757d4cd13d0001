/*
 * Reads this app's own PackageInfo from the package manager on every call and gives its version
 * name and code, or "" and 0 when the lookup fails.
 */
package com.prisalin.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtils {

    /**
     * 当前应用的版本名，读取失败时为空串
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * 当前应用的版本号，读取失败时为 0
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = YDPUIUtils.getContext();
        try {
            // Flag 0 asks only for the basic record, which already holds versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("PackageUtils", "get package info failed", e);
            return null;
        }
    }
}
