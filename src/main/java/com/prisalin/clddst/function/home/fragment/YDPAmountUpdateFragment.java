/*
 * Lists the current user's locally stored scans that have upload status 1, lets each row be
 * deleted on the server and then locally, and uploads all of them in one request. initCreated
 * reads the scans through ReceiveScanService and builds two lists in step: uploadFailBeans feeds
 * the adapter, and originIds feeds the upload request. Both lists are rebuilt after a delete and
 * cleared by the "refreshuploadlist" event. A successful batch upload removes the account's local
 * records and posts that event back to this fragment on the main thread. The host must be
 * YDPDistributionListActivity, because its user supplies the phone and the delivery fields.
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
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.activity.YDPDistributionListActivity;
import com.prisalin.clddst.function.home.adapter.YDPAmountUploadAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPBranchPickTimelyReq;
import com.prisalin.clddst.function.home.net.YDPDelPickTimelyRes;
import com.prisalin.clddst.function.home.net.YDPScanningPickTimelyReq;
import com.prisalin.clddst.function.home.net.YDPScanningPickTimelyRes;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRes;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class YDPAmountUpdateFragment extends BaseFragment {


    /**
     * Set only when the host context is YDPDistributionListActivity; initCreated, deleteCallback
     * and scanning2PickTimelyByHttp all dereference its user without a null check.
     */
    private YDPDistributionListActivity distributionActivity;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private boolean hasLoaded = false;


    private YDPAmountUploadAdapter uploadAdapter;
    private ReceiveScanService receiveScanService;
    /**
     * 定位信息
     */
    private GetLocationInfo locationInfo;
    /**
     * Rows shown by the adapter; entry i always comes from the same scan as originIds entry i.
     */
    private List<YDPUploadFailRes.Response.DataBean> uploadFailBeans = new ArrayList<>();
    private List<YdpScanModel> scanModels;//扫描对象

    /**
     * One entry per pending scan, holding its ship ID and its UDF1 value as the branch code. Its
     * size decides whether scanning2PickTimelyByHttp sends anything at all.
     */
    List<YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean> originIds;

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_wait_upload_list);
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
        YDPStringUtils.isEmpty(getActivity());
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = (TextView) view.findViewById(R.id.tv_no);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // setupAdapter attaches the adapter to recyclerView, so it relies on initView having
        // already assigned that view.
        setupAdapter();
        // Registered here and unregistered in onDestroy, so onEvent only receives events while the
        // fragment is alive.
        EventBus.getDefault().register(this);
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        receiveScanService = new ReceiveScanService();
        scanModels = new ArrayList<>();
        originIds = new ArrayList<>();
        // Status 1 together with the user's phone selects the scans that are listed; the loop
        // below expects a non-null list.
        scanModels = receiveScanService.findByUploadStatus(1, distributionActivity.user.getPhone());
        // Each scan yields a display row (ship ID as origin ID, creation time) and a request entry
        // (ship ID, UDF1 as branch code). For example, three scans give three rows and three
        // origin IDs.
        for(int i =0;i<scanModels.size();i++) {
            YDPUploadFailRes.Response.DataBean dataBean = new YDPUploadFailRes.Response.DataBean();
            YdpScanModel scanModel = scanModels.get(i);
            dataBean.setOriginId(scanModel.getShipID());
            dataBean.setCreateTime(scanModel.getCreateTime());
            uploadFailBeans.add(dataBean);

            YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean originIdsBean = new YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean();
            originIdsBean.setOriginId(scanModels.get(i).getShipID());
            originIdsBean.setBranchCode(scanModels.get(i).getUDF1());
            originIds.add(originIdsBean);
        }
        // Clearing first makes the adapter hold exactly the freshly built rows.
        uploadAdapter.clear();
        uploadAdapter.setData(uploadFailBeans);
        // With zero rows the tv_no text is shown and the list is hidden; otherwise the reverse.
        if (uploadAdapter.getData().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    //适配器
    private void setupAdapter() {
        uploadAdapter = new YDPAmountUploadAdapter(mContext);
        uploadAdapter.setOnItemClickListener(itemClickListener);
        uploadAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(uploadAdapter);
    }

    /**
     * Taps do nothing, and a long click returns false, so it is not consumed.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, BaseViewHolder holder, final int position) {

        }

        @Override
        public boolean onItemLongClick(View v, BaseViewHolder holder, final int position) {
            return false;
        }
    };

    /**
     * Only the iv_del icon is handled: it records the row's origin ID and asks for confirmation
     * before any request is sent.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, final int position) {
            switch (view.getId()) {
                case R.id.iv_del:
                    selectedOriginId = uploadAdapter.getItem(position).getOriginId();
                    ShowDialog(position, selectedOriginId);
                    break;
            }
        }
    };
    private MaterialDialogBuilder confirmDialog;
    private String selectedOriginId;

    /**
     * Sends a delete request for one waybill. deleteCallback later reads the origin ID back from
     * this request, so the local delete uses the same ID that was sent.
     */
    private void deleteScanRecord(String originId) {
        YDPScanningPickTimelyReq req = new YDPScanningPickTimelyReq();
        YDPScanningPickTimelyReq.ScanningPickTimelyRequest pickTimelyRequest = new YDPScanningPickTimelyReq.ScanningPickTimelyRequest();
        pickTimelyRequest.setOriginId(originId);
        req.setData(pickTimelyRequest);
        req.setAction("capp.scanning.v17.delPickBefore");
        req.setVersion("V1.0");
        deleteCallback.postStringAsync(req, true);
    }


    /**
     * The dialog cannot be dismissed by touching outside it. Confirm sends the delete and closes
     * the dialog; cancel only closes it. Each call replaces the confirmDialog field with a new
     * dialog.
     */
    public void ShowDialog(final int position, final String originId) {
        confirmDialog = new MaterialDialogBuilder(mContext);
        confirmDialog.setTitle("提示");
        String msg = "确定要删除运单(" + originId + ")的扫描信息吗？\n";
        confirmDialog.setMessage(msg);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScanRecord(originId);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();


    }

    /**
     * Receives the event that scanPickCallback posts after a successful upload. It empties the
     * rows and originIds and shows the empty view without querying the database again; it does
     * nothing once onDestroy has nulled the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem item) {
        if ("refreshuploadlist".equals(item.getTitle())) {
            if (uploadAdapter != null) {
                uploadAdapter.clear();
                if (uploadFailBeans != null) {
                    uploadFailBeans.clear();
                }
                uploadAdapter.setData(uploadFailBeans);
                originIds.clear();
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the delete reply. A null body shows a busy toast. A body whose result is false
     * changes nothing. A true result deletes the local record, queries the status-1 scans again,
     * rebuilds both lists and refreshes the views.
     */
    public SecureHttpTask deleteCallback = new SecureHttpTask<YDPScanningPickTimelyReq, YDPDelPickTimelyRes>() {
        @Override
        public void onTrueMsg(YDPScanningPickTimelyReq request, YDPDelPickTimelyRes response) {

            if (YDPStringUtils.notNull(response.getBody())) {
                if (response.getBody().isResult()) {
                    // The local record is keyed by the user's phone and the origin ID taken from
                    // the request that was sent.
                    receiveScanService.deleteByShipId(distributionActivity.user.getPhone(), request.getData().getOriginId());
                    scanModels = receiveScanService.findByUploadStatus(1, distributionActivity.user.getPhone());
                    uploadFailBeans.clear();
                    originIds.clear();

                    // The lists are rebuilt with the same pairing as in initCreated, so the rows
                    // and originIds stay index-aligned after the delete.
                    for (int i = 0, len = scanModels.size(); i < len; i++) {
                        YDPUploadFailRes.Response.DataBean dataBean = new YDPUploadFailRes.Response.DataBean();
                        YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean originIdsBean = new YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean();
                        YdpScanModel scanModel = scanModels.get(i);
                        dataBean.setOriginId(scanModel.getShipID());
                        dataBean.setCreateTime(scanModel.getCreateTime());

                        originIdsBean.setBranchCode(scanModel.getUDF1());
                        originIdsBean.setOriginId(scanModel.getShipID());
                        originIds.add(originIdsBean);
                        uploadFailBeans.add(dataBean);
                    }

                    // After onDestroy the adapter is null: the database and lists are already
                    // updated, but no views are touched and no count event is posted.
                    if (uploadAdapter == null) {
                        return;
                    }
                    uploadAdapter.clear();
                    uploadAdapter.setData(uploadFailBeans);

                    // The remaining count drives the empty view and is also posted as
                    // "refreshAmountUploadlist". For example, deleting one of three rows posts 2.
                    int count = uploadAdapter.getData().size();
                    if (count <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    CardItem countItem = new CardItem<>("refreshAmountUploadlist", count);
                    EventBus.getDefault().post(countItem);
                }
            } else {
                YDPUIUtils.showToastSafe("服务器繁忙, 请稍候再试");
            }
        }


        // Shows the server's remark; the local scan and the list row are left as they are.
        @Override
        public void onFalseMsg(YDPScanningPickTimelyReq request, YDPDelPickTimelyRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * Uploads every pending origin ID in one request, together with the user's delivery IDs, name
     * and phone and the position captured in initCreated. An empty originIds shows a toast and
     * sends nothing. autoRefresh starts the spinner, and both callbacks stop it.
     */
    public void scanning2PickTimelyByHttp() {
        if (originIds.size() == 0) {
            YDPUIUtils.showToastSafe("暂无待上传数据");
            return;
        } else {
            YDPBranchPickTimelyReq req = new YDPBranchPickTimelyReq();
            YDPBranchPickTimelyReq.ScanningPickTimelyRequest pickTimelyRequest = new YDPBranchPickTimelyReq.ScanningPickTimelyRequest();
            pickTimelyRequest.setOriginIds(originIds);
            pickTimelyRequest.setDeliveryId(distributionActivity.user.getDeliveryId());
            pickTimelyRequest.setDeliveryManId(distributionActivity.user.getDeliveryManId());
            pickTimelyRequest.setDeliveryManName(distributionActivity.user.getName());
            // locationInfo is the value read once in initCreated, not a fresh position.
            pickTimelyRequest.setLongitude(locationInfo.longitude);
            pickTimelyRequest.setLatitude(locationInfo.latitude);
            pickTimelyRequest.setPhone(distributionActivity.user.getPhone());
            req.setData(pickTimelyRequest);
            req.setAction("capp.scanning.v17.scanningPickBranch");
            req.setVersion("V1.0");
            refreshLayout.autoRefresh();
            scanPickCallback.postStringAsync(req, true);
        }
    }

    /**
     * On success it stops the spinner, calls deleteByAccount with the user's phone, and posts
     * "refreshuploadlist", which onEvent handles by emptying this list.
     */
    public SecureHttpTask scanPickCallback = new SecureHttpTask<YDPBranchPickTimelyReq, YDPScanningPickTimelyRes>() {

        @Override
        public void onTrueMsg(YDPBranchPickTimelyReq request, YDPScanningPickTimelyRes response) {
            refreshLayout.finishRefresh();
            receiveScanService.deleteByAccount(distributionActivity.user.phone);
            CardItem eventsuccess = new CardItem<>("refreshuploadlist", 0);
            EventBus.getDefault().post(eventsuccess);
        }

        // On failure the local scans and originIds are kept, so the same batch can be sent again;
        // only the server's remark is shown.
        @Override
        public void onFalseMsg(YDPBranchPickTimelyReq request, YDPScanningPickTimelyRes response) {
            refreshLayout.finishRefresh();
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    /**
     * Unregistering first means no event can reach onEvent after this point. A null adapter then
     * makes any late deleteCallback reply return before touching the views.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        uploadFailBeans.clear();
        uploadAdapter = null;
        super.onDestroy();
    }
}
