/*
 * Shows a delivery-deadline countdown: setTimes loads seconds and starts a main-looper Handler
 * that each second renders the remaining time through secToTime and unitFormat, decrements it and
 * reposts itself. The text becomes the timeout message when the count runs out, after stop(), or
 * when a non-positive time is set; detaching drops pending ticks.
 */
package com.prisalin.clddst.common.ui.widget.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * 描    述：每秒刷新一次送达时限的倒计时TextView
 */

public class RobTimeTextView extends TextView {

    /**
     * Seconds still to count, reloaded by setTimes and decremented once per tick.
     */
    long remainingSeconds;
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
    /**
     * Cleared by stop() and never set back, so any later setTimes yields one tick showing only the
     * timeout text.
     */
    private boolean running = true;

    public RobTimeTextView(Context context) {
        super(context);
    }

    public RobTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what ==0){

                if(running){
                    // Counts down while seconds remain; the 0 tick shows the timeout text, then no
                    // tick is posted and that text stays.
                    if(remainingSeconds > 0){
                        // Shown before decrementing: setTimes(90) first shows "01分", and the
                        // timeout text appears on the tick after the one showing 1 second.
                        setText("要求"+secToTime((int)remainingSeconds)+"钟内送达");
                        remainingSeconds--;
                        handler.sendEmptyMessageDelayed(0,1000);//one second
                    } else {
                        setText("超时");
                    }
                }else{
                    setText("超时");
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
    }
    @SuppressLint("NewApi")
    public void setTimes(long time){
        remainingSeconds = time;

        if (remainingSeconds > 0) {
            // Clearing first keeps a single tick chain when setTimes is called repeatedly, so the
            // count never speeds up.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            handler.removeMessages(0);
            setText("超时");
        }
    }
    public void stop() {
        this.running = false;
    }
    /**
     * 秒换算成时分
     *
     * @param time 秒
     * @return xx小时xx分 或 xx分
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "最迟00小时00分送达";
        }
        // Seconds are dropped and only whole minutes shown: 3725 gives minute 62, hour 1,
        // "01小时02分"; 59 gives "00分".
        int minute = time / 60;
        if (minute < 60) {
            return unitFormat(minute) + "分";
        } else {
            int hour = minute / 60;
            minute = minute % 60;
            return unitFormat(hour) + "小时" + unitFormat(minute) + "分";
        }
    }

    /**
     * 格式化时间,不足10在前面补0
     *
     * @param i 时，分
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
