/*
 * Shows reward-money records for one chosen day. A horizontal strip lists the days of up to three
 * months, ending today, and below it a paged list shows the records for the selected day.
 * initCalendar builds the strip and highlights its last entry. requestRecords posts a page
 * request, and requestCallback either replaces or appends the list rows depending on
 * isLoadingMore. Pull-to-refresh, day clicks and the type dialog's confirm button all reset
 * pageNum to 1 and request again, while load-more advances pageNum up to totalPages. selectedDate,
 * pageNum, isLoadingMore and totalPages are shared between these handlers and the callback.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.bus.MainThreadBus;
import com.prisalin.clddst.function.wallet.bus.WalletEvents;
import com.prisalin.clddst.function.wallet.adapter.YDPMyAdapter;
import com.prisalin.clddst.function.wallet.adapter.YDPRecordIdientifyListAdapter;
import com.prisalin.clddst.function.wallet.adapter.YDPRecordTypeAdapter;
import com.prisalin.clddst.function.wallet.bean.TypeBean;
import com.prisalin.clddst.function.wallet.bean.CalendarDay;
import com.prisalin.clddst.function.wallet.net.YDPRecordRes;
import com.prisalin.clddst.function.wallet.net.YDPRewardMoneyDetailsReq;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshLayout;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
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

public class YDPRecordIdientfyMoneyListActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity; each calendar click replaces it
     * with the clicked day.
     */
    public static CalendarDay selectedDay = new CalendarDay();
    private RecyclerView calendarList;
    private RecyclerView recordList;
    private ArrayList<CalendarDay> days;//天集合
    private YDPMyAdapter calendarAdapter;
    private LinearLayoutManager calendarLayoutManager;
    private TextView emptyView;
    private YDPRecordIdientifyListAdapter recordAdapter;
    private LoginUser user;
    private CalendarDay firstDay, lastDay;
    private TextView dateView;
    /**
     * Index of the day chosen by a click, or -1 when no click is being tracked; the last day that
     * initCalendar highlights at start is not recorded here.
     */
    private int selectedPosition = -1;
    /**
     * Page count from the latest successful response; it is 0 until one arrives, so a load-more
     * before then shows the no-more-data toast.
     */
    private int totalPages;
    private int pageNum;//请求的第几页数据
    /**
     * onTrueMsg reads this flag to append rows with addBottom or to replace them with setData.
     */
    private boolean isLoadingMore = false;//是否加载更多，是更多则是上拉刷新，否则是刷新
    private String selectedDate;
    /**
     * Labels paired by index with typeCodes; onCreate builds one TypeBean per pair, so both arrays
     * must keep the same length.
     */
    private String typeNames[] = {"全部", "提现", "罚款", "充值", "补偿金", "配送费"};
    private String typeCodes[] = {" ", "200", "201", "100", "101", "103"};
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Empty stands for all types; the dialog's confirm button sets it from the chosen TypeBean.
     */
    private String typeCode = "";//类型编码type
    /**
     * Index into typeList of the highlighted type, kept between dialog openings so that reopening
     * the dialog highlights the last pick.
     */
    private int selectedTypeIndex = 0;
    private TypeBean currentType;
    private TypeBean selectedType;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_record_calendar_list);
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("奖励金明细");
    }

    @Override
    protected void initView() {
        super.initView();
        // pageNum must be 1 before autoRefresh and the first request in onCreate read it.
        pageNum = 1;

        dateView = (TextView) findViewById(R.id.tv_current_date);

        calendarList = (RecyclerView) findViewById(R.id.listview);
        calendarLayoutManager = new LinearLayoutManager(this);
        calendarLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        calendarList.setLayoutManager(calendarLayoutManager);

        recordList = (RecyclerView) findViewById(R.id.recyclerview);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyView = (TextView) findViewById(R.id.tv_no);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recordList.setLayoutManager(linearLayoutManager);

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                isLoadingMore = false;

                pageNum = 1;

                requestRecords(pageNum, typeCode, selectedDate);
                // finishRefresh runs as soon as the asynchronous request is posted, so the spinner
                // stops before any data arrives.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                isLoadingMore = true;
                // Only asks for the next page while pages remain: with totalPages 3 and pageNum 3
                // the toast is shown instead. The pre-increment keeps pageNum equal to the page
                // requested, and the error callbacks decrement it back.
                if (pageNum < totalPages) {
                    requestRecords(++pageNum, typeCode, selectedDate);
                } else {
                    String msg = getResources().getString(R.string.not_more_data);
                    YDPUIUtils.showToastSafe(msg);
                }
                refreshController.finishLoadMore();
            }
        });
        // autoRefresh triggers the onRefresh listener above, which requests page 1.
        refreshLayout.autoRefresh();
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recordList.addItemDecoration(divider);

        recordAdapter = new YDPRecordIdientifyListAdapter(mContext);
        recordList.setAdapter(recordAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCalendar dereferences calendarList and calendarLayoutManager, so initView must have
        // assigned them before this call.
        initCalendar();
        // The first query uses a zero-padded yyyy-MM-dd date from the device clock.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        dateView.setText(selectedDate);
        requestRecords(pageNum, typeCode, selectedDate);
        // typeList is filled only here, so showTypePopup depends on onCreate having finished.
        for (int i = 0; i < typeNames.length; i++) {
            currentType = new TypeBean();
            currentType.setType(typeNames[i]);
            currentType.setCode(typeCodes[i]);
            typeList.add(currentType);
        }
    }

    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showTypePopup();
        }
    };

    /**
     * 选择查询类型的弹窗
     */
    private void showTypePopup() {
        // A full-width dialog anchored to the bottom of the screen, with its background drawable
        // removed.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.pop_of_record_type);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth();//定义宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);//设置靠底部对齐
        RecyclerView rlv_types = dialog.findViewById(R.id.rlv_types);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        TextView title = dialog.findViewById(R.id.tv_dialog_title);
        title.setText("选择类型");

        // Four columns, so the six types fill one row of four and one row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rlv_types.setLayoutManager(gridLayoutManager);

        final YDPRecordTypeAdapter typeAdapter = new YDPRecordTypeAdapter(mContext);
        typeAdapter.setOnItemClickListener(new MultipleRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int position) {
                // Moves the selected flag from the previously highlighted item to the clicked one;
                // selectedTypeIndex changes at once, even if the user cancels afterwards.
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
        // The TypeBean objects in typeList are reused each time the dialog opens, so the flag is
        // set here on open and cleared again by confirm or cancel.
        typeAdapter.getItem(selectedTypeIndex).setSelected(true);
        rlv_types.setAdapter(typeAdapter);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the "all" entry: typeCode becomes an empty string rather than the
                // single space stored in typeCodes[0], and the title changes accordingly.
                if (selectedTypeIndex == 0) {
                    typeCode = "";
                    mActionBarManager.setTopTitleAndLeftAndRight("收支明细");
                } else {
                    typeCode = selectedType.getCode();
                    mActionBarManager.setTopTitleAndLeftAndRight(selectedType.getType());
                }
                typeAdapter.getItem(selectedTypeIndex).setSelected(false);

                // Drops the old rows and restarts at page 1 so the new query replaces rather than
                // appends.
                recordAdapter.clear();
                recordAdapter.notifyDataSetChanged();
                pageNum = 1;
                requestRecords(pageNum, typeCode, selectedDate);
                dialog.dismiss();//dialog关闭
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeAdapter.getItem(selectedTypeIndex).setSelected(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // A DateTimeEvent is posted on every click, before any selection state changes; an
            // EmptyEvent follows after the adapter refresh.
            MainThreadBus.getInstance()
                    .post(new WalletEvents.DateTimeEvent(calendarAdapter.getItem(position)));
            selectedDay = calendarAdapter.getItem(position);

            //再次点击选中的item，取消选中
            if (selectedDay.isSelected()) {
                selectedDay.setSelected(false);
                selectedPosition = -1;
            } else if (-1 != selectedPosition) {
                if (selectedPosition == position) {
                    calendarAdapter.getItem(selectedPosition).setSelected(false);
                    selectedPosition = -1;
                    return;
                }
                calendarAdapter.getItem(selectedPosition).setSelected(false);
                calendarAdapter.getItem(position).setSelected(true);
                selectedPosition = position;
                int day = selectedDay.getDayOfMonth();
                int year = selectedDay.getYear();
                int month = selectedDay.getMonth();
                // Month and day are not zero-padded, so month 3 and day 5 yield "-3-5", whereas
                // the pattern in onCreate gives "-03-05".
                dateView.setText(year + "-" + month + "-" + day);
                selectedDate = year + "-" + month + "-" + day;


                recordAdapter.clear();
                recordAdapter.notifyDataSetChanged();
                pageNum = 1;
                requestRecords(pageNum, typeCode, selectedDate);
            } else {
                // With no tracked click, the only highlighted day can be the last one that
                // initCalendar preselected, so it is cleared before the clicked day is selected.
                calendarAdapter.getItem(days.size() - 1).setSelected(false);
                selectedDay.setSelected(true);
                selectedPosition = position;
                int day = selectedDay.getDayOfMonth();
                int year = selectedDay.getYear();
                int month = selectedDay.getMonth();
                dateView.setText(year + "-" + month + "-" + day);
                selectedDate = year + "-" + month + "-" + day;
                recordAdapter.clear();
                recordAdapter.notifyDataSetChanged();
                pageNum = 1;
                requestRecords(pageNum, typeCode, selectedDate);
            }
            calendarAdapter.notifyDataSetChanged();
            MainThreadBus.getInstance().post(new WalletEvents.EmptyEvent());
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            return false;
        }
    };

    /**
     * 初始化calendar
     */
    protected void initCalendar() {
        calendarAdapter = new YDPMyAdapter(this);
        calendarAdapter.setOnItemClickListener(itemClickListener);

        ArrayList<DateTime> datelist = new ArrayList<>();
        days = new ArrayList<>();
        DateTime today = new DateTime();
        int month = today.getMonthOfYear();
        // In Joda, day-of-week 4 is Thursday. If this week's Thursday falls in the current month,
        // now becomes that Thursday; otherwise now is today. Later code uses only now's year and
        // month and calls withDayOfMonth on it.
        int thursdayMonth = today != null ? today.withDayOfWeek(4).getMonthOfYear() : 0;
        DateTime now;
        if (month == thursdayMonth) {
            now = today.withDayOfWeek(4);
        } else {
            now = new DateTime();
        }
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.set(Calendar.MONTH, now.getMonthOfYear() - 1);
        // 将该月某号设为1号
        curCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // roll changes the day without carrying into the month, so rolling day 1 back by one wraps
        // to the month's last day, for example 31 in a 31-day month; that value is the month's
        // length.
        curCalendar.roll(Calendar.DATE, -1);

        //获得本月总天
        int maxDay = curCalendar.get(Calendar.DAY_OF_MONTH);
        // Today's day of the month, which caps how many days of the current month are added.
        String datestring = new SimpleDateFormat("dd").format(new Date());

        int beginMonth = now.getMonthOfYear() - 1;

        // 从本月起向前共取三个月，本月只取到今天
        for (int i = beginMonth; i > beginMonth - 3; i--) {
            // Each pass points curCalendar at now's month, and now steps back one month at the end
            // of the pass, so three passes cover the current month and the two before it.
            curCalendar.set(now.getYear(), now.getMonthOfYear() - 1, 1);

            curCalendar.set(Calendar.DAY_OF_MONTH, 1);

            curCalendar.roll(Calendar.DATE, -1);

            //获得本月总天
            maxDay = curCalendar.get(Calendar.DAY_OF_MONTH);

            List<CalendarDay> dayList = new ArrayList<>();
            for (int j = 1, n = maxDay; j <= n; j++) {
                CalendarDay day = new CalendarDay();
                // Only in the first pass, days after today are cut off: if today is the 12th, days
                // 1 to 12 are added.
                if (beginMonth == i && j > Integer.parseInt(datestring)) {
                    break;
                }
                datelist.add(now != null ? now.withDayOfMonth(j) : null);
                day.setDayOfMonth(now.withDayOfMonth(j).getDayOfMonth());
                day.setDayOfWeek(now.withDayOfMonth(j).getDayOfWeek());
                day.setMonth(now.withDayOfMonth(j).getMonthOfYear());
                day.setYear(now.getYear());
                dayList.add(day);
            }
            // Each earlier month is prepended, so days ends in ascending order with today last.
            days.addAll(0, dayList);

            now = now.minusMonths(1);
        }

        // Scrolls to the last index and stacks from the end so the strip opens showing the newest
        // days.
        scrollToEnd(calendarLayoutManager);
        firstDay = days.get(0);
        lastDay = days.get(days.size() - 1);

        calendarAdapter.setData(days);

        int positionSelected = days.size() - 1;
        // Today starts highlighted while selectedPosition stays -1, which the click handler's last
        // branch relies on.
        calendarAdapter.getItem(positionSelected).setSelected(true);

        calendarList.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
        calendarList.invalidate();

    }

    private void scrollToEnd(LinearLayoutManager layoutManager) {
        layoutManager.scrollToPositionWithOffset(days.size() - 1, 0);
        layoutManager.setStackFromEnd(true);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits bus delivery to the time the
        // activity is visible.
        MainThreadBus.getInstance().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        MainThreadBus.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * 请求数据
     */
    private void requestRecords(int page, String type, String time) {
        YDPRewardMoneyDetailsReq req = new YDPRewardMoneyDetailsReq();
        YDPRewardMoneyDetailsReq.Request reqData = new YDPRewardMoneyDetailsReq.Request();
        reqData.setKnightId(user.getDeliveryManId());
        reqData.setCreateTime(time);
        // The page number is sent as a string, and the page size is fixed at 10 rows.
        reqData.setPageNum("" + page);
        reqData.setPageSize("10");
        req.setData(reqData);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.getRewardDetails");
        req.setVersion("V1.0");
        // The reply arrives asynchronously through requestCallback.
        requestCallback.newPostStringAsync(req, true);
    }

    public SecureHttpTask requestCallback = new SecureHttpTask<YDPRewardMoneyDetailsReq, YDPRecordRes>() {
        @Override
        public void onTrueMsg(YDPRewardMoneyDetailsReq ydpRewardMoneyDetailsReq, YDPRecordRes ydpRecordRes) {
            YDPRecordRes.Response response = ydpRecordRes.getBody().getData();
            List<YDPRecordRes.Response.ListBean> ydpReqListBeans = response.getList();
            // totalPages is taken from the response's page field and caps onLoadMore.
            totalPages = response.getPage();
            // Any empty page, including one fetched by load-more, hides the list and shows the
            // empty view.
            if (ListUtils.isEmpty(ydpReqListBeans)) {
                recordList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recordList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (isLoadingMore) {
                    recordAdapter.addBottom(ydpReqListBeans);
                } else {
                    recordAdapter.setData(ydpReqListBeans);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPRewardMoneyDetailsReq ydpRewardMoneyDetailsReq, YDPRecordRes ydpRecordRes) {
            // Undoes the increment made by onLoadMore, so the next load-more asks for the same
            // page again; refreshes stay at page 1.
            if (isLoadingMore && pageNum > 1) {
                pageNum--;
            }
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String msg) {
            if (isLoadingMore && pageNum > 1) {
                pageNum--;
            }
            super.onErrorMsg(msg);
        }
    };

}
