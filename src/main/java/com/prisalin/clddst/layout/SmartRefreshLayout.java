package com.prisalin.clddst.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisalin.clddst.header.MaterialHeader;
import com.prisalin.clddst.layout.api.RefreshLayout;
import com.prisalin.clddst.layout.footer.ClassicsFooter;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;

/**
 * Holds a scrolling content view. Pulling the content down from its top starts a refresh, and
 * pulling it up from its end starts a load-more; each calls its listener, and the header or footer
 * shows until finishRefresh or finishLoadMore. A MaterialHeader or ClassicsFooter among the
 * children is used as such; the first other child is the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * How far, in dp, the content must be pulled before letting go starts a refresh or load-more.
     */
    private static final int TRIGGER_DP = 60;

    private View header;
    private View footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 when no pull is under way.
     */
    private int dragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MaterialHeader) {
                header = child;
            } else if (child instanceof ClassicsFooter) {
                footer = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new MaterialHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        header.setVisibility(GONE);
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        } else {
            footer.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Replaces the footer shown while more rows load.
     */
    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Shows the header at once and tells the refresh listener on the next pass of the main loop,
     * once the caller has finished setting up. Does nothing while a refresh is showing.
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Ends the refresh after the given number of milliseconds.
     */
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        setLoading(false);
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
            if (refreshing) {
                header.bringToFront();
            }
        }
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
            if (loading) {
                footer.bringToFront();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDrag(ev.getY() - downY);
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection != 0 || startDrag(dy)) {
                    // Half the finger's travel, in the direction of the pull only.
                    float offset = dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    content.setTranslationY(offset / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    boolean reached = Math.abs(content.getTranslationY()) >= triggerDistance;
                    content.setTranslationY(0);
                    if (reached && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (dragDirection > 0) {
                            setRefreshing(true);
                            refreshListener.onRefresh(this);
                        } else {
                            setLoading(true);
                            loadMoreListener.onLoadMore(this);
                        }
                    }
                    dragDirection = 0;
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Starts a pull when the finger has moved past the touch slop, the content cannot scroll any
     * further that way, a listener waits for it and nothing is showing yet.
     */
    private boolean startDrag(float dy) {
        if (content == null || refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && refreshListener != null && !canScroll(content, -1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && loadMoreListener != null && !canScroll(content, 1)) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    /**
     * Whether the view, or a visible view inside it, can still scroll vertically in the direction
     * given (negative up, positive down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
