/*
 * Shows a cancel-transfer countdown as mm:ss and hides itself once time runs out, announcing the
 * end by posting a CardItem "timesOver" event on the default EventBus. setTimes seeds
 * remainingSeconds and starts a once-per-second chain of message 0 on a main-looper Handler. Each
 * tick formats through secToTime, which also performs the end-of-time side effects when it sees 0.
 * stop() makes the next pending tick post the event and hide the view without rescheduling.
 */
package com.prisalin.clddst.common.ui.widget.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.function.home.event.CardItem;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

/**
 * 取消转单倒计时
 */
public class OrderTimeTextViewDetail extends TextView {
    long remainingSeconds;
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
    private boolean running = true;
    private Context context;

    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (running) {
                    if (remainingSeconds >= 0) {
                        // At 0 this call posts the event, hides the view and returns an empty
                        // string, so the label becomes "取消转单\n()" on a view already gone; one more
                        // tick at -1 then ends the chain.
                        String currentTime = secToTime((int) remainingSeconds);
                        setText("取消转单\n(" + currentTime + ")");
                        remainingSeconds--;
                        handler.sendEmptyMessageDelayed(0,
                                1000);
                    }
                } else {
                    EventBus.getDefault().post(new CardItem<>("timesOver", 1));
                    setVisibility(View.GONE);
                }
            }
        }

        ;
    };

    public OrderTimeTextViewDetail(Context context) {
        super(context);
    }

    public OrderTimeTextViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTimeTextViewDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
    }

    /**
     * A non-positive value hides the view without posting the event, unlike the tick path.
     */
    @SuppressLint("NewApi")
    public void setTimes(long second, Context context) {
        this.context = context;
        remainingSeconds = second;
        if (remainingSeconds > 0) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void stop() {
        running = false;
    }


    /**
     * Splits seconds into zero-padded minutes and seconds: 65 gives "01:05" and 600 gives "10:00".
     */
    public String secToTime(int time) {
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            EventBus.getDefault().post(new CardItem<>("timesOver", 1));
            setVisibility(View.GONE);
            return "";
        } else {
            minute = time / 60;
            second = time % 60;
        }
        return unitFormat(minute) + ":" + unitFormat(second);
    }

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
