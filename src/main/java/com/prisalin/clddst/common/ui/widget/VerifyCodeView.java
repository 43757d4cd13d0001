/*
 * Works in two steps: a click calls onStartSend, but only while no countdown runs and a listener
 * is set; once the code is sent, the caller calls startToCountDown, which disables the view and
 * shows the seconds left on each tick. The countdown ends through onFinish or reset, and both
 * enable the view again and show the retry text. destroy cancels the timer and drops the listener
 * without touching the text or enabled state. countingDown is the flag the click checks.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "get verification code" button. A click asks the listener to send a code; once the server
 * has sent it, startToCountDown blocks the button for maxTime seconds, showing the seconds left.
 */
public class VerifyCodeView extends TextView {

    public interface SendCodeListener {
        void onStartSend();
    }

    private static final String DEFAULT_TEXT = "获取验证码";
    private static final String AGAIN_TEXT = "重新获取";

    public CountDownTimer timer;
    public boolean countingDown;
    private int maxTime = 60;
    private SendCodeListener sendCodeListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text set in the layout is kept; the default is used only when there is none.
        if (TextUtils.isEmpty(getText())) {
            setText(DEFAULT_TEXT);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!countingDown && sendCodeListener != null) {
                    sendCodeListener.onStartSend();
                }
            }
        });
    }

    /**
     * Read when startToCountDown builds the next timer, so a countdown already running keeps its
     * length.
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setSendCodeListener(SendCodeListener listener) {
        this.sendCodeListener = listener;
    }

    public void startToCountDown() {
        // Resetting first cancels an earlier timer, so a second call never leaves two timers
        // writing to the view.
        reset();
        countingDown = true;
        setEnabled(false);
        timer = new CountDownTimer(maxTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,001 ms left shows "60s" rather than "59s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // With the field cleared, a later reset or destroy finds no finished timer to
                // cancel.
                timer = null;
                countingDown = false;
                setEnabled(true);
                setText(AGAIN_TEXT);
            }
        };
        timer.start();
    }

    /**
     * Stops a running countdown and makes the button usable again.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Only a running countdown changes the view here; otherwise the text and enabled state are
        // left as they are.
        if (countingDown) {
            countingDown = false;
            setEnabled(true);
            setText(AGAIN_TEXT);
        }
    }

    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countingDown = false;
        sendCodeListener = null;
    }
}
