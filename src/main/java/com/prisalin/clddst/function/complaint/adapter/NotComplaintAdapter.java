/*
 * Shows complaint rows that can still be appealed in list_item_not_complaint rows. Each row shows
 * the same claim, order, time, shop and reason lines as the other complaint adapters, plus an
 * appeal icon and a countdown. Tapping the icon opens the detail screen for that order and closes
 * the current screen. The countdown's content depends on the row's leftTime string.
 */
package com.prisalin.clddst.function.complaint.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.ui.widget.TimeTextView;
import com.prisalin.clddst.function.complaint.net.NotComplaintListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**未投诉适配器
 */
public class NotComplaintAdapter extends CommonRecycleViewAdapter<NotComplaintListRes.Response.RowsBean> {

    public NotComplaintAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new NotComplaintViewHolder(context,view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_not_complaint;
    }

    /**
     * Besides the text lines, the holder keeps a TimeTextView for the remaining time and an
     * ImageView that acts as the appeal button.
     */
    private class NotComplaintViewHolder extends BaseViewHolder<NotComplaintListRes.Response.RowsBean>{

        private TextView claimAmountView;
        private TextView orderNumberView;
        private TextView complaintTimeView;
        private TextView shopView;
        private TextView reasonView;
        private TimeTextView countDownView;
        private ImageView complaintIconView;

        public NotComplaintViewHolder(Context context, View convertView) {
            super(context, convertView);
            claimAmountView = (TextView) convertView.findViewById(R.id.tv_claim_amount);
            orderNumberView = (TextView) convertView.findViewById(R.id.tv_order_number);
            complaintTimeView = (TextView) convertView.findViewById(R.id.tv_complaints_time);
            shopView = (TextView) convertView.findViewById(R.id.tv_shop);
            reasonView = (TextView) convertView.findViewById(R.id.tv_reason_complaint);
            countDownView = (TimeTextView) convertView.findViewById(R.id.tv_count_down);
            complaintIconView = (ImageView) convertView.findViewById(R.id.iv_complaint);
        }

        @Override
        public void bindData(final NotComplaintListRes.Response.RowsBean data, int position) {
            // The damage value is drawn red and enlarged twice through Html.fromHtml; the
            // surrounding label and unit keep the normal style.
            claimAmountView.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big><big>" + YDPStringUtils.checkString(data.getDamage()) + "</big></big></font>元"));
            orderNumberView.setText(mContext.getResources().getString(R.string.order_number)+ YDPStringUtils.checkString(data.getOrderId()));
            // An empty value shows only the placeholder, with no label; the shop and reason lines
            // work the same way.
            complaintTimeView.setText(YDPStringUtils.isEmpty(data.getComplainTime()) ? "暂无" : "投诉时间：" + data.getComplainTime());
            shopView.setText(YDPStringUtils.isEmpty(data.getName()) ? "暂无" : "商铺：" + data.getName());
            reasonView.setText(YDPStringUtils.isEmpty(data.getComplainType()) ? "暂无" : "投诉原因：" + data.getComplainType());
            // The icon image is set again on every bind, so a recycled row always shows the appeal
            // icon.
            complaintIconView.setImageResource(R.drawable.complaintcenter_appeal_icon);
            // A new listener is made on every bind so that it captures this row's data; a recycled
            // holder then opens the order it currently shows rather than an older one.
            complaintIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext must be an Activity, or the cast fails; finishing it after starting
                    // the detail screen means Back from the detail does not return to this list.
                    ActivityNavigator.goToNoComplaintDetailActivity(mContext, data.getOrderId());
                    ((Activity) mContext).finish();
                }
            });
            //设置倒计时
            String leftTime = data.getLeftTime();
            // The string "-2" and a null or empty value each show a fixed message; any other value
            // is read as seconds and passed in milliseconds, so "90" becomes 90000, while a
            // non-numeric value makes Long.parseLong throw NumberFormatException.
            if ("-2".equals(leftTime)) {
                countDownView.setText("错过申诉时间");
            } else if (leftTime == null || leftTime.equals("")) {
                countDownView.setText("可能错过了申请时间");
            } else {
                countDownView.setTimes(Long.parseLong(leftTime) * 1000);
            }
        }
    }
}
