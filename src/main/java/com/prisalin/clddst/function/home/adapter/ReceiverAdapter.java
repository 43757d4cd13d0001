/*
 * List adapter for a batch order's receivers. Each list_item_receiver row shows only the
 * receiver's address, built from four parts.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.net.YDPAccountListRes;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 收件人列表适配器: one row per receiver of a batch order, showing province, city, county and
 * address as one line.
 */
public class ReceiverAdapter extends BaseListViewAdapter<YDPAccountListRes.RowsBean> {

    public ReceiverAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        YDPAccountListRes.RowsBean receiver = getItem(position);
        TextView addressView = holder.findView(convertView, R.id.tv_receiver_address);
        // Each part passes through checkString, then all four are run together with no separator.
        // For example, A省, B市, C区 and a street become one unbroken line reading A省B市C区 followed by
        // the street.
        addressView.setText(YDPStringUtils.checkString(receiver.getReceiverProvince()) + YDPStringUtils.checkString(receiver.getReceiverCity())
                + YDPStringUtils.checkString(receiver.getReceiverCounty()) + YDPStringUtils.checkString(receiver.getReceiverAddress()));
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_receiver;
    }
}
