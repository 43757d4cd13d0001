/*
 * Shows complaint rows from the arbitration list, one list_item_arbitration row per RowsBean,
 * inside a recycler list. The CommonRecycleViewAdapter base takes the row layout from getLayoutId
 * and asks getViewHolder for a holder for each inflated row. Each ArbitrationViewHolder looks up
 * its six text views once, and bindData then fills them from a single row's data.
 */
package com.prisalin.clddst.function.complaint.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.complaint.net.NotComplaintListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 仲裁列表适配器
 */

public class ArbitrationAdapter extends CommonRecycleViewAdapter<NotComplaintListRes.Response.RowsBean> {
    public ArbitrationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new ArbitrationViewHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_arbitration;
    }

    /**
     * Caches every view reference in the constructor, so bindData can run again and again on
     * recycled rows without repeating the findViewById lookups.
     */
    private class ArbitrationViewHolder extends BaseViewHolder<NotComplaintListRes.Response.RowsBean> {

        private TextView claimAmountView;
        private TextView orderNumberView;
        private TextView complaintTimeView;
        private TextView shopView;
        private TextView reasonView;
        private TextView arbitrationView;

        public ArbitrationViewHolder(Context context, View convertView) {
            super(context, convertView);
            claimAmountView = (TextView) convertView.findViewById(R.id.tv_claim_amount);
            orderNumberView = (TextView) convertView.findViewById(R.id.tv_order_number);
            complaintTimeView = (TextView) convertView.findViewById(R.id.tv_complaints_time);
            shopView = (TextView) convertView.findViewById(R.id.tv_shop);
            reasonView = (TextView) convertView.findViewById(R.id.tv_reason_complaint);
            arbitrationView = (TextView) convertView.findViewById(R.id.tv_arbitration);
        }

        @Override
        public void bindData(final NotComplaintListRes.Response.RowsBean data, int position) {
            // The amount is wrapped in HTML so that Html.fromHtml draws only the number in red and
            // enlarged twice, between the fixed label and the currency unit.
            claimAmountView.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big><big>" + YDPStringUtils.checkString(data.getDamage()) + "</big></big></font>元"));
            // Here the order-number label is a literal string, while the other adapters take it
            // from the order_number string resource.
            orderNumberView.setText("订 单 号："+YDPStringUtils.checkString(data.getOrderId()));
            // If the value is empty, the placeholder replaces the whole line, label included; the
            // shop and reason lines below follow the same rule.
            complaintTimeView.setText(YDPStringUtils.isEmpty(data.getComplainTime()) ? "暂无" : "投诉时间：" + data.getComplainTime());
            shopView.setText(YDPStringUtils.isEmpty(data.getName()) ? "暂无" : "商铺：" + data.getName());
            reasonView.setText(YDPStringUtils.isEmpty(data.getComplainType()) ? "暂无" : "投诉原因：" + data.getComplainType());
            // The arbitration line holds only the text that YDPStringUtils.getArbitrationStatus
            // returns for the row's arbitration result, with no label added.
            arbitrationView.setText(YDPStringUtils.getArbitrationStatus(data.getArbitrationResult()));
        }
    }

}
