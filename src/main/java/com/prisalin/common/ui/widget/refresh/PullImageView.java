/*
 * An ImageView that answers true to both PullEnable checks at every scroll position. Code
 * consulting PullEnable may therefore start a pull-up or pull-down on it at any time, unlike the
 * position-based list checks.
 */
package com.prisalin.common.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可以拉动的ImageView（方便实现下拉刷新图片的效果）
 */
public class PullImageView extends ImageView implements PullEnable {
    public PullImageView(Context context) {
        super(context);
    }

    public PullImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullUp() {
        return true;
    }

    @Override
    public boolean canPullDown() {
        return true;
    }
}
