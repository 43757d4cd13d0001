/*
 * Keeps one CountDownTimer at a time: setTimes cancels the previous one, shows the starting time
 * at once and then ticks every second. onFinish writes "00:00:00" because the last tick can land
 * above zero. Detaching from the window cancels the timer so it stops writing to the view.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down the time left, shown as "HH:mm:ss" and updated every second until "00:00:00".
 */
public class TimeTextView extends TextView {
    private CountDownTimer timer;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down from millis milliseconds, replacing any countdown already running.
     */
    public void setTimes(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        // Set before the timer starts so the full time shows without waiting for the first tick.
        setText(format(millis));
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                setText(format(0));
            }
        };
        timer.start();
    }

    private static String format(long millis) {
        // Integer division truncates, e.g. 3,725,900 ms gives 3725 s, shown as "01:02:05";
        // negative input shows as zero. Hours are not wrapped, so 100 hours show as "100:00:00".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
