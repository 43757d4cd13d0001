/*
 * Lists rows fetched with action "capp.appeal.arbitramentList" and status "0" for the logged-in
 * user in a paged, pull-to-refresh list. Tapping a row opens the not-complaint detail screen for
 * its order id, unless the row's leftTime is "-2". In that case initPop shows a one-button dialog
 * whose confirm reloads page 1. Requests start from initCreated, load(), onResume, the refresh
 * listener and that dialog, and all of them go through loadPage into listRequest. The shared
 * fields page, totalPages and loadingMore link these triggers to the response handling:
 * loadingMore picks replace or append, and page with totalPages gates load-more.
 */
package com.prisalin.clddst.function.complaint.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.complaint.adapter.NotComplaintAdapter;
import com.prisalin.clddst.function.complaint.event.ComplaintEvent;
import com.prisalin.clddst.function.complaint.net.NotComplaintListReq;
import com.prisalin.clddst.function.complaint.net.NotComplaintListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.ui.widget.load.LoadingLayout;
import com.prisalin.common.ui.widget.refresh.PullMode;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.ui.widget.refresh.PullRefreshLayout;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotComplaintFragment extends BaseLoadingFragment {

    private PullRecycleView recycleView;
    private NotComplaintAdapter adapter;
    private PullRefreshLayout refreshLayout;
    //当前第几页
    private int page;

    /**
     * Reassigned on each successful response. The rows on screen are read back through
     * adapter.getData().
     */
    private List<NotComplaintListRes.Response.RowsBean> rows;
    /**
     * Page count from the last successful response. onLoadMore compares page against it.
     */
    private int totalPages;
    /**
     * True when the pending response should be appended to the list. False when it should replace
     * the list.
     */
    private boolean loadingMore = false;

    /**
     * Set in init(). loadPage reads its deliveryManId field on every request, so init must have
     * run before any request is sent.
     */
    private LoginUser user;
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
            //每单锁定时间
            if(adapter.getItem(position).getLeftTime().equals("-2")){
                //弹出窗口
                initPop();
            }else{
                // Any leftTime other than the string "-2" opens the detail screen with this row's
                // order id.
                String orderId = adapter.getItem(position).getOrderId();
                ActivityNavigator.goToNoComplaintDetailActivity(mContext, orderId);
            }

        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            // Returns false, so long presses are not handled here.
            return false;
        }
    };

    @Override
    protected void load() {
        // Resets to a first-page, replace-mode load before the delayed request.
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
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_not_complaint);
    }
    @Override
    protected void init() {
        user = AppDataManager.getInstance().getUser();

    }
    @Override
    protected void initView(View view) {
        recycleView = (PullRecycleView) view.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pr_pull);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        rows = new ArrayList<>();
        // The first request uses the literal page 1. setupList, called right after, builds the
        // adapter that onTrueMsg writes into.
        loadPage(1);
        setupList();
    }


    private void setupList() {
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_divide_gray);
        recycleView.addItemDecoration(divider);
        // PULL_BOTH enables refresh and load-more, and both are handled by refreshListener, which
        // is set at the end of this method.
        recycleView.setPullMode(PullMode.PULL_BOTH);
        recycleView.setHasFixedSize(true);
        adapter = new NotComplaintAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recycleView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Sends one list request with page size 10 and status "0"; only the page number varies between
     * calls.
     */
    private void loadPage(int page) {
        NotComplaintListReq req = new NotComplaintListReq();
        NotComplaintListReq.Request request = new NotComplaintListReq.Request();
        request.setPageNum(String.valueOf(page));
        request.setPageSize("10");
        request.setDeliveryManId(user.deliveryManId);
        request.setStatus("0");
        req.setData(request);
        req.setAction("capp.appeal.arbitramentList");
        req.setVersion("V1.0");
        listRequest.postStringAsync(req, true);
    }

    PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout parent) {
            // Ends the refresh indicator immediately, before the request is even sent.
            parent.refreshFinish(0);
            loadingMore = false;
            page = 1;
            loadPage(page);
        }

        @Override
        public void onLoadMore(PullRefreshLayout parent) {
            parent.loadMoreFinish(0);
            loadingMore = true;
            // Example: with totalPages 2 and page 1, page 2 is requested. A further pull at page 2
            // shows the no-more-content toast and sends nothing.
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
            // The response body is read before the ComplaintEvent is posted on the default
            // EventBus.
            NotComplaintListRes.Response response = mRes.getBody().getData();

            EventBus.getDefault().post(new ComplaintEvent());
            // Refreshed on every successful response, so later load-mores follow the latest page
            // count.
            totalPages = response.getPages();
            rows = response.getRows();
            // An empty page leaves the adapter untouched; a refresh shows EMPTY, a load-more keeps
            // the state of the rows already shown.
            if (ListUtils.isEmpty(rows)) {
                show(loadingMore ? check(adapter.getData()) : LoadingLayout.LoadResult.EMPTY);
                return;
            }
            // Example: a refresh sets 10 rows, and a load-more of page 2 with 4 rows appends them
            // for 14 in total. check then judges the state from that full list.
            if (loadingMore) {
                adapter.addBottom(rows);
            } else {
                adapter.setData(rows);
            }
            show(check(adapter.getData()));
        }

        @Override
        public void onFalseMsg(NotComplaintListReq mReq, NotComplaintListRes mRes) {
                // A non-success reply shows EMPTY regardless of the rows already in the adapter.
                show(LoadingLayout.LoadResult.EMPTY);
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // Logs the error text after the base class has handled it.
            LogUtils.e(errorMsg);
            // Rolls back the onLoadMore increment so a retry asks for the same page. A failed
            // page-1 request leaves page at 1.
            if (loadingMore) {
                page--;
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes it reloads page 1 in replace mode, dropping pages added
        // by load-more.
        page = 1;
        loadingMore = false;
        loadPage(page);
    }

    /**
     * 弹出窗口
     */
    public void initPop(){
        // Touching outside does not close the dialog. Confirm reloads page 1 in replace mode.
        final MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);
        // The title and message are fixed strings, and the dialog offers only a positive button.
        builder.setTitle("你已错过申请时间");
        builder.setMessage("将不能申请仲裁");
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            //确定后 刷新界面
            public void onClick(View view) {
                // Resets to page 1 in replace mode, sends the request and only then dismisses the
                // dialog.
                loadingMore = false;
                page = 1;
                loadPage(page);
                builder.dismiss();
            }
        });

        // show is routed through runInMainThread so that the dialog is displayed on the main
        // thread.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                builder.show();
            }
        });
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }
}
