/*
 * A toggle with no label or background whose checked state can be frozen: setCheckEnable gates
 * every later setChecked call.
 */
package com.prisalin.clddst.common.ui.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * 描    述：不显示文字、无背景的ToggleButton，可禁止选中
 */
public class TagView extends ToggleButton {
    private boolean enabled = true;

    public TagView(Context context) {
        super(context);
        initView();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagView(Context context, AttributeSet attrs, int androidAttr) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        // Skipped in the layout editor preview, which keeps the stock text and background there.
        if (isInEditMode()) return;
        this.setTextOn(null);
        this.setTextOff(null);
        this.setText("");
        this.setBackgroundResource(0);
    }

    public void setCheckEnable(boolean bool) {
        enabled = bool;
        if (!enabled) {
            // Goes through super because the override below ignores calls while disabled, so
            // disabling always leaves it unchecked.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // While disabled, state changes, including clicks routed through toggle(), are dropped.
        if (enabled) {
            super.setChecked(checked);
        }
    }
}
