/*
 * Binds search-result order rows to the same list_item_finished_order layout through a
 * FinishedOrderHolder that caches its child views once and fills them per record in bindData. The
 * order type chooses between two layouts. One has a remark, an overtime flag and goods labels. The
 * other has addresses, icons and a print button whose background depends on how long ago receipt
 * was confirmed. A numeric order source then decides whether the waybill strip is shown, and taps
 * on the print button and strip go, with the row position, to mOnViewClickListener.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.YDPSearchOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 搜索选择订单的适配器
 */


public class YDPSummarySearchListAdapter extends CommonRecycleViewAdapter<YDPSearchOrderListRes.Response.RowsBean> {

    public YDPSummarySearchListAdapter(Context context) {
        super(context);
    }

    /**
     * Invoked for each new row view; the returned holder keeps that row's views for reuse.
     */
    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context, view);
    }

    /**
     * Shared with YDPFinishedOrderAdapter, so the holder below looks up the same ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.list_item_finished_order;
    }

    public class FinishedOrderHolder extends BaseViewHolder<YDPSearchOrderListRes.Response.RowsBean> {
        TextView finishedLabel;
        TextView sendName;
        TextView address;
        TextView receiverName;
        TextView remark;
        TextView sendDistance;
        TextView receiverDistance;
        TextView productType;
        TextView orderFrom;
        TextView countDown;
        TextView price;
        LinearLayout waybillStatus;
        TextView overtime;
        TextView thirdWayBill;
        TextView receiverAddress;
        ImageView receiveIcon;
        ImageView sendIcon;
        TextView sendGood;
        TextView receiverGood;
        TextView orderId;
        TextView printButton;
        /**
         * Runs once per row view; each id must exist in the layout, or its field stays null and
         * bindData throws on first use.
         */
        public FinishedOrderHolder(Context context, View itemView) {
            super(context, itemView);
            finishedLabel = (TextView) itemView.findViewById(R.id.tv_finished);
            sendName = (TextView) itemView.findViewById(R.id.tv_send_name);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            receiverName = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            remark = (TextView) itemView.findViewById(R.id.tv_remark);
            sendDistance = (TextView) itemView.findViewById(R.id.tv_send_distance);
            receiverDistance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            productType = (TextView) itemView.findViewById(R.id.tv_product_type);
            orderFrom = (TextView) itemView.findViewById(R.id.tv_order_from);
            countDown = (TextView) itemView.findViewById(R.id.tv_count_down);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            waybillStatus = (LinearLayout) itemView.findViewById(R.id.ll_waybill_status);
            overtime = (TextView) itemView.findViewById(R.id.tv_is_overtime);
            thirdWayBill = (TextView) itemView.findViewById(R.id.tv_third_way_bill);
            receiverAddress = (TextView) itemView.findViewById(R.id.tv_receiver_address);
            receiveIcon = (ImageView)itemView.findViewById(R.id.iv_receive);
            sendIcon = (ImageView)itemView.findViewById(R.id.iv_send);
            sendGood = (TextView)itemView.findViewById(R.id.tv_send_good);
            receiverGood = (TextView)itemView.findViewById(R.id.tv_receiver_good);
            orderId = (TextView)itemView.findViewById(R.id.tv_orderId);
            printButton = (TextView)itemView.findViewById(R.id.tv_print);
        }

        /**
         * Views that either branch shows or hides are set in both branches, since a reused holder
         * still carries the state of the record bound before it.
         */
        @Override
        public void bindData(final YDPSearchOrderListRes.Response.RowsBean data, final int position) {

            // Order types other than "2", "5" and "6", null included, take the first layout; so
            // "3" stays here although it is labeled express pickup below, while "6" takes the
            // second layout.
            if (!"2".equals(data.getOrderType()) && !"5".equals(data.getOrderType()) && !"6".equals(data.getOrderType())) {
                sendName.setText(YDPStringUtils.isEmpty(data.getSenderName()) ? "暂无" : data.getSenderName());
                address.setText(YDPStringUtils.isEmpty(data.getSenderAddress()) ? "暂无" : data.getSenderAddress());
                receiverName.setText(YDPStringUtils.isEmpty(data.getReceiverName()) ? "暂无" : data.getReceiverName());
                receiverAddress.setText(YDPStringUtils.isEmpty(data.getReceiverAddress()) ? "暂无" : data.getReceiverAddress());
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: " + YDPStringUtils.checkString(data.getOrderRemark()));
                receiverDistance.setVisibility(View.GONE);
                sendDistance.setVisibility(View.GONE);
                receiverGood.setVisibility(View.VISIBLE);
                sendGood.setVisibility(View.VISIBLE);
                sendIcon.setVisibility(View.GONE);
                receiveIcon.setVisibility(View.GONE);
                receiverDistance.setText(ConvertUtils.convertCountToText(data.getReceiverDistance()));
                sendDistance.setText(ConvertUtils.convertCountToText(data.getSenderDistance()));

                // Only the exact string "0" hides the overtime flag; null, empty or any other
                // value shows it.
                if ("0".equals(data.getIsOvertime())) {
                    overtime.setVisibility(View.GONE);
                } else {
                    overtime.setVisibility(View.VISIBLE);
                }

                printButton.setVisibility(View.GONE);

            } else {
                sendName.setText(YDPStringUtils.isEmpty(data.getSenderName()) ? "暂无" : data.getSenderName());
                // Unlike the first layout, addresses here have no 暂无 fallback and go only through
                // checkString.
                address.setText(YDPStringUtils.checkString(data.getSenderAddress()));
                receiverName.setText(YDPStringUtils.isEmpty(data.getReceiverName()) ? "暂无" : data.getReceiverName());
                receiverAddress.setText(YDPStringUtils.checkString(data.getReceiverAddress()));
                remark.setVisibility(View.GONE);
                overtime.setVisibility(View.GONE);
                receiverDistance.setVisibility(View.GONE);
                sendDistance.setVisibility(View.GONE);
                receiverGood.setVisibility(View.GONE);
                sendGood.setVisibility(View.GONE);
                sendIcon.setVisibility(View.VISIBLE);
                receiveIcon.setVisibility(View.VISIBLE);
                printButton.setVisibility(View.VISIBLE);
                // Both times are parsed in the device's default time zone; formatting now and
                // parsing it back cuts the current time to whole seconds, the same precision as
                // the parsed confirm time.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String confirmTime = data.getConfirmReceiveTime() + "";//确认收货时间
                String nowTime = formatter.format(new Date());
                // Any unparseable time, including a null one turned into the text "null", is
                // caught below. The background then falls back to the plain style.
                try {
                    Date d1 = formatter.parse(confirmTime);
                    Date d2 = formatter.parse(nowTime);
                    long diff = d2.getTime() - d1.getTime();
                    // Integer division drops partial hours, so 168 hours 59 minutes counts as 168
                    // and keeps the _five drawable, while 169 hours switches to the plain one; a
                    // confirm time in the future gives zero or a negative value and also keeps the
                    // _five drawable.
                    long hours = diff / (1000 * 60 * 60);
                    // 确认收货 168 小时（7 天）内
                    if (hours <= 168) {
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                    } else {
                        printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle));
                }
            }
            // The total is shown as received with 元 appended and no number formatting; only an
            // empty value becomes "0.00元".
            price.setText(YDPStringUtils.isEmpty(data.getDeliveryTotal()) ? "0.00元" : data.getDeliveryTotal() + "元");
            // Label mapping: "0" and "4" give the personal label, "1" the merchant label, and "2",
            // "3" and "5" the express-pickup label; "6", any other code, null or empty give 暂无.
            if (data.getOrderType() != null && !data.getOrderType().equals("")) {
                if (data.getOrderType().equals("0")) {
                    productType.setText("个人订单");
                } else if (data.getOrderType().equals("1")) {
                    productType.setText("商户订单");
                } else if (data.getOrderType().equals("4")) {
                    productType.setText("个人订单");
                } else if (data.getOrderType().equals("2") || data.getOrderType().equals("5") || data.getOrderType().equals("3")) {
                    productType.setText("快递揽件");
                } else {
                    productType.setText("暂无");
                }

            } else {
                productType.setText("暂无");
            }

            //准备渲染orderFrom
            int orderSource = data.getOrderSource();

            // The strip shows only with a non-empty order number and source code 5, 6 or 8, each
            // with its own label and the order number after the ordernumbertxt prefix; every other
            // case hides it, and no later step overrides this.
            if (!YDPStringUtils.isEmpty(data.getOrderNo())){
                switch (orderSource){
                    case 5:
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("饿了么");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + data.getOrderNo());
                        break;
                    case 6:
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("饿百");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + data.getOrderNo());
                        break;
                    case 8:
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("有赞");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + data.getOrderNo());
                        break;
                    default:
                        waybillStatus.setVisibility(View.GONE);
                        break;
                }
            }else{
                waybillStatus.setVisibility(View.GONE);
            }


            // Set again on every bind so the captured position belongs to the current record; the
            // tapped view tells the receiver which control fired.
            printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            // Same forwarding for the waybill strip; the listener field is read when tapped, not
            // when bound.
            waybillStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }


    }

}
