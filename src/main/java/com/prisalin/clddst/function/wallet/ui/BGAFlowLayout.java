/*
 * Lays child views out left to right in rows, wrapping when the next child would pass the width
 * left inside the horizontal padding, with fixed gaps between children and between rows. onMeasure
 * measures each child, packs the children into FlowRow objects kept in rows and sums the row
 * heights. onLayout then places children only from that list, so it depends on the preceding
 * measure pass. Each FlowRow tracks its used width and tallest child and centers its children
 * vertically.
 */
package com.prisalin.clddst.function.wallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.clddst.R;

import java.util.ArrayList;
import java.util.List;

public class BGAFlowLayout extends ViewGroup {
    /**
     * Both gaps are in pixels, default to 10dp each and may be overridden from XML.
     */
    private int verticalSpacing;
    private int horizontalSpacing;

    private List<FlowRow> rows = new ArrayList<>();
    /**
     * When true, every row but the last spreads its leftover width across its children.
     */
    private boolean stretchChildren = true;

    public BGAFlowLayout(Context context) {
        this(context, null);
    }

    public BGAFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGAFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are set first because readAttributes visits only attributes present in XML,
        // leaving the rest at these values.
        initSpacing(context);
        readAttributes(context, attrs);
    }


    private void initSpacing(Context context) {
        horizontalSpacing = dp2px(context, 10);
        verticalSpacing = dp2px(context, 10);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BGAFlowLayout);
        int count = ta.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            applyAttribute(attr, ta);
        }
        ta.recycle();
    }

    // attr is an index within R.styleable.BGAFlowLayout
    private void applyAttribute(int attr, TypedArray ta) {
        if (attr == R.styleable.BGAFlowLayout_fl_horizontalSpacing) {
            horizontalSpacing = ta.getDimensionPixelOffset(attr, horizontalSpacing);

        } else if (attr == R.styleable.BGAFlowLayout_fl_verticalSpacing) {
            verticalSpacing = ta.getDimensionPixelOffset(attr, verticalSpacing);

        } else if (attr == R.styleable.BGAFlowLayout_fl_stretchChildren) {
            stretchChildren = ta.getBoolean(attr, stretchChildren);

        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);

        rows.clear();
        FlowRow row = new FlowRow(width);

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            // addChild refuses a child only when it overflows a non-empty row, and the refused
            // child then starts a fresh row, which accepts it whatever its width.
            boolean toNewRow = !row.addChild(childView);

            if (toNewRow) {
                rows.add(row);
                row = new FlowRow(width);
                row.addChild(childView);
            }
        }

        // Appends the row still being filled; with no children this is one empty row of height 0,
        // so only the padding counts.
        if (!rows.contains(row)){
            rows.add(row);
        }

        int totalHeight = 0;

        count = rows.size();
        // Gaps go only between rows: three rows of 40px with a 10px gap sum to 40*3 + 10*2 = 140.
        for (int i = 0; i < count; i++) {
            row = rows.get(i);
            totalHeight += row.rowHeight;

            if (i != count -1) {
                totalHeight += verticalSpacing;
            }
        }

        int modeHeight = totalHeight + getPaddingTop() + getPaddingBottom();

        // Only an EXACTLY height is taken as given; AT_MOST and UNSPECIFIED both use the content
        // height as is, and the width is always the spec size.
        if (hMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(width, modeHeight);
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = rows.size();
        int topOffset = getPaddingTop();

        for (int i = 0; i < count; i++) {
            FlowRow row = rows.get(i);
            // The last row is never stretched, so a partly filled final row keeps its children at
            // their measured widths.
            if (stretchChildren && i != count - 1) {
                row.layout(true, topOffset);
            } else {
                row.layout(false, topOffset);
            }
            topOffset += row.rowHeight + verticalSpacing;
        }
    }

    public static int dp2px(Context context, float dp) {
        // For example, 10dp at density 2.0 gives 20px, and the cast truncates fractions.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private class FlowRow {

        private List<View> children = new ArrayList<>();
        private int availableWidth;
        private int rowHeight;
        private int usedWidth;
        private int candidateWidth;

        /**
         * The width handed in is the whole spec width, so padding is removed here; if it is 0, the
         * result is at most 0 and each child of positive width ends up alone on a row.
         */
        public FlowRow(int availableWidth) {
            this.availableWidth = availableWidth - getPaddingLeft() - getPaddingRight();
        }

        public boolean addChild(View child) {
            // wouldOverflow also stores the row's would-be width in candidateWidth, which is
            // committed to usedWidth below only when the child is accepted.
            boolean overflow = wouldOverflow(child.getMeasuredWidth());
            if (overflow && children.size() > 0) {
                return false;
            }

            children.add(child);
            usedWidth = candidateWidth;

            int childHeight = child.getMeasuredHeight();
            rowHeight = rowHeight < childHeight ? childHeight : rowHeight;

            return true;
        }

        /**
         * With 300px available, a 10px gap and children 100px wide, candidates run 100, then 210,
         * then 320, so the third child overflows.
         */
        private boolean wouldOverflow(int elementWidth) {
            if (children.size() == 0) {
                candidateWidth = usedWidth + elementWidth;
            } else {
                candidateWidth = usedWidth + horizontalSpacing + elementWidth;
            }

            if (candidateWidth > availableWidth) {
                return true;
            } else {
                return false;
            }
        }

        public void layout(boolean expanded, int topOffset) {
            if (children.size() == 0) {
                return;
            }

            int leftOffset = getPaddingLeft();

            int rowElementCount = children.size();
            // Integer division drops the remainder: 50px spare over 3 children gives 16px each,
            // leaving 2px unused at the right end.
            int extraMeterPerElement = (availableWidth - usedWidth) / rowElementCount;

            View childView;
            int childWidth;
            int childHeight;
            int widthSpec;
            int heightSpec;
            int topOffsetExcludePadding;

            for (int i = 0; i < rowElementCount; i++) {
                childView = children.get(i);
                childWidth = childView.getMeasuredWidth();
                childHeight = childView.getMeasuredHeight();
                if (expanded) {
                    childWidth += extraMeterPerElement;

                    ViewGroup.LayoutParams lp = childView.getLayoutParams();
                    // Writing lp.width means later measureChild calls give this child the
                    // stretched width as an exact size.
                    lp.width = childWidth;

                    if (extraMeterPerElement > 0) {
                        widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                        heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

                        childView.measure(widthSpec, heightSpec);
                    }
                }

                // Centers the child vertically, rounding half up: a 50px row and a 35px child give
                // 7.5 + 0.5, cast to 8.
                topOffsetExcludePadding = (int) ((rowHeight - childHeight) / 2.0 + 0.5);
                topOffset += topOffsetExcludePadding;

                childView.layout(leftOffset, topOffset, leftOffset + childWidth, topOffset + childHeight);

                leftOffset += childWidth + horizontalSpacing;

                topOffset -= topOffsetExcludePadding;
            }

        }
    }

}
