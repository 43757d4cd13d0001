/*
 * List adapter for found Bluetooth devices. getView fills the name, address and status views of a
 * list_item_device row from that row's DeviceInfo.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;

/**
 * 蓝牙设备列表适配器: one row per found device, showing its name, address and connect status.
 */
public class DeviceListAdapter extends BaseListViewAdapter<BluetoothManager.DeviceInfo> {

    public DeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        BluetoothManager.DeviceInfo info = getItem(position);
        TextView nameView = holder.findView(convertView, R.id.tv_device_name);
        TextView addressView = holder.findView(convertView, R.id.tv_device_address);
        TextView statusView = holder.findView(convertView, R.id.tv_device_status);
        // A DeviceInfo without a device shows a blank name and address instead of throwing. The
        // name and address values themselves are passed on unchecked.
        nameView.setText(info.getDevice() == null ? "" : info.getDevice().getName());
        addressView.setText(info.getDevice() == null ? "" : info.getDevice().getAddress());
        // Status shows its getDes text, or blank when no status is set.
        statusView.setText(info.getStatus() == null ? "" : info.getStatus().getDes());
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_device;
    }
}
