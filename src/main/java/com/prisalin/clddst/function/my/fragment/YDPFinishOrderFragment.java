/*
 * Shows the finished orders for the host activity's current date in a pull-to-refresh list that
 * can load more pages. Pull-to-refresh, load-more, becoming visible and a FinishOrderRefreshEvent
 * on the EventBus all lead to requestSummaryList, which posts an async request answered by the
 * shared summaryCallback. The callback replaces or appends adapter rows depending on
 * isLoadingMore. Row taps open an order detail screen, while the print and status views open the
 * print or log screen. init registers on the EventBus, initView wires the list and listeners,
 * initCreated builds the adapter, and onDestroy unregisters.
 */
package com.prisalin.clddst.function.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.SpaceItemDecoration;
import com.prisalin.clddst.function.home.activity.YDPExtraPrintOrderActivity;
import com.prisalin.clddst.function.home.activity.YDPLogDetailActivity;
import com.prisalin.clddst.function.my.model.FinishOrderRefreshEvent;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.clddst.function.my.adapter.YDPFinishedOrderAdapter;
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

public class YDPFinishOrderFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    /**
     * Decides how the next successful response is applied: true appends rows with addBottom, false
     * replaces them with setData; every path except load-more resets it to false before
     * requesting.
     */
    private boolean isLoadingMore = false;
    private YDPFinishedOrderAdapter orderAdapter;
    /**
     * Page counter reset to 1 on refresh and advanced by load-more only while it is below
     * totalPages.
     */
    private int currentPage;
    private int totalPages;
    /**
     * Source of currentDate and user for every request; set only when the context is a
     * YDPJobSummaryListActivity.
     */
    private YDPJobSummaryListActivity jobSummaryActivity;
    /**
     * Opens a detail screen for the tapped row, reading the order id, price and type from the
     * adapter item at that position.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder baseViewHolder, int position) {
            String wId = orderAdapter.getItem(position).getWId();//子运单号
            String arriveYime = "" + orderAdapter.getItem(position).getEtArriveTime(); //送达时间
            String totalPrices = orderAdapter.getItem(position).getTotalPrices();
            String orderType = orderAdapter.getItem(position).getOrderType();

            // Order types 2, 4, 5 and 6 go to the send-arrived detail screen, which also receives
            // the arrival time and order type; every other type, including null, gets only the id
            // and price.
            if ("2".equals(orderType) || "4".equals(orderType) || "5".equals(orderType) || "6".equals(orderType)) {
                ActivityNavigator.goToSendArriveredOrderDetailActivity(mContext, wId, arriveYime, totalPrices, orderType);
            } else {
                ActivityNavigator.goToArriveredOrderDetailActivity(mContext, wId, totalPrices);
            }
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder baseViewHolder, int i) {
            // Returning false leaves long presses unhandled.
            return false;
        }

    };

    /**
     * Handles taps on views inside a row; only the print view and the waybill status area react,
     * and other view ids are ignored.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int i) {

            YDPJobSummaryListRes.Response item = orderAdapter.getItem(i);
            int viewId = view.getId();

            if (viewId == R.id.tv_print) {//打印运单
                String date = "" + item.getEtArriveTime();

                // Failures while building or starting the print activity are caught and printed,
                // so a bad item does not crash the list.
                try {
                    Intent intent = new Intent(mContext, YDPExtraPrintOrderActivity.class);
                    intent.putExtra("extra_order_no", item.getWId());
                    intent.putExtra("originId", item.getShipId());
                    intent.putExtra("extra_big_orderid", item.getBatchId());
                    intent.putExtra("money", item.getTotalPrices());
                    intent.putExtra("orderType", item.getOrderType());
                    intent.putExtra("from", "finish");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (viewId == R.id.ll_waybill_status) {
                //查看运单状态
                Intent intent = new Intent(mContext, YDPLogDetailActivity.class);
                intent.putExtra("originId", item.getShipId());
                intent.putExtra("orderType", item.getOrderType());
                intent.putExtra("orderId", item.getWId());
                startActivity(intent);
            }
        }
    };

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_finish_order);
    }

    @Override
    protected void init() {
        // Must pair with the unregister in onDestroy; otherwise the bus keeps delivering events to
        // a destroyed fragment.
        EventBus.getDefault().register(this);
        // Other host types leave jobSummaryActivity null, so every later request would dereference
        // null.
        if (mContext instanceof YDPJobSummaryListActivity) {
            jobSummaryActivity = (YDPJobSummaryListActivity) mContext;
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // The adapter is emptied first so rows from an earlier date are not shown before the
        // reload; the null check covers a call before initAdapter has run.
        if (orderAdapter != null) {
            orderAdapter.clear();
        }
        if (YDPStringUtils.isEmpty(getActivity())) {
            refreshList();
        }
    }

    /**
     * 延时刷新列表
     */
    protected void refreshList() {
        // Resets to a fresh first page so the coming response replaces the list instead of
        // appending to it.
        isLoadingMore = false;
        currentPage = 1;
        // The request is posted 100 ms later instead of being sent at once.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                // Reads currentDate from the host at run time, so the date in effect when the post
                // fires is used.
                requestSummaryList(currentPage, jobSummaryActivity.currentDate, "", false);
            }
        }, 100);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = (TextView) view.findViewById(R.id.tv_no);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(mLayoutManager);
        int spanCount = 0;
        int space = 30;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spanCount, space));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadingMore = false;
                currentPage = 1;
                requestSummaryList(currentPage, jobSummaryActivity.currentDate, "", false);
                // The request is asynchronous, so the refresh indicator is closed right away
                // rather than when data arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the page check so the next response is appended, even when no request
                // is sent here.
                isLoadingMore = true;
                // Example: with currentPage 2 and totalPages 3 the counter becomes 3 and a request
                // goes out; at 3 of 3 only the no-more-data toast is shown.
                if (currentPage < totalPages) {
                    currentPage++;
                    requestSummaryList(currentPage, jobSummaryActivity.currentDate, "", false);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));

                }
                refreshlayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();

    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Relies on recyclerView already being found by initView, since initAdapter attaches the
        // adapter to it.
        initAdapter();

    }

    private void initAdapter() {
        orderAdapter = new YDPFinishedOrderAdapter(mContext);

        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(orderAdapter);

    }

    /**
     * One shared instance serves every request; each call resets its context before posting.
     */
    public SecureHttpTask summaryCallback = new SecureHttpTask<YDPJobSummaryNewListReq, YDPJobSummaryListRes>()
    {
        @Override
        public void onTrueMsg(YDPJobSummaryNewListReq request, YDPJobSummaryListRes response) {
            List<YDPJobSummaryListRes.Response> summaryList = response.getBody().getData();

            // An empty result returns before the adapter is touched, so the empty view replaces
            // the list whether this was a first page or a load-more.
            if (ListUtils.isEmpty(summaryList)) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // The flag is read when the response arrives, not when the request was sent.
            if (isLoadingMore) {
                orderAdapter.addBottom(summaryList);
            } else {
                orderAdapter.setData(summaryList);
            }
        }

        @Override
        public void onFalseMsg(YDPJobSummaryNewListReq request, YDPJobSummaryListRes response) {
            // A failed call hides the list the same way as an empty result.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 请求已完成订单汇总列表
     * @param time 查询的日期,按月查询时为月份
     * @param isMonth 是否按月查询
     */
    private void requestSummaryList(int currentPage, String time, String currentMonth, boolean isMonth) {
        // Builds the date summary request for the logged-in delivery man, identified by the user's
        // delivery man id sent as kappId; the currentPage and currentMonth arguments are not
        // placed into it.
        YDPJobSummaryNewListReq summaryReq = new YDPJobSummaryNewListReq();
        YDPJobSummaryNewListReq.Request summaryRequest = new YDPJobSummaryNewListReq.Request();
        summaryRequest.setKappId(jobSummaryActivity.user.getDeliveryManId());
        // isMonth chooses the query shape: false, as every caller here passes, sends order status
        // "3" with the date in time and an empty month, while true sends the month with empty
        // status and time.
        if (isMonth) {
            summaryRequest.setOrderStatus("");
            summaryRequest.setMonth(time);
            summaryRequest.setTime("");
        } else {
            summaryRequest.setOrderStatus("3");
            summaryRequest.setTime(time);
            summaryRequest.setMonth("");
        }
        summaryReq.setData(summaryRequest);
        summaryReq.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.dateSummaryList");
        summaryReq.setVersion("V1.0");

        // The shared callback gets the current context before each post.
        summaryCallback.setContext(mContext);
        summaryCallback.newPostStringAsync(summaryReq, true);
    }

    /**
     * Runs on the main thread because the callback it triggers changes views; it requests the
     * first page again in replace mode but leaves the currentPage field unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(FinishOrderRefreshEvent eventBusModel) {
        isLoadingMore = false;
        requestSummaryList(1, jobSummaryActivity.currentDate, jobSummaryActivity.currentDate, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ensures that a response arriving after the fragment resumes replaces the list rather
        // than appending to it.
        isLoadingMore = false;

    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, undoing the registration made in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
