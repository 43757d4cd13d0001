/*
 * List adapter for plain message strings. Each list_item_message row shows one item's text as is.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;

/**
 * 消息列表适配器: one row per message text.
 */
public class MessageAdapter extends BaseListViewAdapter<String> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView messageView = holder.findView(convertView, R.id.tv_message);
        // The item goes straight into the view with no check here, so whatever the list holds is
        // what the row shows.
        messageView.setText(getItem(position));
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_message;
    }
}
