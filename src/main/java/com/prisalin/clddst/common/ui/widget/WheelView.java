/*
 * The state is currentItem plus a pixel offset; item i is drawn (i - currentItem) item heights
 * from the centre slot, shifted by the offset. Drags and Scroller flings both go through
 * scrollItems, which moves currentItem one step each time the offset passes half an item height.
 * When the finger lifts without a fling, or a fling ends or hits either end of the list, settle
 * glides the offset back to 0, and finishScrolling then tells the listeners once. Item views come
 * from the adapter and are kept by index for reuse.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.prisalin.clddst.common.ui.widget.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its adapter, visibleItems of them in view, the current
 * one in the middle between two lines. Dragging or flinging turns it; it always comes to rest on
 * an item.
 */
public class WheelView extends View {
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter adapter;
    /**
     * Each index keeps its own view, handed back to the adapter as convertView; the cache is
     * cleared when the adapter changes.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private int visibleItems = 5;
    private int currentItem;
    /**
     * 0 means not measured yet; itemHeight() fills it in on first use.
     */
    private int itemHeight;
    /** How far the items are dragged from rest, in pixels; positive moves them down. */
    private float offset;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * The Scroller reports positions counted from 0; this holds the previous one so each
     * computeScroll applies only the difference.
     */
    private int lastScrollerY;
    /**
     * True from touch down until finishScrolling, so each onScrollingStarted is matched by at most
     * one onScrollingFinished.
     */
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        // The view asks for visibleItems item heights at the next measure; the current item stays
        // in the centre slot.
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        itemViews.clear();
        // Reset so the height is measured again from the new adapter's first item.
        itemHeight = 0;
        // Set directly, not through changeCurrent, so changing listeners are not told about this
        // jump.
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped, e.g. 10 with 5 items selects item 4.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        // Jumps without animation; listeners get onChanged only if the index differs, and no
        // onStopChanged.
        offset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private View itemView(int index) {
        // The adapter gets the view cached for this index, or null the first time, and no parent.
        View view = adapter.getItem(index, itemViews.get(index), null);
        itemViews.put(index, view);
        return view;
    }

    private int itemHeight() {
        if (itemHeight == 0) {
            // The height is the larger of 40 dp and the first item's natural height; only item 0
            // is measured, and every row is drawn at this one height.
            itemHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
            if (adapter != null && adapter.getItemsCount() > 0) {
                View view = itemView(0);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize respects exact and at-most limits from the parent; e.g. 5 items of 60 px ask
        // for 300 px.
        int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = itemHeight();
        float centerTop = (getHeight() - height) / 2f;
        if (adapter != null) {
            // One extra item on each side is drawn so items partly dragged into view at the edges
            // appear; e.g. with 5 visible, items currentItem-3 to currentItem+3 are drawn.
            int half = visibleItems / 2 + 1;
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                if (i < 0 || i >= adapter.getItemsCount()) {
                    continue;
                }
                View view = itemView(i);
                view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(0, 0, getWidth(), height);
                canvas.save();
                // E.g. item height 60 in a 300 px view: the centre slot's top is 120, and the item
                // after the current one is drawn at 180 plus the offset.
                canvas.translate(0, centerTop + (i - currentItem) * height + offset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    /**
     * Moves the items by dy pixels, stepping the current item each half item passed. Returns true
     * when the first or last item stopped the move.
     */
    private boolean scrollItems(float dy) {
        int height = itemHeight();
        int last = adapter.getItemsCount() - 1;
        offset += dy;
        int index = currentItem;
        // A positive offset shows earlier items; each step takes one height off the offset, e.g.
        // height 60 and offset 70 become offset 10 on the item before.
        while (offset > height / 2f && index > 0) {
            offset -= height;
            index--;
        }
        while (offset < -height / 2f && index < last) {
            offset += height;
            index++;
        }
        // Pulling down past the first item or up past the last is stopped by zeroing the offset;
        // the result is how a fling learns it hit an end.
        boolean clamped = (index == 0 && offset > 0) || (index == last && offset < 0);
        if (clamped) {
            offset = 0;
        }
        changeCurrent(index);
        invalidate();
        return clamped;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false turns down the gesture so the parent can handle it.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running fling; since scrolling is still true then, grabbing the
                // wheel mid-fling sends no second onScrollingStarted.
                scroller.forceFinished(true);
                lastY = event.getY();
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Keeps scrolling parents from taking over vertical drags on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Applies the change since the last event; hitting an end during a drag just holds
                // the wheel there.
                scrollItems(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second, the unit fling takes.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // The tracker is recycled after every gesture and obtained again on the next
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    // The fling starts at 0 with very wide bounds, so only an end of the list or
                    // the fling's own slowdown stops it; computeScroll turns its positions into
                    // item moves.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    /** Glides the nearest item into the middle. */
    private void settle() {
        lastScrollerY = 0;
        // Scrolls by minus the offset: an offset of 20 runs y from 0 to -20, which computeScroll
        // feeds to scrollItems as steps adding up to -20, ending at 0; an offset that rounds to
        // zero is set to 0 at once.
        if (Math.round(offset) != 0) {
            scroller.startScroll(0, 0, 0, -Math.round(offset), 200);
            invalidate();
        } else {
            offset = 0;
            finishScrolling();
        }
    }

    private void finishScrolling() {
        invalidate();
        // Returns early when no gesture is in progress, so the listeners hear at most one finish
        // after each start.
        if (!scrolling) {
            return;
        }
        scrolling = false;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
        // onStopChanged follows onScrollingFinished and reports the item the wheel rests on, even
        // when it did not change.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onStopChanged(this, currentItem);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is passed on; hitting an end stops the fling at
            // once.
            boolean clamped = scrollItems(y - lastScrollerY);
            lastScrollerY = y;
            if (clamped || scroller.isFinished()) {
                scroller.forceFinished(true);
                // If the offset is already 0 the scroll is finished; otherwise a short glide
                // starts, and this branch runs again when that glide ends.
                settle();
            } else {
                invalidate();
            }
        }
    }
}
