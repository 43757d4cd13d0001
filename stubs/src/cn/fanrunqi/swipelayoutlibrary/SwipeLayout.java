// Stand-in for the swipe-to-reveal row cn.fanrunqi.swipelayoutlibrary.SwipeLayout: a plain horizontal
// LinearLayout (the row's content and its action views side by side, nothing hidden) with the
// registry of rows that addSwipeView/removeSwipeView keep.
package cn.fanrunqi.swipelayoutlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends LinearLayout {

    private static final List<SwipeLayout> swipeViews = new ArrayList<>();

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void addSwipeView(SwipeLayout view) {
        if (!swipeViews.contains(view)) {
            swipeViews.add(view);
        }
    }

    public static void removeSwipeView(SwipeLayout view) {
        swipeViews.remove(view);
    }
}
