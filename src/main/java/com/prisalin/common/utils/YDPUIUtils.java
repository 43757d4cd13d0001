/*
 * Holds static helpers built on the application context and the main-thread handler from
 * BaseApplication. Work from any thread is sent to the main thread, toasts are shown there, and
 * sizes are converted with the screen density.
 */
package com.prisalin.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.prisalin.common.config.CommonConfig;
import com.prisalin.common.ui.BaseApplication;

/**
 * UI 工具：应用上下文、主线程调度、Toast、尺寸换算、布局加载
 */
public class YDPUIUtils {

    /** 上一次通过 isFastDoubleClick 检查的点击时间 */
    private static long lastClickTime;

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    private static Handler getHandler() {
        return BaseApplication.getMainThreadHandler();
    }

    /**
     * A thread without a looper has a null myLooper, so it counts as off the main thread.
     */
    private static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程执行：当前就是主线程时立即执行，否则投递到主线程
     */
    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            // On the main thread the task runs before this returns; from another thread it runs
            // later, in the handler's queue order.
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 清除主线程 Handler 上所有待执行的任务和消息
     */
    public static void removeCallbacksAndMessage() {
        // The null token matches everything, so this also drops tasks that any other caller posted
        // through post, postDelayed or runInMainThread.
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 在任意线程弹出短 Toast
     */
    public static void showToastSafe(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 弹出字符串资源 resId 的短 Toast
     */
    public static void showToastSafe(int resId) {
        // The string is resolved on the calling thread, and only the toast moves to the main
        // thread.
        showToastSafe(getContext().getString(resId));
    }

    /**
     * 调试提示：只在 CommonConfig.isDebug 打开时弹出
     */
    public static void showToastDebug(String text) {
        if (CommonConfig.isDebug) {
            showToastSafe(text);
        }
    }

    public static boolean notNull(Object object) {
        return object != null;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static View inflate(int resId) {
        return inflate(getContext(), resId);
    }

    public static View inflate(Context context, int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * 以应用上下文启动页面（加 FLAG_ACTIVITY_NEW_TASK）
     */
    public static void startActivity(Intent intent) {
        // The application context is not an Activity, and starting a screen from it without this
        // flag makes the system throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public static int dip2px(int dip) {
        return dip2px(getContext(), dip);
    }

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value for non-negative input: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding: 100px at density 3 is 33.3, and adding 0.5 then casting gives
        // 33.
        return (int) (px / density + 0.5f);
    }

    /**
     * 距上次点击不足 intervalMillis 毫秒时为 true（视为重复点击）
     */
    public static boolean isFastDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // One lastClickTime is shared by every caller and moves only when a click is accepted.
        // With 1000 ms, clicks at 5000, 5600 and 6000 give false, true, false, because the click
        // at 6000 is measured from 5000.
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
