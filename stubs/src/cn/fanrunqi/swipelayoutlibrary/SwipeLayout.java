// Stand-in for the swipe-to-reveal row cn.fanrunqi.swipelayoutlibrary.SwipeLayout: a plain horizontal
// LinearLayout (the row's content and its action views side by side, nothing hidden), so there are no
// open rows for addSwipeView/removeSwipeView to keep track of.
package cn.fanrunqi.swipelayoutlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeLayout extends LinearLayout {

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void addSwipeView(SwipeLayout view) {
    }

    public static void removeSwipeView(SwipeLayout view) {
    }
}
