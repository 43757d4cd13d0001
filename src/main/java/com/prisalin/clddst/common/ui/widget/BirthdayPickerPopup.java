/*
 * Shows a full-screen popup with year, month and day wheels whose choices are limited to the 60
 * days before today. initDays turns that window into newest-first year and month lists and a map
 * from each two-digit month to its days, and the constructor binds each wheel to a
 * WheelItemAdapter over them, starting on the newest entry. Scrolling the year wheel rebuilds the
 * lists and resets the month and day wheels, and scrolling the month wheel swaps in that month's
 * days. The selected fields follow each change, and the confirm button passes them, with unit
 * suffixes removed, to the BirthdayListener; either button then dismisses the popup.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.adapter.WheelTextAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BirthdayPickerPopup extends PopupWindow implements
        View.OnClickListener {
    /**
     * Kept so the wheel listeners can build new WheelItemAdapters after the constructor has
     * returned.
     */
    private Context context;
    private WheelView wvYear, wvMonth, wvDay;
    private WheelItemAdapter yearAdapter, daysAdapter, monthAdapter;
    /**
     * Distinct years of the window, newest first: one entry, or two when the 60 days reach back
     * into the prior year.
     */
    private ArrayList<String> yearItems = new ArrayList<String>();// 所有年的集合
    /**
     * Distinct months of the window as two-digit strings such as "03", newest first; these are
     * also the keys of daysByMonth.
     */
    private ArrayList<String> monthItems = new ArrayList<String>();// 所有月的集合
    /**
     * Scratch list that initDays points at a new list for each month it meets; daysByMonth keeps
     * each of those lists.
     */
    private ArrayList<String> dayItems;// 所有天的集合
    private String currentYear = getYear();// 当前年
    private String currentMonth = getMonth();// 当前月
    private String currentDay = getDay();// 当前天
    private int selectedTextSize = 24, normalTextSize = 14;// 选中时字体大小，未选中时字体大小
    /**
     * Values from setDate and the year listener end in 年, 月 or 日, while month and day values
     * copied from wheel text carry no suffix, which is why onClick strips a suffix only when one
     * is present.
     */
    private String selectedYear, selectedMonth, selectedDay;
    private boolean initialized = false;// 是否已经初始化日期
    /**
     * Maps each two-digit month key to its day numbers in the window, without leading zeros and
     * newest first.
     */
    private Map<String, ArrayList<String>> daysByMonth = new HashMap<String, ArrayList<String>>();
    private List<String> daysOfMonth;// 单月的天数
    /**
     * Holds the last valid month of the selected year as a number. setYear is what sets
     * it.
     */
    private String monthLimit;// 1~monthLimit 有效月份
    private BirthdayListener birthdayListener;
    private TextView cancelBtn, sureBtn;

    /**
     * Rebuilds the year and month lists and daysByMonth from the 60 days before today, starting at
     * yesterday, and resets currentYear, currentMonth and currentDay to today without leading
     * zeros. Each day is formatted as yyyy-MM-dd and split; a year or month is appended when first
     * seen, so both lists run newest first. For example, on the 15th of a month the current month
     * gets days 14 down to 1, and the other 46 days go to earlier months.
     */
    public void initDays() {
        // Both lists are cleared in place because the adapters hold these same list objects;
        // daysByMonth is not cleared, but every month in the window is put again.
        monthItems.clear();
        yearItems.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        Calendar cal = Calendar.getInstance();
        try {
            currentMonth = (cal.get(Calendar.MONTH) + 1) + "";
            currentDay = cal.get(Calendar.DATE) + "";
            currentYear = cal.get(Calendar.YEAR) + "";
            for (int i = 1; i <= 60; i++) {
                // The calendar is reset to now on each pass, so the offset is i days from today
                // rather than adding up across passes.
                cal.setTime(curDate);
                cal.add(Calendar.DATE, -i);
                String[] birth = sdf.format(cal.getTime()).split("-");
                if (!yearItems.contains(birth[0])) {
                    yearItems.add(birth[0].toString());
                }
                String month = birth[1];
                if (!monthItems.contains(month)) {
                    monthItems.add(month);
                    // A month seen for the first time starts a fresh day list, and later days of
                    // that month keep appending to it; this works because a month's days in the
                    // window are consecutive.
                    dayItems = new ArrayList<String>();
                }
                // birth[1] always contains the month, so exactly one day is added per pass; the
                // leading-zero strip turns "07" into "7".
                for (String m : birth) {
                    if (m.contains(month)) {
                        String day = birth[2].replaceFirst("^0*", "");
                        dayItems.add(day.toString());
                        break;
                    }
                }
                // Putting the same list again on each pass leaves the map with one list per month.
                daysByMonth.put(month, dayItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BirthdayPickerPopup(Context context) {
        super(context);
        this.context = context;

        View mMenuView = View.inflate(context, R.layout.dialog_myinfo_changebirth, null);

        wvYear = (WheelView) mMenuView.findViewById(R.id.wv_birth_year);
        wvMonth = (WheelView) mMenuView.findViewById(R.id.wv_birth_month);
        wvDay = (WheelView) mMenuView.findViewById(R.id.wv_birth_day);
        sureBtn = (TextView) mMenuView.findViewById(R.id.btn_myinfo_sure);
        cancelBtn = (TextView) mMenuView.findViewById(R.id.btn_myinfo_cancel);

        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // Translucent black ARGB background, which dims the screen around the layout because the
        // popup is full-screen.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // Both buttons route to onClick, which tells them apart by identity.
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // 年滚轮设置
        initDays();
        // setYear also sets monthLimit, so the year wheel is set up first. For the current year,
        // setYear returns position 0, the newest year.
        yearAdapter = new WheelItemAdapter(context, yearItems, setYear(currentYear), selectedTextSize, normalTextSize);
        wvYear.setVisibleItems(5);
        wvYear.setViewAdapter(yearAdapter);
        wvYear.setCurrentItem(setYear(currentYear));
        // 月滚轮设置
        monthAdapter = new WheelItemAdapter(context, monthItems, setMonth(currentMonth), selectedTextSize, normalTextSize);
        wvMonth.setVisibleItems(5);
        wvMonth.setViewAdapter(monthAdapter);
        wvMonth.setCurrentItem(setMonth(currentMonth));
        // 日滚轮设置
        ArrayList<String> daysOfMonth;
        // currentMonth is unpadded, so a single-digit month gets a leading "0" to match the map
        // keys. On the first of a month, no day of the current month falls in the window, so this
        // yields null and the newest month's list is taken instead.
        if (currentMonth.length() > 1) {
            daysOfMonth = daysByMonth.get(currentMonth);
        } else {
            daysOfMonth = daysByMonth.get("0" + currentMonth);
        }
        if (daysOfMonth == null) {
            daysOfMonth = daysByMonth.get(monthItems.get(0));
        }
        // Position 0 is yesterday, the newest entry in a list that runs newest
        // first.
        daysAdapter = new WheelItemAdapter(context, daysOfMonth, 0, selectedTextSize, normalTextSize);
        wvDay.setVisibleItems(5);
        wvDay.setViewAdapter(daysAdapter);
        wvDay.setCurrentItem(0);
        // A new instance starts with initialized false, so setDate runs here once and sets the
        // starting selections to the newest year, month and day.
        if (!initialized) {
            initData();
        }

        // 滚动年滚轮时响应
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String curYear = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                selectedYear = curYear + "年";
                setTextviewSize(curYear, yearAdapter);
                // Assigned before setYear because setYear compares against this field and not only
                // against its argument.
                currentYear = curYear;
                Log.d("currentYear==", currentYear);
                setYear(currentYear);
                // initDays rebuilds the same 60-day window whatever year was chosen and refills
                // the lists the adapters share; the month and day wheels are then rebuilt and
                // reset to their newest entries.
                initDays();
                monthAdapter = new WheelItemAdapter(context, monthItems, 0, selectedTextSize, normalTextSize);
                wvMonth.setVisibleItems(5);
                wvMonth.setViewAdapter(monthAdapter);
                wvMonth.setCurrentItem(0);
                // Takes the padded wheel text here, e.g. "03", without the 月 suffix.
                selectedMonth = monthItems.get(0);
                showNewestDayOf(selectedMonth);
                calDays(monthLimit);
            }

            @Override
            public void onStopChanged(WheelView wheel, int i) {
            }
        });
        wvYear.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When scrolling stops, the item at the resting position is drawn at the selected
                // size and every other cached item at the normal size.
                String curYear = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(curYear, yearAdapter);
            }
        });


        // 滚动月滚轮时响应
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String curMonth = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                selectedMonth = curMonth;
                setTextviewSize(selectedMonth, monthAdapter);
                // setMonth compares numerically, so removing the leading zero does not change the
                // position it finds.
                String tempMonth = selectedMonth.replaceFirst("^0*", "");
                setMonth(tempMonth);
                // Passes the padded text, which matches the keys of daysByMonth.
                showNewestDayOf(curMonth);
            }

            @Override
            public void onStopChanged(WheelView wheel, int i) {
            }
        });
        wvMonth.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String curMonth = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(curMonth, monthAdapter);
            }
        });

        // 滚动日滚轮时响应
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String curDay = (String) daysAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(curDay, daysAdapter);
                // Day wheel text has no 日 suffix, so selectedDay is stored bare.
                selectedDay = curDay;
            }

            @Override
            public void onStopChanged(WheelView wheel, int i) {
            }
        });
        wvDay.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String curDay = (String) daysAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(curDay, daysAdapter);
            }
        });


    }

    /**
     * Adapts a string list to WheelTextAdapter using the item_birth_year row and its tempValue
     * text view. The list is held by reference, so when initDays refills yearItems or monthItems
     * in place, the adapter sees the new items.
     */
    private class WheelItemAdapter extends WheelTextAdapter {
        ArrayList<String> items;

        protected WheelItemAdapter(Context context, ArrayList<String> items, int current, int currentTextSize, int normalTextSize) {
            super(context, R.layout.item_birth_year, 0, current, currentTextSize, normalTextSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + items.get(index);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }

    public void setBirthdayListener(BirthdayListener listener) {
        this.birthdayListener = listener;
    }

    /**
     * Receives the chosen year, month and day as strings without unit suffixes.
     */
    public interface BirthdayListener {
        void onClick(String year, String month, String day);
    }

    /**
     * The confirm button sends the choice to the listener, when one is set, after removing a
     * trailing 年, 月 or 日; for example "5月" becomes "5", while wheel text "05" passes through
     * unchanged. The year always carries its suffix, so its last character is always dropped.
     * Every click ends in dismiss(), the cancel button included.
     */
    @Override
    public void onClick(View view) {
        if (view == sureBtn) {
            if (null != birthdayListener) {
                selectedYear = selectedYear.substring(0, selectedYear.length() - 1);
                if (selectedMonth.contains("月")) {
                    selectedMonth = selectedMonth.substring(0, selectedMonth.length() - 1);
                } else {
                    selectedMonth = selectedMonth.substring(0, selectedMonth.length());
                }
                if (selectedDay.contains("日")) {
                    selectedDay = selectedDay.substring(0, selectedDay.length() - 1);
                } else {
                    selectedDay = selectedDay.substring(0, selectedDay.length());
                }
                birthdayListener.onClick(selectedYear, selectedMonth, selectedDay);
                Log.d("BirthdayPickerPopup", selectedYear + selectedMonth + selectedDay);
            }
        } else if (view != sureBtn) {
            dismiss();
        }

        dismiss();
    }

    /**
     * 设置字体大小
     */
    public void setTextviewSize(String selectedText, WheelItemAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (selectedText.equals(currentText)) {
                textvew.setTextSize(selectedTextSize);
            } else {
                textvew.setTextSize(normalTextSize);
            }
        }
    }

    public String getYear() { return Calendar.getInstance().get(Calendar.YEAR) + ""; }


    /**
     * Calendar.MONTH counts from zero, hence the + 1; the result has no leading zero, e.g. "3".
     */
    public String getMonth() {
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
    }

    public String getDay() {
        return Calendar.getInstance().get(Calendar.DATE) + "";
    }

    public void initData() {
        setDate();
    }

    public void setDate() {
        // Starting selections are the first entries, i.e. the newest year, month and day of the
        // window, with suffixes that onClick strips later; the month loses its leading zero, so
        // "03" becomes "3".
        selectedYear = yearItems.get(0) + "年";
        selectedMonth = monthItems.get(0).replaceFirst("^0*", "") + "月";
        // Yesterday's day number, the newest entry in the window.
        selectedDay = daysByMonth.get(monthItems.get(0)).get(0) + "日";
        initialized = true;
        if (currentYear.equals(currentYear)) {
            monthLimit = getMonth();
        } else {
            monthLimit = "12";
            currentYear = "" + (Integer.parseInt(currentYear) - 1);
        }
        calDays(currentMonth);
    }

    /**
     * For today's calendar year, sets monthLimit to today's month and returns 0. Otherwise sets
     * monthLimit to "12" and walks the prior year and then the current year, returning 0 when the
     * currentYear field is the prior year; a currentYear outside those two gives 2.
     */
    public int setYear(String curYear) {
        int yearIndex = 0;
        if (!curYear.equals(getYear())) {
            monthLimit = "12";
            for (int year = Integer.parseInt(getYear()) - 1; year <= Integer.parseInt(getYear()); year++) {
                if (year == Integer.parseInt(currentYear)) {
                    return yearIndex;
                } else {
                    ++yearIndex;
                }
            }
        } else {
            monthLimit = getMonth();
            return yearIndex;
        }

        return yearIndex;

    }

    /**
     * Returns the position of curMonth on the newest-first month wheel, or 0 when it is not
     * listed. It also points daysOfMonth at
     * curMonth's list.
     */
    public int setMonth(String curMonth) {
        calDays(curMonth);
        int monthIndex = 0;
        for (String month : monthItems) {
            // Numeric comparison lets an unpadded "3" match the padded entry "03"; a non-numeric
            // string throws NumberFormatException.
            if (Integer.parseInt(curMonth) == Integer.parseInt(month)) {
                return monthIndex;
            } else {
                ++monthIndex;
            }
        }
        return 0;
    }

    /**
     * Fills the day wheel with the month's days and selects position 0, the month's newest day in
     * the window.
     */
    private void showNewestDayOf(String month) {
        // month must be one of the padded keys of daysByMonth; any other string yields a null
        // list.
        ArrayList<String> daysOfMonth = daysByMonth.get(month);
        daysAdapter = new WheelItemAdapter(context, daysOfMonth, 0, selectedTextSize, normalTextSize);
        wvDay.setVisibleItems(5);
        wvDay.setViewAdapter(daysAdapter);
        wvDay.setCurrentItem(0);
        // Stored bare, without the 日 suffix.
        selectedDay = daysOfMonth.get(0);
    }

    /**
     * Expects a padded month key such as "03"; an unpadded or unknown key sets daysOfMonth to
     * null.
     */
    public void calDays(String curMonth) {
        daysOfMonth = daysByMonth.get(curMonth);
    }


}
