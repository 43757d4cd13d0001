/*
 * Shows the delivery man's failed-upload scan records in a pull-to-refresh list, fetched with
 * status "1", and lets the user redistribute one record or remove them all. Pull-to-refresh,
 * becoming visible, a successful redistribution or removal, and a "refreshuploadlist" event all
 * lead to requestUploadFailList. Its callback replaces or appends adapter rows according to the
 * shared isLoadMore flag, then posts the row count through EventBus as a "refreshFail" CardItem.
 * initView must run before initCreated, because initAdapter attaches the adapter to recyclerView.
 * The host must be a YDPDistributionListActivity, because the requests read its user.
 */
package com.prisalin.clddst.function.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPDistributionListActivity;
import com.prisalin.clddst.function.home.adapter.YDPUploadFailAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPScanningPickTimelyReq;
import com.prisalin.clddst.function.home.net.YDPScanningPickTimelyRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRemoveReq;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRemoveRes;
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
 * 上传失败列表
 */
public class YDPUploadFailFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView noDataView;

    private YDPUploadFailAdapter uploadFailAdapter;
    /**
     * Shared by the refresh, load-more, pick and event paths and read later by the list callback.
     * True makes the next successful response append rows and lets an error roll back pageIndex;
     * false makes the response replace all rows.
     */
    private boolean isLoadMore = false;
    /**
     * Current page. Every refresh or removal resets it to 1, each accepted load-more raises it by
     * one, and onLoadMore compares it with totalPages to decide whether to ask for another page.
     */
    private int pageIndex;
    private int totalPages;
    private LoginUser user;
    private GetLocationInfo locationInfo;
    /**
     * Holds the rows of the last successful response, replaced as a whole each time, and emptied
     * in onDestroy.
     */
    private List<YDPUploadFailRes.Response.DataBean> dataList = new ArrayList<>();
    /**
     * Set only in init when the host is a YDPDistributionListActivity. The list and removal
     * requests read its user field, so they throw if it stays null.
     */
    private YDPDistributionListActivity distributionActivity;
    private TextView deleteAllView;

    /**
     * Prepares a first-page replace load and sends the request 500 ms later, so this method
     * returns before any network work starts.
     */
    protected void refreshData() {
        isLoadMore = false;
        pageIndex = 1;
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestUploadFailList(1);
            }
        }, 500);

    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_upload_fail_list);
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
        // The reload happens only when YDPStringUtils.isEmpty reports the host activity as empty;
        // otherwise becoming visible changes nothing.
        if (YDPStringUtils.isEmpty(getActivity())) {
            refreshData();
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        noDataView = (TextView) view.findViewById(R.id.tv_no);
        deleteAllView = (TextView) view.findViewById(R.id.tv_delete_all);
        // Removes every failed record for this delivery man in one request; the list reloads from
        // the removal callback, not here.
        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUploadFailRemoveListByHttp();//删除全部按钮
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshController refreshController) {
                isLoadMore = false;
                pageIndex = 1;
                requestUploadFailList(pageIndex);
                // finishRefresh runs right after the asynchronous request is sent, so the refresh
                // indicator stops before the response arrives.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshController refreshController) {
                isLoadMore = true;
                isLoadMore = true;
                // Example: with pageIndex 1 and totalPages 3, pageIndex becomes 2 and that page is
                // requested. Once pageIndex reaches totalPages, only the no-more-data toast is
                // shown.
                if (pageIndex < totalPages) {
                    pageIndex = pageIndex + 1;
                    requestUploadFailList(pageIndex);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshController.finishLoadMore();
            }
        });
        // Fires the refresh listener once, so the list loads as soon as the view is built.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this, refreshuploadlist events would
        // never reach onEvent.
        EventBus.getDefault().register(this);
        // user and locationInfo are cached from AppDataManager. scanPickTimely reads fields of
        // user, so this must run before any row button is tapped.
        user = AppDataManager.getInstance().getUser();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        // recyclerView must already be assigned by initView here, or setAdapter throws.
        initAdapter();
    }

    private void initAdapter() {
        uploadFailAdapter = new YDPUploadFailAdapter(mContext);
        uploadFailAdapter.setOnItemClickListener(itemClickListener);
        uploadFailAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(uploadFailAdapter);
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

    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            switch (view.getId()) {
                // The row's tv_delete button does not delete anything locally. It redistributes
                // that record through scanPickTimely, and the list refreshes only when the server
                // reports success.
                case R.id.tv_delete:
                    YDPUploadFailRes.Response.DataBean dataBean = uploadFailAdapter.getItem(position);
                    scanPickTimely(dataBean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 分发
     */
    private void scanPickTimely(YDPUploadFailRes.Response.DataBean dataBean) {
        // Re-read on each tap, so the request carries the latest stored coordinates rather than
        // those cached in initCreated.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPScanningPickTimelyReq timelyRequest = new YDPScanningPickTimelyReq();
        YDPScanningPickTimelyReq.ScanningPickTimelyRequest timely = new YDPScanningPickTimelyReq.ScanningPickTimelyRequest();
        timely.setBranchCode(dataBean.getBranchCode());
        timely.setOriginId(dataBean.getOriginId());
        timely.setDeliveryId(user.getDeliveryId());
        timely.setDeliveryManId(user.getDeliveryManId());
        timely.setDeliveryManName(user.getName());//分发员姓名
        timely.setLongitude(locationInfo.getLongitude());//经度
        timely.setLatitude(locationInfo.getLatitude());//纬度
        timely.setPhone(user.getPhone());
        timelyRequest.setData(timely);
        timelyRequest.setAction("capp.scanning.v17.scanningPickTimely");
        timelyRequest.setVersion("V1.0");
        pickCallback.postStringAsync(timelyRequest, true);
    }

    public SecureHttpTask pickCallback = new SecureHttpTask<YDPScanningPickTimelyReq, YDPScanningPickTimelyRes>() {
        @Override
        public void onTrueMsg(YDPScanningPickTimelyReq requestBody, YDPScanningPickTimelyRes responseBody) {
            // Three outcomes: a null body shows the busy toast; a body whose result is true shows
            // success and reloads the list; a body whose result is false does nothing.
            if (YDPStringUtils.notNull(responseBody.getBody())) {
                if (responseBody.getBody().isResult()) {
                    YDPUIUtils.showToastSafe("分发成功");
                    // After a successful pick the whole list is reloaded in replace mode.
                    isLoadMore = false;
                    requestUploadFailList(0);
                }
            } else {
                YDPUIUtils.showToastSafe("服务器繁忙, 请稍候再试");
            }
        }

        @Override
        public void onFalseMsg(YDPScanningPickTimelyReq requestBody, YDPScanningPickTimelyRes responseBody) {
            // Shows the remark text from the server's reply as the failure message.
            YDPUIUtils.showToastSafe(responseBody.getBody().getRemark());
        }
    };


    /**
     * Builds a request that carries only the delivery man id and status "1", the status that
     * selects failed records here, against "0" in the waiting list.
     */
    private void requestUploadFailList(int pageIndex) {
        YDPUploadFailReq req = new YDPUploadFailReq();
        YDPUploadFailReq.Request request = new YDPUploadFailReq.Request();
        request.setDeliveryManId(distributionActivity.user.getDeliveryManId());
        request.setStatus("1");
        req.setData(request);
        req.setAction("capp.scanning.v14.findScanningStatus");
        req.setVersion("V1.0");
        uploadFailCallback.postStringAsync(req, true);
    }

    /**
     * 失败任务请求回调
     */
    public SecureHttpTask uploadFailCallback = new SecureHttpTask<YDPUploadFailReq, YDPUploadFailRes>() {
        @Override
        public void onTrueMsg(YDPUploadFailReq requestBody, YDPUploadFailRes responseBody) {
            LogUtils.e(responseBody.toString());
            YDPUploadFailRes.Response response = responseBody.getBody().getData();
            // A missing data section, or an adapter already nulled by onDestroy, ends the callback
            // before any view is touched, so a response that lands after destruction is dropped.
            if (response == null || uploadFailAdapter == null) {
                return;
            }
            // A null row list is treated as empty, so the count event and the empty-state branch
            // below still run.
            dataList = response.getData() == null ? new ArrayList<YDPUploadFailRes.Response.DataBean>() : response.getData();
            int failTaskNum = dataList.size();
            // The count is posted even when it is zero: an empty response posts refreshFail with 0
            // and then shows the no-data view. Its title differs from refreshuploadlist, so this
            // fragment's own onEvent ignores it.
            CardItem cardItem = new CardItem<>("refreshFail", failTaskNum);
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
            // Replace or append is decided by isLoadMore as it stands when the response arrives,
            // not when the request was sent.
            if (isLoadMore) {
                uploadFailAdapter.addBottom(dataList);
            } else {
                uploadFailAdapter.setData(dataList);
            }
        }

        @Override
        public void onFalseMsg(YDPUploadFailReq requestBody, YDPUploadFailRes responseBody) {
            //没数据的处理
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }


        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // Undoes the load-more increment so the same page is asked for next time. Example:
            // onLoadMore raised pageIndex from 2 to 3, and an error sets it back to 2. After a
            // refresh, pageIndex stays at 1.
            if (isLoadMore) {
                --pageIndex;
            }
        }
    };

    public void getUploadFailRemoveListByHttp() {
        YDPUploadFailRemoveReq req = new YDPUploadFailRemoveReq();
        YDPUploadFailRemoveReq.Request request = new YDPUploadFailRemoveReq.Request();
        // The literal "all" is sent in place of a single record id, matching the delete-all
        // button.
        request.setOriginId("all");
        request.setDeliveryManId(distributionActivity.user.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.scanning.v14.delScanningStatus");
        req.setVersion("V1.0");
        removeCallback.postStringAsync(req, true);
    }

    public SecureHttpTask removeCallback = new SecureHttpTask<YDPUploadFailRemoveReq, YDPUploadFailRemoveRes>() {
        @Override
        public void onTrueMsg(YDPUploadFailRemoveReq requestBody, YDPUploadFailRemoveRes responseBody) {
            // 请求server成功
            LogUtils.e(responseBody.toString());
            // Any successful reply counts as removed, and the list then reloads from page 1 in
            // replace mode.
            YDPUIUtils.showToastSafe("移除成功");
            pageIndex = 1;
            isLoadMore = false;
            requestUploadFailList(pageIndex);
        }

        @Override
        public void onFalseMsg(YDPUploadFailRemoveReq requestBody, YDPUploadFailRemoveRes responseBody) {
            // 请求server失败
            LogUtils.i(TAG, responseBody.toString());
            YDPUIUtils.showToastSafe(responseBody.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
        }
    };


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem) {
        // Only the refreshuploadlist title triggers a reload. Every other CardItem title is
        // ignored, including the refreshFail this fragment posts itself.
        if ("refreshuploadlist".equals(cardItem.getTitle())) {
            //更新布局
            if (uploadFailAdapter == null) {
                // The adapter is rebuilt first if it is null, because the list callback returns
                // early without one.
                initAdapter();
            }
            isLoadMore = false;
            requestUploadFailList(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no further events arrive. Nulling the adapter makes any list
        // response still in flight return early.
        EventBus.getDefault().unregister(this);
        dataList.clear();
        uploadFailAdapter = null;
        super.onDestroy();
    }

}
