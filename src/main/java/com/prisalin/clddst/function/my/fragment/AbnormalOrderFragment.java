/*
 * Shows a paged, pull-to-refresh list of abnormal work orders (state "5") for the current delivery
 * user and the date selected in the host JobSummaryListActivity. The first load, a pull-down and a
 * SignChangedEvent from EventBus each reset to page 1 and replace the list, while a pull-up
 * fetches the next page and appends it. The pageIndex, totalPages and loadingMore fields are
 * shared with the single HttpCallback, which uses them to choose between replacing and appending
 * and to roll back a failed page. Tapping a row opens the abnormal order detail screen by order
 * id. EventBus registration happens in init and is undone in onDestroy.
 */
package com.prisalin.clddst.function.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.my.activity.JobSummaryListActivity;
import com.prisalin.clddst.function.my.adapter.AbnormalOrderAdapter;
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
 * 异常工单
 */

public class AbnormalOrderFragment extends BaseLoadingFragment {
    /**
     * Page count from the last successful response. It starts at 0, so a pull-up before any
     * success only shows the no-more-data toast.
     */
    private int totalPages;
    /**
     * 1-based number of the last requested page. Every fresh load resets it to 1, and onFalseMsg
     * steps it back after a failed load-more.
     */
    private int pageIndex;

    private AbnormalOrderAdapter orderAdapter;
    private PullRecycleView recyclerView;
    private PullRefreshLayout refreshLayout;

    private JobSummaryListActivity activity;
    /**
     * True while the latest pull was a load-more, which makes the callback append rows instead of
     * replacing them. onResume and every fresh load clear it.
     */
    private boolean loadingMore = false;

    /**
     * The adapter gets this per-view click listener, but it does nothing here.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
        }
    };

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // Only the clicked row's order id is passed on to the detail screen.
            JobSummaryListRes.RowsBean bean = orderAdapter.getItem(position);
            String id = bean.getOrderId();
            ActivityNavigator.goToAbnormaldOrderDetailActivity(mContext, id);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout refreshLayout) {
            // The pull indicator is closed at once instead of waiting for the response.
            refreshLayout.refreshFinish(0);
            loadingMore = false;
            pageIndex = 1;
            loadOrders(pageIndex, activity.selectedDate);
        }

        @Override
        public void onLoadMore(PullRefreshLayout refreshLayout) {
            refreshLayout.loadMoreFinish(0);
            // loadingMore is set even when no page is requested, and it stays true until the next
            // fresh load or onResume.
            loadingMore = true;
            // Example: with totalPages 3 and pageIndex 2, page 3 is requested and pageIndex
            // becomes 3; a further pull-up only shows the toast.
            if (pageIndex < totalPages) {
                loadOrders(++pageIndex, activity.selectedDate);
            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
            }

        }
    };

    /**
     * A fresh load of page 1 for the activity's selected date, requested at once without a delay.
     */
    @Override
    protected void load() {
        loadingMore = false;
        pageIndex = 1;
        loadOrders(pageIndex, activity.selectedDate);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(getActivity(),R.layout.fragment_abnormal_order);
    }

    @Override
    protected void init() {
        // activity stays null when the host is not a JobSummaryListActivity, but loadOrders reads
        // activity.user and activity.selectedDate, so this fragment needs that host.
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
        // Both pull directions are enabled so that refresh and load-more can both be reached.
        RecycleViewDivider decor = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recyclerView.addItemDecoration(decor);
        recyclerView.setPullMode(PullMode.PULL_BOTH);
        recyclerView.setHasFixedSize(true);
        orderAdapter = new AbnormalOrderAdapter(mContext);
        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * The pageIndex parameter shadows the field; callers pass the field's already updated value.
     * Requests 10 rows per page for the given time, and the result arrives in dataCallback.
     */
    private void loadOrders(int pageIndex, String time) {
        JobSummaryListReq req = new JobSummaryListReq();
        JobSummaryListReq.Request request = new JobSummaryListReq.Request();
        request.setDeliveryId(activity.user.getDeliveryId());
        request.setDeliveryManId(activity.user.getDeliveryManId());
        request.setState("5");// 异常工单
        request.setPageNum(String.valueOf(pageIndex));
        request.setPageSize("10");
        request.setTime(time);
        req.setData(request);
        req.setAction("capp.personal.sumMaryList");
        req.setVersion("V1.0");
        dataCallback.postStringAsync(req, true);
    }

    /**
     * One callback serves every request, so loadingMore is read when the response arrives, not
     * when the request was sent.
     */
    public HttpCallback dataCallback = new HttpCallback<JobSummaryListReq, JobSummaryListRes>() {
        @Override
        public void onTrueMsg(JobSummaryListReq ro, JobSummaryListRes rs) {
            JobSummaryListRes.Response data = rs.getBody().getData();
            totalPages = data.getPages();
            List<JobSummaryListRes.RowsBean> temp = data.getRows();
            // An empty rows list shows EMPTY without touching the adapter, both on a fresh load
            // and on a load-more.
            if (ListUtils.isEmpty(temp)) {
                show(LoadingLayout.LoadResult.EMPTY);
            } else {
                if (loadingMore) {
                    orderAdapter.addBottom(temp);
                } else {
                    orderAdapter.setData(temp);
                }
                // check gets the adapter's whole data after the merge, not only this page.
                show(check(orderAdapter.getData()));
            }
        }

        @Override
        public void onFalseMsg(JobSummaryListReq ro, JobSummaryListRes rs) {
            // A failed load more steps pageIndex back and keeps the rows; other failures show EMPTY.
            if (loadingMore) {
                pageIndex--;
            } else {
                show(LoadingLayout.LoadResult.EMPTY);
            }
        }
    };

    /**
     * A sign change reloads page 1 on the main thread and replaces the current list.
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
        // After resuming, the next successful response replaces rows instead of appending them.
        loadingMore = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
