/*
 * Shows a horizontal strip of day cells, from the first of the month two months back up to today,
 * above a paged pull-to-refresh list of account records, with a filter dialog of trade types.
 * onCreate builds the strip and the list, then asks for page 1 of today's records. Each later
 * request reads its date from dateText, its page from pageNum and its type from tradeTypeCode.
 * recordCallback replaces or appends rows depending on loadingMore, which the pull listener sets.
 * Tapping a day moves the highlight, rewrites dateText and posts on MainThreadBus but sends no
 * request itself. The filter button fetches the types and opens the dialog, whose confirm only
 * stores the chosen code.
 */
package com.prisalin.clddst.function.Calendar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.wallet.bus.MainThreadBus;
import com.prisalin.clddst.function.Calendar.bus.CalendarEvents.DateTimeHolder;
import com.prisalin.clddst.function.Calendar.bus.event.SelectionChangedEvent;
import com.prisalin.clddst.function.accountcenter.net.YDPRecordListReq;
import com.prisalin.clddst.function.accountcenter.net.YDPRecordListRes;
import com.prisalin.clddst.function.accountcenter.net.YDPTradeTypeReq;
import com.prisalin.clddst.function.accountcenter.net.YDPTradeTypeRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.adapter.YDPMyAdapter;
import com.prisalin.clddst.function.wallet.bean.CalendarDay;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.widget.refresh.PullMode;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.ui.widget.refresh.PullRefreshLayout;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class RecordCalendarListActivity extends BaseActivity {


    /**
     * Shared statically and replaced on every calendar tap, including taps on today's cell that
     * change no highlight.
     */
    public static CalendarDay selectedDay = new CalendarDay();
    public static CalendarDay emptyDay = new CalendarDay();

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private YDPMyAdapter calendarAdapter;
    /**
     * Cells ordered oldest first, so the last element is today. calendarAdapter is given this
     * list, and taps read cells back through the adapter by the same index.
     */
    private ArrayList<CalendarDay> days;
    private CalendarDay firstDay;
    private CalendarDay lastDay;

    private PullRecycleView pullRecycleView;
    private PullRefreshLayout refreshLayout;
    private RecordListAdapter recordAdapter;

    private LoginUser user;
    private TextView dateText;
    /**
     * 1-based page of the last record request: reset to 1 on refresh, and raised by one on
     * load-more only while below totalPages.
     */
    private int pageNum;
    private RelativeLayout gpsLayout;
    private LinearLayout sleepLayout;
    /**
     * Stays null until the filter dialog's confirm, while the first request in onCreate passes ""
     * directly.
     */
    private String tradeTypeCode;
    /**
     * Taken from the pages field of the latest successful record response; load-more compares
     * pageNum against it.
     */
    private int totalPages;
    /**
     * Index in days of the highlighted cell, or -1 when none is tracked. The last cell is
     * highlighted at start without setting this; the first tap of another day clears it.
     */
    private int selectedPosition = -1;
    private List<YDPTradeTypeRes.Response> tradeTypes;
    private YDPTradeTypeRes.Response selectedType;
    /**
     * Read by recordCallback when a response arrives: true appends rows to the list, false
     * replaces them.
     */
    private boolean loadingMore = false;
    /**
     * Handles taps on day cells: today's cell only broadcasts, an unselected day takes the
     * highlight and sets dateText, and a selected day loses it.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {

            // Posted before the early return, so every tap, today's included, reaches bus
            // subscribers.
            MainThreadBus.getInstance().post(new DateTimeHolder(calendarAdapter.getItem(position)));
            selectedDay = calendarAdapter.getItem(position);
            // The last cell is today: returning here skips the highlight change,
            // notifyDataSetChanged and SelectionChangedEvent, so today's highlight cannot be
            // toggled off by tapping it.
            if (position == days.size() - 1) {
                return ;
            }
            if (!selectedDay.isSelected()) {
                if (-1 != selectedPosition) {
                    if (selectedPosition == position) {
                        calendarAdapter.getItem(selectedPosition).setSelected(false);
                        selectedPosition = -1;
                        return;
                    }
                    calendarAdapter.getItem(selectedPosition).setSelected(false);
                    calendarAdapter.getItem(position).setSelected(true);
                    selectedPosition  = position;
                    int dayOfMonth = selectedDay.getDayOfMonth();
                    int year = selectedDay.getYear();
                    int month = selectedDay.getMonth();
                    // Built without zero padding: year, month 3 and day 5 give "-3-5" endings,
                    // unlike the yyyy-MM-dd text onCreate sets. Later refresh requests send this
                    // text as the date.
                    dateText.setText(year + "-" + month + "-" + dayOfMonth);
                } else {
                    // No selection is tracked yet, so the highlight initCalendar put on today's
                    // cell is cleared before the tapped day is marked.
                    calendarAdapter.getItem(days.size() - 1).setSelected(false);
                    selectedDay.setSelected(true);
                    selectedPosition = position;
                    int dayOfMonth = selectedDay.getDayOfMonth();
                    int year = selectedDay.getYear();
                    int month = selectedDay.getMonth();
                    dateText.setText(year + "-" + month + "-" + dayOfMonth);
                }

            } else {
                // Tapping the highlighted day removes it without restoring today's highlight, and
                // dateText keeps the last chosen date.
                selectedDay.setSelected(false);
                selectedPosition = -1;
            }
            // Redraws every cell, since both the old and the new highlight may have changed.
            calendarAdapter.notifyDataSetChanged();
            MainThreadBus.getInstance().post(new SelectionChangedEvent());

        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {

        }
    };
    /**
     * Opens the detail screen with a plain Intent carrying no extras, so it is not told which row
     * was tapped.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener recordItemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            YDPUIUtils.showToastSafe("您选择了item"+position);
            startActivity(new Intent(RecordCalendarListActivity.this, YDPAccountDetailActivity.class));
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };
    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullRefreshLayout pullRefreshLayout) {
            // Finishes the refresh animation at once instead of waiting for the response.
            pullRefreshLayout.refreshFinish(0);
            // Cleared so that the page-1 response replaces the list instead of being appended to
            // it.
            loadingMore = false;
            pageNum = 1;
            requestRecords(pageNum, dateText.getText().toString(), tradeTypeCode);
        }

        @Override
        public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
            // Set before the page check, so it stays true even when the no-more-data toast is
            // shown.
            loadingMore = true;
            if (pageNum < totalPages) {
                pageNum++;
                requestRecords(pageNum, dateText.getText().toString(), tradeTypeCode );
            } else {
                YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
            }
        }
    };
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Types are fetched again on every press; the dialog opens only from a successful
            // response.
            requestTradeTypes();
        }
    };
    /**
     * Index in the dialog's adapter of the highlighted type; showFilterDialog resets it to 0 each
     * time the dialog is built.
     */
    private int selectedTypeIndex = 0;



    @Override
    protected void init() {
        super.init();

        // requestRecords dereferences user for the delivery man id, so it must be set before any
        // record request.
        user = AppDataManager.getInstance().getUser();

        setContentView(R.layout.activity_main_calendar);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.record));
        // Right-hand bar text reads "筛选" (filter); the tap fetches the trade types.
        mActionBarManager.setTopRightText("筛选");
        mActionBarManager.mTopRight.setOnClickListener(filterClickListener);

    }

    @Override
    protected void initView() {
        super.initView();
        pullRecycleView = (PullRecycleView) findViewById(R.id.rv_pull);
        pullRecycleView.setPullMode(PullMode.PULL_BOTH);
        refreshLayout = (PullRefreshLayout) findViewById(R.id.pr_pull);


        recyclerView = (RecyclerView) findViewById(R.id.listview);
        dateText = (TextView) findViewById(R.id.tv_current_date);
        gpsLayout = (RelativeLayout) findViewById(R.id.rl_gps);
        sleepLayout = (LinearLayout) findViewById(R.id.ll_sleep);
        layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the calendar cells scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here, before the first request, because later requests and load-more read this
        // field.
        pageNum = 1;
        initCalendar();
        initRecordList();
        // Today's date as yyyy-MM-dd is shown and also sent, with an empty trade type, as page 1.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        dateText.setText(date);
        requestRecords(pageNum, date, "");



    }

    private void initRecordList() {
        RecycleViewDivider divider = new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        // Divider passed a horizontal orientation although the record list scrolls vertically
        // through PullRecycleView.
        pullRecycleView.addItemDecoration(divider);
        pullRecycleView.setPullMode(PullMode.PULL_BOTH);
        pullRecycleView.setHasFixedSize(true);
        recordAdapter = new RecordListAdapter(mContext);
        recordAdapter.setOnItemClickListener(recordItemClickListener);
        recordAdapter.setOnViewClickListener(viewClickListener);
        pullRecycleView.setAdapter(recordAdapter);

        refreshLayout.setOnRefreshListener(refreshListener);
    }


    /**
     * 初始化日历Bar
     */
    protected void initCalendar() {

        // Tap handling is attached before data is set; the adapter later receives days itself.
        calendarAdapter = new YDPMyAdapter(this);
        calendarAdapter.setOnItemClickListener(itemClickListener);

        List<DateTime> list = new ArrayList<>();
        days = new ArrayList<>();
        DateTime dt = new DateTime();
        if (dt != null && dt.withDayOfWeek(DateTimeConstants.THURSDAY).getMonthOfYear() == dt.getMonthOfYear()) {
            // dt becomes Thursday of the current ISO week when that Thursday is in this month. The
            // year and month of every cell are read from dt, so they stay today's.
            dt = dt.withDayOfWeek(DateTimeConstants.THURSDAY);
        }
        // Joda month, 1-based: 1 for January through 12 for December.
        int currentMonth = dt.getMonthOfYear();
        Calendar c = Calendar.getInstance();
        // java.util.Calendar months are 0-based, while Joda's getMonthOfYear is 1-based, hence
        // currentMonth - 1.
        c.set(Calendar.MONTH, currentMonth - 1);
        c.set(Calendar.DATE, 1);
        c.roll(Calendar.DATE, -1);
        int maxDate = c.get(Calendar.DAY_OF_MONTH);
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String monthDay = formatter.format(date);
        // Today's day of month parsed from the two-digit "dd" text, so "07" becomes 7; cells after
        // it are left out of the newest month.
        int current_day = Integer.parseInt(monthDay);



        //i标识往前3个月的月份
        for (int i = currentMonth -1; i > currentMonth - 1 - 3; i--) {
            c.set(Calendar.MONTH, i);
            c.set(Calendar.DATE, 1);//把日期设置为当月第一天
            c.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
            int daysInMonth = c.get(Calendar.DATE);
            List<CalendarDay> monthDays = new ArrayList<>();
            for (int j = 1; j <= daysInMonth; j++) {

                CalendarDay calendarDay = new CalendarDay();

                // Only the newest month (i == currentMonth - 1) is trimmed. Days after today get no
                // cell.
                if (!(currentMonth - 1 == i  && j > current_day)) {
                    list.add(dt != null ? dt.withDayOfMonth(j) : null);
                    // dt.withDayOfMonth(j) needs j within dt's month, which holds while c and dt
                    // agree on the month.
                    calendarDay.setDayOfMonth(dt.withDayOfMonth(j).getDayOfMonth());
                    calendarDay.setDayOfWeek(dt.withDayOfMonth(j).getDayOfWeek());
                    calendarDay.setMonth(dt.withDayOfMonth(j).getMonthOfYear());
                    calendarDay.setYear(dt.getYear());
                    monthDays.add(calendarDay);
                }


            }
            // Prepending each older month keeps days in ascending order: with today the 10th, the
            // newest ten cells end the list after the earlier months' days.
            days.addAll(0, monthDays);
            dt = dt.minusMonths(1);

        }
        // Scrolls to the last cell and stacks from the end, so the strip opens showing today at
        // the right edge.
        scrollToLatest(layoutManager);
        firstDay = days.get(0);
        lastDay = days.get(days.size() - 1);

        calendarAdapter.setData(days);
        int lastPosition = days.size() - 1;
        calendarAdapter.getItem(lastPosition).setSelected(true);
        recyclerView.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
        recyclerView.invalidate();


    }

    private void showFilterDialog() {
        final Dialog dialog = new Dialog(mContext);
        //设置布局
        dialog.setContentView(R.layout.pop_of_record_type);
        //设置宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Dialog spans the full display width and, with BOTTOM gravity below, sits along the
        // bottom edge.
        params.width = this.getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);


        //设置数据
        RecyclerView gridView = dialog.findViewById(R.id.rlv_types);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        // Four type cells per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridView.setLayoutManager(gridLayoutManager);
        final RecordTypeAdapter typeAdapter = new RecordTypeAdapter(mContext);
        typeAdapter.setOnItemClickListener(new MultipleRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int position) {
                YDPUIUtils.showToastSafe("您选择了" + position + "类型");
                selectedType = typeAdapter.getItem(position);
                // Clears the previous highlight by its stored index before marking the tapped
                // type, so one type stays highlighted.
                if (typeAdapter.getItem(selectedTypeIndex).isSelected()){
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
        typeAdapter.setData(tradeTypes);
        // The dialog opens with the first type highlighted, and confirm without a tap applies it.
        typeAdapter.getItem(0).setSelected(true);
        selectedType = typeAdapter.getItem(0);
        selectedTypeIndex = 0;
        gridView.setAdapter(typeAdapter);


        //设置点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the code is stored; no request is sent, so the filter takes effect on the
                // next pull-to-refresh or load-more.
                tradeTypeCode = selectedType.getCode();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds one page request with 10 rows per page, page and date sent as strings. The pageNum
     * parameter shadows the field, so callers decide which page is sent.
     */
    private void requestRecords(final int pageNum, String date , String tradeType) {
        YDPRecordListReq req = new YDPRecordListReq();
        YDPRecordListReq.Request request = new YDPRecordListReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        request.setPageNum(""+pageNum);
        request.setPageRows("10");
        request.setTime(date);
        request.setTradeType(tradeType);
        req.setData(request);
        // Same action string as requestTradeTypes uses; the two differ only in request and
        // response classes.
        req.setAction("capp.knight.app.account.toBillHtml");
        req.setVersion("V1.0");

        recordCallback.initDialog(mContext);
        recordCallback.postStringAsync(req, true);
    }


    /**
     * Success with rows fills or extends the list; an empty row list hides the list and GPS views
     * and shows sleepLayout. A success with rows changes no visibility, so those views stay as
     * they were.
     */
    public SecureHttpTask recordCallback = new SecureHttpTask<YDPRecordListReq, YDPRecordListRes>() {

        @Override
        public void onTrueMsg(YDPRecordListReq request, YDPRecordListRes response) {

            YDPRecordListRes.Response res = response.getBody().getData();
            List<YDPRecordListRes.Response.RowsBean> rows = res.getRows();
            // Refreshed on every success, so load-more limits follow the latest response.
            totalPages = res.getPages();

            if (!ListUtils.isEmpty(rows)) {
                if (loadingMore) {
                    recordAdapter.addBottom(rows);
                } else {
                    recordAdapter.setData(rows);
                }
            } else {
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(YDPRecordListReq request, YDPRecordListRes response) {
            LogUtils.i(TAG, response.toString() + "response");
            // Shows the server's remark text as a toast after logging the whole response.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
            LogUtils.i(TAG, message.toString() + "msg");
        }
    };

    //拿类型
    private void requestTradeTypes() {
        // Sends an empty request body; the response lists every trade type offered in the dialog.
        YDPTradeTypeReq req = new YDPTradeTypeReq();
        YDPTradeTypeReq.Request request = new YDPTradeTypeReq.Request();
        req.setData(request);
        req.setAction("capp.knight.app.account.toBillHtml");
        req.setVersion("V1.0");

        tradeTypeCallback.initDialog(mContext);
        tradeTypeCallback.postStringAsync(req, true);
    }


    /**
     * Stores the trade type list that showFilterDialog hands to its adapter, then opens the dialog.
     * The whole list is replaced on each successful response.
     */
    public SecureHttpTask tradeTypeCallback = new SecureHttpTask<YDPTradeTypeReq, YDPTradeTypeRes>() {

        @Override
        public void onTrueMsg(YDPTradeTypeReq request, YDPTradeTypeRes response) {

            // The fresh list is overwritten at once by the response data, which is what the dialog
            // displays.
            tradeTypes = new ArrayList<>();
            tradeTypes = response.getBody().getData();
            showFilterDialog();
        }

        @Override
        public void onFalseMsg(YDPTradeTypeReq request, YDPTradeTypeRes response) {
            LogUtils.i(TAG, response.toString() + "response");
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
            LogUtils.i(TAG, message.toString() + "msg");
        }
    };

    private void scrollToLatest(LinearLayoutManager layoutManager) {
        // Called before the adapter is attached, so the scroll and stack-from-end settings take
        // effect once the cells are laid out.
        layoutManager.scrollToPositionWithOffset(days.size() - 1, 0);
        layoutManager.setStackFromEnd(true);
    }

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so bus events reach this screen only while
        // it is visible.
        MainThreadBus.getInstance().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        MainThreadBus.getInstance().unregister(this);
        super.onStop();
    }

}
