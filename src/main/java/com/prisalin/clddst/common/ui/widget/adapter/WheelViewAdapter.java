package com.prisalin.clddst.common.ui.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items a WheelView shows.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view for one item; convertView is an earlier view of this adapter that may be reused.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
