/*
 * List adapter for nearby places. Each row shows a ChangeLocation's name and address. Only the
 * location icon is clickable; it forwards the tap and the row position to the shared view click
 * listener so the screen can act on that place.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.bean.ChangeLocation;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;

/**
 * 附近位置列表适配器: one row per place, showing its name and address; a tap on the row's
 * location icon goes to the ViewClickListener with the row position.
 */
public class LocationAdapter extends BaseListViewAdapter<ChangeLocation> {

    public LocationAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ChangeLocation location = getItem(position);
        TextView nameView = holder.findView(convertView, R.id.tv_name);
        TextView addressView = holder.findView(convertView, R.id.tv_address);
        ImageView locationView = holder.findView(convertView, R.id.iv_location);
        nameView.setText(location.getName());
        addressView.setText(location.getAddress());
        // A new listener is set on every bind, replacing the one from the row's earlier item, so a
        // recycled row reports its current position.
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the listener may be set after the list is shown; a tap
                // without one does nothing.
                if (mViewClickListener != null) {
                    mViewClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_location;
    }
}
