/*
 * Static holder for the application context and a main-looper Handler. init sets both, and the
 * getters read them; until init runs, both getters return null.
 */
package com.prisalin.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 公共库的应用上下文：宿主 Application 在 onCreate 中调用 init，之后 UI 工具类通过这里取得
 * 应用上下文和主线程 Handler。
 */
public class BaseApplication {

    /** 应用是否已退出 */
    public static boolean isExit = false;

    private static Context mContext;
    private static Handler mMainThreadHandler;

    /**
     * 必须在主线程调用（宿主 Application.onCreate）
     */
    public static void init(Context context) {
        mContext = context;
        // Because the handler is bound to the main looper, work posted to it runs on the UI thread
        // whichever thread posts it.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getApplication() {
        return mContext;
    }

    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }
}
