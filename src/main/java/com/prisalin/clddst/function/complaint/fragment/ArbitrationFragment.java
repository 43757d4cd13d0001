/*
 * Lists the delivery man's arbitration complaints in a pull-to-refresh recycler view, ten rows per
 * page. requestList builds a paged request, and requestCallback handles the reply: it either
 * replaces the adapter's data or appends to it, depending on loadingMore, and then picks the
 * loading-layout state. Pulling down resets to page 1; pulling up asks for the next page only
 * while pageNum is below totalPages, which the last response set. pageNum, totalPages and
 * loadingMore are shared between the listeners and the callback, so the callback reads the flag
 * that the most recent pull set.
 */
package com.prisalin.clddst.function.complaint.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.complaint.adapter.ArbitrationAdapter;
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
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ArbitrationFragment extends BaseLoadingFragment {
    private PullRecycleView recycleView;
    private PullRefreshLayout refreshLayout;
    private ArbitrationAdapter arbitrationAdapter;
    private boolean loadingMore = false;//是否是加载更多,true：加载更多，false:下拉刷新
    /**
     * pageNum is the last page asked for, counted from 1. totalPages stays 0 until the first
     * response arrives, so a load-more before then shows the no-more-content toast.
     */
    private int pageNum,totalPages;
    /**
     * Each response replaces this field, so it holds only the last page that arrived, not every
     * page shown.
     */
    private List<NotComplaintListRes.Response.RowsBean> rows;
    private String deliveryManId;

    /**
     * Resets to a fresh first-page load and sends the request after a 100 ms delay instead of
     * right away.
     */
    @Override
    protected void load() {
        loadingMore = false;
        pageNum = 1;
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestList(pageNum);
            }
        },100);
    }

    @Override
    protected void init() {

    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_arbitrationing);
    }

    @Override
    protected void initView(View view) {
        recycleView = (PullRecycleView) view.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pr_pull);
    }

    /**
     * The delivery man id must be read before the first request, because requestList puts it into
     * every request; initList then creates the adapter that the response callback fills.
     */
    @Override
    protected void initCreated(Bundle savedInstanceState) {
        deliveryManId = AppDataManager.getInstance().getUser().getDeliveryManId();
        rows = new ArrayList<>();
        requestList(1);
        initList();

    }

    private void initList(){
       // The divider drawable is placed between the rows of the list.
       RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recycleView.addItemDecoration(divider);
        // Enabling both pull directions makes the refresh listener's onRefresh and onLoadMore both
        // reachable.
        recycleView.setPullMode(PullMode.PULL_BOTH);
        recycleView.setHasFixedSize(true);
        arbitrationAdapter = new ArbitrationAdapter(mContext);
        arbitrationAdapter.setOnItemClickListener(itemClickListener);
        arbitrationAdapter.setOnViewClickListener(viewClickListener);
        recycleView.setAdapter(arbitrationAdapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 控件点击监听事件
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        // It is registered with the adapter, but view clicks do nothing.
        @Override
        public void onViewClick(View view, int position) {
        }
    };

    /**
     * 条目点击监听事件
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            //查看详情
            String orderId = arbitrationAdapter.getItem(position).getOrderId();
            ActivityNavigator.goToArbitrationActivity(mContext,orderId);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            return false;
        }
    };


    /**
     * 下拉刷新，上拉加载监听
     */
    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullRefreshLayout refreshLayout) {
            // The refresh indicator is closed at once, before the request is sent, rather than
            // when the response arrives.
            refreshLayout.refreshFinish(0);
            loadingMore = false;
            pageNum = 1;
            requestList(pageNum);
        }

        @Override
        public void onLoadMore(PullRefreshLayout refreshLayout) {
            // Example: with pageNum 2 and totalPages 3, page 3 is requested; with 3 of 3, only the
            // toast shows. loadingMore is set to true in both cases.
            refreshLayout.loadMoreFinish(0);
            loadingMore = true;
            if(pageNum<totalPages){
                pageNum++;
                requestList(pageNum);
            }else {
                YDPUIUtils.showToastSafe(mContext.getResources().getString(R.string.no_more_content));
            }
        }
    };

    /**
     * 请求数据
     */
    private void requestList(int pageNumber) {
        // Each call builds a new request: page size 10, status "1", this delivery man's id, the
        // arbitration-list action and version V1.0.
        final NotComplaintListReq req =new NotComplaintListReq();
        NotComplaintListReq.Request request = new NotComplaintListReq.Request();
        request.setPageNum(String.valueOf(pageNumber));
        request.setPageSize("10");
        request.setStatus("1");
        request.setDeliveryManId(deliveryManId);
        req.setData(request);
        req.setAction("capp.appeal.arbitramentList");
        req.setVersion("V1.0");
        requestCallback.postStringAsync(req, true);
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return  true;
    }

    public SecureHttpTask requestCallback = new SecureHttpTask<NotComplaintListReq, NotComplaintListRes>(){
        @Override
        public void onTrueMsg(NotComplaintListReq req, NotComplaintListRes res) {
            LogUtils.e(res.toString());
            NotComplaintListRes.Response response = res.getBody().getData();
            // A ComplaintEvent is posted on every successful response, whatever the page holds.
            EventBus.getDefault().post(new ComplaintEvent());
            // The page count is updated from each response, so later load-more checks use the
            // newest total.
            totalPages = response.getPages();
            rows = response.getRows();
            // An empty page leaves the adapter's data untouched; on refresh it shows the empty state.
            if(ListUtils.isEmpty(rows)){
                // On load-more, the state is checked against the rows already shown; on refresh,
                // EMPTY is shown.
                show(loadingMore ? check(arbitrationAdapter.getData()) : LoadingLayout.LoadResult.EMPTY);
            }else {
                // loadingMore decides whether the page is added to the end of the list or replaces
                // everything shown.
                if(loadingMore){
                    arbitrationAdapter.addBottom(rows);
                }else{
                    arbitrationAdapter.setData(rows);
                }
                show(check(arbitrationAdapter.getData()));
            }
        }
        @Override
        public void onFalseMsg(NotComplaintListReq req, NotComplaintListRes res) {
            // Any rejected response shows the empty state, even during a load-more with rows
            // already on screen.
            show(LoadingLayout.LoadResult.EMPTY);
        }
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // Rolling back the page counter after a failed load-more makes the next pull-up
            // request the same page again; refresh errors leave pageNum at 1.
            if(loadingMore){
                pageNum--;
            }
        }
    };
}
