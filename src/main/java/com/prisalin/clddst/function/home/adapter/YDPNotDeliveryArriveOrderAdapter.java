/*
 * Binds delivery order beans to RecyclerView rows through a CommonRecycleViewAdapter subclass:
 * getLayoutId supplies the row layout and getViewHolder wraps each row in NotArriveOrderHolder.
 * The holder looks up its child views once, in its constructor. bindData then writes one bean's
 * addresses, fee, order-type tag, print-button state, remark, source, transfer and coupon labels
 * into those views. Visibility is set on every bind, since holders are reused across rows. Taps on
 * the contact areas, the send area and the print button all go to mOnViewClickListener along with
 * the row position.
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
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述：待完成到店
 * <p>
 */
public class YDPNotDeliveryArriveOrderAdapter extends CommonRecycleViewAdapter<YDPDeliveryRobOrderBean> {
    public YDPNotDeliveryArriveOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        // Wraps each inflated row view in NotArriveOrderHolder, whose bindData fills it.
        return new NotArriveOrderHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        // Row layout for this list; every id looked up in NotArriveOrderHolder must exist in it,
        // otherwise findViewById returns null and the later setText or setVisibility call on that
        // view throws NullPointerException.
        return R.layout.list_item_delivery_arriver_order;
    }

    /**
     * Keeps references to one row's child views so that binding does not search the view tree
     * again for each item.
     */
    public class NotArriveOrderHolder extends BaseViewHolder<YDPDeliveryRobOrderBean> {
        LinearLayout sendLayout;
        ImageView receiveIcon;
        TextView coupon;
        TextView orderCountOrReceiverAddress;
        TextView senderAddress;
        LinearLayout contactCustomersLayout;
        TextView contactCustomerText;
        TextView sendText;
        TextView turnText;
        TextView sendDistance;
        TextView remark;
        TextView receiverAddress;
        TextView receiverDistance;
        TextView receiverClick;
        TextView receiverGood;
        LinearLayout waybillStatusLayout;
        TextView countTime;
        TextView productType;
        TextView noContact;
        TextView contactCustomers;
        TextView noContacts;
        ImageView appointmentIcon;
        TextView sendGood;
        OrderTimeTextView countDown;
        TextView orderFrom;
        TextView price;
        TextView receiverName;
        TextView orderSource;
        TextView printButton;
        TextView thirdWayBill;

        /**
         * Resolves each child view once per holder; each cast must match the widget type declared
         * in the layout, or ClassCastException is thrown when the holder is built.
         */
        public NotArriveOrderHolder(Context context, View itemView) {
            super(context, itemView);
            contactCustomerText = (TextView) itemView.findViewById(R.id.tv_contact_customer);
            senderAddress = (TextView)itemView.findViewById(R.id.tv_address);
            contactCustomerText = (TextView)itemView.findViewById(R.id.tv_contact_customer);
            orderCountOrReceiverAddress = (TextView) itemView.findViewById(R.id.tv_send_name);
            sendDistance = (TextView) itemView.findViewById(R.id.tv_send_distance);
            receiverName = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            receiverAddress = (TextView) itemView.findViewById(R.id.tv_receiver_address);
            contactCustomers = (TextView) itemView.findViewById(R.id.tv_contact_customers);
            receiverDistance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            remark = (TextView) itemView.findViewById(R.id.tv_remark);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            productType = (TextView) itemView.findViewById(R.id.tv_product_type);
            thirdWayBill = (TextView) itemView.findViewById(R.id.tv_third_way_bill);
            orderFrom = (TextView) itemView.findViewById(R.id.tv_order_from);
            noContacts = (TextView) itemView.findViewById(R.id.tv_no_contacts);
            noContact = (TextView) itemView.findViewById(R.id.tv_no_contact);
            countTime = (TextView) itemView.findViewById(R.id.tv_count_time);
            orderSource = (TextView) itemView.findViewById(R.id.tv_order_source);
            appointmentIcon = (ImageView) itemView.findViewById(R.id.tv_appointment);
            countDown = (OrderTimeTextView) itemView.findViewById(R.id.tv_count_down);
            waybillStatusLayout = (LinearLayout) itemView.findViewById(R.id.ll_waybill_status);
            contactCustomersLayout = (LinearLayout) itemView.findViewById(R.id.ll_contact_customers);
            receiveIcon = (ImageView) itemView.findViewById(R.id.iv_receive);
            sendText = (TextView) itemView.findViewById(R.id.tv_send);
            sendGood = (TextView) itemView.findViewById(R.id.tv_send_good);
            receiverGood = (TextView) itemView.findViewById(R.id.tv_receiver_good);
            receiverClick = (TextView) itemView.findViewById(R.id.tv_receiver_click);
            sendLayout = (LinearLayout) itemView.findViewById(R.id.ll_send);
            printButton = (TextView) itemView.findViewById(R.id.tv_print);
            turnText = (TextView) itemView.findViewById(R.id.tv_turn);
            coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
        }

        @Override
        public void bindData(final YDPDeliveryRobOrderBean item, final int position) {
            // Reads the bean values used below up front. get(0) on the action list needs a
            // non-empty list; an empty one throws IndexOutOfBoundsException before anything is
            // drawn.
            int orderPayStatus = item.getOrderPayStatus();
            int nextKappAction = item.getKappActions().get(0);
            String orderType = item.getOrderType();
            int isSingle = item.getIsSingle();
            String deliveryTips = item.getDeliveryTips();
            String couponType = item.getCouponType();
            String allowanceUsed = item.getAllowanceUsed();
            List<Integer> kappActionsList = item.getKappActions();
            int orderNum = item.getOrderNum();
            // isAllActionSix stays true only if every action equals 6, so [6, 6] gives true and
            // [6, 1] gives false. Each element is unboxed for the comparison, so a null entry
            // throws NullPointerException.
            boolean isAllActionSix = true;
            for (Integer integer : kappActionsList) {
                if (integer != 6) {
                    isAllActionSix = false;
                }
            }

            // Sender distance is formatted by ConvertUtils. The sender address is province, city,
            // county and street joined with no separators, so a null part appears as the text
            // null.
            sendText.setText(ConvertUtils.convertCountToText(item.getSenderDistance()));
            senderAddress.setText(item.getSenderProvince() + item.getSenderCity() + item.getSenderCounty() + item.getSenderAddress());
            // With two or more orders the address line shows a count instead, e.g. orderNum 3
            // gives 共3单. Otherwise the first entry of each receiver list is joined into one
            // address, so those lists must be non-empty. The separate receiverAddress view is
            // hidden in both branches.
            if (orderNum >= 2) {
                orderCountOrReceiverAddress.setText("共" + orderNum + "单");
                receiverAddress.setVisibility(View.GONE);
            } else {
                /*收货方省*/
                String rProvice = item.getReceiverProvinceList().get(0);
                /*收货方市*/
                String rCity = item.getReceiverCityList().get(0);
                /*收货方区县*/
                String rCounty = item.getReceiverCountryList().get(0);
                String rAddress = item.getReceiverAddress().get(0);
                orderCountOrReceiverAddress.setText(rProvice + rCity + rCounty + rAddress);
                receiverAddress.setVisibility(View.GONE);
            }

            // Order type 4 shows the single order's deliveryTips. Empty, null and the literal text
            // null all fall back to 0.00, while any other non-numeric text makes parseDouble throw
            // NumberFormatException. The amount is wrapped in red enlarged HTML, followed by 元.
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
                // Other order types hide the type tag here; the block after the coupon logic sets
                // visibility and text again for every type.
                productType.setVisibility(View.GONE);
            }
            /*更新支付方式*/
            if (isAllActionSix) {
                switch (orderPayStatus) {
                    case 0:
                    case 3:
                    case 4:
                        if ("1".equals(allowanceUsed)) {
                            printButton.setText("用户未支付");
                            printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle));
                            printButton.setEnabled(false);
                        } else {
                            printButton.setEnabled(true);
                            printButton.setText("已打单\n(待支付)");
                            printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                        }
                        break;
                    case 1:
                        printButton.setText("已打单\n(已支付)");
                        printButton.setEnabled(false);
                        break;
                    case 2:
                        printButton.setText("已打单\n(已支付)");
                        printButton.setEnabled(false);
                        break;
                }
            } else {
                // Otherwise the button is enabled and its label names the payment state: 0
                // pending, 1 and 2 paid, 3 refunded, 4 awaiting price check. A status outside 0 to
                // 4 matches no case and leaves the text and background unchanged.
                printButton.setEnabled(true);
                switch (orderPayStatus) {
                    case 0:
                        printButton.setText("打印电子面单(待支付)");
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                        break;
                    case 1://已支付
                        printButton.setText("打印电子面单(已支付)");
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                        break;
                    case 2://已支付
                        printButton.setText("打印电子面单(已支付)");
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                        break;
                    case 3://退款
                        printButton.setText("打印电子面单(已退款)");
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                        break;
                    case 4://需核价
                        printButton.setText("打印电子面单(待核价)");
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                        break;
                }
            }
            // The remark shows only when non-null and non-empty, prefixed with 备注 and passed
            // through checkString.
            if (item.getOrderRemark() != null && !item.getOrderRemark().equals("")) {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: " + YDPStringUtils.checkString(item.getOrderRemark()));
            } else {
                remark.setVisibility(View.GONE);
            }
            // The source tag appears only for sources 7 and 8; comparing with the literal first
            // sends a null source to the hidden branch without throwing.
            if ("7".equals(item.getOrderSource()) || "8".equals(item.getOrderSource())) {
                orderSource.setVisibility(View.VISIBLE);

            } else {
                orderSource.setVisibility(View.GONE);
            }
            /*转*/
            turnText.setVisibility(View.VISIBLE);
            // Visibility is reset just above because a reused view may still be hidden from an
            // earlier row. isSingle 2 shows the transfer-failed label, 1 shows 转, and any other
            // value hides the tag.
            if (isSingle == 2) {
                turnText.setText("转单失败");
            } else if (isSingle == 1) {
                turnText.setText("转");
            } else {
                turnText.setVisibility(View.GONE);
            }
            /*优惠*/
            coupon.setVisibility(View.VISIBLE);
            // After the tag is made visible just above, only allowance_type_0 and allowance_type_1
            // keep it shown with a label; null and any other type hide it.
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

            // The type tag is made visible again and relabelled, which overrides the earlier
            // branch. For order type 5 this also hides the coupon tag set just above, so a batch
            // order never shows a coupon.
            productType.setVisibility(View.VISIBLE);
            if ("4".equals(orderType)) {
                productType.setText("单件寄件");
            } else if ("5".equals(orderType)) {
                coupon.setVisibility(View.GONE);
                productType.setText("批量寄件");
            } else {
                productType.setVisibility(View.GONE);
            }
            // Each listener captures the position given to this bind and passes the clicked view
            // to mOnViewClickListener, which tells the targets apart by that view.
            contactCustomersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);

                }
            });
            noContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);

                }
            });
            contactCustomers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            sendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }
    }

    /**
     * 正则表达式：验证数字
     */
    public boolean isNumeric(String str) {
        // matches() requires the whole string to fit, so 123 gives true and 12a false. Because *
        // allows zero digits, the empty string also gives true. Signs and decimal points are
        // rejected, so -1 and 1.5 give false. A null argument makes matcher throw
        // NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }

}
