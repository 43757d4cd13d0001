/*
 * Lists voided work orders (state "4") for the current delivery user and the date selected in the
 * host JobSummaryListActivity, with pull-down refresh and pull-up paging. A delayed first load, a
 * pull-down and a SignChangedEvent each request page 1 and replace the adapter's rows, while a
 * pull-up asks for the following page and appends it. The pageIndex, totalPages and loadingMore
 * fields are shared between the listeners and the single HttpCallback, which uses them to merge
 * rows and to undo a failed page step. Tapping a row opens the cancelled order detail screen for
 * its order id. EventBus registration in init is paired with unregistration in onDestroy.
 */
package com.prisalin.clddst.function.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.my.activity.JobSummaryListActivity;
import com.prisalin.clddst.function.my.adapter.CancelOrderAdapter;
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

/*
 * 作废工单
 * */
public class CancelOrderFragment extends BaseLoadingFragment {
    /**
     * 1-based number of the last requested page. It starts at 1, each fresh load resets it to 1,
     * and onFalseMsg decrements it when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the latest successful response. onLoadMore asks for another page only while
     * pageIndex is below it, so before any response it only shows the toast.
     */
    private int totalPages;
    private CancelOrderAdapter orderAdapter;
    private PullRecycleView recyclerView;
    private PullRefreshLayout refreshLayout;

    private JobSummaryListActivity activity;
    /**
     * Tells the callback to append instead of replace; only onLoadMore sets it, and refresh, load,
     * the sign event and onResume clear it.
     */
    private boolean loadingMore = false;

    /**
     * The adapter receives this per-view listener, but it has no action here.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
        }
    };

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // The row at the clicked position supplies only its order id to the detail screen.
            JobSummaryListRes.RowsBean bean = orderAdapter.getItem(position);
            String id = bean.getOrderId();
            ActivityNavigator.goToCancelOrderDetailActivity(mContext, id);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout refreshLayout) {
            // The refresh indicator is closed right away rather than when the data comes back.
            refreshLayout.refreshFinish(0);
            loadingMore = false;
            pageIndex = 1;
            loadOrders(pageIndex, activity.selectedDate);
        }

        @Override
        public void onLoadMore(PullRefreshLayout refreshLayout) {
            refreshLayout.loadMoreFinish(0);
            // Set before the page check, so it remains true even when no page is left and no
            // request is sent.
            loadingMore = true;
            // Example: with totalPages 2 and pageIndex 1, page 2 is fetched and pageIndex becomes
            // 2; the next pull-up hits the else branch and shows the toast.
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
        // The first request waits 100 ms. pageIndex and activity.selectedDate are read when the
        // Runnable runs, not when load is called.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOrders(pageIndex, activity.selectedDate);
            }
        }, 100);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(getActivity(), R.layout.fragment_cancel_order);
    }

    @Override
    protected void init() {
        // The activity cast only happens for a JobSummaryListActivity host; loadOrders
        // dereferences activity, so this fragment needs that host.
        EventBus.getDefault().register(this);
        if (mContext instanceof JobSummaryListActivity)
            activity = (JobSummaryListActivity) mContext;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (PullRecycleView) view.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pr_pull);
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Gray dividers separate rows, and PULL_BOTH enables both the refresh and load-more
        // gestures.
        RecycleViewDivider decor = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recyclerView.addItemDecoration(decor);
        recyclerView.setPullMode(PullMode.PULL_BOTH);
        recyclerView.setHasFixedSize(true);
        orderAdapter = new CancelOrderAdapter(mContext);
        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * The parameter hides the pageIndex field; callers have already updated the field and pass it
     * in. Each request asks for 10 rows for the given time.
     */
    private void loadOrders(int pageIndex, String time) {
        JobSummaryListReq req = new JobSummaryListReq();
        JobSummaryListReq.Request request = new JobSummaryListReq.Request();
        request.setDeliveryId(activity.user.getDeliveryId());
        request.setDeliveryManId(activity.user.getDeliveryManId());
        request.setState("4"); // 作废的工单
        request.setPageNum(String.valueOf(pageIndex));
        request.setPageSize("10");
        request.setTime(time);
        req.setData(request);
        req.setAction("capp.personal.sumMaryList");
        req.setVersion("V1.0");
        // The context is handed to the callback again before every post.
        dataCallback.setContext(mContext);
        dataCallback.postStringAsync(req, true);
    }

    /**
     * This callback is shared by all requests, so the loadingMore value at response time decides
     * whether rows are appended or replace the list.
     */
    public HttpCallback dataCallback = new HttpCallback<JobSummaryListReq, JobSummaryListRes>() {
        @Override
        public void onTrueMsg(JobSummaryListReq ro, JobSummaryListRes rs) {
            JobSummaryListRes.Response data = rs.getBody().getData();
            // totalPages is updated from each successful response before its rows are examined.
            totalPages = data.getPages();
            List<JobSummaryListRes.RowsBean> temp = data.getRows();
            // A page with no rows switches to EMPTY and leaves the adapter as it was, even during
            // a load-more.
            if (ListUtils.isEmpty(temp)) {
                show(LoadingLayout.LoadResult.EMPTY);
            } else {
                if (loadingMore) {
                    orderAdapter.addBottom(temp);
                } else {
                    orderAdapter.setData(temp);
                }
                // check judges the combined adapter data, not only the rows just received.
                show(check(orderAdapter.getData()));
            }
        }

        @Override
        public void onFalseMsg(JobSummaryListReq ro, JobSummaryListRes rs) {
            // A failed load more rolls back pageIndex and keeps the existing rows; other failures show EMPTY.
            if (loadingMore) {
                pageIndex--;
            } else {
                show(LoadingLayout.LoadResult.EMPTY);
            }
        }
    };

    /**
     * Another screen's sign change triggers a page 1 reload on the main thread that replaces the
     * list.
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
        // Clearing the flag here makes the next successful response replace the rows rather than
        // add to them.
        loadingMore = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the base teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
