/*
 * Footer text view that centres its text and pads it 12 dp above and below, turned into pixels by
 * the screen density.
 */
package com.prisalin.clddst.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Line of text that SmartRefreshLayout shows at its bottom while more rows load.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // The loading text is set only when the layout gave none, so a text passed in through
        // attrs is kept.
        if (getText().length() == 0) {
            setText("正在加载...");
        }
    }
}
