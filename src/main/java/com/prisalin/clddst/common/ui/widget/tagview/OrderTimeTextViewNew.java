/*
 * Shows a pickup countdown in whole minutes followed by "钟内揽件", ticking once per second through
 * message 0 on a main-looper Handler until remainingSeconds drops below 0. stop() makes the next
 * pending tick show "超时", detaching drops pending ticks, and a start value of 0 or less shows "超时"
 * directly.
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

public class OrderTimeTextViewNew extends TextView{

	long remainingSeconds;
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
	private boolean running = true;

	@SuppressLint("NewApi")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (running) {
					if (remainingSeconds >= 0) {
						// At 0 secToTime returns "最迟0分钟送达", so the final render appends "钟内揽件" to
						// that phrase; other values floor to minutes, so 90 gives "1分钟内揽件".
						String currentTime = secToTime((int) remainingSeconds);
						setText(currentTime+"钟内揽件");
						remainingSeconds--;
						handler.sendEmptyMessageDelayed(0,
								1000);
					}
				}else{
					setText("超时");
				}
			}
		};
	};

	public OrderTimeTextViewNew(Context context) {
		super(context);
	}

	public OrderTimeTextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderTimeTextViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(0);
	}

	/**
	 * A positive value restarts the chain from scratch by removing any queued tick first.
	 */
	@SuppressLint("NewApi")
	public void setTimes(long second) {
		remainingSeconds = second;
		if(remainingSeconds > 0){
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}else{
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
		return unitFormat(minute)+"分";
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
