/*
 * Binds rows of the list of orders not yet picked up: the adapter supplies one item layout and
 * creates a NotReceiverOrderHolder for each row, whose bindData fills the row from a RowsBean.
 * bindData first sets the estimated price and the remark. It then branches on order type: express
 * pickups (types 2, 5 and 6) take one path and the other types take a second, and each path sets
 * its own icons, name, goods, weight, addresses and action-button text. After that it picks the
 * deadline display from the timely flag and sets the coupon tag and the third-party order number
 * strip. Last, it attaches click listeners that forward the view and the row position to
 * mOnViewClickListener.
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
import com.prisalin.clddst.function.home.net.YDPNotReceiverOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YDPNotReceiverOrderAdapter extends CommonRecycleViewAdapter<YDPNotReceiverOrderListRes.Response.RowsBean> {

    public YDPNotReceiverOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Views are found once and reused across binds, so bindData sets visibility again on every
     * bind; otherwise a recycled row would keep the previous order's layout.
     */
    public class NotReceiverOrderHolder extends BaseViewHolder<YDPNotReceiverOrderListRes.Response.RowsBean> {
        TextView receiverClick;//上门
        TextView contactCustomer;//联系顾客
        LinearLayout receiverClickLayout;//上门
        LinearLayout contactCustomerLayout;//联系顾客
        TextView sendShopName;//发货人姓名
        TextView sendDistance;//发送距离
        TextView sendAddress;//发货地址
        TextView receiverDistance;//收货距离
        TextView receiverAddress;//收货地址
        TextView receiverName;//收货人姓名
        TextView productType;//订单类型
        TextView price;//预估收益
        OrderTimeTextView countDown;//实时配送时间（倒计时）
        TextView countTime;//预约配送时间(时间显示)
        ImageView appointment;
        TextView receiverMobile;
        TextView remark; //备注
        TextView deliveryPay;//配送费
        TextView weight;//重量
        ImageView receiveIcon;//卡片右上角icon
        ImageView sendIcon;//卡片左上角
        TextView sendGood;
        TextView receiverGood;
        OrderTimeTextViewNew countDownNew;//实时配送时间（倒计时）
        TextView thirdWayBill;//第三方快递单号
        TextView orderFrom;//订单来源[饿了么，饿百，有赞]
        TextView name;//姓名
        TextView coupon;//优惠券
        LinearLayout waybillStatus; //快递单状态样式
        LinearLayout goods;

        public NotReceiverOrderHolder(Context context, View root) {
            super(context, root);
            receiverClick = (TextView) root.findViewById(R.id.tv_receiver_click);
            contactCustomer = (TextView) root.findViewById(R.id.tv_contact_customer);
            receiverClickLayout = (LinearLayout) root.findViewById(R.id.ll_receiver_click);
            contactCustomerLayout = (LinearLayout) root.findViewById(R.id.ll_contact_customer);
            sendShopName = (TextView) root.findViewById(R.id.tv_send_shop_name);
            sendDistance = (TextView) root.findViewById(R.id.tv_send_distance);
            sendAddress = (TextView) root.findViewById(R.id.tv_send_address);
            receiverDistance = (TextView) root.findViewById(R.id.tv_receiver_distance);
            receiverAddress = (TextView) root.findViewById(R.id.tv_receiver_address);
            receiverName = (TextView) root.findViewById(R.id.tv_receiver_name);
            productType = (TextView) root.findViewById(R.id.tv_product_type);
            price = (TextView) root.findViewById(R.id.tv_price);
            countDown = (OrderTimeTextView) root.findViewById(R.id.tv_count_down);
            countTime = (TextView) root.findViewById(R.id.tv_count_time);
            appointment = (ImageView) root.findViewById(R.id.tv_appointment);
            receiverMobile = (TextView) root.findViewById(R.id.tv_receiver_mobile);
            remark = (TextView) root.findViewById(R.id.tv_remark);
            deliveryPay = (TextView) root.findViewById(R.id.tv_develiry_pay);
            weight = (TextView) root.findViewById(R.id.tv_weight);
            receiveIcon = (ImageView) root.findViewById(R.id.iv_receive);
            sendIcon = (ImageView) root.findViewById(R.id.iv_send);
            sendGood = (TextView) root.findViewById(R.id.tv_send_good);
            receiverGood = (TextView) root.findViewById(R.id.tv_receiver_good);
            countDownNew = (OrderTimeTextViewNew) root.findViewById(R.id.tv_count_down_new);
            thirdWayBill = (TextView) root.findViewById(R.id.tv_third_way_bill);
            orderFrom = (TextView) root.findViewById(R.id.tv_order_from);
            name = (TextView) root.findViewById(R.id.tv_name);
            waybillStatus = (LinearLayout) root.findViewById(R.id.ll_waybill_status);
            goods = (LinearLayout) root.findViewById(R.id.ll_goods);
            coupon = (TextView) root.findViewById(R.id.tv_coupon);
        }

        @Override
        public void bindData(final YDPNotReceiverOrderListRes.Response.RowsBean data, final int position) {
            String cargoType = data.getCargoType();//订单货物类型
            String weight = data.getCargoWeight();//重量
            String goods = data.getOrderInfm();//购买商品
            String orderType = data.getOrderType();//订单类型
            String estimatedTime = data.getEstimatedArriveTime();//要求几点送达时间
            String immediate = data.getIsTimely();//配送时间
            String leftTime = data.getLeftTime();
            String discount = data.getDiscount();//优惠价
            String couponType = data.getAllowanceType();//优惠类型
            String deliveryTotal = data.getDeliveryTotal();//预估收益价格
            int status = data.getDeliveryStatus();//送单状态

            //显示预估收益
            if (deliveryTotal != null && !"".equals(deliveryTotal) && !"null".equals(deliveryTotal)) {
                YDPStringUtils.isEmpty(discount);
                price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBitNew(Double.valueOf((deliveryTotal))) + "</big></font>元"));
            } else {
                price.setText(Html.fromHtml("<font color='#ff0000'><big>" + "0.00" + "</big></font>元"));
            }
            //显示备注信息
            if (YDPStringUtils.isEmpty(data.getOrderRemark())) {//判断备注信息是否为空
                remark.setVisibility(View.GONE);
            } else {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: " + YDPStringUtils.checkString(data.getOrderRemark()));
            }

            // An empty type only sets the label to the none text and skips both type branches
            // below.
            if (YDPStringUtils.isEmpty(orderType)) {
                this.productType.setText("暂无");
            } else {            //给产品类型赋值
                // Express pickups show both corner icons, and hide the name, the sender and
                // receiver goods tags and the destination distance.
                if (orderType.equals("2") || orderType.equals("5") || orderType.equals("6")) {
                    this.productType.setText("快递揽件");//显示快递揽件
                    this.name.setVisibility(View.GONE);//隐藏Name字段
                    this.goods.setVisibility(View.VISIBLE);//显示购买物品字段
                    this.sendIcon.setVisibility(View.VISIBLE);//显示左上图标
                    this.receiveIcon.setVisibility(View.VISIBLE);
                    this.sendGood.setVisibility(View.GONE);
                    this.receiverGood.setVisibility(View.GONE);
                    this.receiverDistance.setVisibility(View.GONE);
                    this.receiverDistance.setText(ConvertUtils.convertCountToText(data.getReceiverDistance()));//目的地距离
                    // Each address part passes through checkString before the parts are joined.
                    // The destination line leaves out the street address and keeps only province,
                    // city and county.
                    this.sendAddress.setText(YDPStringUtils.checkString(data.getSenderProvince()) + YDPStringUtils.checkString(data.getSenderCity()) + YDPStringUtils.checkString(data.getSenderCounty()) + YDPStringUtils.checkString(data.getSenderAddress()));//发货地址
                    this.receiverAddress.setText(YDPStringUtils.checkString(data.getReceiverProvince()) + YDPStringUtils.checkString(data.getReceiverCity()) + YDPStringUtils.checkString(data.getReceiverCounty()));//目的地地址
                    // This branch formats the sender distance with convertCountToTextNew, while
                    // the other branch uses convertCountToText.
                    this.sendDistance.setText(ConvertUtils.convertCountToTextNew(data.getSenderDistance()));//发货地距离
                    // Weight and goods are shown only when a cargo type exists. A weight of 5
                    // shows the less-than-5KG text, and any other value gets a KG suffix, so 3
                    // shows 3KG. Empty goods fall back to the other label.
                    if (!YDPStringUtils.isEmpty(cargoType)) {//判断货物类型是否为空
                        if (!YDPStringUtils.isEmpty(weight)) {//判断重量是否为空
                            this.weight.setVisibility(View.VISIBLE);
                            this.weight.setText(weight.equals("5") ? "小于5KG" : weight + "KG");
                        } else {
                            this.weight.setVisibility(View.GONE);
                        }
                        if (!YDPStringUtils.isEmpty(goods)) {
                            this.sendShopName.setText("物品：" + goods);
                        } else {
                            this.sendShopName.setText("物品：其他");
                        }

                    } else {
                        // Without a cargo type the goods line reads just the other label and the
                        // weight is hidden.
                        this.sendShopName.setText("其他");
                        this.weight.setVisibility(View.GONE);
                    }
                    this.productType.setText("快递揽件");
                    // Types 5 and 6 with status 0 show the accept text with all drawables cleared.
                    // Any other status for those types, and type 2 whatever its status, show the
                    // pickup text with the package icon. Clearing with zeros removes an icon left
                    // over from a recycled row.
                    if (data.getOrderType().equals("5") || data.getOrderType().equals("6")) {
                        if (status == 0) {
                            this.receiverClick.setText("接单");
                            this.receiverClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            this.receiverClick.setText("揽件");
                            this.receiverClick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_package_icon, 0, 0, 0);
                        }
                    } else {
                        this.receiverClick.setText("揽件");
                        this.receiverClick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_package_icon, 0, 0, 0);

                    }

                } else {
                    // Rows that are not express pickups never show a weight.
                    this.weight.setVisibility(View.GONE);
                    // Types 0 and 4 get the personal label, and 1, 8 and 9 get the merchant label;
                    // both show the sender name and hide goods. Any other type gets the other
                    // label, shows goods and hides the name.
                    switch (orderType) {
                        case "0"://个人订单
                        case "4":
                            this.productType.setText("个人订单");
                            this.goods.setVisibility(View.GONE);
                            this.name.setText(data.getSenderName());
                            this.name.setVisibility(View.VISIBLE);
                            break;
                        case "1"://商户订单
                        case "8":
                        case "9":
                            this.productType.setText("商户订单");
                            this.name.setText(data.getSenderName());
                            this.name.setVisibility(View.VISIBLE);
                            this.goods.setVisibility(View.GONE);
                            break;
                        default:
                            this.productType.setText("其他");
                            this.name.setVisibility(View.GONE);
                            this.goods.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Status 0 shows the at-store text only for type 1 and the door-visit text for
                    // the other types, both with the to-store icon. Status 1 shows the pickup text
                    // with its own icon.
                    switch (status) {
                        case 0://未取货
                            if (data.getOrderType().equals("1")) {
                                this.receiverClick.setText("到店");
                            } else {
                                this.receiverClick.setText("上门");
                            }
                            this.receiverClickLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnViewClickListener.onViewClick(v, position);
                                }
                            });
                            this.receiverClick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_tothestore_cion, 0, 0, 0);
                            break;
                        case 1://已取货
                            this.receiverClick.setText("取件");
                            this.receiverClick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_pickup_cion, 0, 0, 0);
                            break;
                    }
                    // The mirror of the express branch: the corner icons hide while the goods tags
                    // and the destination distance show. Together the two branches set all of
                    // these views for recycled rows.
                    this.sendIcon.setVisibility(View.GONE);
                    this.receiveIcon.setVisibility(View.GONE);
                    this.sendGood.setVisibility(View.VISIBLE);
                    this.receiverGood.setVisibility(View.VISIBLE);
                    this.receiverDistance.setVisibility(View.VISIBLE);
                    this.receiverDistance.setText(ConvertUtils.convertCountToText(data.getReceiverDistance()));//目的地距离
                    // Uses the full single address strings, with the none label when a value is
                    // empty.
                    this.sendAddress.setText(YDPStringUtils.isEmpty(data.getSenderAddress()) ? "暂无" : data.getSenderAddress());//发货地址
                    this.receiverAddress.setText(YDPStringUtils.isEmpty(data.getReceiverAddress()) ? "暂无" : data.getReceiverAddress());//目的地地址
                    String senderDistance = ConvertUtils.convertCountToText(data.getSenderDistance());
                    this.sendDistance.setText(senderDistance);//发货地距离
                    //订单来源--第三方订单号
                    int orderSource = data.getOrderSource();
                    if (!YDPStringUtils.isEmpty(data.getOrderNo())) {
                        waybillStatus.setVisibility(View.VISIBLE);
                        thirdWayBill.setText(getContext().getString(R.string.ordernumber) + data.getOrderNo());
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
                        }
                    } else {
                        waybillStatus.setVisibility(View.GONE);
                    }
                }
            }

            //显示订单配送时间
            if ("0".equals(immediate)) {//即时配送
                this.countDown.setVisibility(View.VISIBLE);
                countDownNew.setVisibility(View.GONE);
                this.countTime.setVisibility(View.GONE);
                this.appointment.setVisibility(View.GONE);
                if (leftTime != null) {//剩余时间不为空时
                    if (Long.parseLong(leftTime) <= 0) {//判断剩余时间是否超时
                        this.countDown.setText("超时");
                    } else {        //不超时则开启倒计时
                        this.countDown.setTimes(Long.parseLong(leftTime));
                    }
                } else {
                    this.countDown.setText("及时配送时间暂无");
                }
            } else if ("1".equals(immediate)) {//预约配送
                countDownNew.setVisibility(View.GONE);
                this.countDown.setVisibility(View.GONE);
                this.countTime.setVisibility(View.VISIBLE);
                this.appointment.setVisibility(View.VISIBLE);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The server time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as
                // MM/dd HH:mm inside the required-by sentence. A null time, or a parse failure
                // that is only printed, shows the no-scheduled-time text.
                if (estimatedTime != null) {//判断送达时间是否为空
                    Date date = null;
                    try {
                        date = sdf.parse(estimatedTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        sdf = new SimpleDateFormat("MM/dd HH:mm");
                        String hms = sdf.format(date);      //格式化送达时间
                        this.countTime.setText("要求" + hms + "送达");//设置要求几点之前送达
                    } else {
                        this.countTime.setText("预约配送时间暂无");
                    }
                } else {
                    this.countTime.setText("预约配送时间暂无");
                }
            }
            //显示是否使用的优惠券
            this.coupon.setVisibility(View.VISIBLE);
            // Reset to visible on every bind. Unknown types and a null type hide it.
            if (couponType != null) {//判断优惠券类型
                // allowance_type_0 maps to the platform coupon label and allowance_type_1 to the
                // knight-team coupon label.
                switch (couponType) {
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

            //订单来源--第三方订单号
            int orderSource = data.getOrderSource();//订单来源 5:饿了么 6:饿百 8:有赞
            // The strip shows only when an order number exists and the source is 5, 6 or 8; a
            // number from any other source still hides it. This block runs for every order type
            // after the type branch, so its result is the final state of waybillStatus and
            // orderFrom.
            if (!YDPStringUtils.isEmpty(data.getOrderNo())) {
                waybillStatus.setVisibility(View.VISIBLE);
                thirdWayBill.setText(getContext().getString(R.string.ordernumber) + data.getOrderNo());//第三方订单号显示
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
                }
            } else {
                waybillStatus.setVisibility(View.GONE);
            }
            //点击上门
            this.receiverClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            //点击联系顾客
            this.contactCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            //点击上门
            this.receiverClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_receiver_order;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View root) {
        return new NotReceiverOrderHolder(context, root);
    }
}
