/*
 * Shows a paged, pull-to-refresh list of rows fetched with action "capp.appeal.arbitramentList"
 * and status "2" for the logged-in user's delivery man id. Tapping a row opens the success-detail
 * screen for that row's order id. initCreated sends the first request and builds the adapter.
 * After that, load(), pull-down refresh and pull-up load-more each call loadPage, whose response
 * lands in listRequest. page, totalPages and loadingMore are shared state: loadingMore tells
 * onTrueMsg to replace or append, and page against totalPages tells onLoadMore whether another
 * page exists.
 */
package com.prisalin.clddst.function.complaint.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.complaint.adapter.SuccessFragmentAdapter;
import com.prisalin.clddst.function.complaint.event.ComplaintEvent;
import com.prisalin.clddst.function.complaint.net.NotComplaintListReq;
import com.prisalin.clddst.function.complaint.net.NotComplaintListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.ui.widget.load.LoadingLayout;
import com.prisalin.common.ui.widget.refresh.PullMode;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.ui.widget.refresh.PullRefreshLayout;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SuccessFragment extends BaseLoadingFragment {

    private PullRecycleView recycleView;
    private SuccessFragmentAdapter adapter;
    private PullRefreshLayout refreshLayout;
    //当前第几页
    private int page;

    /**
     * Taken from the current user in initCreated and sent unchanged with every request.
     */
    private String deliveryManId;
    /**
     * Reassigned on each successful response. The displayed list is read back through
     * adapter.getData().
     */
    private List<NotComplaintListRes.Response.RowsBean> rows;
    /**
     * Page count from the latest successful response, used as the upper bound for load-more.
     */
    private int totalPages;
    /**
     * True when the pending response should be appended (load-more). False when it should replace
     * the list (load, refresh).
     */
    private boolean loadingMore = false;

    /**
     * Empty body, so clicks on views inside a row do nothing.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {



        }
    };

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // The row is fetched from the adapter by the clicked position, and only its order id
            // is passed to the detail screen.
            String  orderId = adapter.getItem(position).getOrderId();
            ActivityNavigator.goToComplaintSuccessDetailActivity(mContext,orderId);

        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            // Returns false, so long presses are not handled here.
            return false;
        }
    };

    @Override
    protected void load() {
        // Resets to a first-page, replace-mode load so that the response overwrites rows from
        // earlier load-mores.
        loadingMore = false;
        page = 1;
        // The request runs 100 ms later and reads the page field at that moment.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(page);
            }
        }, 100);
    }

    @Override
    protected void init() {

    }
    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_success);
    }
    @Override
    protected void initView(View view) {
        recycleView = (PullRecycleView) view.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pr_pull);

    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        deliveryManId = AppDataManager.getInstance().getUser().getDeliveryManId();
        rows = new ArrayList<>();
        // The first request uses the literal page 1. setupList, called right after, creates the
        // adapter that onTrueMsg fills.
        loadPage(1);
        setupList();
    }
    private void setupList() {
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_divide_gray);
        recycleView.addItemDecoration(divider);
        // PULL_BOTH turns on both pull-down refresh and pull-up load-more, which are routed to
        // refreshListener.
        recycleView.setPullMode(PullMode.PULL_BOTH);
        recycleView.setHasFixedSize(true);
        adapter = new SuccessFragmentAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recycleView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }
    /**
     * Builds a list request with page size 10 and status "2"; the page number is the only part
     * that changes between calls.
     */
    private void loadPage(int page) {
        NotComplaintListReq req = new NotComplaintListReq();
        NotComplaintListReq.Request request = new NotComplaintListReq.Request();
        request.setPageNum(String.valueOf(page));
        request.setPageSize("10");
        request.setStatus("2");
        request.setDeliveryManId(deliveryManId);
        req.setData(request);
        req.setAction("capp.appeal.arbitramentList");
        req.setVersion("V1.0");
        listRequest.postStringAsync(req, true);
    }
    PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout parent) {
            // Closes the refresh indicator straight away rather than in the response callback.
            parent.refreshFinish(0);
            loadingMore = false;
            page = 1;
            loadPage(page);
        }

        @Override
        public void onLoadMore(PullRefreshLayout parent) {
            parent.loadMoreFinish(0);
            loadingMore = true;
            // Example: with totalPages 4 and page 4, nothing is requested and the no-more-content
            // toast appears. At page 3, page becomes 4 and that page is requested.
            if (page < totalPages) {
                page += 1;
                loadPage(page);
            } else {
                YDPUIUtils.showToastSafe(mContext.getResources().getString(R.string.no_more_content));
            }
        }
    };

    //申诉列表 请求
    public SecureHttpTask listRequest = new SecureHttpTask<NotComplaintListReq, NotComplaintListRes>() {
        @Override
        public void onTrueMsg(NotComplaintListReq mReq, NotComplaintListRes mRes) {
            NotComplaintListRes.Response response = mRes.getBody().getData();

            // Every successful response posts a ComplaintEvent on the default EventBus, whether or
            // not it carries rows.
            EventBus.getDefault().post(new ComplaintEvent());
            totalPages = response.getPages();
            rows = response.getRows();
            // On an empty page the adapter keeps its rows. A load-more shows the state checked
            // from those rows, while a first load or refresh shows EMPTY.
            if (ListUtils.isEmpty(rows)) {
                show(loadingMore ? check(adapter.getData()) : LoadingLayout.LoadResult.EMPTY);
                return;
            }
            // Example: two pages of 10 rows followed by a load-more of 3 rows leave 23 rows in the
            // adapter, and check then reads that full list.
            if (loadingMore) {
                adapter.addBottom(rows);
            } else {
                adapter.setData(rows);
            }
            show(check(adapter.getData()));
        }

        @Override
        public void onFalseMsg(NotComplaintListReq mReq, NotComplaintListRes mRes) {

            // A non-success reply shows EMPTY no matter what the adapter already holds.
            show(LoadingLayout.LoadResult.EMPTY);

        }
        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // Reverses the onLoadMore increment so a retry fetches the same page. A failed page-1
            // request leaves page at 1.
            if (loadingMore) {
                page--;
            }
        }
    };

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }


}
