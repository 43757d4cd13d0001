/*
 * Fills list rows for orders that have not arrived yet, using YDPNotArriveOrderListRes.RowsBean
 * data. The adapter supplies the row layout and creates a NotArriveOrderHolder, which looks up its
 * child views once and then, in bindData, sets text and visibility in a fixed order: price, a
 * layout picked by order type, a timing block keyed on isTimely, remark, coupon and source label.
 * The timing block runs after the order-type block, so for isTimely "0" or "1" it overrides the
 * countDown, countTime and appointment visibility chosen earlier. Every clickable child forwards
 * its view and bound position to the shared mOnViewClickListener.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.ui.widget.tagview.OrderTimeTextView;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 未到达
 */
public class YDPNotArriveOrderAdapter extends CommonRecycleViewAdapter<YDPNotArriveOrderListRes.RowsBean> {

    public YDPNotArriveOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Wraps the row view in a NotArriveOrderHolder; the holder looks up ids from the layout
     * returned by getLayoutId, so both must stay in step.
     */
    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new NotArriveOrderHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_arriver_order;
    }

    /**
     * Holds direct references to the row's child views so bindData can restyle a reused row
     * without repeated lookups.
     */
    public class NotArriveOrderHolder extends BaseViewHolder<YDPNotArriveOrderListRes.RowsBean> {
        /**
         * Several of these views swap meaning by order type: in the pickup layout address shows
         * the sender's full address and receiverName the receiver's full address, while in the
         * other layout they show the sender name and receiver name.
         */
        TextView thirdWayBill, orderFrom, contactCustomer, sendName, address, sendDistance, noContactsView, contactCustomers, remark,
                price, receiverName, receiverAddress, receiverDistance, countTime, coupon, noContact, productType, sendGood, receiverGood;
        ImageView appointment,receiveIcon,sendIcon;
        OrderTimeTextView countDown;
        LinearLayout receiverClick, waybillStatus,contactCustomersLayout,normalLayout,sendLayout;
        TextView receiverClickText, printButton;

        /**
         * Every field is resolved once here from the inflated row; bindData assumes none of them
         * is null, so each id must exist in the row layout.
         */
        public NotArriveOrderHolder(Context context, View itemView) {
            super(context, itemView);
            contactCustomer = itemView.findViewById(R.id.tv_contact_customer);
            address = itemView.findViewById(R.id.tv_address);
            receiverClick = itemView.findViewById(R.id.ll_receiver_click);
            contactCustomer = itemView.findViewById(R.id.tv_contact_customer);
            sendName = itemView.findViewById(R.id.tv_send_name);
            sendDistance = itemView.findViewById(R.id.tv_send_distance);
            receiverName = itemView.findViewById(R.id.tv_receiver_name);
            receiverAddress = itemView.findViewById(R.id.tv_receiver_address);
            contactCustomers = itemView.findViewById(R.id.tv_contact_customers);
            receiverDistance = itemView.findViewById(R.id.tv_receiver_distance);
            remark = itemView.findViewById(R.id.tv_remark);
            price = itemView.findViewById(R.id.tv_price);
            productType = itemView.findViewById(R.id.tv_product_type);
            thirdWayBill = itemView.findViewById(R.id.tv_third_way_bill);
            orderFrom = itemView.findViewById(R.id.tv_order_from);
            noContactsView = itemView.findViewById(R.id.tv_no_contacts);
            noContact = itemView.findViewById(R.id.tv_no_contact);
            countTime = itemView.findViewById(R.id.tv_count_time);
            appointment = itemView.findViewById(R.id.tv_appointment);
            countDown = itemView.findViewById(R.id.tv_count_down);
            waybillStatus = itemView.findViewById(R.id.ll_waybill_status);
            contactCustomersLayout = itemView.findViewById(R.id.ll_contact_customers);
            receiveIcon = itemView.findViewById(R.id.iv_receive);
            sendIcon = itemView.findViewById(R.id.iv_send);
            sendGood = itemView.findViewById(R.id.tv_send_good);
            receiverGood = itemView.findViewById(R.id.tv_receiver_good);
            receiverClickText = itemView.findViewById(R.id.tv_receiver_click);
            sendLayout = itemView.findViewById(R.id.ll_send);
            normalLayout = itemView.findViewById(R.id.ll_normal);
            printButton = itemView.findViewById(R.id.tv_print);
            coupon = itemView.findViewById(R.id.tv_coupon);
        }

        @Override
        public void bindData(final YDPNotArriveOrderListRes.RowsBean bean, final int position) {
            // Both distances are read before the branching because only the non-pickup layout
            // turns them into text, through ConvertUtils.convertCountToText.
            final double receiverDistance = bean.getReceiverDistance();
            final double senderDistance = bean.getSenderDistance();
            bean.getCargoType();
            final String orderType = bean.getOrderType();
            String estimatedArriveTime = bean.getEstimatedArriveTime(); // 预计到达时间
            String isTimely = bean.getIsTimely(); // 是否及时
            String leftTime = bean.getLeftTime(); // 送达剩余时间
            String discount = bean.getDiscount();// 折扣
            String allowanceType = bean.getAllowanceType();
            // 运费
            String deliveryTotal = bean.getDeliveryTotal();
            // A missing total, an empty string or the literal text "null" all render as 0.00; any
            // other value goes through Double.valueOf, so it must be a parseable number.
            if (null == deliveryTotal || "".equals(deliveryTotal) || "null".equals(deliveryTotal)) {
                price.setText(Html.fromHtml("<font color='#ff0000'><big>0.00</big></font>" + "元"));
            } else {
                if (YDPStringUtils.isEmpty(discount)) {
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBitNew(Double.valueOf(deliveryTotal)) + "</big></font>" + "元"));
                } else {
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBitNew(Double.valueOf(deliveryTotal)) + "</big></font>" + "元"));
                }
            }
            if (!YDPStringUtils.isEmpty(orderType)) {
                // Types "2", "5" and "6" get the pickup layout: sendLayout replaces normalLayout,
                // timing and distance views are hidden, and the print button and phone contact
                // views are set up.
                if (orderType.equals("2") || orderType.equals("5") || orderType.equals("6")) {
                    countDown.setVisibility(View.GONE);
                    countTime.setVisibility(View.GONE);
                    appointment.setVisibility(View.GONE);
                    sendIcon.setVisibility(View.VISIBLE);
                    receiveIcon.setVisibility(View.VISIBLE);
                    sendGood.setVisibility(View.GONE);
                    receiverGood.setVisibility(View.GONE);
                    this.receiverDistance.setVisibility(View.GONE);
                    sendLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    sendDistance.setVisibility(View.GONE);
                    // Province, city, county and street are concatenated with no separator;
                    // checkString is applied to each part before joining.
                    address.setText(YDPStringUtils.checkString(bean.getSenderProvince()) +
                            YDPStringUtils.checkString(bean.getSenderCity()) +
                            YDPStringUtils.checkString(bean.getSenderCounty()) +
                            YDPStringUtils.checkString(bean.getSenderAddress())

                    );
                    // Sender and receiver names fall back to the fixed "暂无" text when empty, as do
                    // the address fields in the other layout.
                    sendName.setText(YDPStringUtils.isEmpty(bean.getSenderName()) ? "暂无" : bean.getSenderName());
                    receiverName.setText(YDPStringUtils.checkString(bean.getReceiverProvince()) +
                            YDPStringUtils.checkString(bean.getReceiverCity()) +
                            YDPStringUtils.checkString(bean.getReceiverCounty()) +
                            YDPStringUtils.checkString(bean.getReceiverAddress())
                    );
                    receiverAddress.setText(YDPStringUtils.isEmpty(bean.getReceiverName()) ? "暂无" : bean.getReceiverName());
                    productType.setText("快递揽件");

                    // Pay status "0", "3" or "4" disables printing with a gray background and a
                    // note that the user has not paid; any other status re-enables it. Both
                    // branches set background, text and enabled state, so a reused row never keeps
                    // the previous order's button state.
                    if (bean.getOrderPayStatus().equals("0")||bean.getOrderPayStatus().equals("3")||bean.getOrderPayStatus().equals("4")){
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle));
                        printButton.setEnabled(false);
                        printButton.setText("打印电子面单\n(用户尚未支付)");
                    }else {
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                        printButton.setText("打印电子面单");
                        printButton.setEnabled(true);
                    }
                    // The call button shows only for a non-empty, digits-only phone; for example
                    // "12a" fails isNumeric, so the no-contact view is shown instead.
                    if (!YDPStringUtils.isEmpty(bean.getReceiverPhone()) && isNumeric(bean.getReceiverPhone())) {
                        contactCustomers.setVisibility(View.VISIBLE);
                        noContactsView.setVisibility(View.GONE);
                    } else {
                        contactCustomers.setVisibility(View.GONE);
                        noContactsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The remaining order types: 1, 8 and 9 are merchant orders, 0 and 4 are
                    // personal orders, and anything unlisted is labelled as other. For 3, the
                    // label is express pickup and countDown is hidden.
                    switch (orderType) {
                        case "1":
                        case "8":
                        case "9":
                            productType.setText("商户订单");
                            countDown.setVisibility(View.GONE);
                            countTime.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                        case "5":
                            productType.setText("快递揽件");
                            appointment.setVisibility(View.GONE);
                            countDown.setVisibility(View.GONE);
                            break;
                        case "0":
                        case "4":
                            productType.setText("个人订单");
                            countDown.setVisibility(View.VISIBLE);
                            countTime.setVisibility(View.GONE);
                            appointment.setVisibility(View.GONE);
                            break;
                        default:
                            productType.setText("其他");
                            break;
                    }
                    // These settings are shared by every non-pickup type after the switch picks
                    // its label: icons and the pickup layout are hidden, and goods labels,
                    // receiver distance and normalLayout are shown.
                    sendIcon.setVisibility(View.GONE);
                    receiveIcon.setVisibility(View.GONE);
                    sendGood.setVisibility(View.VISIBLE);
                    receiverGood.setVisibility(View.VISIBLE);
                    this.receiverDistance.setVisibility(View.VISIBLE);
                    sendLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    sendName.setText(YDPStringUtils.isEmpty(bean.getSenderAddress()) ? "暂无" : bean.getSenderAddress());
                    address.setText(YDPStringUtils.isEmpty(bean.getSenderName()) ? "暂无" : bean.getSenderName());
                    receiverName.setText(YDPStringUtils.isEmpty(bean.getReceiverName()) ? "暂无" : bean.getReceiverName());
                    sendDistance.setText(ConvertUtils.convertCountToText(senderDistance));
                    this.receiverDistance.setText(ConvertUtils.convertCountToText(receiverDistance));
                    receiverAddress.setText(YDPStringUtils.isEmpty(bean.getReceiverAddress()) ? "暂无" : bean.getReceiverAddress());
                    // The action button is restyled as a delivered action with the pickup icon on
                    // the left and 17sp text, on every non-pickup bind.
                    receiverClickText.setText("已送达");
                    //对应left top right bottom
                    receiverClickText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_pickup_cion, 0, 0, 0);
                    receiverClick.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                    receiverClickText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
            } else {
                // With no order type, only the label is set; the layout views keep whatever
                // visibility the reused row had.
                productType.setText("暂无");
            }

            // isTimely "0" means a countdown: it shows countDown and hides countTime and
            // appointment, overriding the order-type block. Any value other than "0" or "1" leaves
            // the earlier visibility untouched.
            if ("0".equals(isTimely)) {
                countDown.setVisibility(View.VISIBLE);
                countTime.setVisibility(View.GONE);
                appointment.setVisibility(View.GONE);
                if (null != leftTime) {
                    // leftTime must be a whole number string; "0" or "-5" prints the timeout text,
                    // while "90" passes 90 to countDown.setTimes.
                    if (Long.parseLong(leftTime) <= 0) {
                        countDown.setText("超时");
                    } else {
                        countDown.setTimes(Long.parseLong(leftTime));
                    }
                } else {
                    countDown.setText("及时配送时间暂无");
                }
            } else if ("1".equals(isTimely)) {
                countDown.setVisibility(View.GONE);
                countTime.setVisibility(View.VISIBLE);
                appointment.setVisibility(View.VISIBLE);
                // isTimely "1" shows a required delivery time: the server string is parsed with
                // "yyyy-MM-dd HH:mm:ss" and shown again as "MM/dd HH:mm" inside the required-by
                // wording.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                if (null != estimatedArriveTime) {

                    // A parse failure only prints the stack trace; date stays null, so the row
                    // falls back to the no-appointment text below instead of failing the bind.
                    try {
                        date = simpleDateFormat.parse(estimatedArriveTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                        String formattedTime = simpleDateFormat.format(date);
                        countTime.setText("要求" + formattedTime + "送达");
                    } else {
                        countTime.setText("预约配送时间暂无");
                    }
                } else {
                    countTime.setText("预约配送时间暂无");
                }
            }

            // The remark row is hidden when empty and otherwise prefixed with the "备注: " label.
            if (YDPStringUtils.isEmpty(bean.getOrderRemark())) {
                remark.setVisibility(View.GONE);
            } else {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: " + YDPStringUtils.checkString(bean.getOrderRemark()));
            }
            // The coupon view is made visible on every bind and hidden for an unrecognised
            // type. A null type hides it too.
            coupon.setVisibility(View.VISIBLE);
            //优惠券类型：allowance_type_0(平台优惠券),allowance_type_1(骑士团优惠券)
            if (null != allowanceType) {
                switch (allowanceType) {
                    case "allowance_type_0":
                        coupon.setText("平台优惠券");
                        break;
                    case "allowance_type_1":
                        coupon.setText("骑士团优惠券");
                        break;
                    default:
                        coupon.setVisibility(View.GONE);
                }
            } else {
                coupon.setVisibility(View.GONE);
            }
            // The source row needs both a non-empty order number and a known source; codes 5, 6
            // and 8 each get a fixed platform label, and any other code hides the row even when an
            // order number exists.
            int orderSource = bean.getOrderSource();
            if (!YDPStringUtils.isEmpty(bean.getOrderNo())) {
                waybillStatus.setVisibility(View.VISIBLE);
                // The order number is appended after the R.string.ordernumber label text.
                thirdWayBill.setText(getContext().getString(R.string.ordernumber) + bean.getOrderNo());
                switch (orderSource) {
                    case 5:
                        orderFrom.setText("饿了么");
                        break;
                    case 6:
                        orderFrom.setText("饿百");
                        break;
                    case 8:
                        orderFrom.setText("有赞");
                        break;
                    default:
                        waybillStatus.setVisibility(View.GONE);
                        break;
                }
            } else {
                waybillStatus.setVisibility(View.GONE);
            }

            // Each listener is created again on every bind, so it captures the current position;
            // the receiver tells the clicks apart by the view passed in.
            contactCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            noContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            // Serves both layouts: it is the delivered action in the normal layout and keeps its
            // listener for pickup rows as well.
            receiverClick.setOnClickListener(new View.OnClickListener() {// 送达
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            contactCustomers.setOnClickListener(new View.OnClickListener() {// 联系客户
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            noContactsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            // sendLayout is only visible for pickup types, but it gets a listener on every bind
            // like the others.
            sendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            // Clicks reach the listener only when the pay-status check above left the button
            // enabled.
            printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }
    }

    /**
     * Returns true when the whole string is made of ASCII digits, such as "123"; "12a" or "+12"
     * return false. The pattern allows zero digits, so an empty string also returns true, which is
     * why the caller checks for empty first.
     */
    public boolean isNumeric(String str) {
        // The pattern is compiled again on every call; matches() requires the entire string to
        // fit, not just a prefix.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }


}
