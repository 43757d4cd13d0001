/*
 * Gives the OS version and device model from Build, and reads the IMEI through the telephony
 * service, turning any failure into an empty string.
 */
package com.prisalin.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 系统、设备信息
 */
public class SystemUtils {

    /**
     * 系统版本，如 "9"
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 设备 IMEI；没有权限或取不到时为空串
     */
    public static String getIMEI() {
        try {
            TelephonyManager manager = (TelephonyManager) YDPUIUtils.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission, getDeviceId throws SecurityException; that, or a
            // null manager, falls into the catch below and gives "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            LogUtils.e("SystemUtils", "get imei failed", e);
            return "";
        }
    }
}
