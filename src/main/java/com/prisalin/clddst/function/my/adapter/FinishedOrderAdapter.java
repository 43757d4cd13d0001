/*
 * Fills rows of the finished-order list from job summary records. The adapter returns the row
 * layout id and creates a FinishedOrderHolder for each row view. That holder finds its child views
 * once in the constructor, and bindData later copies a RowsBean's fields into them with display
 * fallbacks. Sender, price, cargo, overtime and waybill fields are handled the same way as in the
 * other order-list adapters.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.my.net.JobSummaryListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.StringUtils;

public class FinishedOrderAdapter extends CommonRecycleViewAdapter<JobSummaryListRes.RowsBean> {


    public FinishedOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Every id looked up in the holder constructor has to exist in this layout, since a missing
     * one leaves the field null.
     */
    @Override
    public int getLayoutId() {
        return R.layout.list_item_finished_order;
    }

    /**
     * The holder returned here is reused when the row view is rebound to other records.
     */
    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context, view);
    }

    public class FinishedOrderHolder extends BaseViewHolder<JobSummaryListRes.RowsBean> {

        LinearLayout waybillStatus;
        TextView orderFrom;
        TextView finishedLabel;
        TextView sendName;
        TextView address;
        TextView sendDistance;
        TextView receiverName;
        TextView receiverDistance;
        TextView remark;
        TextView productType;
        TextView complaintState;
        TextView price;
        TextView countDown;
        TextView overtime;
        TextView thirdWayBill;


        /**
         * These lookups run once per row view, so binding only sets text and visibility.
         */
        public FinishedOrderHolder(Context context, View convertView) {
            super(context, convertView);
            finishedLabel = convertView.findViewById(R.id.tv_finished);
            sendName = convertView.findViewById(R.id.tv_send_name);
            address = convertView.findViewById(R.id.tv_address);
            receiverName = convertView.findViewById(R.id.tv_receiver_name);
            remark = convertView.findViewById(R.id.tv_remark);
            complaintState = convertView.findViewById(R.id.tv_complaint_state);
            sendDistance = convertView.findViewById(R.id.tv_send_distance);
            receiverDistance = convertView.findViewById(R.id.tv_receiver_distance);
            productType = convertView.findViewById(R.id.tv_product_type);
            orderFrom = convertView.findViewById(R.id.tv_order_from);
            countDown = convertView.findViewById(R.id.tv_count_down);
            price = convertView.findViewById(R.id.tv_price);
            waybillStatus = convertView.findViewById(R.id.ll_waybill_status);
            overtime = convertView.findViewById(R.id.tv_is_overtime);
            thirdWayBill = convertView.findViewById(R.id.tv_third_way_bill);
        }

        @Override
        public void bindData(JobSummaryListRes.RowsBean data, int position) {

            // Each of these three falls back to 暂无 when StringUtils.isEmpty reports the field
            // empty.
            sendName.setText(StringUtils.isEmpty(data.getSenderName())?"暂无":data.getSenderName());
            address.setText(StringUtils.isEmpty(data.getSenderAddress())?"暂无":data.getSenderAddress());
            receiverName.setText(StringUtils.isEmpty(data.getReceiverAddress())?"暂无":data.getReceiverAddress());
            // The remark is passed through StringUtils.checkString before being appended to the 备注
            // prefix.
            remark.setText("备注: " + StringUtils.checkString(data.getOrderRemark()));
            // Zero hides the complaint tag; every other value of the flag shows it.
            complaintState.setVisibility(data.getIsComplaint() == 0 ? View.GONE : View.VISIBLE);
            receiverDistance.setText(ConvertUtils.convertCountToText(data.getReceiverDistance()));
            sendDistance.setText(ConvertUtils.convertCountToText(data.getSenderDistance()));
            // Example: "20.00" shows as 20.00元; an empty total shows the fixed text 0.00元.
            price.setText(StringUtils.isEmpty(data.getDeliveryTotal()) ? "0.00元" : data.getDeliveryTotal() + "元");

            // Only "0" hides the overtime tag; with the literal first, a null flag shows the tag
            // instead of throwing.
            if ("0".equals(data.getIsOvertime())) {
                overtime.setVisibility(View.GONE);
            } else {
                overtime.setVisibility(View.VISIBLE);
            }

            // An empty or missing cargo code shows 暂无; otherwise StringUtils.getProductType maps
            // the code to its display name.
            if (data.getCargoType() != null && !data.getCargoType().equals("")) {
                productType.setText(StringUtils.getProductType(data.getCargoType()));
            } else {
                productType.setText("暂无");
            }

            // A null source needs no guard, because every comparison below calls equals on a
            // string literal.
            String orderFrom = data.getOrderFrom();
            // Exact case matters: YD, yd, PRISALIN and prisalin show the waybill row labelled 示例快递
            // with the origin id.
            if ("YD".equals(orderFrom) || "yd".equals(orderFrom) || "PRISALIN".equals(orderFrom) || "prisalin".equals(orderFrom)) {
                waybillStatus.setVisibility(View.VISIBLE);
                this.orderFrom.setText("示例快递");
                thirdWayBill.setText("运单号:" + data.getOriginId());
            } else if("third".equals(orderFrom)){
                waybillStatus.setVisibility(View.VISIBLE);
                this.orderFrom.setText("其他快递");
                thirdWayBill.setText("运单号:" + data.getOriginId());
            }else {
                waybillStatus.setVisibility(View.GONE);
            }


        }
    }


}
