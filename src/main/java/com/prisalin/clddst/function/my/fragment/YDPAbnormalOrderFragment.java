/*
 * Lists the delivery man's orders with status "5" for the host activity's current date in a
 * pull-to-refresh RecyclerView, and opens a detail page when a row is tapped. init registers on
 * EventBus and schedules the first load. initView wires the refresh and load-more gestures, and
 * each of these paths ends in requestList, whose async response lands in listCallback. The shared
 * loadingMore flag tells listCallback whether to replace the adapter's rows or append to them, so
 * every path that restarts at page 1 clears it first. The EventBus registration made in init is
 * undone in onDestroy.
 */
package com.prisalin.clddst.function.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.SpaceItemDecoration;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.clddst.function.my.adapter.YDPAbnormalOrderAdapter;
import com.prisalin.clddst.function.my.model.OrderListRefreshEvent;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;
import com.prisalin.clddst.function.my.net.YDPJobSummaryNewListReq;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshLayout;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class YDPAbnormalOrderFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private YDPAbnormalOrderAdapter adapter;
    private YDPJobSummaryListActivity activity;
    private SmartRefreshLayout refreshLayout;
    /**
     * pageIndex restarts at 1 on each reload; load-more only sends a request while it is below
     * pageCount.
     */
    private int pageIndex;
    private int pageCount;
    /**
     * True only after a load-more gesture, so that listCallback appends the next response with
     * addBottom instead of replacing the rows with setData.
     */
    private boolean loadingMore = false;

    private TextView emptyView;

    /**
     * Restarts at page 1, then 100 ms later shows the refresh indicator and requests the current
     * date's list; the null check covers a run before refreshLayout has been assigned.
     */
    protected void loadData() {

        loadingMore = false;
        pageIndex = 1;
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                // Reads currentDate from activity, so this relies on init having found a
                // YDPJobSummaryListActivity host.
                requestList(pageIndex, activity.currentDate, "", false);
            }
        }, 100);
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_abnormal_order);
    }

    @Override
    protected void init() {
        //注册事件
        EventBus.getDefault().register(this);
        // For any other host, activity stays null and no load is scheduled.
        if (mContext instanceof YDPJobSummaryListActivity) {
            activity = (YDPJobSummaryListActivity) this.mContext;
            loadData();
        }
    }

    @Override
    protected void initView(View parent) {
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) parent.findViewById(R.id.refreshLayout);
        emptyView = (TextView) parent.findViewById(R.id.tv_no);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 30));

        // Pull-down restarts at page 1, and the arriving response replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadingMore = false;
                pageIndex = 1;
                requestList(pageIndex, activity.currentDate, "", false);
                // Closes the indicator right away; the request is async, so the rows change later
                // in listCallback.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so that its response is appended to the current rows.
                loadingMore = true;
                // Fetches only while pageIndex is below pageCount; otherwise a no-more-data toast
                // is shown and nothing is requested.
                if(pageIndex < pageCount){
                    requestList(pageIndex, activity.currentDate, "", false);
                }else{
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Empties the list each time the fragment becomes visible; a reload follows only when
        // YDPStringUtils.isEmpty returns true for the host activity.
        if (adapter != null) {
            adapter.clear();
        }
        if (YDPStringUtils.isEmpty(getActivity())) {
            loadData();
        }
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        initAdapter();
    }

    /**
     * Uses recyclerView, which initView assigns, so this must run after initView.
     */
    private void initAdapter() {
        adapter = new YDPAbnormalOrderAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Item getView点击事件
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
        }
    };

    /**
     * Item点击
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {

            // Order types "2", "4", "5" and "6" open the send variant of the detail page, which
            // also receives the type. Any other value, null included, opens the plain page.
            String wId = adapter.getItem(position).getWId();
            String totalPrices = adapter.getItem(position).getTotalPrices();
            String orderType = adapter.getItem(position).getOrderType();
            if("2".equals(orderType) || "4".equals(orderType) ||
                    "5".equals(orderType) || "6".equals(orderType)){
                ActivityNavigator.goToSendAbnormaldOrderDetailActivity(mContext, wId,totalPrices,orderType);
            }else{
                ActivityNavigator.goToAbnormaldOrderDetailActivity(mContext, wId,totalPrices);
            }
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * On success, a false result flag shows the server's remark and leaves the rows as they are.
     * An empty data list swaps in the empty view. Otherwise rows are appended or replaced
     * depending on loadingMore.
     */
    public SecureHttpTask listCallback = new SecureHttpTask<YDPJobSummaryNewListReq, YDPJobSummaryListRes>() {
        @Override
        public void onTrueMsg(YDPJobSummaryNewListReq request, YDPJobSummaryListRes reponse) {
            if (reponse.getBody().getResult()) {
                List<YDPJobSummaryListRes.Response> list = reponse.getBody().getData();
                if (ListUtils.isEmpty(list)) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    if (loadingMore) {
                        adapter.addBottom(list);
                    } else {
                        adapter.setData(list);
                    }
                }
            } else {
                YDPUIUtils.showToastSafe(reponse.getBody().getRemark());
            }
        }

        // A failed request hides the list behind the empty view; the adapter's rows are kept.
        @Override
        public void onFalseMsg(YDPJobSummaryNewListReq request, YDPJobSummaryListRes reponse) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Builds the summary-list request keyed by the user's delivery-man id. Every call in this
     * class passes isMonth false, so the request asks for status "5" with the date in time and an
     * empty month.
     */
    private void requestList(int index, String date,String curDate,boolean isMonth) {
        // 请求数据
        YDPJobSummaryNewListReq req = new YDPJobSummaryNewListReq();
        YDPJobSummaryNewListReq.Request request = new YDPJobSummaryNewListReq.Request();

        request.setKappId(activity.user.getDeliveryManId());
        if(isMonth) {
            request.setOrderStatus("");
            request.setMonth(date);
            request.setTime("");
        }else{
            request.setOrderStatus("5");
            request.setTime(date);
            request.setMonth("");
        }
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.dateSummaryList");
        req.setVersion("V1.0");
        // Posts asynchronously; the outcome comes back through onTrueMsg or onFalseMsg of
        // listCallback.
        listCallback.newPostStringAsync(req, true);
    }

    //接收到消息后处理
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(OrderListRefreshEvent model) {
        // Runs on the main thread for each OrderListRefreshEvent: it refetches page 1 of the
        // current date and replaces the rows.
        loadingMore = false;
        requestList(1, activity.currentDate,activity.currentDate,false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag so that a response arriving after resume replaces the list rather than
        // appending to it.
        loadingMore = false;
    }

    /**
     * The unregister call pairs with the register call in init, so EventBus stops delivering
     * events to this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        //再Fragment中结束
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
