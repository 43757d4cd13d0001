/*
 * getLayoutRes names list_item_near_knight as the row layout, and getView puts the name of the
 * FindNearKnightRes.DataBean at each position into that row's tv_knight_name.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.my.net.FindNearKnightRes;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;

/**
 * 附近骑士团列表适配器: one row per nearby team, showing its name.
 */
public class NearKnightAdapter extends BaseListViewAdapter<FindNearKnightRes.DataBean> {

    public NearKnightAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates nothing itself: it fills and returns the convertView it was handed, so that view
     * must contain a view with id tv_knight_name for findView to find.
     */
    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView nameView = holder.findView(convertView, R.id.tv_knight_name);
        nameView.setText(getItem(position).getName());
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_near_knight;
    }
}
