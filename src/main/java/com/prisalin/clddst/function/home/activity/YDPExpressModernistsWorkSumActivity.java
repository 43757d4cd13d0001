/*
 * Shows a courier's work summary for one day, with a day count and two order lists in a two-page
 * ViewPager. The selected day lives in currentDay as a yyyy-MM-dd string; the previous and next
 * arrows and the calendar popup all change it, then call requestSummary and post a
 * SummaryDateChangedEvent. The summary response fills the count and both tab labels. Per-day
 * totals for the current month and the two before it are fetched once in onCreate and cached by
 * month in monthDataCache, which the calendar reads to label and enable its day cells.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.ui.widget.CommonCalendarView;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.StringPadUtils;
import com.prisalin.clddst.function.home.fragment.YDPNowOrdersFragment;
import com.prisalin.clddst.function.home.fragment.YDPPastOrderFragment;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.event.SummaryDateChangedEvent;
import com.prisalin.clddst.function.my.net.YDPGetMonthToTalReq;
import com.prisalin.clddst.function.my.net.YDPGetMonthToTalRes;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountReq;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递作业汇总
 */

public class YDPExpressModernistsWorkSumActivity extends BaseActivity {

    /**
     * Index of the page whose tab is marked selected; onPageSelected deselects this page's tab
     * before storing the new index, so it starts at 0 to match waitUploadTab being selected at
     * setup.
     */
    private int currentPage;
    private ViewPager viewPager;
    private TextView waitUploadTab;
    private TextView updateFailTab;
    private LinearLayout orderLayout;

    private FragmentManager fragmentManager;

    /**
     * Read once in onCreate and used by both request builders for the delivery and courier ids, so
     * it must be set before the first request.
     */
    public LoginUser user;

    private TextView calendarButton;
    private TextView preDayView;
    private TextView afterDayView;
    private TextView currentDateView;
    private TextView currentCountView;
    private LinearLayout calendarLayout;
    /**
     * Taken from the "express" intent extra; the value "abnormal" makes setupViewPager open page 1
     * instead of page 0.
     */
    public String expressType;
    /**
     * The selected day as yyyy-MM-dd, shared by the arrow buttons, the calendar callbacks and
     * requestSummary.
     */
    public String currentDay;
    /**
     * Holds the most recently shown popup so onDayOfMonthAndDataSelected can dismiss it after a
     * day with data is picked.
     */
    private PopupWindow calendarPopup;
    /**
     * key: 月份 yyyy-MM
     */
    private Map<String, List> monthDataCache = new HashMap<>();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_express_modernists_work_sum);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        mActionBarManager.setTopRightImage(R.drawable.cloudallocation_search_icon);
        mActionBarManager.mTopRightImage.setOnClickListener(clickListener);
        setTopTitleAndLeftAndRight("工作汇总");
    }

    @Override
    protected void initView() {
        super.initView();
        orderLayout = (LinearLayout) findViewById(R.id.ll_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        waitUploadTab = (TextView) findViewById(R.id.tv_wait_upload_list);
        updateFailTab = (TextView) findViewById(R.id.tv_update_fail_list);
        waitUploadTab.setOnClickListener(clickListener);
        updateFailTab.setOnClickListener(clickListener);

        calendarButton = (TextView) findViewById(R.id.tv_calendar);
        preDayView = (TextView) findViewById(R.id.tv_pre_day);
        currentDateView = (TextView) findViewById(R.id.tv_current_date);
        currentCountView = (TextView) findViewById(R.id.tv_current_count);
        afterDayView = (TextView) findViewById(R.id.tv_after_day);
        afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
        afterDayView.setEnabled(false);
        calendarLayout = (LinearLayout) findViewById(R.id.ll_calendar);
        preDayView.setOnClickListener(clickListener);
        currentDateView.setOnClickListener(clickListener);
        currentCountView.setOnClickListener(clickListener);
        calendarButton.setOnClickListener(clickListener);
        afterDayView.setOnClickListener(clickListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // expressType must be read before setupViewPager, which checks it to pick the starting
        // page.
        expressType = getIntent().getStringExtra("express");
        // user is read here, ahead of requestSummary and requestMonthTotal, because both read its
        // ids.
        user = AppDataManager.getInstance().getUser();
        fragmentManager = getSupportFragmentManager();
        setupViewPager();
        currentDay = DateUtils.currDay();
        requestSummary(currentDay);
        currentDateView.setText(currentDay);
        //每月合计信息 请求全
        requestMonthTotal(DateUtils.currYearMonth());

        //每次进来默认获取前两个月的日数据，并放进缓存中
        int currentMonth = DateUtils.getToMonth();
        int currentYear = DateUtils.getToYear();
        if (1 == currentMonth) {
            currentYear--;
            currentMonth += 12;
        }
        String lastMonth = String.format("%s-%s", currentYear, StringPadUtils.leftPad(String.valueOf(currentMonth - 1), 2, "0"));
        requestMonthTotal(lastMonth);


        // Same borrow for two months back, checked after the first borrow: in February, 2 becomes
        // 14 and lastTwoMonth becomes previous year "12"; in January the month is already 13, so
        // this is skipped and 13 - 2 gives "11".
        if (2 == currentMonth) {
            currentYear--;
            currentMonth += 12;
        }
        // Worked example for March: lastMonth is "yyyy-02" and lastTwoMonth is "yyyy-01", both
        // zero-padded to two digits by leftPad.
        String lastTwoMonth = String.format("%s-%s", currentYear, StringPadUtils.leftPad(String.valueOf(currentMonth - 2), 2, "0"));
        requestMonthTotal(lastTwoMonth);
    }

    private void setupViewPager() {
        // Builds both fragments in the static cache before the adapter exists, so later
        // createFragment calls from the page listener return the same instances the adapter shows.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        ExpressModernistsAdapter adapter = new ExpressModernistsAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        waitUploadTab.setSelected(true);
        //用来跳转到异常item
        if ("abnormal".equals(expressType)) {
            // Changing the page here fires onPageSelected, which moves the selected tab from page
            // 0 to page 1.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The cache is static and would otherwise keep this activity's fragments for the next
        // instance, so it is emptied when the activity is destroyed.
        FragmentFactory.fragmentCache.clear();
        fragmentManager = null;
        YDPUIUtils.removeCallbacksAndMessage();
        super.onDestroy();
    }

    /**
     * Lazily creates the two list fragments and keeps one instance per position in a static map,
     * so the adapter and the page listener share the same objects.
     */
    public static class FragmentFactory {

        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

        /**
         * 创建出对于指定位置的fragment
         *
         * @param position 位置
         */
        public static BaseFragment createFragment(int position) {
            // Only positions 0 and 1 have a case; any other position leaves baseFragment null,
            // stores null under that key and returns null.
            BaseFragment baseFragment = fragmentCache.get(position);
            if (null == baseFragment) {
                switch (position) {
                    case 0:
                        baseFragment = new YDPNowOrdersFragment();
                        break;

                    case 1:
                        baseFragment = new YDPPastOrderFragment();
                        break;
                }
                fragmentCache.put(position, baseFragment);
            }
            return baseFragment;
        }
    }

    /**
     * Backs the two-page ViewPager with the cached fragments instead of creating new ones on each
     * getItem.
     */
    public class ExpressModernistsAdapter extends FragmentPagerAdapter {
        public ExpressModernistsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no item is still in place, so
            // notifyDataSetChanged removes and rebuilds every page instead of keeping the old
            // ones.
            return POSITION_NONE;
        }
    }


    /**
     * 当viewPager页面选中的时候的监听器，由此控制TabText的状态改变
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // Each child of orderLayout is taken to be a ViewGroup whose first child is the tab
            // TextView; the old tab and the new tab are found by page index.
            ViewGroup lastSelectLayout = (ViewGroup) orderLayout.getChildAt(currentPage);
            ViewGroup currentSelectLayout = (ViewGroup) orderLayout.getChildAt(position);
            View lastSelectChild = lastSelectLayout.getChildAt(0);
            View currentSelectChild = currentSelectLayout.getChildAt(0);
            currentSelectChild.setSelected(true);
            lastSelectChild.setSelected(false);
            // Gets the cached fragment for the page and calls show() on it when it is a loading
            // fragment, so a page loads when it is selected.
            BaseFragment baseFragment = FragmentFactory.createFragment(position);
            if (baseFragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) baseFragment).show();
            }
            // Stored last, because the lines above still need the old index to clear the previous
            // tab.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_update_fail_list:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_wait_upload_list:
                    viewPager.setCurrentItem(0);
                    break;
                // The search icon set in initActionBar is handled by this id.
                case R.id.iv_right:
                    ActivityNavigator.goToExpressSummaryListSearchActivity(mContext);
                    break;
                case R.id.tv_pre_day://前一天
                    // Moving back always leaves a later day, so the next-day arrow is re-enabled
                    // before the day is changed.
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                    afterDayView.setEnabled(true);
                    currentDay = DateUtils.getSpecifiedDayBefore(currentDay);
                    requestSummary(currentDay);
                    currentDateView.setText(currentDay);
                    EventBus.getDefault().post(new SummaryDateChangedEvent());
                    break;
                case R.id.tv_after_day://后一天
                    boolean isFutureDay = false;
                    try {
                        // Worked example: "2020-09-05" becomes "2020-09-06"; if DateCompare
                        // throws, isFutureDay stays false and the code goes on as if the day is
                        // not ahead.
                        currentDay = DateUtils.getSpecifiedDayAfter(currentDay);
                        // 当前时间小于所选时间
                        isFutureDay = DateUtils.DateCompare(currentDay, DateUtils.currDay());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reaching today still loads today's summary but greys out and disables the
                    // next arrow; when DateCompare returns true, the arrow is disabled and the
                    // method returns before any request, label update or event.
                    if (YDPStringUtils.equals(currentDay, DateUtils.currDay())) {
                        afterDayView.setTextColor(getResources().getColor(R.color.text_main_gray));
                        afterDayView.setEnabled(false);

                    } else if (isFutureDay) {
                        afterDayView.setTextColor(getResources().getColor(R.color.text_main_gray));
                        afterDayView.setEnabled(false);
                        return;
                    }
                    requestSummary(currentDay);
                    currentDateView.setText(currentDay);
                    EventBus.getDefault().post(new SummaryDateChangedEvent());
                    break;
                case R.id.tv_calendar://日历控件
                case R.id.tv_current_date://日历控件
                // The calendar icon, the date label and the count label all open the same popup.
                case R.id.tv_current_count: {
                    showCalendarPopup();
                }
                break;
            }
        }
    };

    private void showCalendarPopup() {
        View inflate = YDPUIUtils.inflate(this, R.layout.pop_calendar);
        calendarPopup = new PopupWindow(inflate,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus a non-null background lets touches outside the popup dismiss it, and the
        // dismiss listener below restores the window alpha.
        calendarPopup.setFocusable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setBackgroundDrawable(new ColorDrawable());

        CommonCalendarView calendarView = inflate.findViewById(R.id.calendarView);
        initCalendar(calendarView);
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // From API 24 the popup is placed by window coordinates, with its top at the bottom edge
        // of calendarLayout; older versions use showAsDropDown anchored to the same layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            calendarLayout.getLocationInWindow(location);
            calendarPopup.showAtLocation(mContext.getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, 0, location[1] + calendarLayout.getHeight());
        } else {
            calendarPopup.showAsDropDown(calendarLayout);
        }
        // Paired with backgroundAlpha(1.0f) in the dismiss listener, so every show is undone when
        // the popup closes.
        backgroundAlpha(0.5f);
        calendarPopup.update();
    }

    private void initCalendar(final CommonCalendarView calendarView) {
        calendarView.init(new CommonCalendarView.CalendarCallback() {
            @Override
            public int getMaxYear() {
                // The calendar can be moved up to one year past the current year.
                return DateUtils.getToYear() + 1;
            }

            @Override
            public void onDayOfMonthSelected(int year, int month, int day) {
                // Changes only the stored day and its label, with no request and no event; the
                // summary is reloaded only from the data-selected callback.
                currentDay =
                        String.format("%s-%s-%s", year, StringPadUtils.leftPad(String.valueOf(month),
                                2, "0"), StringPadUtils.leftPad(String.valueOf(day), 2, "0"));
                currentDateView.setText(currentDay);
            }

            @Override
            public void onDayOfMonthAndDataSelected(int year, int month, int day, List dataList) {
                // With a null list the day is ignored, leaving currentDay and the arrows
                // unchanged.
                if (null == dataList) {
                    return;
                }

                String str_month = "";
                String str_day = "";

                if (month < 10) {
                    str_month = "0" + month;
                } else {
                    str_month = month + "";
                }
                if (day < 10) {
                    str_day = "0" + day;
                } else {
                    str_day = day + "";
                }

                // Zero-pads by hand: year 2020, month 9, day 5 gives "2020-09-05", the same form
                // as the cache's show_time values.
                currentDay = year + "-" + str_month + "-" + str_day;
                boolean isFutureDay = false;
                String currentTime = DateUtils.currDay();
                try {
                    // 当前时间小于所选时间
                    isFutureDay = DateUtils.DateCompare(currentDay, currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When DateCompare returns true for the picked day against today, both arrows are
                // greyed and disabled and the method returns before matching data, so the popup
                // stays open.
                if (isFutureDay) {
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    preDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    preDayView.setEnabled(false);
                    afterDayView.setEnabled(false);
                    return;
                } else if (YDPStringUtils.equals(currentDay, currentTime)) {
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    preDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                    preDayView.setEnabled(true);
                    afterDayView.setEnabled(false);

                } else {
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                    preDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                    preDayView.setEnabled(true);
                    afterDayView.setEnabled(true);
                }
                // Rebuilds the same padded date to match against show_time; only an entry with an
                // equal string updates the labels, reloads the summary, posts the event and closes
                // the popup.
                String currentDate = String.format("%s-%s-%s", year, StringPadUtils.leftPad(month + "", 2, "0"), StringPadUtils.leftPad(String.valueOf(day), 2, "0"));
                for (int i = 0; i < dataList.size(); i++) {
                    // The cached lists come from monthTotalRequester, so each element is cast to
                    // its DataBean.
                    YDPGetMonthToTalRes.DataBean dataBean = (YDPGetMonthToTalRes.DataBean) dataList.get(i);
                    if (dataBean != null && TextUtils.equals(dataBean.getShow_time(), currentDate)) {
                        currentDateView.setText(dataBean.getShow_time());
                        currentCountView.setText(String.valueOf(dataBean.getCnt()));
                        currentDay = dataBean.getShow_time();
                        requestSummary(currentDay);
                        EventBus.getDefault().post(new SummaryDateChangedEvent());
                        calendarPopup.dismiss();
                    }
                }
            }

            @Override
            public void showOtherFields(Object data,
                                        View dayRootLayout, int year, int month, int day) throws Exception {
                // data is cast without a null check, so the calendar is expected to pass a
                // DataBean for this cell.
                YDPGetMonthToTalRes.DataBean dataBean = (YDPGetMonthToTalRes.DataBean) data;
                String currentDate = dataBean.getShow_time();
                String showmonth = "";
                // Both branches give a two-digit month: 9 becomes "09" and 11 stays "11".
                if (10 > month) {
                    showmonth = StringPadUtils.leftPad("0" + month, 2, "0");
                } else {
                    showmonth = StringPadUtils.leftPad(month + "", 2, "0");
                }
                String showDay = StringPadUtils.leftPad(String.valueOf(day), 2, "0");
                String date = String.format("%s-%s-%s", year, showmonth, showDay);

                CommonCalendarView.DayViewHolder holder = (CommonCalendarView.DayViewHolder) dayRootLayout.getTag();
                // A cell whose date equals the bean's show_time gets its order count, for example
                // "3单", and is enabled.
                if (YDPStringUtils.equals(currentDate, date)) {
                    holder.countView.setText(String.format("%s单", dataBean.getCnt()));
                    dayRootLayout.setEnabled(true);
                    holder.dayView.setEnabled(true);
                }


                //当前时间
                if (DateUtils.DateCompare(date, DateUtils.currDay())) {
                    holder.countView.setText(String.format("", dataBean.getCnt()));
                    dayRootLayout.setEnabled(false);
                    holder.dayView.setEnabled(false);
                }

            }

            @Override
            public Map<String, List> getDataSource() {
                // Hands the calendar the live cache keyed by yyyy-MM, so months filled in later by
                // monthTotalRequester are seen without re-init.
                return monthDataCache;
            }
        });
    }

    /**
     * 请求工作汇总 合计
     */
    public SecureHttpTask jobSummaryRequester = new SecureHttpTask<YDPJobSummaryCountReq, YDPJobSummaryCountRes>() {
        @Override
        public void onTrueMsg(YDPJobSummaryCountReq request, YDPJobSummaryCountRes response) {
            // A null data body leaves the count and tab labels as they were.
            YDPJobSummaryCountRes.Response data = response.getBody().getData();
            if (null != data) {
                // value3 must be a decimal integer string for parseInt; it becomes the day count
                // and also fills the first tab's label, while value5 fills the second tab's label.
                int sum = Integer.parseInt(data.getValue3());
                currentCountView.setText(String.valueOf(sum));
                waitUploadTab.setText(Html.fromHtml(getResources().getString(R.string.finished_order, data.getValue3())));
                updateFailTab.setText(Html.fromHtml(getResources().getString(R.string.abnormal_order, data.getValue5())));
            }

        }

        @Override
        public void onFalseMsg(YDPJobSummaryCountReq request, YDPJobSummaryCountRes response) {
            // Failures show only the server's remark as a toast and keep the previous labels.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 请求月度合计(有数据的天) 每天有多少单
     */
    public SecureHttpTask monthTotalRequester = new SecureHttpTask<YDPGetMonthToTalReq, YDPGetMonthToTalRes>() {
        @Override
        public void onTrueMsg(YDPGetMonthToTalReq request, YDPGetMonthToTalRes response) {
            List<YDPGetMonthToTalRes.DataBean> data = response.getBody().getData();
            // An empty month caches nothing, so the calendar finds no entry for that month.
            if (ListUtils.isEmpty(data)) {
                return;
            }
            // The cache key comes from the first entry's date: "2020-09-05" splits into "2020",
            // "09", "05" and gives "2020-09", so every entry in one response is taken to belong to
            // that month.
            String firstShowTime = data.get(0).getShow_time();
            String[] split = firstShowTime.split("-");

            List cachedMonth = monthDataCache.get(split[0] + "-" + split[1]);
            //缓存中不存在才保存到缓存中
            if (ListUtils.isEmpty(cachedMonth)) {
                monthDataCache.put(split[0] + "-" + split[1], data);
            }

        }

        @Override
        public void onFalseMsg(YDPGetMonthToTalReq request, YDPGetMonthToTalRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 请求 工作汇总合计
     *
     * @param time 2020-09-05
     */
    private void requestSummary(String time) {
        // The reply is handled by jobSummaryRequester, so calls made close together can finish in
        // any order and the last reply to arrive sets the labels.
        YDPJobSummaryCountReq summaryCountReq = new YDPJobSummaryCountReq();
        YDPJobSummaryCountReq.Request request = new YDPJobSummaryCountReq.Request();
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setTime(time);
        summaryCountReq.setData(request);
        summaryCountReq.setAction("capp.personal.sumExpressMaryTotal");
        summaryCountReq.setVersion("V1.0");
        jobSummaryRequester.postStringAsync(summaryCountReq, true);
    }

    /**
     * 请求每个月当天的合计
     *
     * @param month 2020 - 09
     */
    private void requestMonthTotal(String month) {
        YDPGetMonthToTalReq summaryCountReq = new YDPGetMonthToTalReq();
        YDPGetMonthToTalReq.Request request = new YDPGetMonthToTalReq.Request();
        // Same ids as requestSummary, read straight from the user's fields rather than through
        // getters.
        request.setDeliveryId(user.deliveryId);
        request.setDeliveryManId(user.deliveryManId);
        request.setMonth(month);
        summaryCountReq.setData(request);
        summaryCountReq.setAction("capp.personal.sumExpressMonthTotal");
        summaryCountReq.setVersion("V1.0");
        // The reply goes to monthTotalRequester, which fills monthDataCache for the calendar.
        monthTotalRequester.postStringAsync(summaryCountReq, true);
    }
}
