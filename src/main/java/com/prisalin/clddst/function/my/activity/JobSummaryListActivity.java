/*
 * Shows a delivery person's order counts for one selected day, split into finished, abnormal and
 * cancelled tabs, and lets the user move the day back or forward or pick it from a calendar popup.
 * Day changes from the arrows and from a matched calendar day call requestSummary, whose callback
 * fills the day total and the three tab labels, and then post a SignChangedEvent on EventBus. At
 * creation, month totals for the current month and the two months before it are requested and
 * cached in monthDataMap, which the calendar reads as its data source. The three tab fragments
 * live in a static FragmentFactory cache that the pager adapter, setupPager and the page listener
 * all share. onDestroy clears that cache together with the month cache.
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
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.CommonCalendarView;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.PadUtils;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.event.SignChangedEvent;
import com.prisalin.clddst.function.my.fragment.AbnormalOrderFragment;
import com.prisalin.clddst.function.my.fragment.CancelOrderFragment;
import com.prisalin.clddst.function.my.fragment.FinishOrderFragment;
import com.prisalin.clddst.function.my.net.GetMonthToTalReq;
import com.prisalin.clddst.function.my.net.GetMonthToTalRes;
import com.prisalin.clddst.function.my.net.JobSummaryCountReq;
import com.prisalin.clddst.function.my.net.JobSummaryCountRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The setup runs in stages: init reads the user and the extra_order_from intent extra and sets the
 * layout, initView binds and wires the views, and onCreate then starts the requests and builds the
 * pager. The flow depends on user and the views already being set once super.onCreate returns.
 */
public class JobSummaryListActivity extends BaseActivity {
    //完成订单
    private TextView finishedOrderView;

    //异常订单
    private TextView abnormalOrderView;

    //取消订单
    private TextView cancelOrderView;

    //订单分类条
    private LinearLayout orderTabLayout;

    //订单类型分页
    private ViewPager orderViewPager;

    //fragment管理者
    private FragmentManager fragmentManager;

    //当前页
    private int currentPage;

    //订单来源
    public String orderFrom;

    //用户信息
    public LoginUser user;

    //前一天
    private TextView preDayView;

    //当前的日期
    private TextView currentDateView;

    //当前日期总单数
    private TextView currentCountView;

    //后一天
    private TextView afterDayView;

    //选择的日期
    public String selectedDate;

    //日历popup布局
    private LinearLayout calendarLayout;

    //日历
    private PopupWindow calendarPopup;

    //月份数据
    private Map<String, List> monthDataMap = new HashMap<>();

    //请求汇总信息
    public HttpCallback summaryRequester = new HttpCallback<JobSummaryCountReq, JobSummaryCountRes>() {

        // The server sends the counts as strings. Each one is parsed to an int only to build the
        // total, while the labels show the raw strings. For example, value3 "5", value4 "1" and
        // value5 "2" give a total of 8. A null data object leaves the views unchanged, so they
        // keep the previous day's numbers or the initial zeros.
        @Override
        public void onTrueMsg(JobSummaryCountReq req, JobSummaryCountRes res) {
            JobSummaryCountRes.Response data = res.getBody().getData();

            if (data != null) {
                // Integer.parseInt throws NumberFormatException on a null or non-numeric value,
                // and then nothing below this line is updated.
                int cancelcnt = Integer.parseInt(data.getValue4());//已取消单数

                int unusualcnt = Integer.parseInt(data.getValue5());//异常单数

                int finishcnt = Integer.parseInt(data.getValue3());//完成单数

                int total = finishcnt + cancelcnt + unusualcnt;//总单数

                //当前订单总数
                currentCountView.setText(String.valueOf(total));

                //设置完成订单数
                finishedOrderView.setText(Html.fromHtml(getResources().getString(R.string.finished_order, data.getValue3())));

                //设置异常订单数
                abnormalOrderView.setText(Html.fromHtml(getResources().getString(R.string.abnormal_order, data.getValue5())));

                //设置取消订单数
                cancelOrderView.setText(Html.fromHtml(getResources().getString(R.string.cancel_order, data.getValue4())));
            }
        }

        // A failed summary request is ignored, so the labels keep whatever they showed before.
        @Override
        public void onFalseMsg(JobSummaryCountReq req, JobSummaryCountRes res) {

        }
    };

    /**
     * 页面切换监听
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // currentPage still holds the old index here, which is why it can find the previous tab
        // before it is overwritten at the end. Each child of orderTabLayout is a container whose
        // first child carries the selected state.
        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");

            //取消上一个tab选中状态
            ViewGroup previousTab = (ViewGroup) orderTabLayout.getChildAt(currentPage);

            //设置当前tab选中
            ViewGroup currentTab = (ViewGroup) orderTabLayout.getChildAt(position);
            currentTab.getChildAt(0).setSelected(true);
            previousTab.getChildAt(0).setSelected(false);
            //启动Loading框

            BaseFragment fragment = FragmentFactory.createFragment(position);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }

            // Saved last so that the next page change can clear this tab.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three tab labels map to pager pages 0, 1 and 2, in the same order
            // FragmentFactory uses. The date arrows and the calendar triggers share this one
            // listener.
            switch (v.getId()) {
                case R.id.tv_finish_order:
                    orderViewPager.setCurrentItem(0);
                    break;

                case R.id.tv_abnormal_order:
                    orderViewPager.setCurrentItem(1);
                    break;

                case R.id.tv_cancel_order:
                    orderViewPager.setCurrentItem(2);
                    break;

                case R.id.tv_pre_day: //向前翻一天
                    // Stepping back always leaves a later day to return to, so the forward arrow
                    // is turned on again here.
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                    afterDayView.setEnabled(true);
                    // selectedDate is shifted by one day through DateUtils, and the same string
                    // drives the request, the date label and the event, so all three stay on the
                    // same day.
                    selectedDate = DateUtils.getSpecifiedDayBefore(selectedDate);
                    requestSummary(selectedDate);
                    //设置当前日期
                    currentDateView.setText(selectedDate);
                    EventBus.getDefault().post(new SignChangedEvent());
                    break;

                // This case has no break, so it falls through to the two cases below and also
                // opens the calendar.
                case R.id.tv_current_date: //打开日历

                case R.id.tv_current_count://打开日历
                case R.id.tv_calendar://打开日历
                    showCalendar();
                    break;

                case R.id.tv_after_day: //向后翻一天
                    // If DateCompare throws, currData stays false and only the string check below
                    // decides whether the day may move forward.
                    boolean currData = false;
                    try {
                        currData = DateUtils.DateCompare(selectedDate, DateUtils.currDay());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The day moves forward only when selectedDate is not today's string and
                    // DateCompare returned false. Otherwise the forward arrow is greyed out and
                    // disabled, which stops navigation at today.
                    if (!StringUtils.equals(selectedDate, DateUtils.currDay()) && !currData) {
                        selectedDate = DateUtils.getSpecifiedDayAfter(selectedDate);
                        requestSummary(selectedDate);
                        //设置当前日期
                        currentDateView.setText(selectedDate);
                        EventBus.getDefault().post(new SignChangedEvent());
                    } else {
                        afterDayView.setTextColor(getResources().getColor(R.color.text_main_gray));
                        afterDayView.setEnabled(false);
                    }
                    break;
            }
        }
    };

    /**
     * 查询月总单数
     */
    public HttpCallback monthTotalRequester = new HttpCallback<GetMonthToTalReq, GetMonthToTalRes>() {

        @Override
        public void onTrueMsg(GetMonthToTalReq req, GetMonthToTalRes res) {
            // Each item is one day of the requested month, carrying show_time and cnt. The
            // calendar later matches cells against show_time.
            List<GetMonthToTalRes.DataBean> data = res.getBody().getData();
            if (ListUtils.isEmpty(data)) {
                return;
            }
            //缓存数据
            String[] monthKey = data.get(0).getShow_time().split("-");

            // Only the first response for a month is stored. The key is "yyyy-MM" taken from the
            // first item's show_time, so an empty list is skipped. A later response for an
            // already cached month is ignored.
            if (ListUtils.isEmpty(monthDataMap.get(monthKey[0] + "-" + monthKey[1]))) {
                monthDataMap.put(monthKey[0] + "-" + monthKey[1], data);
            }
        }

        @Override
        public void onFalseMsg(GetMonthToTalReq req, GetMonthToTalRes res) {

        }
    };

    @Override
    protected void init() {
        super.init();
        // Saved for the pager adapter. onDestroy sets it to null.
        fragmentManager = getSupportFragmentManager();
        user = UserManager.getInstance().getUser();
        orderFrom = getIntent().getStringExtra("extra_order_from");
        // The layout is set here, so initView can find the views after this stage.
        setContentView(R.layout.activity_job_summary_list);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_job_summary));
    }

    @Override
    protected void initView() {
        finishedOrderView = (TextView) findViewById(R.id.tv_finish_order);
        abnormalOrderView = (TextView) findViewById(R.id.tv_abnormal_order);
        cancelOrderView = (TextView) findViewById(R.id.tv_cancel_order);
        orderTabLayout = (LinearLayout) findViewById(R.id.ll_order);
        orderViewPager = (ViewPager) findViewById(R.id.vp_order);

        //前一天
        preDayView = (TextView) findViewById(R.id.tv_pre_day);
        //选择的日期
        currentDateView = (TextView) findViewById(R.id.tv_current_date);

        //选择的日期的总单数
        currentCountView = (TextView) findViewById(R.id.tv_current_count);

        //打开日历popup
        TextView calendarView = (TextView) findViewById(R.id.tv_calendar);

        //向后翻一天
        afterDayView = (TextView) findViewById(R.id.tv_after_day);
        // Today is selected at start, so moving forward begins disabled. The pre-day and after-day
        // handlers and the calendar callback switch it on and off after that.
        afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
        afterDayView.setEnabled(false);

        //日历popup的布局
        calendarLayout = (LinearLayout) findViewById(R.id.ll_calendar);

        finishedOrderView.setOnClickListener(tabClickListener);
        abnormalOrderView.setOnClickListener(tabClickListener);
        cancelOrderView.setOnClickListener(tabClickListener);
        // The pager's own id matches no case in tabClickListener, so a click on it does nothing.
        orderViewPager.setOnClickListener(tabClickListener);
        preDayView.setOnClickListener(tabClickListener);
        currentDateView.setOnClickListener(tabClickListener);
        currentCountView.setOnClickListener(tabClickListener);
        calendarView.setOnClickListener(tabClickListener);
        afterDayView.setOnClickListener(tabClickListener);

        //初始默认订单设成0个
        finishedOrderView.setText(Html.fromHtml(getResources().getString(R.string.finished_order, "0")));
        abnormalOrderView.setText(Html.fromHtml(getResources().getString(R.string.abnormal_order, "0")));
        cancelOrderView.setText(Html.fromHtml(getResources().getString(R.string.cancel_order, "0")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below must already be bound, because currentDateView is dereferenced
        // right after this call.
        super.onCreate(savedInstanceState);
        //默认选择的当天
        selectedDate = DateUtils.currDay();
        requestSummary(selectedDate);
        //设置当前日期
        currentDateView.setText(selectedDate);

        //请求当前月的统计
        requestMonthTotal(DateUtils.currYearMonth());

        //请求上个月的数据，并且缓存
        int toMonth = DateUtils.getToMonth();
        int toYear = DateUtils.getToYear();
        if (toMonth == 1) {
            toMonth += 12;
            toYear -= 1;
        }
        // leftPad makes the month two digits, for example 9 becomes 09. That keeps the yyyy-MM
        // form that monthTotalRequester uses for the cache key.
        requestMonthTotal(String.format("%s-%s", toYear, PadUtils.leftPad(String.valueOf(toMonth - 1), 2, "0")));

        //请求上上个月的数据，并且缓存
        if (toMonth == 2) {
            toMonth += 12;
            toYear -= 1;
        }
        requestMonthTotal(String.format("%s-%s", toYear, PadUtils.leftPad(String.valueOf(toMonth - 2), 2, "0")));
        // The pager is set up last, after selectedDate is set and the requests have started.
        setupPager();
    }

    /**
     * 请求汇总信息
     *
     * @param selectDate
     */
    private void requestSummary(String selectDate) {
        JobSummaryCountReq req = new JobSummaryCountReq();
        JobSummaryCountReq.Request request = new JobSummaryCountReq.Request();
        // The user comes from UserManager in init, and every summary request is scoped by its
        // delivery id and delivery man id.
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setTime(selectDate);
        req.setData(request);
        req.setAction("capp.personal.sumMaryTotal");
        req.setVersion("V1.0");
        // The response arrives in summaryRequester.onTrueMsg, which updates the count views on
        // this activity.
        summaryRequester.postStringAsync(req, true);
    }

    /**
     * 配置Pager
     */
    private void setupPager() {
        // All three fragments are created ahead of time so they sit in the static cache before the
        // adapter or the page listener asks for them.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);
        JobSummaryPagerAdapter pagerAdapter = new JobSummaryPagerAdapter(fragmentManager);
        orderViewPager.setAdapter(pagerAdapter);
        orderViewPager.addOnPageChangeListener(pageChangeListener);
        // orderFrom picks the first tab. Any other value leaves the pager on page 0 with no tab
        // marked selected. This switch runs on a String, so a null extra would throw
        // NullPointerException.
        switch (orderFrom) {
            case "finish_order":
                finishedOrderView.setSelected(true);
                orderViewPager.setCurrentItem(0);
                break;

            case "cancel_order":
                cancelOrderView.setSelected(true);
                orderViewPager.setCurrentItem(2);
                break;

            case "abnormal_order":
                abnormalOrderView.setSelected(true);
                orderViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 请求月的订单数
     *
     * @param month
     */
    private void requestMonthTotal(String month) {
        GetMonthToTalReq req = new GetMonthToTalReq();
        GetMonthToTalReq.Request request = new GetMonthToTalReq.Request();
        request.setDeliveryId(user.deliveryId);
        request.setDeliveryManId(user.deliveryManId);
        request.setMonth(month);
        req.setData(request);
        req.setAction("capp.personal.sumMonthTotal");
        req.setVersion("V1.0");

        // Responses go to monthTotalRequester, which caches only the first non-empty list it gets
        // for each month.
        monthTotalRequester.postStringAsync(req, true);
    }

    /**
     * 显示日历
     */
    private void showCalendar() {
        // A new popup is built on every call and stored in calendarPopup, which the day-selection
        // callback later dismisses.
        View contentView = UIUtils.inflate(this, R.layout.pop_calendar);
        calendarPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        calendarPopup.setFocusable(true);
        calendarPopup.setOutsideTouchable(true);
        // A background drawable is set so the focusable popup can close on a touch outside it.
        calendarPopup.setBackgroundDrawable(new ColorDrawable());
        CommonCalendarView calendarView = (CommonCalendarView) contentView.findViewById(R.id.calendarView);
        bindCalendar(calendarView);
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // On API 24 (N) and higher, the popup is placed by hand just below calendarLayout, using
        // its window y position plus its height. Older versions use showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            calendarLayout.getLocationInWindow(location);
            calendarPopup.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + calendarLayout.getHeight());
        } else {
            calendarPopup.showAsDropDown(calendarLayout);
        }
        // The window is dimmed while the popup is open, and the dismiss listener above restores
        // full opacity.
        backgroundAlpha(0.5f);
        calendarPopup.update();
    }

    /**
     * 绑定日历视图
     *
     * @param calendarView
     */
    private void bindCalendar(CommonCalendarView calendarView) {
        calendarView.init(new CommonCalendarView.CalendarCallback() {
            @Override
            public int getMaxYear() {
                // The calendar can go one year past the current year. Day counts exist only for
                // the months cached in monthDataMap.
                return DateUtils.getToYear() + 1;
            }

            @Override
            public void onDayOfMonthSelected(int year, int month, int day) {
                // Only selectedDate and the label are updated here, with month and day padded to
                // yyyy-MM-dd. No request is sent from this callback.
                selectedDate = String.format("%s-%s-%s", year, PadUtils.leftPad(String.valueOf(month), 2, "0"),
                        PadUtils.leftPad(String.valueOf(day), 2, "0"));

                //设置当前日期
                currentDateView.setText(selectedDate);
            }

            @Override
            public void onDayOfMonthAndDataSelected(int year, int month, int day, List dataList) {
                if (dataList == null) {
                    return;
                }

                boolean currDate = false;
                try {
                    // selectedDate is compared, not the year, month and day arguments, so the
                    // arrow state depends on what onDayOfMonthSelected last stored.
                    currDate = DateUtils.DateCompare(selectedDate, DateUtils.currDay());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When DateCompare is true, both arrows are disabled and greyed. When the date
                // equals today, only the back arrow is enabled. Any other date enables both
                // arrows.
                if (currDate) {
                    //向后翻一天
                    afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    preDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    preDayView.setEnabled(false);
                    afterDayView.setEnabled(false);
                } else {
                    if (StringUtils.equals(selectedDate, DateUtils.currDay())) {
                        //向后翻一天
                        afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                        preDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        preDayView.setEnabled(true);
                        afterDayView.setEnabled(false);
                    } else {
                        //向后翻一天
                        afterDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        preDayView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        preDayView.setEnabled(true);
                        afterDayView.setEnabled(true);
                    }

                    String currDay = String.format("%s-%s-%s", year, PadUtils.leftPad("" + month, 2, "0"),
                            PadUtils.leftPad(String.valueOf(day), 2, "0"));
                    // The list is searched for the item whose show_time matches the chosen day. On
                    // a match, the label, count and selectedDate are taken from that item, the
                    // summary is requested, the event is posted and the popup is closed. If
                    // nothing matches, none of this happens and the popup stays open.
                    for (int i = 0; i < dataList.size(); i++) {
                        Object o = dataList.get(i);
                        if (o == null) {
                            continue;
                        }
                        // The cast works because the map values come from monthTotalRequester,
                        // which stores GetMonthToTalRes.DataBean lists.
                        GetMonthToTalRes.DataBean dataBean = (GetMonthToTalRes.DataBean) o;
                        if (TextUtils.equals(dataBean.getShow_time(), currDay)) {
                            //设置当前日期
                            currentDateView.setText(dataBean.getShow_time());

                            //当前订单总数
                            currentCountView.setText(String.valueOf(dataBean.getCnt()));

                            selectedDate = dataBean.getShow_time();

                            //请求汇总信息
                            requestSummary(selectedDate);
                            EventBus.getDefault().post(new SignChangedEvent());
                            calendarPopup.dismiss();
                        }
                    }
                }
            }

            @Override
            public void showOtherFields(Object dataBean, View dayView, int year, int month, int dayOfMonth) throws Exception {
                // This is called for a day cell with a data item. The item's count is shown only
                // when its show_time equals the cell's yyyy-MM-dd date.
                GetMonthToTalRes.DataBean data = (GetMonthToTalRes.DataBean) dataBean;
                String showTime = data.getShow_time();
                String monthText;
                // Single-digit months get a leading "0" before padding, so 3 becomes "03". leftPad
                // then leaves both branches at two characters.
                if (10 > month) {
                    monthText = PadUtils.leftPad("0" + month, 2, "0");
                } else {
                    monthText = PadUtils.leftPad(month + "", 2, "0");
                }

                String currDay = String.format("%s-%s-%s", year, monthText, PadUtils.leftPad(String.valueOf(dayOfMonth), 2, "0"));
                // The cell's views are held in a CalendarDayHolder stored as the view tag.
                CommonCalendarView.CalendarDayHolder holder = (CommonCalendarView.CalendarDayHolder) dayView.getTag();
                if (StringUtils.equals(showTime, currDay)) {
                    holder.countView.setText(String.format("%s单", data.getCnt()));
                    dayView.setEnabled(true);
                    holder.dayView.setEnabled(true);
                }

                //当前日期的单数为空
                boolean currDate = DateUtils.DateCompare(currDay, DateUtils.currDay());
                if (currDate) {
                    // String.format with an empty pattern ignores the argument and returns "", so
                    // the count is blanked and the cell is disabled for days where DateCompare is
                    // true.
                    holder.countView.setText(String.format("", data.getCnt()));
                    dayView.setEnabled(false);
                    holder.dayView.setEnabled(false);
                }
            }

            @Override
            public Map<String, List> getDataSource() {
                // The live cache is returned, so months added later by monthTotalRequester become
                // visible to the calendar.
                return monthDataMap;
            }
        });
    }

    public class JobSummaryPagerAdapter extends FragmentPagerAdapter {

        public JobSummaryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages: finished, abnormal and cancelled, matching the tab order.
            return 3;
        }

        @Override
        public BaseFragment getItem(int position) {
            // The adapter reuses the cached fragment instead of building a new one, so the page
            // listener and the adapter work on the same instance.
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every item may have changed, so a data-set change
            // rebuilds all pages.
            return POSITION_NONE;
        }
    }

    public static class FragmentFactory {
        /**
         * This map is static, so it outlives the activity instance. onDestroy clears it so a new
         * activity creates fresh fragments.
         */
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

        public static BaseFragment createFragment(int position) {
            BaseFragment fragment;
            fragment = fragmentCache.get(position);

            // Positions 0 to 2 get their fragment type. Any other position leaves fragment null,
            // and that null is cached and returned.
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new FinishOrderFragment();
                        break;

                    case 1:
                        fragment = new AbnormalOrderFragment();
                        break;

                    case 2:
                        fragment = new CancelOrderFragment();
                        break;
                }

                fragmentCache.put(position, fragment);
            }

            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        // The caches are cleared before super.onDestroy. The month map is per instance, but the
        // fragment map is static and would otherwise keep this activity's fragments.
        monthDataMap.clear();
        FragmentFactory.fragmentCache.clear();
        UIUtils.removeCallbacksAndMessage();
        fragmentManager = null;
        super.onDestroy();
    }
}
