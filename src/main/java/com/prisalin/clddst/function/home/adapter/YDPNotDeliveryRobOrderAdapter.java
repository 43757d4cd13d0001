/*
 * Binds rows of a list of delivery orders that can be grabbed. The adapter supplies a single item
 * layout and creates a NotRobOrderHolder for each row view. The holder's bindData fills the labels
 * from a YDPDeliveryRobOrderBean. bindData also writes the two tip amounts into the adapter's own
 * fields, so those fields always hold the values of the row bound most recently. A tap on the grab
 * button is passed to mOnViewClickListener along with the row position. The static helpers
 * secToTime and unitFormat turn seconds into padded minute text and do not touch any adapter
 * state.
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
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

public class YDPNotDeliveryRobOrderAdapter extends CommonRecycleViewAdapter<YDPDeliveryRobOrderBean> {
    public YDPNotDeliveryRobOrderAdapter(Context context) {
        super(context);
    }
    /**
     * Every holder of this adapter shares this field, and each bindData call overwrites it.
     * bindData reads it straight after writing it, so the price always comes from the row being
     * bound.
     */
    private String deliveryTips;//单次送单获得金额
    private String deliveryTotalTips;//批量送单获得金额
    /**
     * Looks up each row view once, in the constructor, and reuses it across binds. bindData
     * therefore sets both the visibility and the text of each view it changes on every call,
     * because a recycled view keeps the previous row's state.
     */
    public class NotRobOrderHolder extends BaseViewHolder<YDPDeliveryRobOrderBean> {
        TextView robText;//抢单
        TextView sendName;//发货人姓名
        TextView coupon;//优惠券
        TextView sendDistance;//发送距离
        TextView address;//发货地址
        TextView receiverName;//收货人姓名
        TextView receiverDistance;//收货距离
        TextView receiverAddress;//收货地址
        TextView remark; //备注
        TextView price;//预估收益
        TextView productType;//订单类型
        TextView countDown;//实时配送时间（倒计时）
        TextView countTime;//预约配送时间(时间显示)
        TextView sendGood;
        TextView receiverGood;
        TextView turn;//转
        ImageView appointment;
        ImageView receiveIcon;//卡片右上角icon
        TextView send;//卡片左上角--距离您
        TextView receive;//卡片左上角
        LinearLayout waybillStatus; //快递单状态样式
        TextView thirdWayBill;//第三方快递单号
        TextView orderFrom;//订单来源

        /**
         * Each cast assumes that the layout id points at that widget type. A mismatch throws
         * ClassCastException when the holder is created.
         */
        public NotRobOrderHolder(Context context, View root) {
            super(context, root);
            robText = (TextView) root.findViewById(R.id.tv_rob);
            sendName = (TextView) root.findViewById(R.id.tv_send_name);
            sendDistance = (TextView) root.findViewById(R.id.tv_send_distance);
            address = (TextView) root.findViewById(R.id.tv_address);
            receiverName = (TextView) root.findViewById(R.id.tv_receiver_name);
            receiverDistance = (TextView) root.findViewById(R.id.tv_receiver_distance);
            remark = (TextView) root.findViewById(R.id.tv_remark);
            price = (TextView) root.findViewById(R.id.tv_price);
            productType = (TextView) root.findViewById(R.id.tv_product_type);
            countDown = (TextView) root.findViewById(R.id.tv_count_down);
            countTime = (TextView) root.findViewById(R.id.tv_count_time);
            appointment = (ImageView) root.findViewById(R.id.tv_appointment);
            receiveIcon = (ImageView) root.findViewById(R.id.iv_receive);
            send = (TextView) root.findViewById(R.id.tv_send);
            receive = (TextView) root.findViewById(R.id.tv_receive);
            sendGood = (TextView) root.findViewById(R.id.tv_send_good);
            receiverGood = (TextView) root.findViewById(R.id.tv_receiver_good);
            thirdWayBill = (TextView) root.findViewById(R.id.tv_third_way_bill);
            orderFrom = (TextView) root.findViewById(R.id.tv_order_from);
            receiverAddress=(TextView) root.findViewById(R.id.tv_receiver_address);
            turn=(TextView) root.findViewById(R.id.tv_turn);
            coupon = (TextView) root.findViewById(R.id.tv_coupon);
            waybillStatus = (LinearLayout) root.findViewById(R.id.ll_waybill_status);
        }

        @Override
        public void bindData(final YDPDeliveryRobOrderBean data, final int position) {
            String orderType =data.getOrderType() ;//订单类型
            int isSingle=data.getIsSingle();//是否转单[1:转单;0:未转单;2:转单失败]
            deliveryTips=data.getDeliveryTips();//小费金额（单）
            deliveryTotalTips=data.getDeliveryTotalTips();//小费金额（多）
            String couponType = data.getCouponType();

            send.setText(ConvertUtils.convertCountToText(data.getSenderDistance()));//发货距离
            String Provice = data.getSenderProvince();//发货省份
            String City = data.getSenderCity();//发货城市
            String Area = data.getSenderCounty();//发货区县
            String Address = data.getSenderAddress();//发货详细地址
            address.setText(Provice + City + Area + Address);//发货地址
            //目的地
            int OrderNum=data.getOrderNum();
            // With two or more orders the destination collapses to a count, so OrderNum 3 shows
            // 共3单. Otherwise the first entry of each receiver list is used, which needs every list
            // to have at least one element.
            if(OrderNum>=2) {
            	receiverAddress.setText("共"+OrderNum+"单");
            }else {
            	String provice=data.getReceiverProvinceList().get(0);
            	String city=data.getReceiverCityList().get(0);
            	String area=data.getReceiverCountryList().get(0);
            	String address=data.getReceiverAddress().get(0);
            	receiverAddress.setText(provice+city+area+address);
            }      
            // The label is made visible first so that a row recycled from the hidden state shows
            // it again. Only order types 4 and 5 set a label and a price; any other type hides the
            // label and does not set the price.
            this.productType.setVisibility(View.VISIBLE);
            if("4".equals(orderType)) {
            	this.productType.setText("单件寄件");
            	// Type 4 takes the single-order tip. A null value, an empty value or the literal
            	// text null all fall back to 0.00. A non-numeric tip makes Double.valueOf throw
            	// NumberFormatException. The amount is shown red and enlarged, followed by the
            	// yuan unit.
            	if (deliveryTips!=null&&!"".equals(deliveryTips)&&!"null".equals(deliveryTips)){
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBitNew(Double.valueOf(deliveryTips)) + "</big></font>元"));
                }else{
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + "0.00" + "</big></font>元"));
                }
            }else if("5".equals(orderType)){

            	this.productType.setText("批量寄件");
            	// Type 5 takes the batch total tip and uses the same fallback and formatting as
            	// type 4.
            	if(deliveryTotalTips!=null&&!"".equals(deliveryTotalTips)&&!"null".equals(deliveryTotalTips)){
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBitNew(Double.valueOf(deliveryTotalTips)) + "</big></font>元"));
                }else{
                    price.setText(Html.fromHtml("<font color='#ff0000'><big>" + "0.00" + "</big></font>元"));
                }
            }else{
                this.productType.setVisibility(View.GONE);
            }
            //是否转单显示
            turn.setVisibility(View.VISIBLE);
            // isSingle 2 shows the failed-transfer text and 1 shows the short transfer mark. Any
            // other value hides the view, which was made visible just above for recycled rows.
            if(isSingle==2){
            	turn.setText("转单失败");
            }else if(isSingle==1){
            	turn.setText("转");
            }else{
            	turn.setVisibility(View.GONE);
            }

            // Reset to visible on every bind for the same reason. Unknown types and a null type
            // hide it.
            coupon.setVisibility(View.VISIBLE);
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

            // Shows the remark only when YDPStringUtils.isEmpty reports it non-empty, and puts the
            // remark label in front of the text.
            if (YDPStringUtils.isEmpty(data.getOrderRemark())) {
                remark.setVisibility(View.GONE);
            } else {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: " + YDPStringUtils.checkString(data.getOrderRemark()));
            }

            //点击抢单按钮
            robText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }
    }

    /**
     * Every row of this adapter inflates this one item layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.list_item_delivery_rob_order;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View root) {
        return new NotRobOrderHolder(context, root);
    }

    /**
     * 将获取的秒换算成时间
     *
     * @param second 秒
     * @return 分钟文本
     */
    public static String secToTime(int second) {
        String timeStr = null;
        int minute = 0;
        if (second <= 0) {
            return "最迟0分钟送达";
        } else {
            minute = second / 60;
            timeStr = unitFormat(minute) + "分钟";
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes 07. Values of 10 or more and negative values come
     * back unchanged as plain digits, so 123 stays 123 and -4 stays -4.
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

}
