/*
 * Shows the logged-in delivery person's work summary for one day: the finished, cancelled and
 * abnormal waybill counts, plus a three-tab ViewPager of order lists. The user moves between days
 * with the previous/next arrows or with a calendar popup. onCreate loads today's counts through
 * summaryCallback and three months of calendar data through monthCallback. That calendar data goes
 * into monthDataMap, which the calendar reads back through getDataSource. Every day change updates
 * currentDate, reloads the counts and posts a DateChangeEvent on EventBus. The static
 * FragmentFactory cache hands the same fragment instances to the pager adapter and the page
 * listener, and onDestroy clears it.
 */
package com.prisalin.clddst.function.my.activity;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.CommonCalendarView;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.StringPadUtils;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.fragment.YDPAbnormalOrderFragment;
import com.prisalin.clddst.function.my.fragment.YDPCancelOrderFragment;
import com.prisalin.clddst.function.my.fragment.YDPFinishOrderFragment;
import com.prisalin.clddst.function.my.model.DateChangeEvent;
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
 * 工作汇总
 */
public class YDPJobSummaryListActivity extends BaseActivity {

    /**
     * Tab header whose text comes from the finished_order HTML string resource, filled with the
     * finished count; clicking it moves the pager to page 0.
     */
    private TextView finishOrderView;   //已完成运单
    private TextView abnormalOrderView;   //异常运单
    private TextView cancelOrderView;   //撤销运单
    /**
     * Container of the tab headers; onPageSelected treats each child as a ViewGroup and toggles
     * the selected state of that child's first view.
     */
    private LinearLayout orderTabs;
    private ViewPager viewPager;
    private TextView preDayView;   //前一天
    private TextView currentDateView;    //当前日期
    private TextView currentCountView;    //当前日期下的总运单数
    private TextView afterDayView;   //后一天
    private LinearLayout calendarLayout;
    private FragmentManager fragmentManager;
    private PopupWindow calendarPopup;

    /**
     * Day whose counts are shown; the calendar handler compares it as a string with
     * DateUtils.currDay() and builds it as year-MM-dd with two-digit month and day.
     */
    public String currentDate;    //当前选择的日期
    /**
     * Read from the "extra_order_from" intent extra in init; setupPager switches on it to choose
     * the first tab.
     */
    public String orderFrom;  //获取跳转进来的页面
    public LoginUser user;
    /**
     * Keyed by the year-month prefix of each entry's show_time; monthCallback fills it and the
     * calendar reads the same map through getDataSource.
     */
    private Map<String, List> monthDataMap = new HashMap<>();   //每月工作汇总数据（用于填充日历控件）
    /**
     * Index of the previously shown page, starting at 0; onPageSelected needs it to clear the old
     * tab's selected state before it overwrites it.
     */
    private int currentPage;    //正在显示的TAB下标

    /**
     * 每日工作汇总数据
     */
    public SecureHttpTask
            summaryCallback = new SecureHttpTask<YDPJobSummaryCountReq, YDPJobSummaryCountRes>() {

        // value3, value4 and value5 are summed for the day total and shown as finished, cancelled
        // and abnormal, in that order; e.g. 5, 2 and 1 give a total of 8 with 5 finished, 2
        // cancelled and 1 abnormal.
        @Override
        public void onTrueMsg(YDPJobSummaryCountReq req, YDPJobSummaryCountRes res) {
            YDPJobSummaryCountRes.Response response = res.getBody().getData();
            // A null data body leaves the previous day's numbers on screen.
            if (response != null) {
                int count = Integer.parseInt(response.getValue3()) +
                        Integer.parseInt(response.getValue4()) + Integer.parseInt(response.getValue5());

                currentCountView.setText(String.valueOf(count));
                finishOrderView.setText(Html.fromHtml(getResources().getString(R.string.finished_order, response.getValue3())));
                abnormalOrderView.setText(Html.fromHtml(getResources().getString(R.string.abnormal_order, response.getValue5())));
                cancelOrderView.setText(Html.fromHtml(getResources().getString(R.string.cancel_order, response.getValue4())));
            }
        }

        @Override
        public void onFalseMsg(YDPJobSummaryCountReq req, YDPJobSummaryCountRes res) {
            // On a failed response only the server's remark is shown as a toast; the counts keep
            // their earlier values.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };


    /**
     * TAB pageChangeListener
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        // Moves the selected state from the old tab header to the new one, asks the page's
        // fragment to show itself, then records the new index.
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // currentPage still holds the previous index here, so it must be read before the
            // assignment at the end of this method.
            ViewGroup vg = (ViewGroup) orderTabs.getChildAt(currentPage);
            ViewGroup curVg = (ViewGroup) orderTabs.getChildAt(position);
            View unselectedView = vg.getChildAt(0);
            View selectedView = curVg.getChildAt(0);


            selectedView.setSelected(true);
            unselectedView.setSelected(false);


            // Returns the cached instance, the same object the adapter gave to the pager, so
            // show() acts on the visible page.
            BaseFragment fragment = FragmentFactory.createFragment(position);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }

            currentPage = position;
        }
    };

    /**
     * TAB页 adapter
     */
    public class JobSummaryPagerAdapter extends FragmentPagerAdapter {

        public JobSummaryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the cached fragment rather than a new one, so the pager and onPageSelected work
         * on the same objects.
         */
        public BaseFragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        public int getCount() {
            // Three pages, matching the three positions FragmentFactory can build.
            return 3;
        }

        /**
         * 刷新界面
         */
        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes the ViewPager rebuild its pages whenever the
            // adapter's data set is reported changed.
            return POSITION_NONE;
        }
    }

    /**
     * 页面数据缓存
     */
    public static class FragmentFactory {

        /**
         * Static, so the cache outlives a single activity instance; onDestroy clears it.
         */
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

        /**
         * Builds each fragment lazily and caches it by position: 0 is finished, 1 is abnormal and
         * 2 is cancelled. Any other position leaves baseFragment null, and that null is cached and
         * returned.
         */
        public static BaseFragment createFragment(int position) {
            BaseFragment baseFragment = fragmentCache.get(position);
            if (baseFragment == null) {
                switch (position) {
                    case 0:
                        baseFragment = new YDPFinishOrderFragment();
                        break;
                    case 1:
                        baseFragment = new YDPAbnormalOrderFragment();
                        break;
                    case 2:
                        baseFragment = new YDPCancelOrderFragment();
                        break;
                    default:
                        break;
                }

                fragmentCache.put(position, baseFragment);
            }

            return baseFragment;
        }
    }


    /**
     * Collects the fragment manager, the logged-in user and the caller's orderFrom, then sets the
     * layout. Both loadDaySummary and loadMonthSummary read user for the delivery man id.
     */
    @Override
    protected void init() {
        super.init();

        fragmentManager = getSupportFragmentManager();
        user = AppDataManager.getInstance().getUser();
        orderFrom = getIntent().getStringExtra("extra_order_from");
        setContentView(R.layout.activity_job_summary_list);
    }

    /**
     * Uses the shared top bar with the job-summary title and a search image, whose clicks go to
     * clickListener.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.tab_job_summary));
        mActionBarManager.setTopRightImage(R.drawable.cloudallocation_search_icon);
        mActionBarManager.mTopRightImage.setOnClickListener(clickListener);
    }

    /**
     * Binds the views and routes their clicks through the single clickListener.
     */
    @Override
    protected void initView() {
        finishOrderView = (TextView) findViewById(R.id.tv_finish_order);
        abnormalOrderView = (TextView) findViewById(R.id.tv_abnormal_order);
        cancelOrderView = (TextView) findViewById(R.id.tv_cancel_order);
        orderTabs = (LinearLayout) findViewById(R.id.ll_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        preDayView = (TextView) findViewById(R.id.tv_pre_day);
        currentDateView = (TextView) findViewById(R.id.tv_current_date);
        currentCountView = (TextView) findViewById(R.id.tv_current_count);
        TextView calendar = (TextView) findViewById(R.id.tv_calendar);
        afterDayView = (TextView) findViewById(R.id.tv_after_day);
        // The screen starts on today, so the next-day arrow starts gray and disabled.
        afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
        afterDayView.setEnabled(false);
        calendarLayout = (LinearLayout) findViewById(R.id.ll_calendar);

        finishOrderView.setOnClickListener(clickListener);
        abnormalOrderView.setOnClickListener(clickListener);
        cancelOrderView.setOnClickListener(clickListener);
        viewPager.setOnClickListener(clickListener);
        preDayView.setOnClickListener(clickListener);
        currentDateView.setOnClickListener(clickListener);
        currentCountView.setOnClickListener(clickListener);
        calendar.setOnClickListener(clickListener);
        afterDayView.setOnClickListener(clickListener);

        // Counts show 0 until summaryCallback fills in the day's real values.
        finishOrderView.setText(Html.fromHtml(getResources().getString(R.string.finished_order, String.valueOf(0))));
        abnormalOrderView.setText(Html.fromHtml(getResources().getString(R.string.abnormal_order, String.valueOf(0))));
        cancelOrderView.setText(Html.fromHtml(getResources().getString(R.string.cancel_order, String.valueOf(0))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code below uses views that are bound during super.onCreate; currentDateView is
        // written right after it.
        super.onCreate(savedInstanceState);

        currentDate = DateUtils.currDay();
        loadDaySummary(currentDate);
        currentDateView.setText(currentDate);
        // The calendar gets the current month plus the two before it, each fetched by a separate
        // request.
        loadMonthSummary(DateUtils.currYearMonth());
        int year = DateUtils.getToYear();
        int month = DateUtils.getToMonth();
        // Wraps across a year boundary. In January the year drops by one and month becomes 13, so
        // month - 1 gives 12 and lastMonth is the previous year's month 12.
        if (month == 1) {
            year--;
            month += 12;
        }
        String lastMonth = String.format("%s-%s", year, StringPadUtils.leftPad(String.valueOf(month - 1), 2, "0"));
        loadMonthSummary(lastMonth);

        // month may already be 13 from the January case, which skips this branch and gives month
        // 11 of the previous year. In February, month becomes 14 and the year drops, so month - 2
        // gives 12.
        if (month == 2) {
            year--;
            month += 12;
        }
        String lastLastMonth = String.format("%s-%s", year, StringPadUtils.leftPad(String.valueOf(month - 2), 2, "0"));
        loadMonthSummary(lastLastMonth);

        // Runs after the requests are sent; it only depends on orderFrom and the views.
        setupPager();


        // A "grabOrder" capp extra opens the cancelled tab, overriding any tab chosen by
        // orderFrom.
        String capp = getIntent().getStringExtra("capp");

        if ("grabOrder".equals(capp)) {
            cancelOrderView.setSelected(true);
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * 获取某天工作汇总
     */
    private void loadDaySummary(String date) {
        // Builds a dateSummary request for the delivery man and the given date and sends it
        // asynchronously; summaryCallback handles the reply.
        YDPJobSummaryCountReq req = new YDPJobSummaryCountReq();
        YDPJobSummaryCountReq.Request r = new YDPJobSummaryCountReq.Request();
        r.setKappId(user.getDeliveryManId());
        r.setTime(date);
        req.setData(r);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.dateSummary");
        req.setVersion("V1.0");
        summaryCallback.newPostStringAsync(req, true);
    }

    /**
     * 初始化TAB页
     */
    private void setupPager() {
        // Fills the cache with all three fragments before the adapter first asks for them.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);
        JobSummaryPagerAdapter adapter = new JobSummaryPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // The listener is added after setAdapter, so it only sees page changes made after this
        // point.
        viewPager.addOnPageChangeListener(pageChangeListener);

        // orderFrom picks the first page and marks that tab header selected; any other value stays
        // on page 0 with no header marked.
        switch (orderFrom) {
            case "finish_order":
                finishOrderView.setSelected(true);
                viewPager.setCurrentItem(0);
                break;
            case "cancel_order":
                cancelOrderView.setSelected(true);
                viewPager.setCurrentItem(2);
                break;
            case "abnormal_order":
                abnormalOrderView.setSelected(true);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Single listener for every clickable view, dispatching on the view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
                case R.id.tv_finish_order:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_abnormal_order:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_cancel_order:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.iv_right:
                    ActivityNavigator.goToSummaryListSearchActivity(mContext);
                    break;
                // The calendar icon, the date and the day total all open the calendar popup.
                case R.id.tv_calendar:
                case R.id.tv_current_date:
                case R.id.tv_current_count:
                    showCalendarPopup();
                    break;
                // Going back a day always leaves a later day to return to, so the next-day arrow
                // is enabled.
                case R.id.tv_pre_day:
                    //查看前一天
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                    afterDayView.setEnabled(true);
                    currentDate = DateUtils.getSpecifiedDayBefore(currentDate);
                    loadDaySummary(currentDate);
                    currentDateView.setText(currentDate);
                    // 展示选中日期的运单列表
                    EventBus.getDefault().post(new DateChangeEvent());
                    break;
                // Advances currentDate first, then compares it with today. If the new date equals
                // today, the arrow is disabled but the day still loads. If DateCompare is true,
                // the method returns before loading or updating the shown date. An exception
                // leaves dateCompare false.
                case R.id.tv_after_day: {
                    //查看后一天
                    boolean dateCompare = false;
                    try {
                        currentDate = DateUtils.getSpecifiedDayAfter(currentDate);
                        dateCompare = DateUtils.DateCompare(currentDate, DateUtils.currDay());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (YDPStringUtils.equals(currentDate, DateUtils.currDay())) {
                        afterDayView.setTextColor(getResources().getColor(R.color.text_main_gray));
                        afterDayView.setEnabled(false);
                    } else {
                        if (dateCompare) {
                            afterDayView.setTextColor(getResources().getColor(R.color.text_main_gray));
                            afterDayView.setEnabled(false);
                            return;
                        }
                    }
                    loadDaySummary(currentDate);
                    currentDateView.setText(currentDate);
                    // 展示选中日期的运单列表
                    EventBus.getDefault().post(new DateChangeEvent());
                    break;
                }
            }
        }
    };

    /**
     * Builds a new popup on every open, fills it with the calendar, dims the window while it shows
     * and restores the brightness on dismiss.
     */
    private void showCalendarPopup() {
        View contentView = YDPUIUtils.inflate(this, R.layout.pop_calendar);
        calendarPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        calendarPopup.setFocusable(true);
        calendarPopup.setOutsideTouchable(true);
        // A background drawable is set together with focusable and outside-touchable, so a touch
        // outside the popup dismisses it.
        calendarPopup.setBackgroundDrawable(new ColorDrawable());

        CommonCalendarView calendarView = (CommonCalendarView) contentView.findViewById(R.id.calendarView);
        initCalendar(calendarView);

        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // From API 24 on, the popup is placed by hand just below calendarLayout using window
        // coordinates; older versions use showAsDropDown on the same view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] viewLocation = new int[2];
            calendarLayout.getLocationInWindow(viewLocation);
            calendarPopup.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, viewLocation[1] + calendarLayout
                    .getHeight());
        } else {
            calendarPopup.showAsDropDown(calendarLayout);    //显示在下方
        }

        backgroundAlpha(0.5f);
        //popupWindow显示后更新状态
        calendarPopup.update();
    }

    /**
     * 初始化日历
     */
    private void initCalendar(CommonCalendarView calendarView) {
        calendarView.init(new CommonCalendarView.CalendarCallback() {
            @Override
            public int getMaxYear() {
                // The calendar can reach as far as the year after the current one.
                return DateUtils.getToYear() + 1;
            }

            @Override
            public void onDayOfMonthSelected(int year, int month, int dayOfMonth) {
                // The shown date and currentDate change only when onDayOfMonthAndDataSelected
                // loads the picked day.
            }

            // Handles a picked day that has month data. A null list returns without changing
            // anything.
            @Override
            public void onDayOfMonthAndDataSelected(int year, int month, int dayOfMonth, List data) {
                if (data == null) {
                    return;
                }

                String monthValue;
                String dayValue;

                // Zero-pads to two digits; e.g. month 3 and day 7 give "03" and "07".
                monthValue = month < 10 ? "0" + month : "" + month;
                dayValue = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;

                String pickedDate = year + "-" + monthValue + "-" + dayValue;

                String currentSys = DateUtils.currDay();

                // A failed comparison counts as false, so the picked day is treated as not after
                // today.
                boolean dateCompare;
                try {
                    dateCompare = DateUtils.DateCompare(pickedDate, currentSys);
                } catch (Exception e) {
                    e.printStackTrace();
                    dateCompare = false;
                }
                // When DateCompare is true, both arrows are disabled and nothing is loaded, and
                // currentDate is left as it was.
                if (dateCompare) {
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    preDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    preDayView.setEnabled(false);
                    afterDayView.setEnabled(false);
                } else {
                    // Picking today enables the previous-day arrow and disables the next-day
                    // arrow; any other allowed day enables both.
                    if (YDPStringUtils.equals(pickedDate, currentSys)) {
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
                    // Gives the same padded form as pickedDate; it is matched against each entry's
                    // show_time.
                    String date = String.format("%s-%s-%s", year, StringPadUtils.leftPad("" + month, 2, "0"), StringPadUtils.leftPad(String.valueOf(dayOfMonth), 2,
                    				"0"));
                    // Only an entry whose show_time equals the picked date updates currentDate,
                    // the count, the list event and the popup. With no match the popup stays open
                    // and currentDate is unchanged.
                    for (int i = 0; i < data.size(); i++) {
                        YDPGetMonthToTalRes.DataBean dataBean = (YDPGetMonthToTalRes.DataBean) data.get(i);
                        if (dataBean != null && TextUtils.equals(dataBean.getShow_time(), date)) {
                            currentDateView.setText(dataBean.getShow_time());
                            currentCountView.setText(String.valueOf(dataBean.getCnt()));
                            currentDate = dataBean.getShow_time();

                            loadDaySummary(currentDate);

                            EventBus.getDefault().post(new DateChangeEvent());    //展示选中日期的运单列表

                            calendarPopup.dismiss();
                        }
                    }
                }
            }

            // Called per calendar cell with its data entry. A matching show_time shows the count
            // with the 单 suffix and enables the cell. A DateCompare result of true then clears the
            // text and disables the cell. Exceptions propagate to the calendar.
            @Override
            public void showOtherFields(Object t, View view, int year, int month, int dayOfMonth) throws Exception {
                YDPGetMonthToTalRes.DataBean myDataBean = (YDPGetMonthToTalRes.DataBean) t;

                String showTime = myDataBean.getShow_time();
                // Both branches give a two-digit month: 3 becomes "03" and 12 stays "12".
                String m0 = 10 > month ? StringPadUtils.leftPad("0" + month, 2, "0") : StringPadUtils.leftPad("" + month, 2, "0");
                String d = StringPadUtils.leftPad(String.valueOf(dayOfMonth), 2, "0");
                final String date = String.format("%s-%s-%s", year, m0, d);

                // The cell's DayViewHolder is taken from the view tag, so the calendar must have
                // set it.
                final CommonCalendarView.DayViewHolder holder = (CommonCalendarView.DayViewHolder) view.getTag();

                if (YDPStringUtils.equals(showTime, date)) {
                    holder.countView.setText(String.format("%s单", myDataBean.getCnt()));
                    view.setEnabled(true);  //可点击
                    holder.dayView.setEnabled(true);
                }

                // This check runs after the match branch, so it overrides any count and enabled
                // state set there.
                if (DateUtils.DateCompare(date, DateUtils.currDay())) {
                    // The format string has no placeholder, so the count argument is ignored and
                    // the text is emptied.
                    holder.countView.setText(String.format("", myDataBean.getCnt()));
                    view.setEnabled(false);
                    holder.dayView.setEnabled(false);
                }
            }

            @Override
            public Map<String, List> getDataSource() {
                // Returns the live map, so months whose responses arrive later are visible the
                // next time the calendar reads it.
                return monthDataMap;
            }
        });
    }

    /**
     * 获取月度工作汇总
     *
     * @param date 月份（格式："yyyy-MM"）
     */
    private void loadMonthSummary(String date) {
        // Reuses the day request type but sets month instead of time and calls monthlyWorkSummary;
        // the reply goes to monthCallback.
        YDPJobSummaryCountReq req = new YDPJobSummaryCountReq();
        YDPJobSummaryCountReq.Request r = new YDPJobSummaryCountReq.Request();
        r.setKappId(user.getDeliveryManId());
        r.setMonth(date);
        req.setData(r);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.monthlyWorkSummary");
        req.setVersion("V1.0");
        monthCallback.newPostStringAsync(req, true);
    }

    /***
     * 每月日历工作汇总数据
     */
    public SecureHttpTask
            monthCallback = new SecureHttpTask<YDPJobSummaryCountReq, YDPGetMonthToTalRes>() {

        @Override
        public void onTrueMsg(YDPJobSummaryCountReq req, YDPGetMonthToTalRes res) {
            List<YDPGetMonthToTalRes.DataBean> list = res.getBody().getData();
            if (ListUtils.isEmpty(list)) {
                return;
            }
            // The month key is the "yyyy-MM" prefix of the first entry's show_time, so an empty
            // list is skipped. Only the first non-empty list per month is stored; later
            // responses for a month that already has data are ignored.
            String show_time = list.get(0).getShow_time();
            // A show_time of the form year-month-day splits into three parts; the key joins the
            // first two with a hyphen.
            String[] split = show_time.split("-");
            List cloudAllocationList = monthDataMap.get(split[0] + "-" + split[1]);
            if (ListUtils.isEmpty(cloudAllocationList)) {
                monthDataMap.put(split[0] + "-" + split[1], list);
            }

        }

        @Override
        public void onFalseMsg(YDPJobSummaryCountReq req, YDPGetMonthToTalRes res) {
            // A failed month request only shows the remark, so that month's calendar cells get no
            // data.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());

        }
    };

    @Override
    protected void onDestroy() {
        // fragmentCache is static, so without clearing it a later instance of this activity would
        // receive these fragment objects.
        monthDataMap.clear();
        FragmentFactory.fragmentCache.clear();
        YDPUIUtils.removeCallbacksAndMessage();
        fragmentManager = null;
        super.onDestroy();
    }
}
