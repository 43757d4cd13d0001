/*
 * Turns a vertical drag over a pullable child into a refresh or load-more through a small state
 * machine. onInterceptTouchEvent moves from IDLE to PULLING once the finger passes the touch slop
 * in a direction the first PullEnable descendant allows. onTouchEvent then shifts every child by
 * translationY. On release, the layout either pins the content at the trigger distance and calls
 * the listener (REFRESHING or LOADING), or springs back to IDLE. Only the finish call that matches
 * the current state returns it to IDLE, and no new pull starts before then.
 */
package com.prisalin.common.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载布局
 * <p/>
 * Holds a PullEnable view (PullListView, PullRecycleView...). When that view says it can be
 * pulled, a drag moves the content; let go past the trigger distance and onRefresh (pulled down)
 * or onLoadMore (pulled up) runs, and the content stays pulled until refreshFinish or
 * loadMoreFinish.
 */
public class PullRefreshLayout extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;
    private static final int TRIGGER_DISTANCE_DP = 60;
    private static final int RESET_DURATION = 200;

    private final int mTouchSlop;
    /**
     * 60dp in pixels: at density 3 this is 180 pixels of content offset, or 360 pixels of finger
     * travel, since the content moves at half speed.
     */
    private final float mTriggerDistance;
    private OnRefreshListener mOnRefreshListener;
    private int mState = STATE_IDLE;
    private float mDownY;
    private float mOffset;
    /**
     * Set when the pull starts; later moves clamp the offset to this side, so the content never
     * crosses back past its rest position.
     */
    private boolean mPullDown;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新结束
     *
     * @param result 刷新结果，0 为成功；the content springs back either way
     */
    public void refreshFinish(int result) {
        if (mState == STATE_REFRESHING) {
            reset();
        }
    }

    /**
     * 加载结束
     *
     * @param result 加载结果，0 为成功；the content springs back either way
     */
    public void loadMoreFinish(int result) {
        if (mState == STATE_LOADING) {
            reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_IDLE) {
                    float dy = ev.getY() - mDownY;
                    PullEnable pullable = findPullable(this);
                    if (pullable != null && ((dy > mTouchSlop && pullable.canPullDown())
                            || (dy < -mTouchSlop && pullable.canPullUp()))) {
                        mPullDown = dy > 0;
                        // Re-anchoring at the current point makes the offset count from where
                        // pulling began, so the content does not jump by the slop distance.
                        mDownY = ev.getY();
                        mOffset = 0;
                        mState = STATE_PULLING;
                    }
                }
                break;
        }
        // Returning true while pulling takes the gesture from the child, which receives a cancel,
        // and routes the rest of the moves to onTouchEvent.
        return mState == STATE_PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing under the finger took the touch (e.g. an empty list); keep the gesture.
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_IDLE && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    // When the layout itself holds the gesture, as after the down above,
                    // interception is not consulted for later events, so the same start check is
                    // run here.
                    onInterceptTouchEvent(event);
                }
                if (mState == STATE_PULLING) {
                    // The content follows the finger at half speed, only in the direction the
                    // pull started.
                    mOffset = (event.getY() - mDownY) / 2;
                    mOffset = mPullDown ? Math.max(0, mOffset) : Math.min(0, mOffset);
                    moveContent(mOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end a pull; lifting while refreshing or loading leaves the
                // content pinned.
                if (mState == STATE_PULLING) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release() {
        // With a 180 pixel trigger, an offset of 200 starts a refresh, -190 a load, and 100
        // springs back.
        if (mOffset >= mTriggerDistance) {
            mState = STATE_REFRESHING;
            moveContent(mTriggerDistance);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            }
        } else if (mOffset <= -mTriggerDistance) {
            mState = STATE_LOADING;
            moveContent(-mTriggerDistance);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onLoadMore(this);
            }
        } else {
            reset();
        }
    }

    private void reset() {
        mState = STATE_IDLE;
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // The content animates back over RESET_DURATION ms while the state is already IDLE, so
            // a new pull may begin during the animation.
            getChildAt(i).animate().translationY(0).setDuration(RESET_DURATION).start();
        }
    }

    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * The first PullEnable view inside the layout, searched depth first.
     */
    private static PullEnable findPullable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PullEnable) {
                return (PullEnable) child;
            }
            if (child instanceof ViewGroup) {
                PullEnable pullable = findPullable((ViewGroup) child);
                if (pullable != null) {
                    return pullable;
                }
            }
        }
        return null;
    }

    /**
     * 刷新、加载监听
     */
    public interface OnRefreshListener {
        void onRefresh(PullRefreshLayout pullRefreshLayout);

        void onLoadMore(PullRefreshLayout pullRefreshLayout);
    }
}
