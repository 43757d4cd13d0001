/*
 * Shows complaint rows from a failed-complaint list in list_item_fail rows, using the same
 * RowsBean type as the other complaint adapters. The base adapter inflates getLayoutId for each
 * row and wraps it with getViewHolder. FailFragmentViewHolder keeps its view references and, in
 * bindData, turns one row into label-plus-value text lines and a status line.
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

/**投诉失败适配器
 */
public class FailFragmentAdapter extends CommonRecycleViewAdapter<NotComplaintListRes.Response.RowsBean>{
    public FailFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new FailFragmentViewHolder(context,view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_fail;
    }

    /**
     * The holder resolves its views once at creation, so recycled rows only need bindData to
     * rewrite their text.
     */
    private class FailFragmentViewHolder extends BaseViewHolder<NotComplaintListRes.Response.RowsBean>{

        private TextView claimAmountView;
        private TextView orderNumberView;
        private TextView complaintTimeView;
        private TextView shopView;
        private TextView reasonView;
        private TextView failView;

        public FailFragmentViewHolder(Context context, View convertView) {
            super(context, convertView);
            claimAmountView = (TextView) convertView.findViewById(R.id.tv_claim_amount);
            orderNumberView = (TextView) convertView.findViewById(R.id.tv_order_number);
            complaintTimeView = (TextView) convertView.findViewById(R.id.tv_complaints_time);
            shopView = (TextView) convertView.findViewById(R.id.tv_shop);
            reasonView = (TextView) convertView.findViewById(R.id.tv_reason_complaint);
            failView = (TextView) convertView.findViewById(R.id.tv_fail);
        }

        @Override
        public void bindData(final NotComplaintListRes.Response.RowsBean data, int position) {
            // Html.fromHtml shows only the damage value in red at double-enlarged size; the label
            // before it and the unit after it stay plain.
            claimAmountView.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big><big>" + YDPStringUtils.checkString(data.getDamage()) + "</big></big></font>元"));
            // The label comes from the order_number string resource of the holder's context, and
            // the order id is appended straight after it.
            orderNumberView.setText(mContext.getResources().getString(R.string.order_number)+YDPStringUtils.checkString(data.getOrderId()));
            // An empty time, shop or reason shows only the placeholder in place of the full
            // labelled line.
            complaintTimeView.setText(YDPStringUtils.isEmpty(data.getComplainTime()) ? "暂无" : "投诉时间：" + data.getComplainTime());
            shopView.setText(YDPStringUtils.isEmpty(data.getName()) ? "暂无" : "商铺：" + data.getName());
            reasonView.setText(YDPStringUtils.isEmpty(data.getComplainType()) ? "暂无" : "投诉原因：" + data.getComplainType());
            // Although the view is named for failure, it shows the same getArbitrationStatus text
            // for the row's arbitration result as the other status adapters do.
            failView.setText(YDPStringUtils.getArbitrationStatus(data.getArbitrationResult()));
        }
    }

}
