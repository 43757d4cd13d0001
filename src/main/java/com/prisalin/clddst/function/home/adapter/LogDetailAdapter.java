/*
 * List adapter for an order's logistics trail. Each list_item_log_detail row shows the status text
 * of one entry.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.net.YDPGetOrderLogDetaiRes;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 物流详情列表适配器: one row per logistics entry, showing its status.
 */
public class LogDetailAdapter extends BaseListViewAdapter<YDPGetOrderLogDetaiRes.Response.DataBean> {

    public LogDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView statusView = holder.findView(convertView, R.id.tv_log_status);
        // Only the status is bound, after passing through YDPStringUtils.checkString. Showing any
        // other field of the entry needs changes both here and in the row layout.
        statusView.setText(YDPStringUtils.checkString(getItem(position).getStatus()));
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_log_detail;
    }
}
