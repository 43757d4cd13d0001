/*
 * Shows completed work orders (state "3") for the current delivery user and the date selected in
 * the host JobSummaryListActivity, paged ten at a time with pull-to-refresh. A delayed first load,
 * a pull-down and a SignChangedEvent each fetch page 1 and overwrite the list, while a pull-up
 * requests the following page and appends it. The listeners and the single HttpCallback share the
 * pageIndex, totalPages and loadingMore fields to choose between overwriting and appending, and to
 * step back after a failed page. A tap on a row opens the arrived order detail screen for that
 * order's id.
 */
package com.prisalin.clddst.function.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.my.activity.JobSummaryListActivity;
import com.prisalin.clddst.function.my.adapter.FinishedOrderAdapter;
import com.prisalin.clddst.function.my.event.SignChangedEvent;
import com.prisalin.clddst.function.my.net.JobSummaryListReq;
import com.prisalin.clddst.function.my.net.JobSummaryListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.ui.widget.load.LoadingLayout;
import com.prisalin.common.ui.widget.refresh.PullMode;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.ui.widget.refresh.PullRefreshLayout;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 完成工单
 */
public class FinishOrderFragment extends BaseLoadingFragment {
    /**
     * Total pages from the newest successful response. A pull-up fetches more only while pageIndex
     * is below it, so before any response it only shows the toast.
     */
    private int totalPages;
    /**
     * 1-based number of the last page asked for. Fresh loads set it to 1, and a failed load-more
     * decrements it.
     */
    private int pageIndex;

    private FinishedOrderAdapter orderAdapter;
    private PullRecycleView recyclerView;
    private PullRefreshLayout refreshLayout;

    private JobSummaryListActivity activity;
    /**
     * Decides in the callback between addBottom and setData. onLoadMore sets it; fresh loads and
     * onResume clear it.
     */
    private boolean loadingMore = false;

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // Only the clicked row's order id is passed to the detail screen.
            JobSummaryListRes.RowsBean bean = orderAdapter.getItem(position);
            String id = bean.getOrderId();
            ActivityNavigator.goToArriveredOrderDetailActivity(mContext, id);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout refreshLayout) {
            // The refresh indicator closes immediately, independent of the request's outcome.
            refreshLayout.refreshFinish(0);
            loadingMore = false;
            pageIndex = 1;
            loadOrders(pageIndex, activity.selectedDate);
        }

        @Override
        public void onLoadMore(PullRefreshLayout refreshLayout) {
            refreshLayout.loadMoreFinish(0);
            // The flag is raised before the page check, so it stays true even when no request is
            // made.
            loadingMore = true;
            // Example: with totalPages 4 and pageIndex 4, no request is sent and the not-more-data
            // toast appears; with pageIndex 3, page 4 is fetched.
            if (pageIndex < totalPages) {
                loadOrders(++pageIndex, activity.selectedDate);
            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
            }

        }
    };

    @Override
    protected void load() {
        loadingMore = false;
        pageIndex = 1;
        // The first fetch runs after 100 ms. The Runnable reads pageIndex and selectedDate at that
        // moment.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOrders(pageIndex, activity.selectedDate);
            }
        }, 100);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(getActivity(),R.layout.fragment_finish_order);
    }

    @Override
    protected void init() {
        // Registration pairs with onDestroy. activity is only assigned under a
        // JobSummaryListActivity host, and loadOrders relies on it.
        EventBus.getDefault().register(this);
        if (mContext instanceof JobSummaryListActivity)
            activity = (JobSummaryListActivity) mContext;
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (PullRecycleView) view.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pr_pull);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        RecycleViewDivider decor = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recyclerView.addItemDecoration(decor);
        recyclerView.setPullMode(PullMode.PULL_BOTH);
        recyclerView.setHasFixedSize(true);
        // This adapter gets no view-click listener, only the item click listener.
        orderAdapter = new FinishedOrderAdapter(mContext);
        orderAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * The pageIndex argument shadows the field, which callers have already updated. The request
     * asks for 10 rows for the given time, and the reply goes to dataCallback.
     */
    private void loadOrders(int pageIndex, String time) {
        JobSummaryListReq req = new JobSummaryListReq();
        JobSummaryListReq.Request request = new JobSummaryListReq.Request();
        request.setDeliveryId(activity.user.getDeliveryId());
        request.setDeliveryManId(activity.user.getDeliveryManId());
        request.setState("3");// 已经完成了
        request.setPageNum(String.valueOf(pageIndex));
        request.setPageSize("10");
        request.setTime(time);
        req.setData(request);
        req.setAction("capp.personal.sumMaryList");
        req.setVersion("V1.0");
        // The callback's context is set again before each post.
        dataCallback.setContext(mContext);
        dataCallback.postStringAsync(req, true);
    }

    /**
     * The same callback handles every request, so loadingMore is read when each response arrives.
     */
    public HttpCallback dataCallback = new HttpCallback<JobSummaryListReq, JobSummaryListRes>() {
        @Override
        public void onTrueMsg(JobSummaryListReq ro, JobSummaryListRes rs) {
            JobSummaryListRes.Response data = rs.getBody().getData();
            // Each successful response overwrites totalPages before its rows are handled.
            totalPages = data.getPages();
            List<JobSummaryListRes.RowsBean> temp = data.getRows();
            // Empty rows switch the view to EMPTY and leave the adapter untouched, whether this
            // was a fresh load or a load-more.
            if (ListUtils.isEmpty(temp)) {
                show(LoadingLayout.LoadResult.EMPTY);
            } else {
                if (loadingMore) {
                    orderAdapter.addBottom(temp);
                } else {
                    orderAdapter.setData(temp);
                }
                // check evaluates all rows in the adapter after the update.
                show(check(orderAdapter.getData()));
            }
        }

        @Override
        public void onFalseMsg(JobSummaryListReq ro, JobSummaryListRes rs) {
            // A failed load more steps pageIndex back and keeps the rows; otherwise shows EMPTY.
            if (loadingMore) {
                pageIndex--;
            } else {
                show(LoadingLayout.LoadResult.EMPTY);
            }
        }
    };

    /**
     * A SignChangedEvent delivered on the main thread reloads page 1 and overwrites the list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SignChangedEvent event) {
        loadingMore = false;
        pageIndex = 1;
        loadOrders(pageIndex, activity.selectedDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the fragment resumes, the next successful response overwrites the rows instead of
        // appending.
        loadingMore = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before handing over to the base onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
