/*
 * Shows the delivery man's records still waiting to upload, fetched with status "0", in a
 * pull-to-refresh list whose items take no action. Refresh, becoming visible and the
 * "refreshuploadlist" event all call requestWaitUploadList. Its callback replaces or appends rows
 * according to the shared isLoadMore flag and posts the row count as a "refreshDist" CardItem.
 * initView must run before initCreated, because initAdapter needs recyclerView. The host must be a
 * YDPDistributionListActivity, because the request reads its user.
 */
package com.prisalin.clddst.function.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPDistributionListActivity;
import com.prisalin.clddst.function.home.adapter.YDPWaitUploadAdapter;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.upload.net.YDPUploadFailReq;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRes;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传列表
 */
public class YDPWaitUpdateFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView noDataView;

    private YDPWaitUploadAdapter waitUploadAdapter;
    /**
     * Read by the list callback when a response arrives: true appends rows and lets an error roll
     * back pageIndex, false replaces all rows.
     */
    private boolean isLoadMore = false;
    private int pageIndex;
    private int totalPages;
    private List<YDPUploadFailRes.Response.DataBean> dataList = new ArrayList<>();
    /**
     * Set only when the host is a YDPDistributionListActivity; requestWaitUploadList reads its
     * user field, so a different host makes the request throw.
     */
    private YDPDistributionListActivity distributionActivity;

    /**
     * Prepares a first-page replace load and sends the request 500 ms later on the UI handler.
     */
    protected void refreshData() {
        isLoadMore = false;
        pageIndex = 1;

        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestWaitUploadList(1);
            }
        }, 500);

    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_wait_upload_lists);
    }

    @Override
    protected void init() {
        if (mContext instanceof YDPDistributionListActivity) {
            distributionActivity = (YDPDistributionListActivity) mContext;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads only when YDPStringUtils.isEmpty reports the host activity as empty.
        if (YDPStringUtils.isEmpty(getActivity())) {
            refreshData();
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        noDataView = (TextView) view.findViewById(R.id.tv_no);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshController refreshController) {
                isLoadMore = false;
                pageIndex = 1;
                requestWaitUploadList(pageIndex);
                // Called right after the asynchronous request is sent, so the indicator stops
                // before the data arrives.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshController refreshController) {
                isLoadMore = true;
                isLoadMore = true;
                // Example: with pageIndex 2 and totalPages 3, page 3 is requested. With pageIndex
                // equal to totalPages, only the no-more-data toast is shown.
                if (pageIndex < totalPages) {
                    pageIndex = pageIndex + 1;
                    requestWaitUploadList(pageIndex);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshController.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; it lets refreshuploadlist events reach onEvent.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    private void initAdapter() {
        waitUploadAdapter = new YDPWaitUploadAdapter(mContext);
        waitUploadAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(waitUploadAdapter);
    }

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, BaseViewHolder holder, int position) {

        }

        @Override
        public boolean onItemLongClick(View itemView, BaseViewHolder viewHolder, int position) {
            return false;
        }
    };


    /**
     * Sends only the delivery man id and status "0", which selects waiting records, where the
     * failed list uses "1".
     */
    private void requestWaitUploadList(int pageIndex) {
        YDPUploadFailReq req = new YDPUploadFailReq();
        YDPUploadFailReq.Request request = new YDPUploadFailReq.Request();
        request.setDeliveryManId(distributionActivity.user.getDeliveryManId());
        request.setStatus("0");
        req.setData(request);
        req.setAction("capp.scanning.v14.findScanningStatus");
        req.setVersion("V1.0");
        uploadCallback.postStringAsync(req, true);
    }

    /**
     * 待上传任务请求回调
     */
    public SecureHttpTask uploadCallback = new SecureHttpTask<YDPUploadFailReq, YDPUploadFailRes>() {
        @Override
        public void onTrueMsg(YDPUploadFailReq requestBody, YDPUploadFailRes responseBody) {
            LogUtils.e(responseBody.toString());
            YDPUploadFailRes.Response response = responseBody.getBody().getData();
            // Returns before touching views when the data section is missing or onDestroy has
            // already nulled the adapter.
            if (response == null || waitUploadAdapter == null) {
                return;
            }
            dataList = response.getData() == null ? new ArrayList<YDPUploadFailRes.Response.DataBean>() : response.getData();
            int waitingCount = dataList.size();
            // The count is posted even when it is zero, under a title this fragment's onEvent
            // ignores.
            CardItem cardItem = new CardItem<>("refreshDist", waitingCount);
            EventBus.getDefault().post(cardItem);
            if (ListUtils.isEmpty(dataList)) {
                //没数据的处理
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                return;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
            if (isLoadMore) {
                waitUploadAdapter.addBottom(dataList);
            } else {
                waitUploadAdapter.setData(dataList);
            }
        }

        // A failure reply shows the empty state but leaves the adapter's old rows in place.
        @Override
        public void onFalseMsg(YDPUploadFailReq requestBody, YDPUploadFailRes responseBody) {
            //没数据的处理
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }


        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // Rolls back the load-more increment, for example from 3 to 2, so the failed page is
            // asked for again.
            if (isLoadMore) {
                --pageIndex;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem) {
        // Reacts to the same refreshuploadlist event as the failed list, so one post reloads both
        // fragments.
        if ("refreshuploadlist".equals(cardItem.getTitle())) {
            //更新布局
            if (waitUploadAdapter == null) {
                initAdapter();
            }
            isLoadMore = false;
            requestWaitUploadList(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregister first; the null adapter then makes late list responses return early.
        EventBus.getDefault().unregister(this);
        dataList.clear();
        waitUploadAdapter = null;
        super.onDestroy();
    }
}
