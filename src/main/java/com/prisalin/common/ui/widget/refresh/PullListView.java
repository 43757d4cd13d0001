/*
 * A ListView that tells PullEnable callers whether a pull may start. A pull down is allowed when
 * the first row sits fully at the top, and a pull up when the adapter's last row is fully shown.
 * An empty list allows either. The mode from setPullMode, one of the PullMode constants, can
 * disable one or both directions.
 */
package com.prisalin.common.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带刷新的视图。它可以判断当前是到达顶部还是底部，从而告诉父控件可否可以下拉刷新或者上拉加载
 */
public class PullListView extends ListView implements PullEnable {

    private int mPullMode = PullMode.PULL_BOTH; // 默认上下拉都支持
    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否可以上拉
     */
    @Override
    public boolean canPullUp() {
        // When a check in the first two cases fails, control falls through into the later cases
        // and returns false. A mode outside the four constants also yields false.
        switch (getPullMode()) {
            case PullMode.PULL_BOTH:
            case PullMode.PULL_UP:
                // 没有item的时候也可以上拉加载
                if (getCount() == 0) {
                    return true;
                }
                // 滑到底部后自动加载，判断listView加载的最后一项的位置是否是adapter的最后一项
                else if (getLastVisiblePosition() == getCount() - 1
                        && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                        && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
                    // getChildAt takes an index among visible rows, so last minus first visible
                    // position finds the last row. For example, rows 10 to 14 of 15 give child 4,
                    // which must end within the measured height.
                    return true;
                }
            case PullMode.PULL_DOWN:
            case PullMode.PULL_NONE:
                return false;
        }
        return false;
    }

    /**
     * 是否可以下拉：判断是否已滑到列表顶部
     */
    @Override
    public boolean canPullDown() {// 如果到顶则允许下拉
        switch (getPullMode()) {
            case PullMode.PULL_BOTH:
            case PullMode.PULL_DOWN:
                // 没有item的时候也可以进行下拉
                if (getCount() == 0) {
                    return true;
                }// 滑到ListView的顶部了
                else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
                    return true;
                }
            case PullMode.PULL_UP:
            case PullMode.PULL_NONE:
                return false;
        }
        return false;
    }

    public void setPullMode(int mode) {
        this.mPullMode = mode;
    }

    public int getPullMode() {
        return mPullMode;
    }

}
