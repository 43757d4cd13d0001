/*
 * Builds a fixed grid of 42 day cells once in the constructor; render then refills those same
 * cells when the month turns, when init sets the callback, and when the view is attached. Cell
 * index i stands for day i - firstCell() + 1, and cells outside 1 to daysInMonth are blanked and
 * disabled. The month's records are looked up by a "yyyy-MM" key in the callback's map, and every
 * record is passed to showOtherFields for every in-month cell, so the callback must pick out the
 * records for that day itself. Clicks use the same index-to-day rule.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar for the work summaries. The screen supplies, per month ("yyyy-MM"), the list
 * of its daily records; each day cell is shown to the screen with every record of its month, and
 * the screen fills in the count and enables or disables the day. A day of the month can be
 * picked unless the screen disables it. Arrows turn the month,
 * up to December of the callback's maximum year.
 */
public class CommonCalendarView extends LinearLayout {

    public interface CalendarCallback {
        int getMaxYear();

        void onDayOfMonthSelected(int year, int month, int day);

        void onDayOfMonthAndDataSelected(int year, int month, int day, List dataList);

        /**
         * Called for each record of the month on each day cell; the cell's tag is its holder.
         */
        void showOtherFields(Object data, View dayView, int year, int month, int day) throws Exception;

        /** Records by month, "yyyy-MM". */
        Map<String, List> getDataSource();
    }

    /** The views of one day cell. */
    public static class DayViewHolder {
        public TextView dayView;
        public TextView countView;
    }

    public static class CalendarDayHolder extends DayViewHolder {
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows of seven cover any month: at most 6 leading blank cells plus 31 days is 37 cells.
     */
    private static final int ROWS = 6;

    private final TextView titleView;
    private final TextView nextView;
    private final LinearLayout[] cells = new LinearLayout[ROWS * 7];
    private CalendarCallback callback;
    private int year;
    /** 1 to 12 */
    private int month;

    public CommonCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;

        LinearLayout header = new LinearLayout(context);
        TextView prevView = text("<", 18);
        titleView = text("", 16);
        nextView = text(">", 18);
        header.addView(prevView, new LayoutParams(0, dp(44), 1));
        header.addView(titleView, new LayoutParams(0, dp(44), 3));
        header.addView(nextView, new LayoutParams(0, dp(44), 1));
        addView(header);
        prevView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(-1);
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(1);
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        for (String day : WEEK) {
            weekRow.addView(text(day, 14), new LayoutParams(0, dp(32), 1));
        }
        addView(weekRow);

        // The first state set matching the view wins: enabled days get the first colour, and the
        // empty set catches every other case, so disabled cells get the second.
        ColorStateList dayColors = new ColorStateList(
                new int[][]{{android.R.attr.state_enabled}, {}},
                new int[]{Color.parseColor("#333333"), Color.parseColor("#BBBBBB")});
        for (int row = 0; row < ROWS; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER);
                DayViewHolder holder = newHolder();
                holder.dayView = text("", 15);
                holder.dayView.setTextColor(dayColors);
                holder.countView = text("", 11);
                holder.countView.setTextColor(Color.parseColor("#278BF8"));
                cell.addView(holder.dayView);
                cell.addView(holder.countView);
                // The holder in the tag is how render and showOtherFields reach the cell's text
                // views; newHolder lets a subclass choose the holder type.
                cell.setTag(holder);
                // The cell keeps its fixed index; the day it stands for is worked out again on
                // each click because the month can have turned since.
                final int index = row * 7 + column;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(index);
                    }
                });
                cells[index] = cell;
                week.addView(cell, new LayoutParams(0, dp(48), 1));
            }
            addView(week);
        }
    }

    /** The holder each day cell carries as its tag. */
    protected DayViewHolder newHolder() {
        return new CalendarDayHolder();
    }

    /**
     * Until init is called there is no callback, so render shows only the day numbers, with no
     * records and no year limit.
     */
    public void init(CalendarCallback callback) {
        this.callback = callback;
        render();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        render();
    }

    private void turnMonth(int step) {
        // Counting months from year 0 turns the wrap into plain arithmetic: December 2023 plus 1
        // gives 2023*12+11+1 = 24288, so year 2024 and month 1; January 2024 minus 1 gives 24287,
        // so year 2023 and month 12.
        int next = year * 12 + month - 1 + step;
        // Only forward steps are capped at the callback's maximum year; backward steps have no
        // lower limit.
        if (step > 0 && callback != null && next / 12 > callback.getMaxYear()) {
            return;
        }
        year = next / 12;
        month = next % 12 + 1;
        render();
    }

    /** The index of the first cell of the month, its Sunday-first weekday. */
    private int firstCell() {
        Calendar first = Calendar.getInstance();
        // clear() drops the current time-of-day fields so that only the date set next decides the
        // result.
        first.clear();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so a month that starts on a Wednesday gets 3 leading blank
        // cells.
        return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        return first.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private List monthData() {
        // A missing callback, a null map or a month with no entry all give null, which render and
        // onDayClicked take as no records.
        Map<String, List> source = callback == null ? null : callback.getDataSource();
        // "%02d" pads the month, so March 2024 becomes "2024-03"; the screen's map keys must match
        // this form exactly.
        return source == null ? null : source.get(String.format(Locale.CHINA, "%d-%02d", year, month));
    }

    private void render() {
        titleView.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
        // The next arrow is disabled only in December of the maximum year, the same limit
        // turnMonth enforces.
        nextView.setEnabled(callback == null || year < callback.getMaxYear() || month < 12);
        int first = firstCell();
        int days = daysInMonth();
        List data = monthData();
        for (int i = 0; i < cells.length; i++) {
            LinearLayout cell = cells[i];
            DayViewHolder holder = (DayViewHolder) cell.getTag();
            int day = i - first + 1;
            boolean inMonth = day >= 1 && day <= days;
            holder.dayView.setText(inMonth ? String.valueOf(day) : "");
            // Every count is cleared before the callback runs, so figures from the month shown
            // before do not linger.
            holder.countView.setText("");
            cell.setEnabled(inMonth);
            holder.dayView.setEnabled(inMonth);
            // A non-null list means the callback is set, because monthData returns null without
            // one.
            if (inMonth && data != null) {
                for (Object item : data) {
                    try {
                        callback.showOtherFields(item, cell, year, month, day);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void onDayClicked(int index) {
        int day = index - firstCell() + 1;
        // Clicks on blank cells are dropped here as well, though render already disables those
        // cells.
        if (callback == null || day < 1 || day > daysInMonth()) {
            return;
        }
        callback.onDayOfMonthSelected(year, month, day);
        // Each valid click fires both callbacks in this order; the list is the whole month's
        // records, or null.
        callback.onDayOfMonthAndDataSelected(year, month, day, monthData());
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(value);
        return view;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 44 dp at density 1.5 gives 66.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
