/*
 * Binds order records from a job summary list response to rows of the cancelled-order list. The
 * adapter names the row layout and creates a FinishedOrderHolder per row view. That holder caches
 * the child views in its constructor and rewrites them from a RowsBean in bindData on every bind.
 * The formatting rules match the other order lists: fallback text for empty fields, flag-driven
 * tag visibility, and a waybill row shown only for known order sources.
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

public class CancelOrderAdapter extends CommonRecycleViewAdapter<JobSummaryListRes.RowsBean> {


    public CancelOrderAdapter(Context context) {
        super(context);
    }

    /**
     * The holder below looks up ids in this layout; any id the layout lacks leaves a null field,
     * and bindData then fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.list_item_cancel_order;
    }

    /**
     * One holder per row view, reused for whichever record that row is later bound to.
     */
    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context, view);
    }

    public class FinishedOrderHolder extends BaseViewHolder<JobSummaryListRes.RowsBean> {

        TextView cancelLabel;
        TextView orderFrom;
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
        LinearLayout waybillStatus;
        TextView thirdWayBill;

        /**
         * Child lookups happen once per row view rather than on every bind.
         */
        public FinishedOrderHolder(Context context, View convertView) {
            super(context, convertView);
            cancelLabel = convertView.findViewById(R.id.tv_cancel);
            sendName = convertView.findViewById(R.id.tv_send_name);
            address = convertView.findViewById(R.id.tv_address);
            receiverName = convertView.findViewById(R.id.tv_receiver_name);
            remark = convertView.findViewById(R.id.tv_remark);
            complaintState = convertView.findViewById(R.id.tv_complaint_state);
            sendDistance = convertView.findViewById(R.id.tv_send_distance);
            receiverDistance = convertView.findViewById(R.id.tv_receiver_distance);
            productType = convertView.findViewById(R.id.tv_product_type);
            overtime = convertView.findViewById(R.id.tv_is_overtime);
            countDown = convertView.findViewById(R.id.tv_count_down);
            waybillStatus = convertView.findViewById(R.id.ll_waybill_status);
            overtime = convertView.findViewById(R.id.tv_is_overtime);
            thirdWayBill = convertView.findViewById(R.id.tv_third_way_bill);
            orderFrom = convertView.findViewById(R.id.tv_order_from);
            price = convertView.findViewById(R.id.tv_price);

        }

        @Override
        public void bindData(JobSummaryListRes.RowsBean data, int position) {

            // Empty sender name or address, as judged by StringUtils.isEmpty, shows 暂无 instead of
            // a blank line.
            sendName.setText(StringUtils.isEmpty(data.getSenderName())?"暂无":data.getSenderName());
            address.setText(StringUtils.isEmpty(data.getSenderAddress())?"暂无":data.getSenderAddress());
            receiverName.setText(StringUtils.isEmpty(data.getReceiverAddress())?"暂无":data.getReceiverAddress());
            // The remark line always starts with 备注 and a space; StringUtils.checkString supplies
            // the rest from the raw remark.
            remark.setText("备注: " + StringUtils.checkString(data.getOrderRemark()));
            // The complaint tag is hidden only when the flag is 0; 1, 2 or -1 all show it.
            complaintState.setVisibility(data.getIsComplaint() == 0 ? View.GONE : View.VISIBLE);
            // Both distances are formatted by ConvertUtils.convertCountToText from the raw
            // distance values.
            receiverDistance.setText(ConvertUtils.convertCountToText(data.getReceiverDistance()));
            sendDistance.setText(ConvertUtils.convertCountToText(data.getSenderDistance()));
            // The 元 suffix is appended to the total as given, e.g. "8" shows as 8元; an empty total
            // shows 0.00元.
            price.setText(StringUtils.isEmpty(data.getDeliveryTotal()) ? "0.00元" : data.getDeliveryTotal() + "元");
            // The comparison is with the literal first, so a null overtime value does not throw
            // and shows the tag.
            if ("0".equals(data.getIsOvertime())) {
                overtime.setVisibility(View.GONE);
            } else {
                overtime.setVisibility(View.VISIBLE);
            }

            // Null and "" both give 暂无; the null check has to come first because equals on a null
            // reference would throw.
            if (data.getCargoType() != null && !data.getCargoType().equals("")) {
                productType.setText(StringUtils.getProductType(data.getCargoType()));
            } else {
                productType.setText("暂无");
            }
            // No null guard is needed here: each comparison below calls equals on a literal, so a
            // null source simply matches nothing and hides the waybill row.
            String orderFrom = data.getOrderFrom();
            // These four spellings are compared case-sensitively; any other source code, such as
            // "Prisalin", hides the waybill row.
            if ("YD".equals(orderFrom) || "yd".equals(orderFrom) || "PRISALIN".equals(orderFrom) || "prisalin".equals(orderFrom)) {
                waybillStatus.setVisibility(View.VISIBLE);
                this.orderFrom.setText("示例快递");
                thirdWayBill.setText("运单号:" + data.getOriginId());
            }else if("third".equals(orderFrom)){
                waybillStatus.setVisibility(View.VISIBLE);
                this.orderFrom.setText("其他快递");
                thirdWayBill.setText("运单号:" + data.getOriginId());
            }else{
                waybillStatus.setVisibility(View.GONE);
            }
        }
    }


}
