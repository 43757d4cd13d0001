/*
 * Shows account record rows, one list_item_record layout per row. The base
 * CommonRecycleViewAdapter holds the rows and asks this class for the layout id and a holder. Each
 * holder finds its four text views once when it is created, then bindData copies a row's title,
 * amount, process time and result into them on every bind, replacing whatever a recycled view
 * showed.
 */
package com.prisalin.clddst.function.Calendar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.accountcenter.net.YDPRecordListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class RecordListAdapter extends CommonRecycleViewAdapter<YDPRecordListRes.Response.RowsBean> {


    public RecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        // A new holder per inflated view; its text views are looked up once here rather than on
        // every bind.
        return new NotRecordListHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_record;
    }

    public class NotRecordListHolder extends BaseViewHolder<YDPRecordListRes.Response.RowsBean> {
        TextView typeText;
        TextView moneyText;
        TextView dateText;
        TextView statusText;


        public NotRecordListHolder(Context context, View itemView) {
            super(context, itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            moneyText = itemView.findViewById(R.id.tv_money);
            dateText = itemView.findViewById(R.id.tv_date);
            statusText = itemView.findViewById(R.id.tv_isSuccess);
        }

        @Override
        public void bindData(YDPRecordListRes.Response.RowsBean data, int position) {

            // Each bind sets all four fields, so no text from a recycled row can remain.
            typeText.setText(data.getTitle());
            moneyText.setText(data.getAmount());
            dateText.setText(data.getProcessTime());
            statusText.setText(data.getResult());



        }
    }
}
