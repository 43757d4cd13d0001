/*
 * Fills each row of a list of orders not yet picked up, binding one
 * NotReceiverOrderListRes.Response.RowsBean per row into list_item_receiver_order. The adapter
 * supplies the layout and a NotReceiverOrderHolder, which finds its child views once in the
 * constructor. bindData writes an entity into those views on each bind or reuse. isTimely chooses
 * between a live countdown and a fixed appointment time, and deliveryStatus sets the label and
 * icon of the action button. Taps on the action layout and the contact layout both reach
 * mOnViewClickListener with the row position.
 */
package com.prisalin.clddst.function.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.ui.widget.tagview.OrderTimeTextView;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.NotReceiverOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotReceiverOrderAdapter extends CommonRecycleViewAdapter<NotReceiverOrderListRes.Response.RowsBean> {
    public NotReceiverOrderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_receiver_order;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new NotReceiverOrderHolder(context, view);
    }

    public class NotReceiverOrderHolder extends BaseViewHolder<NotReceiverOrderListRes.Response.RowsBean> {

        TextView receiverClickText;
        TextView contactCustomerText;
        LinearLayout receiverClickLayout;
        LinearLayout contactCustomerLayout;
        TextView sendShopNameText;
        TextView sendDistanceText;
        TextView sendAddressText;
        TextView receiverDistanceText;
        TextView receiverAddressText;
        TextView receiverNameText;
        TextView productTypeText;
        TextView priceText;
        OrderTimeTextView countDownView;
        TextView countTimeText;
        ImageView appointmentImage;
        TextView receiverMobileText;
        TextView remarkText;

        /**
         * Looks up each child view once, so the frequent bindData calls only assign values.
         */
        public NotReceiverOrderHolder(Context context, View itemView) {
            super(context, itemView);
            receiverClickText = (TextView) itemView.findViewById(R.id.tv_receiver_click);
            contactCustomerText = (TextView) itemView.findViewById(R.id.tv_contact_customer);
            receiverClickLayout = (LinearLayout) itemView.findViewById(R.id.ll_receiver_click);
            contactCustomerLayout = (LinearLayout) itemView.findViewById(R.id.ll_contact_customer);
            sendShopNameText = (TextView) itemView.findViewById(R.id.tv_send_shop_name);
            sendDistanceText = (TextView) itemView.findViewById(R.id.tv_send_distance);
            sendAddressText = (TextView) itemView.findViewById(R.id.tv_send_address);
            receiverDistanceText = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            receiverAddressText = (TextView) itemView.findViewById(R.id.tv_receiver_address);
            receiverNameText = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            productTypeText = (TextView) itemView.findViewById(R.id.tv_product_type);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            countDownView = (OrderTimeTextView) itemView.findViewById(R.id.tv_count_down);
            countTimeText = (TextView) itemView.findViewById(R.id.tv_count_time);
            appointmentImage = (ImageView) itemView.findViewById(R.id.tv_appointment);
            receiverMobileText = (TextView) itemView.findViewById(R.id.tv_receiver_mobile);
            remarkText = (TextView) itemView.findViewById(R.id.tv_remark);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(NotReceiverOrderListRes.Response.RowsBean entity, int position) {

            sendShopNameText.setText(StringUtils.isEmpty(entity.getSenderName())?"暂无":entity.getSenderName());
            String sendDistance = ConvertUtils.convertCountToText(entity.getSenderDistance());
            sendDistanceText.setText(sendDistance);
            sendAddressText.setText(StringUtils.isEmpty(entity.getSenderAddress())?"暂无":entity.getSenderAddress());
            receiverMobileText.setText(StringUtils.isEmpty(entity.getReceiverPhone())?"暂无":entity.getReceiverPhone());
            receiverAddressText.setText(StringUtils.isEmpty(entity.getReceiverAddress())?"暂无":entity.getReceiverAddress());
            receiverDistanceText.setText(ConvertUtils.convertCountToText(entity.getReceiverDistance()));
            // The remark text is set here even when it is empty; the check further down decides
            // visibility and writes the same text again when it is shown.
            remarkText.setText("备注: "+StringUtils.checkString(entity.getOrderRemark()));


            // The fee is shown as large red HTML text followed by 元. A non-empty value must parse
            // as a double, or Double.valueOf throws; a missing value shows 0.0.
            if(entity.getDeliveryTotal()!=null &&!entity.getDeliveryTotal().equals("")){
                priceText.setText(Html.fromHtml("<font color='#ff0000'><big>"+StringUtils.toDoubleBit(Double.valueOf(entity.getDeliveryTotal()))+"</big></font>元"));
            }else{
                priceText.setText(Html.fromHtml("<font color='#ff0000'><big>0.0</big></font>元"));
            }

            String estimatedArriveTime = entity.getEstimatedArriveTime();
            String isTimely = entity.getIsTimely();
            String leftTime = entity.getLeftTime();
            // Timely orders ("0") show the countdown only. leftTime must parse as a long: zero or
            // below shows 超时, a positive value goes to setTimes, and null shows 及时配送时间暂无.
            if("0".equals(isTimely)){
                countDownView.setVisibility(View.VISIBLE);
                countTimeText.setVisibility(View.GONE);
                appointmentImage.setVisibility(View.GONE);
                if(leftTime != null) {
                    if(Long.parseLong(leftTime)<=0){
                        countDownView.setText("超时");
                    }else{
                        countDownView.setTimes(Long.parseLong(leftTime));
                    }
                }else {
                    countDownView.setText("及时配送时间暂无");
                }

            }else if("1".equals(isTimely)){
                countDownView.setVisibility(View.GONE);
                countTimeText.setVisibility(View.VISIBLE);
                appointmentImage.setVisibility(View.VISIBLE);
                Date date = null;
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if(estimatedArriveTime != null) {
                    try {
                        date = sdf1.parse(estimatedArriveTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd HH:mm");
                    String reservationTime = date == null ? null : sdf2.format(date);
                    countTimeText.setText(reservationTime == null ? "预约配送时间暂无" : "要求" + reservationTime + "送达");
                }else {
                    countTimeText.setText("预约配送时间暂无");
                }

            }
            // A non-empty cargo type is passed to StringUtils.getProductType for display; null or
            // "" shows 暂无.
            if(entity.getCargoType()!=null &&!entity.getCargoType().equals("")){
                productTypeText.setText(StringUtils.getProductType(entity.getCargoType()));
            }else{
                productTypeText.setText("暂无");
            }

            // The receiver name row is hidden when the name is null or "", rather than showing 暂无
            // as the sender fields do.
            if(entity.getReceiverName()!=null &&!entity.getReceiverName().equals("")){
                receiverNameText.setVisibility(View.VISIBLE);
                receiverNameText.setText(StringUtils.checkString(entity.getReceiverName()));
            }else{
                receiverNameText.setVisibility(View.GONE);
            }

            if(entity.getOrderRemark()!=null && !entity.getOrderRemark().equals("")){
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText("备注: "+StringUtils.checkString(entity.getOrderRemark()));
            }else{
                remarkText.setVisibility(View.GONE);
            }

            // Status 0 labels the button 到店 with the store icon, and 1 labels it 取件 with the
            // pickup icon; the icon is the first argument, so it sits on the left. Any other value
            // leaves the label and icon as the layout or a previous bind set them.
            switch (entity.getDeliveryStatus()){
                case 0:
                    receiverClickText.setText("到店");
                    receiverClickText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_tothestore_cion, 0, 0, 0);
                    break;
                case 1:
                    receiverClickText.setText("取件");
                    receiverClickText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_pickup_cion, 0, 0, 0);

                    break;
            }
            // Both listeners pass the row position; the receiver can tell the two actions apart by
            // the clicked View.
            receiverClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            contactCustomerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }



    }
}
