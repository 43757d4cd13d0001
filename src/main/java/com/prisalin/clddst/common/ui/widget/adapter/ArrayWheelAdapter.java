/*
 * Adapts an array to WheelView with one TextView per item, showing String.valueOf of the element,
 * so a null element shows as "null". A reused TextView only gets new text; size, colour, centring
 * and padding are set once when a new one is made.
 */
package com.prisalin.clddst.common.ui.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the items of an array, one centred line each.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is not used, and a new view is made instead.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Only new views are styled; a reused view of this adapter already has the styling.
        if (view != convertView) {
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTextColor(Color.parseColor("#333333"));
            // The 8 dp top and bottom padding is part of the natural height WheelView measures
            // from item 0.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
        }
        view.setText(String.valueOf(items[index]));
        return view;
    }
}
