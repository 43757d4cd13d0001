/*
 * Binds CalendarDay items into the ydp_list_item_date row of a CommonRecycleViewAdapter list.
 * getViewHolder makes one MyHolder per inflated row, the holder looks up its two text views once,
 * and bindData restyles them on every bind from the day's selected flag. Selection is stored on
 * each CalendarDay, so toggling it changes the row only after that row is bound again.
 */
package com.prisalin.clddst.function.wallet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.wallet.bean.CalendarDay;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class YDPMyAdapter extends CommonRecycleViewAdapter<CalendarDay> {

    public YDPMyAdapter(Context context) {
        super(context);
    }
    private int position=0 ;
    public void setPosition(int position){
        this.position=position;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new MyHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_date;
    }

    /**
     * Keeps the day and weekday text views found in the constructor, so bindData does no view
     * lookups.
     */
    public class MyHolder extends BaseViewHolder<CalendarDay> {
        private TextView dayText;
        private TextView weekText;

        public MyHolder(Context context, View itemView) {
            super(context, itemView);
            dayText = (TextView) itemView.findViewById(R.id.daytext);
            weekText = (TextView) itemView.findViewById(R.id.day_of_week);
        }

        @Override
        public void bindData(CalendarDay bean, int position) {
            // The day is taken from the adapter's own list by position through getItem, not from
            // the bean argument.
            CalendarDay day = getItem(position);

            // Both branches set the background and the text color, because a recycled row
            // otherwise keeps the styling the previous item left on it.
            if (day.isSelected()) {
                dayText.setBackgroundResource(R.drawable.ydp_solid_circle);
                dayText.setTextColor(ContextCompat.getColor(mContext, R.color.bg_white));
            } else {
                dayText.setBackgroundResource(R.drawable.ydp_solid_circle_trans);
                dayText.setTextColor(ContextCompat.getColor(mContext, R.color.complaint_detail_gray));
            }
            // The numeric weekday goes through DateUtils.smallToBig before display, while the day
            // of month is shown as a plain number, e.g. 7 becomes "7".
            weekText.setText(DateUtils.smallToBig(day.getDayOfWeek()));
            dayText.setText(String.valueOf(day.getDayOfMonth()));
        }
    }
}
