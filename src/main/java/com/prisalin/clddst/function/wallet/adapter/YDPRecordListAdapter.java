/*
 * Shows wallet income and expense entries from YDPHistoryGetIncomeRecordRes in the
 * ydp_list_item_record row. bindData fills four cells from each ListBean: a label from
 * businessTypeDetail through codeToTypeText, an amount signed by accountCategory, an HH:mm:ss time
 * from createTime, and a settlement label from payStatus through payStatusText. Time formatting
 * uses android.icu classes, so bindData carries an API 24 requirement.
 */
package com.prisalin.clddst.function.wallet.adapter;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.wallet.net.YDPHistoryGetIncomeRecordRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

import java.util.Locale;

public class YDPRecordListAdapter extends CommonRecycleViewAdapter<YDPHistoryGetIncomeRecordRes.Response.ListBean> {

    public YDPRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View itemView) {
        return new NotRecordListHolder(context, itemView);
    }


    /**
     * Looks up the row views once, with the same layout and view ids as the reward record adapter.
     */
    public class NotRecordListHolder extends BaseViewHolder<YDPHistoryGetIncomeRecordRes.Response.ListBean> {

        TextView typeText;
        TextView moneyText;
        TextView orderIdText;
        TextView statusText;
        TextView dateText;

        public NotRecordListHolder(Context context, View itemView) {
            super(context, itemView);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            statusText = (TextView) itemView.findViewById(R.id.tv_isSuccess);
            orderIdText = (TextView) itemView.findViewById(R.id.tv_order_id);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void bindData(YDPHistoryGetIncomeRecordRes.Response.ListBean data, int position) {
            typeText.setText(codeToTypeText(data.getBusinessTypeDetail()));

            // Category 1 gets "+", category 2 gets "-", and any other category shows the bare
            // amount. Because amount is a double, 12 with category 2 renders as "-12.0".
            if(data.getAccountCategory() == 1){
                moneyText.setText("+" + data.getAmount());
            }else if(data.getAccountCategory() == 2){
                moneyText.setText("-" + data.getAmount());
            }else {
                moneyText.setText(data.getAmount() + "");
            }

            String date;

            // A createTime of 0 leaves the time blank, which also covers entries where the field
            // was never filled, since a long defaults to 0.
            if (data.getCreateTime() == 0) {
                date = "";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                // The ICU formatter treats createTime as epoch milliseconds, and with the fixed
                // GMT+08:00 zone 3600000 becomes 09:00:00 whatever the device zone is.
                date = sdf.format(data.getCreateTime());
            }

            dateText.setText(date);

            statusText.setText(payStatusText(data.getPayStatus(),data.getBusinessType()));

        }

    }

    /**
     * Maps businessTypeDetail codes to labels: 2001 top-up withdrawal, 2002 deposit withdrawal,
     * 2011 cancellation fine, 2012 complaint fine, 2021 complaint compensation, 1001 account
     * top-up, 1002 deposit top-up, 1011 cancellation compensation, 1021 appeal refund, 1031
     * delivery income. Any other code returns an empty label, so the type cell stays blank.
     */
    public String codeToTypeText(int type) {
        String typeText = "";
        switch (type) {
            case 2001:
                typeText = "充值提现";
                break;
            case 2002:
                typeText = "押金提现";
                break;
            case 2011:
                typeText = "取消单罚款";
                break;
            case 2012:
                typeText = "投诉罚款";
                break;
            case 2021:
                typeText = "投诉赔偿";
                break;
            case 1001:
                typeText = "账户充值";
                break;
            case 1002:
                typeText = "押金充值";
                break;
            case 1011:
                typeText = "取消单补偿金";
                break;
            case 1021:
                typeText = "申诉返款";
                break;
            case 1031:
                typeText = "配送收入";
                break;

        }
        return typeText;
    }

    /**
     * Uses the same 1, 2 and 3 mapping to settled, failed and pending as the reward list, but on
     * ints, and any other value gives an empty string.
     */
    private String payStatusText(int payStatus,int businessType) {
        String typeText = "";
        if (payStatus == 1) {
            typeText = "结算成功";
        } else if (payStatus == 2) {
            typeText = "结算失败";
        }else if (payStatus == 3) {
            typeText = "待结算";
        }

        return typeText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_record;
    }
}
