/*
 * Shows a live delivery countdown in whole minutes, driven by a main-looper Handler that re-posts
 * message 0 every second. setTimes seeds remainingSeconds and starts the ticks, and each tick
 * renders the text and decrements. stop() makes the next pending tick show "超时" and end the chain,
 * and detaching from the window drops any pending tick.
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

public class OrderTimeTextView extends TextView {

    long remainingSeconds;
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
    private boolean running = true;

    /**
     * Each tick re-arms itself while remainingSeconds is at least 0, so a start of N gives N+1
     * renders; at -1 nothing is re-posted and the last text stays.
     */
    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (running) {
                    if (remainingSeconds >= 0) {
                        // Minutes are floored, so 125 seconds gives "2分" and the label reads
                        // "距离送达2分钟"; 0 is special-cased to "0分".
                        String currentTime = remainingSeconds > 0 ? secToTime((int) remainingSeconds) : "0分";
                        setText("距离送达" + currentTime + "钟");
                        remainingSeconds--;
                        handler.sendEmptyMessageDelayed(0,
                                1000);
                    }
                } else {
                    setText("超时");
                }
            }
        }

        ;
    };

    public OrderTimeTextView(Context context) {
        super(context);
    }

    public OrderTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
    }

    /**
     * Any pending tick is removed before a new chain starts, so repeated calls never run two
     * chains; 0 or less shows "超时" at once.
     */
    @SuppressLint("NewApi")
    public void setTimes(long second) {
        remainingSeconds = second;
        if (remainingSeconds > 0) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            handler.removeMessages(0);
            setText("超时");
        }
    }

    public void stop() {
        running = false;
    }


    public static String secToTime(int time) {
        int minute = 0;
        if (time <= 0)
            return "最迟0分钟送达";
        else {
            minute = time / 60;
        }
        return unitFormat(minute) + "分";
    }

    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
