package com.prisalin.clddst.common.ui.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.prisalin.clddst.common.ui.widget.CommonCalendarView;

/**
 * The sign-in record calendar: the same month calendar, its day cells tagged with a
 * CalendarViewHolder.
 */
public class CommonCalendarViewTwo extends CommonCalendarView {

    public static class CalendarViewHolder extends DayViewHolder {
    }

    public CommonCalendarViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DayViewHolder newHolder() {
        return new CalendarViewHolder();
    }
}
