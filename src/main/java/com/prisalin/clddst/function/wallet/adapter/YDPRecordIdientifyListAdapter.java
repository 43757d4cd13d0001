/*
 * Shows reward and reward-withdrawal records from YDPRecordRes in the ydp_list_item_record row.
 * For each row, bindData derives a type label and a signed amount from the reward field, an
 * HH:mm:ss time from the processing time, and a settlement label from the pay status, using the
 * adapter's codeToTypeText and payStatusText helpers. bindData is marked as needing API 24 because
 * it formats with android.icu classes.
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
import com.prisalin.clddst.function.wallet.net.YDPRecordRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

import java.util.Date;
import java.util.Locale;

public class YDPRecordIdientifyListAdapter extends CommonRecycleViewAdapter<YDPRecordRes.Response.ListBean> {

    public YDPRecordIdientifyListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View itemView) {
        return new NotRecordListHolder(context, itemView);
    }


    /**
     * Finds the row's text views once per inflated row, and bindData fills them.
     */
    public class NotRecordListHolder extends BaseViewHolder<YDPRecordRes.Response.ListBean> {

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

        /**
         * android.icu SimpleDateFormat and TimeZone exist only from API 24, hence the annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void bindData(YDPRecordRes.Response.ListBean data, int position) {
            typeText.setText(codeToTypeText(data.getReward()));

            // Only the exact string "reward" gets a plus sign, and any other value, null included,
            // is shown with a minus sign in front of the amount.
            if(!"reward".equals(data.getReward())){
                moneyText.setText("-" + data.getAmount());
            }else {
                moneyText.setText("+" + data.getAmount());
            }

            String date;

            // The value "0" is shown as an empty date cell instead of being formatted.
            if ("0".equals(data.getProcessing_time())) {
                date = "";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                // The zone is fixed at GMT+08:00, so the time shown does not follow the device
                // zone: an instant at 00:00 UTC shows as 08:00:00. Only the time of day is
                // printed, not the date.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                date = sdf.format(new Date(data.getProcessing_time()));
            }

            dateText.setText(date);

            // Appending "" turns the pay status into a string, so it can match the string cases in
            // payStatusText.
            statusText.setText(payStatusText(data.getPay_status() + ""));

        }

    }

    /**
     * Returns the reward label when type is exactly "reward", and the reward-withdrawal label for
     * everything else, null included.
     */
    public String codeToTypeText(String type) {
        String typeText = "";
        if("reward".equals(type)){
            typeText = "星驰电联奖励";
        }else {
            typeText = "奖励金提现";
        }
        return typeText;
    }



    /**
     * Maps "1" to settled, "2" to settlement failed and "3" to pending, and any other code, such
     * as "0", gives an empty string. A switch on a null string would throw, but the caller always
     * passes a concatenated string, which is never null.
     */
    private String payStatusText(String payStatus) {
        String typeText = "";
        switch (payStatus) {
            case "1":
                typeText = "结算成功";
                break;
            case "2":
                typeText = "结算失败";
                break;
            case "3":
                typeText = "待结算";
                break;
        }
        return typeText;
    }





    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_record;
    }
}
