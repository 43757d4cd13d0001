/*
 * A RecyclerView that installs its own vertical LinearLayoutManager in every constructor and uses
 * it to answer PullEnable. A pull down is allowed when item 0 is the first visible item and its
 * top is not above the view. A pull up is allowed when the adapter's last item is visible with its
 * bottom inside the measured height. With no child views both checks allow the pull. setPullMode
 * limits which direction can return true.
 */
package com.prisalin.common.ui.widget.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自定义RecycleView实现可上拉下拉，并获取最后一个视图和第一个视图可视在屏幕上的位置的实现
 */
public class PullRecycleView extends RecyclerView implements PullEnable {
    /**
     * Set in init, and the pull checks query this instance rather than getLayoutManager().
     */
    private LinearLayoutManager mLinearLayoutManager;
    private int mPullMode = PullMode.PULL_BOTH; // 默认上下拉都支持
    public PullRecycleView(Context context) {
        super(context);
        init(context);
    }

    public PullRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLinearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLinearLayoutManager);
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return mLinearLayoutManager;
    }


    @Override
    public boolean canPullDown() {
        switch (getPullMode()) {
            case PullMode.PULL_BOTH:
            case PullMode.PULL_DOWN:
                // 没有item的时候也可以进行下拉
                if (getChildCount() == 0) {
                    // getChildCount counts attached child views, not adapter items, so it is also
                    // 0 before the first layout pass.
                    return true;
                } else if (mLinearLayoutManager.findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= 0) {
                    return true;
                } else {
                    return false;
                }
            case PullMode.PULL_UP:
            case PullMode.PULL_NONE:
                return false;
            // Any mode value outside the four constants rules out a pull.
            default:
                return false;
        }
    }

    @Override
    public boolean canPullUp() {
        switch (getPullMode()) {
            // findLastVisibleItemPosition also reports a partly shown item, so the bottom check
            // requires that item to be fully inside. For example, 20 items with positions 15 to 19
            // visible give child index 4, whose bottom must be at most the measured height.
            case PullMode.PULL_BOTH:
            case PullMode.PULL_UP:
                // 没有item的时候也可以上拉加载
                if (getChildCount() == 0) {
                    return true;
                }
                // 第一个可见条目的位置
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                // 最后一个可见条目的位置
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // 当前RecyclerView的所有子项个数
                int totalItemCount = mLinearLayoutManager.getItemCount();
                // 最后一个可见条目在子视图中的下标
                int lastChildIndex = lastVisibleItemPosition - firstVisibleItemPosition;
                // 判断当前是否满足上拉的条件
                return lastVisibleItemPosition == totalItemCount - 1 && getChildAt(lastChildIndex) != null
                        && getChildAt(lastChildIndex).getBottom() <= getMeasuredHeight();
            case PullMode.PULL_DOWN:
            case PullMode.PULL_NONE:
                return false;
            default:
                return false;
        }
    }

    public void setPullMode(int mode) {
        this.mPullMode = mode;
    }

    public int getPullMode() {
        return mPullMode;
    }
}
