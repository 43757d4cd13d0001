/*
 * Fills each row of a list of orders that are not yet delivered, binding one
 * NotArriveOrderListRes.RowsBean per row into the list_item_arriver_order layout.
 * CommonRecycleViewAdapter takes the layout from getLayoutId and a NotArriveOrderHolder from
 * getViewHolder. The holder's constructor looks up its child views once, and bindData writes one
 * entity into them each time the row is shown or reused. The order source code decides both the
 * time display and whether the waybill panel shows, and isTimely chooses between a live countdown
 * and a fixed appointment time. Taps on the contact, no-contact and arrive views all go to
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
import com.prisalin.clddst.function.home.net.NotArriveOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotArriveOrderAdapter extends CommonRecycleViewAdapter<NotArriveOrderListRes.RowsBean> {
    public NotArriveOrderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_arriver_order;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new NotArriveOrderHolder(context, view);
    }

    /**
     * An inner class, not a static one, so bindData can call the enclosing adapter's isNumeric.
     */
    public class NotArriveOrderHolder extends BaseViewHolder<NotArriveOrderListRes.RowsBean> {


        TextView contactCustomerText;
        TextView arriveText;
        LinearLayout arriveLayout;
        TextView sendShopNameText;
        TextView sendAddressText;
        TextView receiverNameText;
        TextView receiverAddressText;
        TextView receiverMobileText;
        TextView receiverDistanceText;
        TextView remarkText;
        TextView priceText;
        TextView productTypeText;
        TextView thirdWayBillText;
        TextView orderFromText;
        TextView awayText;
        TextView noContactText;
        TextView countTimeText;
        ImageView appointmentImage;
        OrderTimeTextView countDownView;
        LinearLayout waybillStatusLayout;

        /**
         * Views are found once per holder, so bindData, which runs on every reuse, does no view
         * searches.
         */
        public NotArriveOrderHolder(Context context, View itemView) {
            super(context, itemView);
            contactCustomerText = (TextView) itemView.findViewById(R.id.tv_contact_customer);
            arriveText = (TextView) itemView.findViewById(R.id.tv_arrive);
            arriveLayout = (LinearLayout) itemView.findViewById(R.id.ll_arrive);
            contactCustomerText = (TextView) itemView.findViewById(R.id.tv_contact_customer);
            sendShopNameText = (TextView) itemView.findViewById(R.id.tv_send_shop_name);
            sendAddressText = (TextView) itemView.findViewById(R.id.tv_send_address);
            receiverNameText = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            receiverAddressText = (TextView) itemView.findViewById(R.id.tv_receiver_address);
            receiverMobileText = (TextView) itemView.findViewById(R.id.tv_receiver_mobile);
            receiverDistanceText = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            productTypeText = (TextView) itemView.findViewById(R.id.tv_product_type);
            thirdWayBillText = (TextView) itemView.findViewById(R.id.tv_third_way_bill);
            orderFromText = (TextView) itemView.findViewById(R.id.tv_order_from);
            awayText = (TextView) itemView.findViewById(R.id.tv_away);
            noContactText = (TextView) itemView.findViewById(R.id.tv_no_contact);
            countTimeText = (TextView) itemView.findViewById(R.id.tv_count_time);
            appointmentImage = (ImageView) itemView.findViewById(R.id.tv_appointment);
            countDownView = (OrderTimeTextView) itemView.findViewById(R.id.tv_count_down);
            waybillStatusLayout = (LinearLayout) itemView.findViewById(R.id.ll_waybill_status);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(NotArriveOrderListRes.RowsBean entity, int position) {
            double receiverDistance = entity.getReceiverDistance();
            // A sender name, sender address, phone or receiver address that StringUtils.isEmpty
            // reports as empty shows 暂无 instead of a blank line.
            sendShopNameText.setText(StringUtils.isEmpty(entity.getSenderName())?"暂无":entity.getSenderName());
            sendAddressText.setText(StringUtils.isEmpty(entity.getSenderAddress())?"暂无":entity.getSenderAddress());
            receiverMobileText.setText(StringUtils.isEmpty(entity.getReceiverPhone())?"暂无":entity.getReceiverPhone());
            receiverAddressText.setText(StringUtils.isEmpty(entity.getReceiverAddress())?"暂无":entity.getReceiverAddress());
            receiverDistanceText.setText(ConvertUtils.convertCountToText(receiverDistance));
            String orderFrom = entity.getOrderFrom();

            // The contact action shows only for a non-empty phone made wholly of digits. For
            // example, "12345" shows contactCustomerText, while "123-45" or a blank phone shows
            // noContactText; exactly one of the two is visible.
            if(!(StringUtils.isEmpty(entity.getReceiverPhone()))&&isNumeric(entity.getReceiverPhone())){
                contactCustomerText.setVisibility(View.VISIBLE);
                noContactText.setVisibility(View.GONE);

            }else{
                contactCustomerText.setVisibility(View.GONE);
                noContactText.setVisibility(View.VISIBLE);
            }
            receiverNameText.setText(StringUtils.isEmpty(entity.getReceiverName())?"暂无":entity.getReceiverName());
            // The remark line is hidden for null or "" and is otherwise prefixed with 备注.
            if(entity.getOrderRemark()!= null&&!entity.getOrderRemark().equals("")){
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText("备注: "+   StringUtils.checkString(entity.getOrderRemark()));
            }else{
                remarkText.setVisibility(View.GONE);
            }

            if(entity.getCargoType()!=null &&!entity.getCargoType().equals("")){
                productTypeText.setText(StringUtils.getProductType(entity.getCargoType()));
            }else{
                productTypeText.setText("暂无");
            }

            // The fee is rendered as HTML, with the number in large red type followed by 元. A
            // non-empty value must parse as a double, because Double.valueOf throws otherwise; a
            // missing value shows 0.0.
            if(entity.getDeliveryTotal()!=null &&!entity.getDeliveryTotal().equals("")){
                priceText.setText(Html.fromHtml("<font color='#ff0000'><big>"+StringUtils.toDoubleBit(Double.valueOf(entity.getDeliveryTotal()))+"</big></font>元"));
            }else{
                priceText.setText(Html.fromHtml("<font color='#ff0000'><big>0.0</big></font>元"));
            }
            String estimatedArriveTime = entity.getEstimatedArriveTime();
            String isTimely = entity.getIsTimely();
            String leftTime = entity.getLeftTime();
            // The four source codes plus "third" skip the timeliness split. For them only the
            // countdown is shown, with the text 暂无.
            if(orderFrom.equals("YD") || orderFrom.equals("yd") || orderFrom.equals("PRISALIN") || orderFrom.equals("prisalin") || orderFrom.equals("third")){
                countDownView.setVisibility(View.VISIBLE);
                countTimeText.setVisibility(View.GONE);
                appointmentImage.setVisibility(View.GONE);
                countDownView.setText( "暂无");
            }else if("0".equals(isTimely)){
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
                    if (date != null) {
                        String reservationTime = sdf2.format(date);
                        countTimeText.setText("要求" + reservationTime + "送达");
                    } else {
                        countTimeText.setText("预约配送时间暂无");
                    }
                }else {
                    countTimeText.setText("预约配送时间暂无");
                }
            }

            // Reset on every bind because the "third" branch below hides it; otherwise a recycled
            // row that last held a "third" order would keep awayText hidden.
            awayText.setVisibility(View.VISIBLE);

                // The waybill panel shows, with the origin id after 运单号, for the four source codes
                // and for "third"; any other source hides it.
                if(orderFrom.equals("YD")||orderFrom.equals("yd")||orderFrom.equals("PRISALIN")||orderFrom.equals("prisalin")){
                    waybillStatusLayout.setVisibility(View.VISIBLE);
                    orderFromText.setText("示例快运");
                    thirdWayBillText.setText("运单号:"+entity.getOriginId());
                }else{
                    // For "third" orders this block overwrites the sender name, receiver name,
                    // phone, distance and remark set earlier in bindData. It must stay after those
                    // assignments, or their values would show instead.
                    if(orderFrom.equals("third")){
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        sendShopNameText.setText("见面单");
                        receiverNameText.setText("见面单");
                        receiverMobileText.setText("");
                        receiverDistanceText.setText("");
                        remarkText.setText("");
                        awayText.setVisibility(View.GONE);
                        orderFromText.setText("其他快递");
                        thirdWayBillText.setText("运单号:"+entity.getOriginId());
                    }else{
                        waybillStatusLayout.setVisibility(View.GONE);
                    }
                }

            // All three listeners pass the same position; the receiver can tell the actions apart
            // by the clicked View.
            contactCustomerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            noContactText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            arriveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }



    }
    /**
     * matches requires the whole string to fit [0-9]*, so "12a" gives false. An empty string gives
     * true, but bindData rules that case out first with isEmpty.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
}
