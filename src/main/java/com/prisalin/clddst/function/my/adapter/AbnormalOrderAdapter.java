/*
 * Binds one order record from a job summary list response to a row of the abnormal-order list. The
 * adapter supplies the row layout and wraps each row view in a FinishedOrderHolder. The holder's
 * constructor looks up the child views once, and its bindData fills them from a RowsBean each time
 * the row is bound. Each field bindData touches is set on every path, so a holder reused for
 * another record does not keep the previous record's flags or waybill row.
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

public class AbnormalOrderAdapter extends CommonRecycleViewAdapter<JobSummaryListRes.RowsBean> {


    public AbnormalOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Row layout for this list; it must contain every id the holder looks up, or findViewById
     * returns null and bindData throws on the first setText.
     */
    @Override
    public int getLayoutId() {
        return R.layout.list_item_abnormal_order;
    }

    /**
     * Each row view gets its own holder; being an inner class, the holder keeps a reference to
     * this adapter.
     */
    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context, view);
    }

    public class FinishedOrderHolder extends BaseViewHolder<JobSummaryListRes.RowsBean> {


        TextView orderFrom;
        TextView abnormalLabel;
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
         * Resolving the children here means bindData only assigns values and never searches the
         * view tree.
         */
        public FinishedOrderHolder(Context context, View convertView) {
            super(context, convertView);
            abnormalLabel = convertView.findViewById(R.id.tv_abnormal);
            sendName = convertView.findViewById(R.id.tv_send_name);
            address = convertView.findViewById(R.id.tv_address);
            receiverName = convertView.findViewById(R.id.tv_receiver_name);
            remark = convertView.findViewById(R.id.tv_remark);
            complaintState = convertView.findViewById(R.id.tv_complaint_state);
            sendDistance = convertView.findViewById(R.id.tv_send_distance);
            receiverDistance = convertView.findViewById(R.id.tv_receiver_distance);
            productType = convertView.findViewById(R.id.tv_product_type);
            overtime = convertView.findViewById(R.id.tv_is_overtime);
            thirdWayBill = convertView.findViewById(R.id.tv_third_way_bill);
            orderFrom = convertView.findViewById(R.id.tv_order_from);
            countDown = convertView.findViewById(R.id.tv_count_down);
            price = convertView.findViewById(R.id.tv_price);
            waybillStatus = convertView.findViewById(R.id.ll_waybill_status);
        }

        @Override
        public void bindData(JobSummaryListRes.RowsBean data, int position) {

            // Sender name and address fall back to 暂无 ("none") whenever StringUtils.isEmpty
            // reports the value empty.
            sendName.setText(StringUtils.isEmpty(data.getSenderName())?"暂无":data.getSenderName());
            address.setText(StringUtils.isEmpty(data.getSenderAddress())?"暂无":data.getSenderAddress());
            receiverName.setText(StringUtils.isEmpty(data.getReceiverAddress())?"暂无":data.getReceiverAddress());
            // The 备注 ("remark") prefix is always shown; only the part after it goes through
            // StringUtils.checkString.
            remark.setText("备注: " + StringUtils.checkString(data.getOrderRemark()));
            // Any nonzero complaint flag shows the complaint tag, not only 1; exactly 0 hides it.
            complaintState.setVisibility(data.getIsComplaint() == 0 ? View.GONE : View.VISIBLE);
            receiverDistance.setText(ConvertUtils.convertCountToText(data.getReceiverDistance()));
            sendDistance.setText(ConvertUtils.convertCountToText(data.getSenderDistance()));
            // For example, a total of "12.50" shows as 12.50元, while an empty total shows as 0.00元
            // instead of a bare 元.
            price.setText(StringUtils.isEmpty(data.getDeliveryTotal()) ? "0.00元" : data.getDeliveryTotal() + "元");

            // A null or empty cargo code shows 暂无; any other code is turned into display text by
            // StringUtils.getProductType.
            if (data.getCargoType() != null && !data.getCargoType().equals("")) {
                productType.setText(StringUtils.getProductType(data.getCargoType()));
            } else {
                productType.setText("暂无");
            }

            // Only the exact string "0" hides the overtime tag; null, "1" or any other value shows
            // it.
            if ("0".equals(data.getIsOvertime())) {
                overtime.setVisibility(View.GONE);
            } else {
                overtime.setVisibility(View.VISIBLE);
            }

            // Null becomes an empty string so the equals calls below cannot throw; an empty source
            // then reaches the hidden-waybill branch.
            String orderFrom = data.getOrderFrom() == null ? "" : data.getOrderFrom();
            // YD and PRISALIN match only in all-upper or all-lower case, so "Yd" hides the row; a
            // match shows the row labelled 示例快递 with the origin id.
            if (orderFrom.equals("YD") || orderFrom.equals("yd") || orderFrom.equals("PRISALIN") || orderFrom.equals("prisalin")) {
                waybillStatus.setVisibility(View.VISIBLE);
                this.orderFrom.setText("示例快递");
                thirdWayBill.setText("运单号:" + data.getOriginId());
            }else if(orderFrom.equals("third")){
                waybillStatus.setVisibility(View.VISIBLE);
                this.orderFrom.setText("其他快递");
                thirdWayBill.setText("运单号:" + data.getOriginId());
            }else{
                waybillStatus.setVisibility(View.GONE);
            }

        }
    }


}
