package com.prisalin.clddst.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version code of this app; 0 if it cannot be read.
 */
public class VersionUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
