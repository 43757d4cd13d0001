/*
 * Wraps android.util.Log so that every call checks CommonConfig.isDebug first; overloads without a
 * tag log under "LogUtils".
 */
package com.prisalin.common.utils;

import android.util.Log;

import com.prisalin.common.config.CommonConfig;

/**
 * 日志工具：只在 CommonConfig.isDebug 打开时输出
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        if (CommonConfig.isDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (CommonConfig.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (CommonConfig.isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (CommonConfig.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        // Passes an empty message, so only the throwable and its stack trace carry information.
        e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (CommonConfig.isDebug) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
