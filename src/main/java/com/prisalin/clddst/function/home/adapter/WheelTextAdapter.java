package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.common.ui.widget.adapter.WheelViewAdapter;

import java.util.ArrayList;

/**
 * 滚轮文字适配器: each item is inflated from itemResource and its text view (itemTextResource, or
 * the item itself when that is 0) shows getItemText. The item at currentIndex starts at
 * maxTextSize, the others at minTextSize; every text view made is kept in getTestViews so the
 * caller can resize them as the wheel turns.
 */
public abstract class WheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private int itemResource;
    private int itemTextResource;
    private int currentIndex;
    private int maxTextSize;
    private int minTextSize;
    private ArrayList<View> textViews = new ArrayList<>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                               int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /**
     * 已创建的文字控件
     */
    public ArrayList<View> getTestViews() {
        return textViews;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        boolean created = convertView == null;
        if (created) {
            convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView textView = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
        textView.setText(getItemText(index));
        if (created) {
            // Sized once here; later sizes are set by the caller through getTestViews.
            textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
            textViews.add(textView);
        }
        return convertView;
    }
}
