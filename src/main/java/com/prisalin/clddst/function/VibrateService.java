/*
 * Runs a repeating vibration pattern while the service is started and cancels it on destroy,
 * showing a toast and a log line at creation, start and destruction. Each start command stores the
 * "Vibrator" extra, starts the pattern, fetches the vibrator again and starts the pattern once
 * more. The pattern keeps running until onDestroy cancels it.
 */
package com.prisalin.clddst.function;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

public class VibrateService extends Service {
    private Vibrator vibrator;
    String logTag = "ServiceActivity";
    String extraValue;


    @Override
    public void onCreate() {
        super.onCreate();
        Toast.makeText(this, "Vibrate Service Created", Toast.LENGTH_LONG)
                .show();
        Log.v(logTag, "ServiceonCreate");
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Toast.makeText(this, "Vibrate Service onStart", Toast.LENGTH_LONG)
                .show();
        Log.v(logTag, "ServiceonStart");
    }

    /**
     * 在服务开始后系统会自动调用onStartCommand方法，并把Intent参数 onStartCommand()
     * 方法必须返回一个整型值，返回的这个值用于描述系统应该如何处理该服务的终止情况。 通常情况下，用户可以通过在intent中放置extra参数的形式，向服务传递数据。
     * 你可以在这个方法中启动服务的计划任务或者在后台启动业务线程，对于使用服务只是作为一个容器并在后台运行线程和逐步终止服务来说这是个不错的选择。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 服务被系统重启时 intent 可能为 null
        extraValue = intent != null ? intent.getStringExtra("Vibrator") : null;

        circulationVibrator();
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        circulationVibrator();
        // The base implementation calls onStart above, so its toast and log appear on each start
        // command.
        return super.onStartCommand(intent, flags, startId);
    }


    private void stopVibrator() {
        vibrator.cancel();
    }

    // 震动一次--5000
    public void startVibrator() {
        vibrator.vibrate(5000);
    }

    // 循环震动
    public void circulationVibrator() {
        // 停 开 停 开 停 开.... 单位：ms
        long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        // 0: 从数组第0个元素开始循环震动 1:从数组第一个元素开始循环震动 -1：只震动一次
        vibrator.vibrate(pattern, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Vibrate Service Stopped", Toast.LENGTH_LONG)
                .show();
        Log.v(logTag, "ServiconDestroy");
        // The null check keeps onDestroy from failing when no vibrator was obtained.
        if (vibrator != null)
            stopVibrator();
        vibrator = null;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
