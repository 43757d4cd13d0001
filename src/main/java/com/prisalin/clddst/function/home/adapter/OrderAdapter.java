/*
 * List adapter for the orders of a batch being priced. Each row shows the receiver's name, phone
 * and full address, the goods, the weight in kg and the fee in 元. Six views per row send their
 * taps to the shared click listener along with the row position. The screen tells the actions
 * apart by the tapped view's id.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.net.YDPBatchOrderDetailsRes;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 计价订单列表适配器: one row per order of the batch, with its receiver, goods, weight and fee.
 * Taps on the weight and fee steppers, the cancel button and the receiver address go to the
 * ViewClickListener with the row position; the screen tells them apart by view id.
 */
public class OrderAdapter extends BaseListViewAdapter<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> {

    /**
     * The views whose taps are forwarded. Adding an id here makes that view clickable on every
     * row, and the id must exist in list_item_account_order.
     */
    private static final int[] CLICK_IDS = {R.id.rl_plus_weight, R.id.rl_add_weight, R.id.rl_plus_price,
            R.id.rl_add_price, R.id.tv_cancel, R.id.ll_address};

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item = getItem(position);
        TextView nameView = holder.findView(convertView, R.id.tv_receiver_name);
        TextView phoneView = holder.findView(convertView, R.id.tv_receiver_phone);
        TextView addressView = holder.findView(convertView, R.id.tv_receiver_address);
        TextView goodsView = holder.findView(convertView, R.id.tv_goods);
        TextView weightView = holder.findView(convertView, R.id.tv_weight);
        TextView feeView = holder.findView(convertView, R.id.tv_fee);

        nameView.setText(YDPStringUtils.checkString(item.getReceiveName()));
        phoneView.setText(YDPStringUtils.checkString(item.getReceivePhone()));
        // Province, city, county and street are joined with no separator into one line.
        addressView.setText(YDPStringUtils.checkString(item.getReceiveProvince()) + YDPStringUtils.checkString(item.getReceiveCity())
                + YDPStringUtils.checkString(item.getReceiveCounty()) + YDPStringUtils.checkString(item.getReceiveAddress()));
        goodsView.setText(YDPStringUtils.checkString(item.getCargoName()));
        // Weight and fee are appended as they come, without checkString. For example, a weight of
        // 2.5 shows as "2.5kg" and a fee of 8 as "8元".
        weightView.setText(item.getCargoWeight() + "kg");
        feeView.setText(item.getDeliveryFee() + "元");

        // One listener per bind is shared by all six views. It captures this row's position, so a
        // recycled row reports the position it now shows.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewClickListener != null) {
                    mViewClickListener.onClick(v, position);
                }
            }
        };
        // Rebound on every getView, replacing any listener left from the row's earlier item.
        for (int id : CLICK_IDS) {
            holder.findView(convertView, id).setOnClickListener(clickListener);
        }
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_account_order;
    }
}
