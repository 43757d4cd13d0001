/*
 * Binds finished-order records to rows of the list_item_finished_order layout: getLayoutId names
 * the row layout, getViewHolder wraps each row view in a FinishedOrderHolder, and that holder
 * looks up its child views once and fills them in bindData for each record. The order type picks
 * one of two field layouts. The waybill strip's visibility is decided in three passes, and later
 * passes override earlier ones. Taps on the print button and the waybill strip are passed, with
 * the row position, to mOnViewClickListener.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.DecimalFormat;

/**
 * 已完成订单适配器
 */


public class YDPFinishedOrderAdapter extends CommonRecycleViewAdapter<YDPJobSummaryListRes.Response> {

    public YDPFinishedOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Called by the base adapter for each new row view; the holder it returns keeps that row's
     * child views for reuse.
     */
    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context, view);
    }

    /**
     * The same row layout as YDPSummarySearchListAdapter, so both holders look up the same view
     * ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.list_item_finished_order;
    }

    /**
     * Caches the row's views as fields; because a holder is reused for other records, bindData has
     * to set the state it depends on each time instead of relying on layout defaults.
     */
    public class FinishedOrderHolder extends BaseViewHolder<YDPJobSummaryListRes.Response> {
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
         * Runs once per row view; each id below must exist in list_item_finished_order, otherwise
         * findViewById returns null and the first setText or setVisibility on that field in
         * bindData throws.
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
         * Fills one row from one record, keeping position for the click callbacks; the steps run
         * in a fixed order because later ones overwrite text and visibility set by earlier ones.
         */
        @Override
        public void bindData(final YDPJobSummaryListRes.Response data, final int position) {

            // Two-decimal pattern for the price, so "12.5" becomes "12.50" and "3" becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            // Order types other than "4" and "5", a null type included, take the first layout with
            // plain addresses, remark and goods labels; "4" and "5" take the second layout with
            // composed addresses, icons and a print button.
            if (!"5".equals(data.getOrderType()) && !"4".equals(data.getOrderType())) {
                sendName.setText(YDPStringUtils.isEmpty(data.getSendName()) ? "暂无" : data.getSendName());
                address.setText(YDPStringUtils.isEmpty(data.getSendAddress()) ? "暂无" : data.getSendAddress());
                receiverName.setText(YDPStringUtils.isEmpty(data.getReceiveName()) ? "暂无" : data.getReceiveName());
                receiverAddress.setText(YDPStringUtils.isEmpty(data.getReceiveAddress()) ? "暂无" : data.getReceiveAddress());
                // The remark is shown first and hidden again just below when the raw remark is
                // null or empty, so a reused row never keeps the previous record's remark
                // visibility.
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注: " + YDPStringUtils.checkString(data.getOrderRemark()));
                if (data.getOrderRemark() == null || TextUtils.isEmpty(data.getOrderRemark())) {
                    remark.setVisibility(View.GONE);
                }
                // Both branches set the distance labels, goods labels, icons and print button, so
                // none of these keeps the state of a record bound earlier to this holder.
                receiverDistance.setVisibility(View.GONE);
                sendDistance.setVisibility(View.GONE);
                receiverGood.setVisibility(View.VISIBLE);
                sendGood.setVisibility(View.VISIBLE);
                sendIcon.setVisibility(View.GONE);
                receiveIcon.setVisibility(View.GONE);
                if (data.getCargoType() == null || data.getCargoType().equals("")) {
                    productType.setText("暂无");
                } else {
                    productType.setText(YDPStringUtils.getProductType(data.getCargoType()));
                }

                printButton.setVisibility(View.GONE);
            } else {
                sendName.setText(YDPStringUtils.isEmpty(data.getSendName()) ? "暂无" : data.getSendName());
                // The address joins province, city, county and street, each passed through
                // checkString, with no separator and no 暂无 fallback.
                address.setText(YDPStringUtils.checkString(data.getSendProvince()) + YDPStringUtils.checkString(data.getSendCity()) + YDPStringUtils.checkString(data.getSendCounty()) + YDPStringUtils.checkString(data.getSendAddress()));
                receiverName.setText(YDPStringUtils.isEmpty(data.getReceiveName()) ? "暂无" : data.getReceiveName());
                receiverAddress.setText(YDPStringUtils.checkString(data.getReceiveProvince()) + YDPStringUtils.checkString(data.getReceiveCity()) + YDPStringUtils.checkString(data.getReceiveCounty()) + YDPStringUtils.checkString(data.getReceiveAddress()));
                remark.setVisibility(View.GONE);
                overtime.setVisibility(View.GONE);
                receiverDistance.setVisibility(View.GONE);
                sendDistance.setVisibility(View.GONE);
                receiverGood.setVisibility(View.GONE);
                sendGood.setVisibility(View.GONE);
                sendIcon.setVisibility(View.VISIBLE);
                receiveIcon.setVisibility(View.VISIBLE);
                printButton.setVisibility(View.VISIBLE);
            }
            // Set after both branches, so the print button gets this background whichever layout
            // was chosen.
            printButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
            // The type label depends only on the order type: "0" gives the personal label, "1",
            // "8" or "9" the merchant label, and "4" or "5" the express-pickup label; null, empty
            // or any other value falls back to the personal label, so "8" shows 商户订单 and "7" shows
            // 个人订单.
            String s = data.getOrderType();
            if (s != null && !s.equals("")) {
                if (s.equals("0")) {
                    productType.setText("个人订单");
                } else if (s.equals("1") || s.equals("8") || s.equals("9")) {
                    productType.setText("商户订单");
                } else if (s.equals("4") || s.equals("5")) {
                    productType.setText("快递揽件");
                }else {
                    productType.setText("个人订单");
                }
            } else {
                productType.setText("个人订单");
            }
            // An empty total becomes "0.00"; any other value must parse as a double, or
            // parseDouble throws NumberFormatException out of bindData.
            String priceText = df.format(Double.parseDouble(YDPStringUtils.isEmpty(data.getTotalPrices()) ? "0.00" : data.getTotalPrices()));
            price.setText(priceText + "元");
            String orderSource = data.getOrderSource();
            String shipId = data.getShipId();

            // First pass: with a non-empty shipId, source codes "0" to "8" show the strip with a
            // source label and the shipId after the ordernumbertxt prefix, and any other code
            // hides it; orderSource must be non-null here, because a switch on a null String
            // throws NullPointerException.
            if (!YDPStringUtils.isEmpty(shipId)){
                switch (orderSource){
                    case "0":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("电商小程序");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "1":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("同城商家");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "2":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("饿了么");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "3":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("饿百零售");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "4":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("有赞");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "5":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("微盟");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "6":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("C端跑腿");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "7":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("快递名片");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "8":
                        waybillStatus.setVisibility(View.VISIBLE);
                        orderFrom.setText("有赞");
                        thirdWayBill.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    default:
                        waybillStatus.setVisibility(View.GONE);
                        break;
                }
            }else{
                waybillStatus.setVisibility(View.GONE);
            }

            // Second pass: order types "2", "3", "4" and "5" force the strip visible with a fixed
            // carrier label and the 运单号 prefix, overriding whatever the source switch chose.
            if ("2".equals(data.getOrderType()) || "5".equals(data.getOrderType()) || "4".equals(data.getOrderType()) || "3".equals(data.getOrderType())) {
                waybillStatus.setVisibility(View.VISIBLE);
                orderFrom.setText("韵达快递");
                thirdWayBill.setText("运单号: " + data.getShipId());
            }

            // Last pass, so it wins: an empty shipId or "0" hides the strip even after a pass
            // above showed it; for example type "4" with shipId "0" ends up hidden.
            if (TextUtils.isEmpty(data.getShipId()) || "0".equals(data.getShipId())) {  // 运单号不存在 隐藏起来
                waybillStatus.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so the captured position matches the record
            // now in this holder; the tapped view is passed on so the receiver can tell the print
            // button from the strip.
            printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

            // Same forwarding as the print button; mOnViewClickListener is read when the tap
            // happens, not when the row is bound.
            waybillStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

        }


    }

}
