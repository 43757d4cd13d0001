/*
 * Renders one row per unclaimed order from YDPNotRobOrderListRes rows, using the
 * ydp_list_item_rob_order layout and NotRobOrderHolder. Each holder looks up its child views once
 * in its constructor. bindData then rewrites those views on every bind, so most visibility flags
 * are set in both branches of a check and a rebound holder does not keep the previous row's state.
 * bindData fills the views in a fixed order: price, order-kind fields, timing text, remark,
 * coupon, then waybill source. The grab button hands its click to the inherited
 * mOnViewClickListener with the row position. secToTime and unitFormat are static helpers that
 * turn remaining seconds into a minute string.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.YDPNotRobOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description：单量(未抢)adapter
 */
public class YDPNotRobOrderAdapter extends CommonRecycleViewAdapter<YDPNotRobOrderListRes.RowsBean> {

    public YDPNotRobOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Wraps each inflated row view in a new NotRobOrderHolder, which caches its child views so
     * bindData does not look them up again.
     */
    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new NotRobOrderHolder(context, view);
    }

    /**
     * Converts seconds to whole minutes by integer division, so leftover seconds are dropped: 125
     * becomes 2 and shows as "02分钟", and 59 shows as "00分钟". Zero or negative input returns a
     * fixed string instead; bindData only calls this with a positive value.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        if (time <= 0)
            return "最迟0分钟送达";
        else {
            minute = time / 60;
            timeStr = unitFormat(minute) + "分钟";
        }
        return timeStr;
    }

    /**
     * Zero-pads only the values 0 to 9, for example 7 becomes "07". Values of 10 and above, and
     * negative values, are returned unchanged, for example -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_rob_order;
    }


    /**
     * Holds the row's child views in package-private fields that bindData reads and updates on
     * each bind.
     */
    public class NotRobOrderHolder extends BaseViewHolder<YDPNotRobOrderListRes.RowsBean> {
        TextView rob;
        TextView sendName;
        TextView sendDistance;
        TextView address;
        TextView receiverName;
        TextView receiverDistance;
        TextView remark;
        TextView price;
        TextView productType;
        TextView countDown;
        TextView countTime;
        ImageView appointment;
        ImageView receiveIcon;
        ImageView sendIcon;
        TextView sendGood;
        TextView receiverGood;
        TextView weight;
        TextView thirdWayBill;
        TextView orderFrom;
        TextView coupon;
        LinearLayout waybillStatus;


        /**
         * Each id must exist in ydp_list_item_rob_order. Otherwise findViewById returns null and
         * the first setText or setVisibility on that field in bindData throws a
         * NullPointerException.
         */
        public NotRobOrderHolder(Context context, View view) {
            super(context, view);
            rob = view.findViewById(R.id.tv_rob);
            sendName = view.findViewById(R.id.tv_send_name);
            sendDistance = view.findViewById(R.id.tv_send_distance);
            address = view.findViewById(R.id.tv_address);
            receiverName = view.findViewById(R.id.tv_receiver_name);
            receiverDistance = view.findViewById(R.id.tv_receiver_distance);
            remark = view.findViewById(R.id.tv_remark);
            price = view.findViewById(R.id.tv_price);
            productType = view.findViewById(R.id.tv_product_type);
            countDown = view.findViewById(R.id.tv_count_down);
            countTime = view.findViewById(R.id.tv_count_time);
            // 预约订单
            appointment = view.findViewById(R.id.tv_appointment);
            // 快递揽件
            receiveIcon = view.findViewById(R.id.iv_receive);
            sendIcon = view.findViewById(R.id.iv_send);
            sendGood = view.findViewById(R.id.tv_send_good);
            receiverGood = view.findViewById(R.id.tv_receiver_good);
            weight = view.findViewById(R.id.tv_weight);

            thirdWayBill = view.findViewById(R.id.tv_third_way_bill);
            orderFrom = view.findViewById(R.id.tv_order_from);
            coupon = view.findViewById(R.id.tv_coupon);
            waybillStatus = view.findViewById(R.id.ll_waybill_status);


        }

        /**
         * Reads every bean field up front and then sets the views section by section. position is
         * final so the click listener created at the end can capture it.
         */
        @Override
        public void bindData(YDPNotRobOrderListRes.RowsBean listBean, final int position) {
            String cargoType = listBean.getCargoType();
            String cargoWeight = listBean.getCargoWeight();
            String cargoInfo = listBean.getOrderInfm();
            String orderType = listBean.getOrderType();
            String estimatedArriveTime = listBean.getEstimatedArriveTime();
            String isTimely = listBean.getIsTimely();
            String waitTime = listBean.getLeftTime();

            String carrierFee = listBean.getDiscount();
            String allowanceType = listBean.getAllowanceType();
            String deliveryTotal = listBean.getDeliveryTotal();


            // A deliveryTotal that is null, empty or the literal text "null" shows as 0.00. Any
            // other value goes through Double.valueOf, so a non-numeric string throws
            // NumberFormatException.
            if (deliveryTotal != null && !"".equals(deliveryTotal) && !"null".equals(deliveryTotal)) {
                String show = null;

                if (YDPStringUtils.isEmpty(carrierFee)) {
                    show = deliveryTotal;
                } else {
                    show = deliveryTotal;
                }
                // Html.fromHtml turns the font and big tags into styled spans. Only the formatted
                // number is red and enlarged; the unit after it keeps the default style.
                price.setText(Html.fromHtml("<font color='#ff0000'><big>"+YDPStringUtils.toDoubleBitNew(Double.valueOf(show)) + "</big></font>元"));
            } else {
                price.setText(Html.fromHtml("<font color='#ff0000'><big>" + "0.00" + "</big></font>元"));
            }


            // When orderType is empty, only the product type label is set. Icons, distances,
            // names, address and weight keep whatever they showed before.
            if (!YDPStringUtils.isEmpty(orderType)) {

                // Types 2, 5 and 6 use the pickup layout. Icons are shown, the goods labels and
                // receiver distance are hidden, and the driver distance uses
                // convertCountToTextNew. address gets the full sender address, and receiverName
                // gets only the receiver province, city and county.
                if (orderType.equals("2") || orderType.equals("5") || orderType.equals("6")) {
                    sendIcon.setVisibility(View.VISIBLE);
                    receiveIcon.setVisibility(View.VISIBLE);
                    sendGood.setVisibility(View.GONE);
                    receiverGood.setVisibility(View.GONE);
                    receiverDistance.setVisibility(View.GONE);
                    sendDistance.setText(ConvertUtils.convertCountToTextNew(listBean.getDriverDistance()));
                    address.setText(YDPStringUtils.checkString(listBean.getSenderProvince()) + YDPStringUtils.checkString(listBean.getSenderCity()) + YDPStringUtils.checkString(listBean.getSenderCounty()) + YDPStringUtils.checkString(listBean.getSenderAddress()));
                    receiverName.setText(YDPStringUtils.checkString(listBean.getReceiverProvince()) + YDPStringUtils.checkString(listBean.getReceiverCity()) + YDPStringUtils.checkString(listBean.getReceiverCounty()));
                    // Weight and goods text appear only when cargoType is present. A weight of "5"
                    // is shown as under 5 KG; other values get KG appended, so "12" shows as
                    // "12KG". An empty cargo description falls back to the "other" label.
                    if (!YDPStringUtils.isEmpty(cargoType)) {
                        if (!YDPStringUtils.isEmpty(cargoWeight)) {
                            weight.setVisibility(View.VISIBLE);
                            weight.setText(cargoWeight.equals("5") ? "小于5" + "KG" : cargoWeight + "KG");
                        } else {
                            weight.setVisibility(View.GONE);
                        }
                        if (!YDPStringUtils.isEmpty(cargoInfo)) {
                            sendName.setText("物品：" + cargoInfo);
                        } else {
                            sendName.setText("物品：其他");
                        }
                    } else {
                        sendName.setText("其他");
                        weight.setVisibility(View.GONE);
                    }
                    productType.setText("快递揽件");
                } else {

                    // Maps the remaining order types to a product label: 0 and 4 are personal, 1,
                    // 8 and 9 are merchant, 3 is pickup, and any other value gets the placeholder.
                    switch (orderType) {
                        case "0":
                        case "4":
                            productType.setText("个人订单");
                            break;
                        case "1":
                        case "8":
                        case "9":
                            productType.setText("商户订单");
                            break;
                        case "5":
                        case "3":
                            productType.setText("快递揽件");
                            break;
                        case "6":

                            break;
                        default:
                            productType.setText("暂无");
                            break;

                    }
                    // This is the inverse of the pickup layout. Icons are hidden, the goods labels
                    // and receiver distance are shown, and weight is always hidden.
                    sendIcon.setVisibility(View.GONE);
                    receiveIcon.setVisibility(View.GONE);
                    sendGood.setVisibility(View.VISIBLE);
                    receiverGood.setVisibility(View.VISIBLE);
                    receiverDistance.setVisibility(View.VISIBLE);

                    // Both distances use convertCountToText, not the New variant used for pickup
                    // rows.
                    sendDistance.setText(ConvertUtils.convertCountToText(listBean.getDriverDistance()));
                    receiverDistance.setText(ConvertUtils.convertCountToText(listBean.getReceiverDistance()));
                    // In this layout the field roles swap: sendName shows the sender address, and
                    // address (a few lines below) shows the sender name.
                    sendName.setText(YDPStringUtils.isEmpty(listBean.getSenderAddress()) ? "暂无" : listBean.getSenderAddress());
                    // Visibility depends on the receiver name being non-null and non-empty, but
                    // the text shown is the receiver address.
                    if(listBean.getReceiverName()!=null&&!listBean.getReceiverName().equals("")){
                        receiverName.setVisibility(View.VISIBLE);
                        receiverName.setText(YDPStringUtils.checkString(listBean.getReceiverAddress()));
                    }else {
                        receiverName.setVisibility(View.GONE);
                    }

                    address.setText(YDPStringUtils.isEmpty(listBean.getSenderName()) ? "暂无" : listBean.getSenderName());
                    weight.setVisibility(View.GONE);
                }

            } else {
                productType.setText("暂无");
            }


            // For immediate orders, leftTime is read as seconds with Integer.parseInt, so a
            // non-numeric value throws. A value of 0 or less shows the timeout label. 900 becomes
            // "15分钟", shown as a within-time pickup phrase for order type "2" and as a
            // required-delivery phrase for every other type.
            if ("0".equals(isTimely)) {   // 0 及时
                countDown.setVisibility(View.VISIBLE);
                countTime.setVisibility(View.GONE);
                appointment.setVisibility(View.GONE);
                if (waitTime != null) {
                    int time = Integer.parseInt(waitTime);
                    if (time <= 0) {
                        countDown.setText("超时");
                    } else {
                        String format = secToTime(time);
                        if ("2".equals(orderType)) {
                            countDown.setText(format + "内揽件");
                        } else {
                            countDown.setText("要求" + format + "内送达");
                        }
                    }

                } else {
                    countDown.setText("及时配送时间暂无");
                }

            } else if ("1".equals(isTimely)) {  // 1 预约
                // For appointment orders, the countdown is hidden and the scheduled time and badge
                // are shown. If isTimely is neither "0" nor "1", none of these three views change.
                countDown.setVisibility(View.GONE);
                countTime.setVisibility(View.VISIBLE);
                appointment.setVisibility(View.VISIBLE);
                if (estimatedArriveTime != null) {
                    // Parses the full year-to-seconds timestamp and shows only month, day, hour
                    // and minute. Both formatters use the device's default time zone and locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    try {
                        date = sdf.parse(estimatedArriveTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                    if (date != null) {
                        String time = sdf1.format(date);
                        countTime.setText(time + "送达");
                    } else {
                        countTime.setText("预约配送时间暂无");
                    }
                } else {
                    countTime.setText("预约配送时间暂无");
                }
            }

            // The remark row is hidden when the remark is empty. Otherwise it is shown with a
            // fixed prefix.
            if(YDPStringUtils.isEmpty(listBean.getOrderRemark())){
                remark.setVisibility(View.GONE);
            }else {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: "+YDPStringUtils.checkString(listBean.getOrderRemark()));
            }

            // The coupon label is made visible first, then hidden again when allowanceType is null
            // or matches neither of the two known type strings.
            coupon.setVisibility(View.VISIBLE);
            if (allowanceType != null) {
                switch (allowanceType){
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


            int orderSource = listBean.getOrderSource();

            // The waybill row appears only when orderNo is non-empty and orderSource is 5, 6 or 8.
            // For any other source the row is hidden, even though the order number text was
            // already set. The number's prefix comes from R.string.ordernumber.
            if (!YDPStringUtils.isEmpty(listBean.getOrderNo())) {
                waybillStatus.setVisibility(View.VISIBLE);
                thirdWayBill.setText(getContext().getString(R.string.ordernumber) + listBean.getOrderNo());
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


            // A new listener is attached on every bind, replacing the previous one, so a click
            // always reports the position of the current bind.
            rob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }
    }
}
