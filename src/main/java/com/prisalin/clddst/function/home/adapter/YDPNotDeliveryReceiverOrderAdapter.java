/*
 * Binds delivery order beans to pickup-stage RecyclerView rows through CommonRecycleViewAdapter:
 * getLayoutId supplies the row layout and getViewHolder wraps each row in NotReceiverOrderHolder.
 * The holder resolves its child views once. bindData fills them from one bean: addresses, a
 * minute-based countdown, fee and order-type tag, coupon, transfer and source labels, and the
 * action button's label and icon. Visibility is set on each bind because holders are reused. Taps
 * on the action area, the action button and the contact area go to mOnViewClickListener with the
 * row position.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.ui.widget.tagview.OrderTimeTextView;
import com.prisalin.clddst.common.ui.widget.tagview.OrderTimeTextViewNew;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

public class YDPNotDeliveryReceiverOrderAdapter extends CommonRecycleViewAdapter<YDPDeliveryRobOrderBean> {
    public YDPNotDeliveryReceiverOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        // Wraps each inflated row view in NotReceiverOrderHolder, whose bindData fills it.
        return new NotReceiverOrderHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        // Every id looked up in NotReceiverOrderHolder must exist in this layout, or findViewById
        // returns null and a later call on that view throws.
        return R.layout.list_item_delivery_receiver_order;
    }

    public class NotReceiverOrderHolder extends BaseViewHolder<YDPDeliveryRobOrderBean> {
        TextView receiverClick;
        TextView contactCustomer;
        LinearLayout receiverClickLayout;
        LinearLayout contactCustomerLayout;
        TextView sendShopName;
        TextView sendDistance;
        TextView sendAddress;
        TextView receiverDistance;
        TextView receiverAddress;
        TextView receiverName;
        TextView productType;
        TextView price;
        OrderTimeTextView countDown;
        TextView countTime;
        ImageView appointmentIcon;
        TextView receiverMobile;
        TextView remark;
        TextView deliveryPay;
        TextView receiveText;
        TextView sendText;
        TextView sendGood;
        TextView receiverGood;
        OrderTimeTextViewNew countDownNew;
        TextView thirdWayBill;
        TextView orderFrom;
        TextView nameLabel;
        TextView orderSource;
        TextView turnText;
        LinearLayout waybillStatusLayout;
        LinearLayout goodsLayout;
        TextView coupon;

        /**
         * Each view is found and cast once per holder; a cast that does not match the layout's
         * widget type throws ClassCastException here.
         */
        public NotReceiverOrderHolder(Context context, View itemView) {
            super(context, itemView);
            receiverClick = (TextView) itemView.findViewById(R.id.tv_receiver_click);
            contactCustomer = (TextView) itemView.findViewById(R.id.tv_contact_customer);
            receiverClickLayout = (LinearLayout) itemView.findViewById(R.id.ll_receiver_click);
            contactCustomerLayout = (LinearLayout) itemView.findViewById(R.id.ll_contact_customer);
            sendShopName = (TextView) itemView.findViewById(R.id.tv_send_shop_name);
            sendDistance = (TextView) itemView.findViewById(R.id.tv_send_distance);
            sendAddress = (TextView) itemView.findViewById(R.id.tv_send_address);
            receiverDistance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            receiverAddress = (TextView) itemView.findViewById(R.id.tv_receiver_address);
            receiverName = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            productType = (TextView) itemView.findViewById(R.id.tv_product_type);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            countDown = (OrderTimeTextView) itemView.findViewById(R.id.tv_count_down);
            countTime = (TextView) itemView.findViewById(R.id.tv_count_time);
            appointmentIcon = (ImageView) itemView.findViewById(R.id.tv_appointment);
            receiverMobile = (TextView) itemView.findViewById(R.id.tv_receiver_mobile);
            remark = (TextView) itemView.findViewById(R.id.tv_remark);
            deliveryPay = (TextView) itemView.findViewById(R.id.tv_develiry_pay);
            receiveText = (TextView) itemView.findViewById(R.id.tv_receive);
            sendText = (TextView) itemView.findViewById(R.id.tv_send);
            sendGood = (TextView) itemView.findViewById(R.id.tv_send_good);
            receiverGood = (TextView) itemView.findViewById(R.id.tv_receiver_good);
            countDownNew = (OrderTimeTextViewNew) itemView.findViewById(R.id.tv_count_down_new);
            thirdWayBill = (TextView) itemView.findViewById(R.id.tv_third_way_bill);
            orderFrom = (TextView) itemView.findViewById(R.id.tv_order_from);
            nameLabel = (TextView) itemView.findViewById(R.id.tv_name);
            orderSource = (TextView) itemView.findViewById(R.id.tv_order_source);
            turnText = (TextView) itemView.findViewById(R.id.tv_turn);
            waybillStatusLayout = (LinearLayout) itemView.findViewById(R.id.ll_waybill_status);
            goodsLayout = (LinearLayout) itemView.findViewById(R.id.ll_goods);
            coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
        }

        @Override
        public void bindData(final YDPDeliveryRobOrderBean item, final int position) {
            // The order source is later compared by calling equals on this value, so bindData
            // needs a non-null source.
            String orderSourceValue = item.getOrderSource();
            String orderType = item.getOrderType();
            int isSingle = item.getIsSingle();
            String couponType = item.getCouponType();
            String deliveryTips = item.getDeliveryTips();
            int leftTime = item.getLeftTime();/*剩余时间*/
            int orderNum = item.getOrderNum();
            // The name label is hidden on every bind, and nothing later in bindData shows it
            // again.
            nameLabel.setVisibility(View.GONE);
            /*发货方省*/
            String sProvice = item.getSenderProvince();
            /*发货方市*/
            String sCity = item.getSenderCity();
            /*发货方区县*/
            String sCounty = item.getSenderCounty();
            /*发货方详细地址*/
            String sAddress = item.getSenderAddress();
            // Province, city, county and street are joined with no separators; a null part appears
            // as the text null.
            sendAddress.setText(sProvice + sCity + sCounty + sAddress);
            sendText.setText(ConvertUtils.convertCountToText(item.getSenderDistance()));

            // Two or more orders put a count in the shop-name view, e.g. 4 gives 共4单, and hide the
            // receiver address view. A single order shows that view again and writes the first
            // entry of each receiver list into sendShopName, so those lists must be non-empty.
            if (orderNum >= 2) {
                receiverAddress.setVisibility(View.GONE);
                sendShopName.setText("共" + orderNum + "单");
            } else {
                receiverAddress.setVisibility(View.VISIBLE);
                /*收货方省*/
                String rProvice = item.getReceiverProvinceList().get(0);
                /*收货方市*/
                String rCity = item.getReceiverCityList().get(0);
                /*收货方区县*/
                String rCounty = item.getReceiverCountryList().get(0);
                /*收货方详细地址*/
                String rAddress = item.getReceiverAddress().get(0);
                sendShopName.setText(rProvice + rCity + rCounty + rAddress);
            }

            /*设置倒计时*/
            countDownNew.setVisibility(View.VISIBLE);
            // Zero still starts the timer; only negative values show "超时". leftTime * 60 is int
            // arithmetic before widening to long, so 5 becomes 300. Values above 35,791,394 would
            // wrap first.
            if (leftTime >= 0) {
                countDownNew.setVisibility(View.VISIBLE);
                countDownNew.setTimes(leftTime * 60);
            } else {
                countDownNew.setText("超时");
            }

            // Order type 4 shows deliveryTips, with empty, null or the text null shown as 0.00.
            // Non-numeric text makes parseDouble throw NumberFormatException. Type 5 shows the
            // batch total instead.
            if ("4".equals(orderType)) {
                if ("".equals(deliveryTips) || deliveryTips == null || "null".equals(deliveryTips)) {
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>0.00</big></font>元"));
                } else {
                    double deliveryTip = Double.parseDouble(deliveryTips);
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBitNew(deliveryTip) + "</big></font>元"));
                }
                productType.setText("单件寄件");
            } else if ("5".equals(orderType)) {
                // The batch total is shown; an empty total shows 0.00.
                if ("".equals(item.getDeliveryTotalTips()) || item.getDeliveryTotalTips() == null) {
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>0.00</big></font>元"));
                } else {
                    double batchTotalTips = Double.valueOf(item.getDeliveryTotalTips());
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBitNew(batchTotalTips) + "</big></font>元"));
                }
                productType.setText("批量寄件");
            } else {
                productType.setVisibility(View.GONE);
            }
            /*优惠*/
            coupon.setVisibility(View.VISIBLE);
            // Only allowance_type_0 and allowance_type_1 keep the coupon tag visible with a label;
            // null and any other type hide it.
            if (couponType != null) {
                switch (couponType) {
                    case "allowance_type_0":
                        coupon.setText("平台优惠券");
                        break;
                    case "allowance_type_1":
                        coupon.setText("骑士团优惠券");
                        break;
                    default:
                        coupon.setVisibility(View.GONE);
                        break;
                }
            } else {
                coupon.setVisibility(View.GONE);
            }

            // The type tag is reset to visible and relabelled, overriding the earlier branch.
            // Order type 5 also hides the coupon tag, so batch orders never show one.
            productType.setVisibility(View.VISIBLE);
            if ("4".equals(orderType)) {
                productType.setText("单件寄件");
            } else if ("5".equals(orderType)) {
                coupon.setVisibility(View.GONE);
                productType.setText("批量寄件");
            } else {
                productType.setVisibility(View.GONE);
            }
            /*转*/
            turnText.setVisibility(View.VISIBLE);
            // isSingle 2 shows the transfer-failed label, 1 shows 转, and any other value hides the
            // tag.
            if (isSingle == 2) {
                turnText.setText("转单失败");
            } else if (isSingle == 1) {
                turnText.setText("转");
            } else {
                turnText.setVisibility(View.GONE);
            }

            // Sources 7 and 8 show the source tag; every other value hides it.
            if (orderSourceValue.equals("7") || orderSourceValue.equals("8")) {
                orderSource.setVisibility(View.VISIBLE);
            } else {
                orderSource.setVisibility(View.GONE);
            }
            // Source 7 with first action 1 labels the button 接单 and clears its drawables. Every
            // other case shows 揽件 with the package icon on the left. Both branches set the
            // drawables, so a reused view never keeps the other branch's icon. The first action is
            // unboxed for ==, which needs a non-empty list with a non-null head, but && reaches
            // that check only when the source is 7.
            if (orderSourceValue.equals("7") && 1 == item.getKappActions().get(0)) {
                receiverClick.setText("接单");
                receiverClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                receiverClick.setText("揽件");
                receiverClick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_package_icon, 0, 0, 0);
            }
            // Visibility follows YDPStringUtils.isEmpty, and the shown text still goes through
            // checkString with a 备注 prefix.
            if (YDPStringUtils.isEmpty(item.getOrderRemark())) {
                remark.setVisibility(View.GONE);
            } else {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: " + YDPStringUtils.checkString(item.getOrderRemark()));
            }
            /*跳转*/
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
            receiverClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }
    }
}
