/*
 * List adapter for orders waiting to be printed. Each row shows the receiver, the goods with
 * weight, and a check mark taken from the item's checked flag. Only the abnormal button forwards
 * its taps, with the row position, to the shared click listener. Toggling the check is left to
 * whoever changes the items and refreshes the list.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.net.YDPBatchOrderDetailsRes;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 待打单列表适配器: one row per order of the batch, with its receiver, goods and check mark; a tap
 * on the row's abnormal button goes to the ViewClickListener with the row position.
 */
public class PrintOrderAdapter extends BaseListViewAdapter<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> {

    public PrintOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item = getItem(position);
        ImageView checkIcon = holder.findView(convertView, R.id.iv_check);
        TextView nameView = holder.findView(convertView, R.id.tv_receiver_name);
        TextView phoneView = holder.findView(convertView, R.id.tv_receiver_phone);
        TextView addressView = holder.findView(convertView, R.id.tv_receiver_address);
        TextView goodsView = holder.findView(convertView, R.id.tv_goods);
        TextView abnormalView = holder.findView(convertView, R.id.tv_abnormal);

        // The icon's selected state mirrors item.isChecked() on each bind. The mark only changes
        // after the flag changes and the row is redrawn.
        checkIcon.setSelected(item.isChecked());
        nameView.setText(YDPStringUtils.checkString(item.getReceiveName()));
        phoneView.setText(YDPStringUtils.checkString(item.getReceivePhone()));
        addressView.setText(YDPStringUtils.checkString(item.getReceiveProvince()) + YDPStringUtils.checkString(item.getReceiveCity())
                + YDPStringUtils.checkString(item.getReceiveCounty()) + YDPStringUtils.checkString(item.getReceiveAddress()));
        // Goods and weight share one line with a single space between them. For example, cargo
        // "Apples" weighing 2 shows as "Apples 2kg".
        goodsView.setText(YDPStringUtils.checkString(item.getCargoName()) + " " + item.getCargoWeight() + "kg");
        // Set on each bind, so a recycled row reports its current position when the abnormal
        // button is tapped.
        abnormalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewClickListener != null) {
                    mViewClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_print_order;
    }
}
