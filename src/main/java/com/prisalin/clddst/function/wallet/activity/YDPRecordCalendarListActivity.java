/*
 * Shows an account's paged income and expense records for one chosen day, with a horizontal strip
 * of days and a bottom dialog that filters by business type. onCreate builds the day strip with
 * today highlighted at its end, sets the selected date to today and requests page one. Day clicks,
 * filter confirmation, pull-to-refresh and load-more all send their requests through loadRecords,
 * sharing the pageNum, businessType and selectedDate fields. Responses arrive in
 * incomeRecordCallback, which uses loadingMore to choose between replacing and appending rows and
 * rolls pageNum back when a load-more fails. onCreate's body needs the views initView assigns and
 * the user init loads, so both must have run during super.onCreate.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.adapter.YDPMyAdapter;
import com.prisalin.clddst.function.wallet.adapter.YDPRecordListAdapter;
import com.prisalin.clddst.function.wallet.adapter.YDPRecordTypeAdapter;
import com.prisalin.clddst.function.wallet.bean.TypeBean;
import com.prisalin.clddst.function.wallet.bean.CalendarDay;
import com.prisalin.clddst.function.wallet.bus.MainThreadBus;
import com.prisalin.clddst.function.wallet.bus.WalletEvents;
import com.prisalin.clddst.function.wallet.net.YDPGetIncomeRecordReq;
import com.prisalin.clddst.function.wallet.net.YDPHistoryGetIncomeRecordRes;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.footer.ClassicsFooter;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class YDPRecordCalendarListActivity extends BaseActivity {
    private TextView currentDateText;
    private TextView emptyView;

    private RecyclerView calendarList;
    private RecyclerView recordList;

    private LinearLayoutManager calendarLayoutManager;

    private YDPRecordListAdapter recordAdapter;
    private ArrayList<CalendarDay> days;
    private CalendarDay firstDay;
    private CalendarDay lastDay;

    private LoginUser user;
    /**
     * Static, so the last clicked day can be read through the class and outlives this instance; it
     * is set on every day click, whether the click selects or deselects.
     */
    public static CalendarDay selectedDay = new CalendarDay();
    private YDPMyAdapter calendarAdapter;
    /**
     * Position of the day the user explicitly selected, or -1 when there is none; today's default
     * highlight from loadCalendarDays is not tracked here, which is why the first selection clears
     * the last item instead.
     */
    private int selectedDayIndex = -1;
    /**
     * Set true only by load-more and false only by pull-to-refresh; the callback appends when it
     * is true and replaces otherwise, and failures check it before rolling pageNum back.
     */
    private boolean loadingMore = false;
    /**
     * Parallel with typeCodes: entry i of each array forms one TypeBean in onCreate, so both must
     * keep the same length and order. The first entry is the unfiltered choice, and confirming it
     * sends an empty businessType rather than its code.
     */
    private String[] typeNames = {"全部", "提现", "罚款", "充值", "补偿金", "配送费"};
    private String[] typeCodes = {" ", "200", "201", "100", "101", "103"};
    private List<TypeBean> typeList = new ArrayList<>();
    private TypeBean currentType;
    private TypeBean selectedType;

    /**
     * Empty means no type filter; otherwise it holds the code of the confirmed type.
     */
    private String businessType = "";
    /**
     * Index into typeList of the highlighted choice; it moves while the dialog is open and is
     * restored on cancel.
     */
    private int selectedTypeIndex = 0;
    /**
     * Taken from the page value of the latest successful response; load-more requests another page
     * only while pageNum is below it, so while it is 0 load-more only shows the toast.
     */
    private int totalPages;
    /**
     * One-based number of the page last requested.
     */
    private int pageNum;

    /**
     * Day sent as createTime; onCreate stores it zero-padded as yyyy-MM-dd, while day clicks store
     * year-month-day without padding.
     */
    private String selectedDate;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_record_calendar_list);

        // loadRecords reads the delivery id from this user, so no request may be sent before init
        // has run.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        this.setActionBar(R.layout.common_top_bar);
        this.setTopTitleAndLeftAndRight("收支明细");
        mActionBarManager.setTopRightText("筛选");
        // The top-right text opens the type filter dialog.
        mActionBarManager.mTopRight.setOnClickListener(filterClickListener);
    }

    @Override
    protected void initView() {
        super.initView();
        pageNum = 1;

        currentDateText = (TextView) findViewById(R.id.tv_current_date);
        calendarList = (RecyclerView) findViewById(R.id.listview);
        calendarLayoutManager = new LinearLayoutManager(this);
        calendarLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        calendarList.setLayoutManager(calendarLayoutManager);


        recordList = (RecyclerView) findViewById(R.id.recyclerview);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyView = (TextView) findViewById(R.id.tv_no);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recordList.setLayoutManager(layoutManager);

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refresh) {
                // Pull-to-refresh restarts from page one in replace mode; finishRefresh runs right
                // after the request is sent, so the spinner stops before the response arrives.
                loadingMore = false;
                pageNum = 1;
                loadRecords(pageNum, businessType, selectedDate);
                refresh.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController refresh) {
                // Append mode is flagged before the check: with totalPages 3 and pageNum 3 nothing
                // is sent and the no-more-data toast shows, while pageNum 2 becomes 3 and page 3
                // is requested.
                loadingMore = true;
                if (pageNum < totalPages) {
                    pageNum++;
                    loadRecords(pageNum, businessType, selectedDate);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }

                refresh.finishLoadMore();
            }
        });

        refreshLayout.autoRefresh();

        final RecycleViewDivider divider = new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recordList.addItemDecoration(divider);

        recordAdapter = new YDPRecordListAdapter(mContext);
        recordList.setAdapter(recordAdapter);
    }


    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showFilterDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate because it fills calendarList and calendarLayoutManager,
        // which initView assigns.
        loadCalendarDays();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        selectedDate = simpleDateFormat.format(new Date());
        currentDateText.setText(selectedDate);

        // Requests the first page for today with no type filter; typeList is filled afterwards,
        // which works because only the filter dialog reads it.
        loadRecords(pageNum, businessType, selectedDate);
        for (int i = 0; i < typeNames.length; i++) {
            currentType = new TypeBean();
            currentType.setType(typeNames[i]);
            currentType.setCode(typeCodes[i]);
            typeList.add(currentType);
        }
    }

    private void showFilterDialog() {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.pop_of_record_type);

        Window win = mDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽度
        params.width =   d.getWidth();    //设置dialog的宽度为当前手机屏幕的宽度
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;    //设置dialog的高度为自适应内容
        win.setBackgroundDrawable(null);
        win.setAttributes(params);
        // Together with the full-width setting above, this docks the dialog along the bottom edge
        // like a sheet.
        win.setGravity(Gravity.BOTTOM);


        RecyclerView types = (RecyclerView) mDialog.findViewById(R.id.rlv_types);
        TextView cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        TextView dialogTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText("选择类型");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        types.setLayoutManager(gridLayoutManager);
        final YDPRecordTypeAdapter typeAdapter = new YDPRecordTypeAdapter(mContext);
        // Snapshot of the applied choice, so cancel can restore it after clicks have moved
        // selectedTypeIndex.
        final int appliedTypeIndex = selectedTypeIndex;

        typeAdapter.setOnItemClickListener(new MultipleRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int position) {
                // Moves the highlight by clearing the previously flagged item before flagging the
                // tapped one; the TypeBeans live in typeList, so their flags carry over between
                // dialog openings.
                selectedType = typeAdapter.getItem(position);
                if (typeAdapter.getItem(selectedTypeIndex).isSelected()) {
                    typeAdapter.getItem(selectedTypeIndex).setSelected(false);
                }
                selectedType.setSelected(true);
                selectedTypeIndex = position;
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                return false;
            }
        });

        typeAdapter.setData(typeList);
        // Re-highlights the applied choice, because confirm and cancel both clear the flag when
        // the dialog closes.
        typeAdapter.getItem(selectedTypeIndex).setSelected(true);
        types.setAdapter(typeAdapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 clears the filter and restores the default title; any other index sends
                // the chosen code and shows its name as the title.
                if (selectedTypeIndex == 0) {
                    businessType = "";
                    mActionBarManager.setTopTitleAndLeftAndRight("收支明细");
                } else {
                    businessType = selectedType.getCode();
                    mActionBarManager.setTopTitleAndLeftAndRight(selectedType.getType());
                }
                typeAdapter.getItem(selectedTypeIndex).setSelected(false);
                // The adapter is cleared before page one is requested, so only the new filter's
                // rows show even if loadingMore is still true from an earlier load-more and the
                // callback appends.
                recordAdapter.clear();
                recordAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadRecords(pageNum, businessType, selectedDate);
                mDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the pending highlight and reverts the index and selectedType to the choice
                // applied when the dialog opened; no request is sent.
                typeAdapter.getItem(selectedTypeIndex).setSelected(false);
                selectedTypeIndex = appliedTypeIndex;
                selectedType = typeAdapter.getItem(appliedTypeIndex);
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Builds the day strip: every day of the current month up to today plus all days of the two
     * months before, oldest first, and highlights the last item, which is today.
     */
    protected void loadCalendarDays() {
        calendarAdapter = new YDPMyAdapter(this);
        calendarAdapter.setOnItemClickListener(dayClickListener);

        int currentMonth = 1;
        ArrayList<Object> allDays = new ArrayList<>();
        days = new ArrayList<>();
        DateTime now = new DateTime();
        int month = now.getMonthOfYear();
        DateTime dateTime = now;
        int thursdayMonth = 0;
        if (dateTime != null) {
            // Joda weeks run Monday to Sunday, so this moves to the Thursday of the current week,
            // which near a month boundary can fall in the neighbouring month.
            dateTime = dateTime.withDayOfWeek(DateTimeConstants.THURSDAY);
            thursdayMonth = dateTime.getMonthOfYear();
        }
        // Either way currentMonth ends up as the current month number, 1 to 12; only the base
        // dateTime differs.
        if (month == thursdayMonth) {
            currentMonth = dateTime.getMonthOfYear();
        } else {
            // this week's Thursday is in another month
            currentMonth = month;
            dateTime = new DateTime();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, currentMonth - 1);
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        Date date = new Date();
        // Today's day of month, used to cut off the current month.
        int today = Integer.parseInt(new SimpleDateFormat("dd").format(date));

        // Runs three passes, current month first: with currentMonth 5, mon runs 4, 3 and 2, which
        // are May, April and March in Calendar's zero-based months.
        for (int mon = currentMonth - 1; mon > currentMonth - 4; mon--) {
            calendar.set(Calendar.MONTH, mon);
            calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
            calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
            maxDate = calendar.get(Calendar.DATE);
            ArrayList<CalendarDay> tmp = new ArrayList<>();
            for (int day = 1; day <= maxDate; day++) {
                CalendarDay calendarDay = new CalendarDay();
                // Days after today are skipped only in the current month; with today being the
                // 10th, that month contributes days 1 to 10.
                if (currentMonth - 1 == mon) {
                    if (day > today) {
                        continue;
                    }
                }
                DateTime d = dateTime != null ? dateTime.withDayOfMonth(day) : null;
                allDays.add(d);
                // dateTime's month matches the month set on calendar in this pass, so maxDate
                // never exceeds that month's length and withDayOfMonth stays valid.
                calendarDay.setDayOfMonth(dateTime.withDayOfMonth(day).getDayOfMonth());
                calendarDay.setDayOfWeek(dateTime.withDayOfMonth(day).getDayOfWeek());
                calendarDay.setMonth(dateTime.withDayOfMonth(day).getMonthOfYear());
                calendarDay.setYear(dateTime.getYear());
                tmp.add(calendarDay);
            }
            // Prepending each earlier month keeps days in chronological order: March, then April,
            // then May up to today.
            days.addAll(0, tmp);
            // Keeps dateTime's month and year in step with calendar for the next pass.
            dateTime = dateTime.minusMonths(1);
        }

        // Called before the adapter is attached; the requested position and stacking from the end
        // take effect when the list is laid out, so the strip opens at today.
        scrollToLatest(calendarLayoutManager);
        firstDay = days.get(0);
        lastDay = days.get(days.size() - 1);
        calendarAdapter.setData(days);

        // Today starts highlighted without setting selectedDayIndex.
        int selectIndex = days.size() - 1;
        calendarAdapter.getItem(selectIndex).setSelected(true);
        calendarList.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
        calendarList.invalidate();
    }

    private void scrollToLatest(LinearLayoutManager layoutManager) {
        layoutManager.scrollToPositionWithOffset(days.size() - 1, 0);
        layoutManager.setStackFromEnd(true);
    }


    private MultipleRecycleViewAdapter.OnItemClickListener dayClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // Posted before any selection changes, on every click including deselection.
            MainThreadBus.getInstance().post(new WalletEvents.DateTimeEvent(calendarAdapter.getItem(position)));
            selectedDay = calendarAdapter.getItem(position);
            // Tapping the highlighted day only clears it; selectedDate, the label and the records
            // stay as they were.
            if (selectedDay.isSelected()) {
                selectedDay.setSelected(false);
                selectedDayIndex = -1;
            } else {
                if (-1 != selectedDayIndex) {
                    // This early return skips both the adapter refresh and the EmptyEvent.
                    if (selectedDayIndex == position) {
                        calendarAdapter.getItem(selectedDayIndex).setSelected(false);
                        selectedDayIndex = -1;
                        return;
                    } else {
                        calendarAdapter.getItem(selectedDayIndex).setSelected(false);
                        calendarAdapter.getItem(position).setSelected(true);
                        selectedDayIndex = position;
                        int dayOfMonth = selectedDay.getDayOfMonth();
                        int year = selectedDay.getYear();
                        int month = selectedDay.getMonth();
                        // Unlike onCreate's yyyy-MM-dd, this string is not zero-padded: month 3,
                        // day 7 ends in -3-7.
                        currentDateText.setText(year + "-" + month + "-" + dayOfMonth);
                        selectedDate = year + "-" + month + "-" + dayOfMonth;
                        recordAdapter.clear();
                        recordAdapter.notifyDataSetChanged();
                        pageNum = 1;
                        loadRecords(pageNum, businessType, selectedDate);
                    }
                } else {
                    // With no explicit selection yet, the default highlight on today, the last
                    // item, is cleared before the tapped day is marked.
                    calendarAdapter.getItem(days.size() - 1).setSelected(false);
                    selectedDay.setSelected(true);
                    selectedDayIndex = position;
                    int dayOfMonth = selectedDay.getDayOfMonth();
                    int year = selectedDay.getYear();
                    int month = selectedDay.getMonth();
                    currentDateText.setText(year + "-" + month + "-" + dayOfMonth);
                    selectedDate = year + "-" + month + "-" + dayOfMonth;
                    // The adapter is cleared before page one is requested, so results replace the
                    // old day's rows even if loadingMore is still true.
                    recordAdapter.clear();
                    recordAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    loadRecords(pageNum, businessType, selectedDate);
                }
            }
            calendarAdapter.notifyDataSetChanged();

            MainThreadBus.getInstance().post(new WalletEvents.EmptyEvent());
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };

    @Override
    public void onStart() {
        // Registration here is paired with unregistration in onStop, so the bus reaches this
        // activity only between those two calls.
        MainThreadBus.getInstance().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        MainThreadBus.getInstance().unregister(this);
        super.onStop();
    }

    private void loadRecords(int pageNum, String businessType, String date) {
        YDPGetIncomeRecordReq req = new YDPGetIncomeRecordReq();
        YDPGetIncomeRecordReq.Request request = new YDPGetIncomeRecordReq.Request();

        // accountType is fixed at 0, pages hold 10 records, and the page number is sent as a
        // string.
        request.setAccountId(user.getDeliveryManId());
        request.setBusinessType(businessType);
        request.setAccountType("0");
        request.setCreateTime(date);
        request.setPageNum("" + pageNum);
        request.setPageSize("10");
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.getAccountDetails");
        req.setVersion("V1.0");

        // The request runs asynchronously; its result comes back through incomeRecordCallback,
        // whose handlers read the same shared fields.
        incomeRecordCallback.newPostStringAsync(req, true);
    }

    public SecureHttpTask<YDPGetIncomeRecordReq, YDPHistoryGetIncomeRecordRes> incomeRecordCallback
            = new SecureHttpTask<YDPGetIncomeRecordReq, YDPHistoryGetIncomeRecordRes>() {
        @Override
        public void onTrueMsg(YDPGetIncomeRecordReq req, YDPHistoryGetIncomeRecordRes res) {
            YDPHistoryGetIncomeRecordRes.Response data = res.getBody().getData();
            List<YDPHistoryGetIncomeRecordRes.Response.ListBean> listData = data.getList();
            // Updated before the empty check, so even an empty page sets the limit that load-more
            // compares against.
            totalPages = data.getPage();

            // An empty list returns without touching the adapter: old rows stay in it, hidden
            // behind the empty view.
            if (ListUtils.isEmpty(listData)) {
                recordList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                recordList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // Appends for load-more and replaces for refreshes and first loads.
            if (loadingMore) {
                recordAdapter.addBottom(listData);
            } else {
                recordAdapter.setData(listData);
            }
        }

        @Override
        public void onFalseMsg(YDPGetIncomeRecordReq req, YDPHistoryGetIncomeRecordRes res) {
            // Undoes load-more's increment so the next attempt asks for the same page: if page 3
            // fails, pageNum drops to 2 and the next load-more requests page 3 again.
            if (loadingMore && pageNum > 1) {
                pageNum--;
            }
            // Any failed response, including a failed load-more, hides the rows already shown and
            // shows the empty view.
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String msg) {
            if (loadingMore && pageNum > 1) {
                pageNum--;
            }
            // pageNum is rolled back before the base handler processes the message.
            super.onErrorMsg(msg);
        }
    };
}
