/*
 * Shows the courier's express orders waiting to be signed, loaded from the server 50 at a time,
 * with search by typed id, pull-to-refresh and load-more on one list. Rows can be ticked and
 * signed normally, sent to the collect-points screen, signed one at a time from a row button, or
 * all signed at once. Each of these ends by reloading page 1 or by removing a row locally. The
 * fields pageNum, pages, isLoadingMore, isSearching, selectedOriginIds, clickedPosition and
 * finishResult are shared by the listeners and network callbacks and decide whether a response
 * replaces or extends the list. On every resume the work-status flag is refreshed. Then a
 * pending-sign count request runs, and its success starts the pending-dispatch request, whose
 * success adds both counts to the local scan records for the top-right label.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.home.adapter.YDPExpressModernistsListAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.bean.WayBillInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPAddExpressOrderRes;
import com.prisalin.clddst.function.home.net.YDPAllFinishEdReq;
import com.prisalin.clddst.function.home.net.YDPAllFinishedRes;
import com.prisalin.clddst.function.home.net.YDPConfirmCollectpointsReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPUpdateWorkStatusReq;
import com.prisalin.clddst.function.upload.net.YDPUploadDataReq;
import com.prisalin.clddst.function.upload.net.YDPUploadDataRes;
import com.prisalin.clddst.function.upload.net.YDPUploadFailReq;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRes;
import com.prisalin.clddst.header.MaterialHeader;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * <p>类描述：快递代派主界面</p>
 */
public class YDPExpressModernistsActivity extends BaseActivity {

    /**
     * One-based page last requested. Replace-mode loads reset it to 1, load-more increments it,
     * and a failed list request steps it back.
     */
    private int pageNum = 1;
    /**
     * Total page count from the last list response. Load-more only fires while pageNum < pages:
     * with pageNum 2 and pages 3 it requests page 3, and after that it shows the no-more-data
     * toast.
     */
    private int pages;
    private boolean isLoadingMore = false;
    /**
     * Holds only the latest page returned by the server and is reassigned on every response; the
     * adapter keeps the rows accumulated across pages.
     */
    private List<YDPFindExpressOrderListRes.RowsBean> rows = new ArrayList<YDPFindExpressOrderListRes.RowsBean>();
    private List<WayBillInfo> waybills;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Origin ids sent by the sign upload. updateValidCount rebuilds it from the ticked rows, the
     * single-sign button replaces it with one id, and it is cleared after every upload result and
     * in onActivityResult.
     */
    private List<YDPUploadDataReq.Request.OriginIdsBean> selectedOriginIds = new ArrayList<YDPUploadDataReq.Request.OriginIdsBean>();
    /**
     * Bean reused between calls. updateValidCount swaps in a fresh instance for each ticked row,
     * and the single-sign button sets an id on whichever instance is current before adding it.
     */
    private YDPUploadDataReq.Request.OriginIdsBean originIdBean = new YDPUploadDataReq.Request.OriginIdsBean();
    /**
     * Total matching orders reported by the server. It is the denominator of the "selected/total"
     * counter and the count shown in the sign-all dialog.
     */
    private int totalCount;
    /**
     * Read once in onCreate; supplies the latitude and longitude sent with both sign requests.
     */
    private GetLocationInfo locationInfo;
    /**
     * The number of records returned by its findAll is added to the top-right pending count.
     */
    private ReceiveScanService receiveScanService;
    public LoginUser user;
    /**
     * Stored by the pending-sign callback before the pending-dispatch request starts, so the
     * dispatch callback can add it to its own count.
     */
    private int pendingSignCount;
    private int pendingDispatchCount;
    /**
     * True when the last list load carried non-empty search text; a successful search response
     * hides the sign bar.
     */
    private boolean isSearching;
    /**
     * Static flag written by the work-status callback and mirrored into shared preferences under
     * "isShowYD"; it is forwarded to the order detail screen.
     */
    public static boolean showYD;
    /**
     * Adapter position of the row last opened or signed from its own button. onActivityResult
     * removes that row when the detail screen reports "finish"; confirming a dialog sign sets it
     * to -1.
     */
    private int clickedPosition;
    private String finishResult;


    private MaterialHeader header;
    private LinearLayout orderLayout;
    private TextView arrivedText;
    private TextView replaceArrivedText;
    private TextView countText;
    private TextView allArrivedText;
    private TextView scanningToTakeText;
    private TextView scanningToServiceText;
    private TextView workSumText;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private EditText etInput;
    private YDPExpressModernistsListAdapter adapter;
    private RelativeLayout arrivedLayout;


    /**
     * Sets the layout first so the later view lookups can find their views.
     * SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed on entry even though the search box
     * is on screen, and ADJUST_PAN pans the window instead of resizing it.
     */
    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_express_modernists);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Loads the logged-in user here because every request builder in this class reads its delivery
     * ids. The top-right button opens the distribution list with "dist" set to "0".
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("快递代派");

        user = AppDataManager.getInstance().getUser();
        mActionBarManager.mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YDPExpressModernistsActivity.this, YDPDistributionListActivity.class);
                intent.putExtra("dist", "0");
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up the views and wires the search box, the refresh and load-more listeners and the
     * shared click listener, then triggers the first automatic refresh.
     */
    @Override
    protected void initView() {
        super.initView();


        orderLayout = (LinearLayout) findViewById(R.id.ll_order);
        header = (MaterialHeader) findViewById(R.id.header);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (TextView) findViewById(R.id.tv_no);

        allArrivedText = (TextView) findViewById(R.id.tv_all_arrived);
        arrivedText = (TextView) findViewById(R.id.tv_arrived);
        replaceArrivedText = (TextView) findViewById(R.id.tv_replace_arrived);
        countText = (TextView) findViewById(R.id.tv_count);
        arrivedLayout = (RelativeLayout) findViewById(R.id.rl_arrived);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        etInput = (EditText) findViewById(R.id.et_input);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString().trim();
                // Searches only once at least 4 characters are typed, or when the box is cleared
                // to reload everything; 1 to 3 characters do nothing. It restarts paging at page 1
                // in replace mode.
                if (input.length() >= 4 || input.length() == 0) {
                    rows.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    isSearching = input.length() > 0;
                    isLoadingMore = false;
                    pageNum = 1;
                    loadOrders(pageNum, "" + input);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // A pull-refresh reloads page 1 in replace mode with whatever is currently in the search
        // box, and sets isSearching from whether that text is empty.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshController) {
                isLoadingMore = false;
                pageNum = 1;
                if (YDPStringUtils.isEmpty(etInput.getText().toString().trim())) {
                    isSearching = false;
                } else {
                    isSearching = true;
                }
                adapter.clear();
                rows.clear();
                loadOrders(pageNum, etInput.getText().toString().trim());
                // Called right after posting the request, so the spinner closes without waiting
                // for the response.
                refreshController.finishRefresh();
            }
        });

        // isLoadingMore is set even when no page is left, so the next response is still treated as
        // an append.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController refreshController) {
                isLoadingMore = true;
                if (pageNum < pages) {
                    if (YDPStringUtils.isEmpty(etInput.getText().toString().trim())) {
                        isSearching = false;
                    } else {
                        isSearching = true;
                    }
                    // The pre-increment keeps the field and the requested page equal; a failed
                    // request undoes it in onErrorMsg.
                    loadOrders(++pageNum, etInput.getText().toString().trim());
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshController.finishLoadMore();
            }
        });

        // Fires the refresh listener above, which performs the first page-1 load.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新

        scanningToTakeText = (TextView) findViewById(R.id.tv_scanning_to_take);
        scanningToServiceText = (TextView) findViewById(R.id.tv_scanning_to_service);
        workSumText = (TextView) findViewById(R.id.tv_work_sum);

        // All top controls share one listener that dispatches by view id. orderLayout and header
        // have no case in its switch, so clicks on them do nothing.
        orderLayout.setOnClickListener(topClickListener);
        header.setOnClickListener(topClickListener);
        scanningToTakeText.setOnClickListener(topClickListener);
        scanningToServiceText.setOnClickListener(topClickListener);
        workSumText.setOnClickListener(topClickListener);

        arrivedText.setOnClickListener(topClickListener);
        replaceArrivedText.setOnClickListener(topClickListener);
        allArrivedText.setOnClickListener(topClickListener);
    }

    /**
     * Creates the helpers used by the callbacks, then builds the adapter. initAdapter attaches it
     * to recyclerView, which initView must already have assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waybills = new ArrayList<WayBillInfo>();
        receiveScanService = new ReceiveScanService();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        initAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();

        updateWorkStatus();
        loadPendingSignCount();
        // Page 1 is requested no matter how far the list had been scrolled through load-more.
        pageNum = 1;
        // finishResult is set in onActivityResult and cleared here, so only the resume right after
        // a detail screen has returned "finish" keeps the locally edited list instead of
        // reloading it.
        if (YDPStringUtils.isEmpty(finishResult)) {
            adapter.clear();
            // Always loads with empty search text, so any search term still in the box is not
            // applied on resume.
            loadOrders(pageNum, "");
        }
        finishResult = null;
        isSearching = false;
    }


    /**
     * Builds the list adapter and hooks up the row click and in-row view click listeners defined
     * further down.
     */
    private void initAdapter() {
        adapter = new YDPExpressModernistsListAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends a request with an empty body; the response's boolean becomes showYD.
     */
    private void updateWorkStatus() {
        YDPUpdateWorkStatusReq request = new YDPUpdateWorkStatusReq();
        request.setData(new YDPUpdateWorkStatusReq.Request());
        request.setAction("cloudsKappApi.cloudsKappApi.switch.ydFlag");
        request.setVersion("V1.0");
        updateStatusCallback.newPostStringAsync(request, true);
    }


    /**
     * Asks for records with status "0". It is called only from the pending-sign callback's
     * success, so the sign count it adds is already current.
     */
    private void loadPendingDispatchCount() {
        YDPUploadFailReq request = new YDPUploadFailReq();
        YDPUploadFailReq.Request req = new YDPUploadFailReq.Request();
        req.setDeliveryManId(user.getDeliveryManId());
        req.setStatus("0");
        request.setData(req);
        request.setAction("capp.scanning.v14.findScanningStatus");
        request.setVersion("V1.0");
        pendingDispatchCallback.postStringAsync(request, true);
    }

    /**
     * Asks for records with status "1"; its callback then chains the status "0" request.
     */
    private void loadPendingSignCount() {
        YDPUploadFailReq request = new YDPUploadFailReq();
        YDPUploadFailReq.Request req = new YDPUploadFailReq.Request();
        req.setDeliveryManId(user.getDeliveryManId());
        req.setStatus("1");
        request.setData(req);
        request.setAction("capp.scanning.v14.findScanningStatus");
        request.setVersion("V1.0");
        pendingSignCallback.postStringAsync(request, true);
    }

    /**
     * Stores the server's boolean both in the static showYD and in shared preferences, so other
     * screens can read it without this activity.
     */
    public SecureHttpTask updateStatusCallback = new SecureHttpTask<YDPUpdateWorkStatusReq, YDPAddExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPUpdateWorkStatusReq request, YDPAddExpressOrderRes response) {
            showYD = (Boolean) response.getBody().getData();
            AppDataManager.getPublicSP().putBoolean("isShowYD", showYD);
        }

        @Override
        public void onFalseMsg(YDPUpdateWorkStatusReq request, YDPAddExpressOrderRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    public SecureHttpTask pendingDispatchCallback = new SecureHttpTask<YDPUploadFailReq, YDPUploadFailRes>() {
        @Override
        public void onTrueMsg(YDPUploadFailReq request, YDPUploadFailRes response) {
            LogUtils.e(response.toString());
            YDPUploadFailRes.Response content = response.getBody().getData();
            if (content == null) {
                return;
            }
            // A null list counts as 0. For example, 3 dispatch records, 2 sign records and 4 local
            // scan records give a label count of 9.
            pendingDispatchCount = content.getData() == null ? 0 : content.getData().size();
            int pendingCount = pendingDispatchCount + pendingSignCount + receiveScanService.findAll().size();
            mActionBarManager.setTopRightText("待分发列表" + "(" + pendingCount + ")");
        }

        @Override
        public void onFalseMsg(YDPUploadFailReq request, YDPUploadFailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    public SecureHttpTask pendingSignCallback = new SecureHttpTask<YDPUploadFailReq, YDPUploadFailRes>() {
        @Override
        public void onTrueMsg(YDPUploadFailReq request, YDPUploadFailRes response) {
            LogUtils.e(response.toString());
            YDPUploadFailRes.Response content = response.getBody().getData();
            if (content == null) {
                return;
            }
            // Records the sign count, then starts the dispatch request whose callback shows the
            // combined total.
            pendingSignCount = content.getData() == null ? 0 : content.getData().size();
            loadPendingDispatchCount();
        }

        @Override
        public void onFalseMsg(YDPUploadFailReq request, YDPUploadFailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    /**
     * Rebuilds the selection from every row held by the adapter, so rows from all loaded pages
     * count. For example, 2 ticked rows with totalCount 120 show "2/120".
     */
    public void updateValidCount() {
        selectedOriginIds.clear();
        for (YDPFindExpressOrderListRes.RowsBean rowsBean : adapter.getData()) {
            if (rowsBean.isSelect()) {
                originIdBean = new YDPUploadDataReq.Request.OriginIdsBean();
                originIdBean.setOriginId(rowsBean.getOriginId());
                selectedOriginIds.add(originIdBean);
            }
        }
        countText.setText(selectedOriginIds.size() + "/" + totalCount);
    }

    /**
     * The pageNum parameter shadows the field, so callers must update the field themselves. An
     * empty etId requests the unfiltered list, and page size 50, status "2" and empty shop and
     * date are fixed.
     */
    private void loadOrders(int pageNum, String etId) {
        YDPFindExpressOrderListReq request = new YDPFindExpressOrderListReq();
        YDPFindExpressOrderListReq.Request req = new YDPFindExpressOrderListReq.Request();
        req.setPageNum(String.valueOf(pageNum));
        req.setPageSize("50");
        req.setDeliveryManId(user.getDeliveryManId());
        req.setShopId("");
        req.setDate("");
        req.setDeliveryId(user.getDeliveryId());
        req.setId(etId);
        req.setStatus("2");
        request.setData(req);
        request.setAction("capp.express.order.findExpressOrderList");
        request.setVersion("V1.0");
        orderListCallback.postStringAsync(request, true);
    }

    /**
     * 获取订单列表接口
     */
    public SecureHttpTask orderListCallback = new SecureHttpTask<YDPFindExpressOrderListReq, YDPFindExpressOrderListRes>() {
        @Override
        public void onTrueMsg(YDPFindExpressOrderListReq request, YDPFindExpressOrderListRes response) {
            LogUtils.e(response.toString());
            YDPFindExpressOrderListRes.Response content = response.getBody().getData();
            if (content == null) {
                return;
            }
            // totalCount is updated on every successful response, including load-more pages and
            // searches.
            totalCount = content.getTotal();
            if (isSearching) {
                arrivedLayout.setVisibility(View.GONE);
            } else {
                arrivedLayout.setVisibility(View.VISIBLE);
                // Resets the counter to "0/total" on a non-search load even though ticks on rows
                // kept by an append still count in selectedOriginIds.
                countText.setText("0" + "/" + totalCount);
            }
            pages = content.getPages();
            rows.clear();
            rows = content.getRows();

            // Notifies EventBus subscribers with the "refreshcount" key after each successful
            // load.
            CardItem refreshEvent = new CardItem<>("refreshcount", 0);
            EventBus.getDefault().post(refreshEvent);


            // An empty page hides the sign bar and the list even during load-more, so an empty
            // later page replaces the view with the empty message.
            if (ListUtils.isEmpty(rows)) {
                arrivedLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // isLoadingMore picks append or replace. It stays true after a load-more until a
            // pull-refresh, search, sign-all or onActivityResult resets it, so a later resume load
            // is appended as well.
            if (isLoadingMore) {
                adapter.addBottom(rows);
            } else {
                adapter.clear();
                adapter.setData(rows);
            }
        }

        // A rejected request hides the list and shows the server's remark as a toast.
        @Override
        public void onFalseMsg(YDPFindExpressOrderListReq request, YDPFindExpressOrderListRes response) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        // Steps pageNum back by one so the next load-more asks again for the page that failed.
        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
            --pageNum;
        }
    };

    /**
     * Signs the orders in selectedOriginIds with type "3", the courier's identity and the stored
     * location; the reason and status fields are sent empty.
     */
    public void getUploadDataByHttp() {
        YDPUploadDataReq request = new YDPUploadDataReq();
        YDPUploadDataReq.Request req = new YDPUploadDataReq.Request();
        req.setDeliveryId(user.deliveryId);
        req.setDeliveryManId(user.deliveryManId);
        req.setLatitude(locationInfo.getLatitude());
        req.setLongitude(locationInfo.getLongitude());
        req.setOriginIds(selectedOriginIds);
        req.setDeliveryManName(user.getName());
        req.setPhone(user.getPhone());
        req.setType("3");
        req.setReason("");
        req.setStatus("");
        req.setVersion("1.14.5");
        request.setData(req);
        request.setAction("capp.scanning.v14.scanningFinishedTimely");
        request.setVersion("V1.0");
        uploadCallback.postStringAsync(request, true);
    }

    public SecureHttpTask uploadCallback = new SecureHttpTask<YDPUploadDataReq, YDPUploadDataRes>() {
        @Override
        public void onTrueMsg(YDPUploadDataReq request, YDPUploadDataRes response) {
            // The selection is cleared before reloading, since the ticked rows are about to be
            // replaced.
            selectedOriginIds.clear();
            //上传成功后，将未完成的重新请求后台
            pageNum = 1;
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
            // The page-1 reload runs 200 ms later rather than immediately.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.clear();
                    loadOrders(1, "");
                }
            }, 200);
        }

        // Even when signing is rejected, the selection is dropped and the unfiltered page 1 is
        // reloaded right away.
        @Override
        public void onFalseMsg(YDPUploadDataReq request, YDPUploadDataRes response) {
            isSearching = false;
            pageNum = 1;
            selectedOriginIds.clear();
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
            adapter.clear();
            loadOrders(pageNum, "");
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
            LogUtils.i(TAG, message);
        }
    };

    /**
     * After a successful sign-all, reloads page 1 without a search term after a 200 ms delay.
     */
    public SecureHttpTask allFinishedCallback = new SecureHttpTask<YDPAllFinishEdReq, YDPAllFinishedRes>() {
        @Override
        public void onTrueMsg(YDPAllFinishEdReq request, YDPAllFinishedRes response) {

            isSearching = false;
            if (YDPStringUtils.isEmpty(adapter)) {
                isLoadingMore = false;
                pageNum = 1;
                waybills.clear();
                adapter.clear();
                countText.setText("0" + "/" + totalCount);
            }
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadOrders(1, "");
                }
            }, 200);
        }

        @Override
        public void onFalseMsg(YDPAllFinishEdReq request, YDPAllFinishedRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
            LogUtils.i(TAG, message);
        }
    };

    /**
     * Sends no order ids, only the courier's identity and location, so the server decides which
     * orders the sign-all covers.
     */
    public void getAllFinishedByHttp() {
        YDPAllFinishEdReq request = new YDPAllFinishEdReq();
        YDPAllFinishEdReq.Request req = new YDPAllFinishEdReq.Request();
        req.setDeliveryId(user.deliveryId);
        req.setDeliveryManId(user.deliveryManId);
        req.setLatitude(locationInfo.getLatitude());
        req.setLongitude(locationInfo.getLongitude());
        req.setDeliveryManName(user.getName());
        req.setPhone(user.getPhone());
        request.setData(req);

        request.setAction("capp.scanningOrder.allFinished");
        request.setVersion("V1.0");
        allFinishedCallback.postStringAsync(request, false);

    }


    private View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_all_arrived:
                    // Sign-all needs no selection and shows totalCount in the confirmation.
                    showConfirmDialog(2, totalCount);
                    break;
                case R.id.tv_arrived:
                    if (selectedOriginIds.size() > 0) {
                        showConfirmDialog(0, selectedOriginIds.size());
                    } else {
                        YDPUIUtils.showToastSafe("您尚未选择订单");
                    }
                    break;
                // Copies the selected ids into the collect-points request's bean type and passes
                // them as a JSON array in the "originId" extra; two selected ids become an array
                // of two objects. The screen is started for result 1001.
                case R.id.tv_replace_arrived:
                    if (selectedOriginIds.size() > 0) {
                        List list = new ArrayList();
                        for (int i = 0; i < selectedOriginIds.size(); i++) {
                            YDPConfirmCollectpointsReq.Request.OriginIdsBean originIdsBean = new YDPConfirmCollectpointsReq.Request.OriginIdsBean();
                            originIdsBean.setOriginId(selectedOriginIds.get(i).getOriginId());
                            list.add(originIdsBean);
                        }
                        Gson gson = new Gson();
                        String originIdJson = gson.toJson(list);
                        Intent intent1 = new Intent(YDPExpressModernistsActivity.this, YDPCollectPointsActivity.class);
                        intent1.putExtra("originId", originIdJson);
                        startActivityForResult(intent1, 1001);
                    } else {
                        YDPUIUtils.showToastSafe("您尚未选择订单");
                    }
                    break;
                case R.id.tv_scanning_to_take:
                    startActivity(new Intent(YDPExpressModernistsActivity.this, YDPFullScreenScanning.class));
                    break;
                case R.id.tv_scanning_to_service:
                    startActivity(new Intent(YDPExpressModernistsActivity.this, YDPBatchProcessActivity.class));
                    break;
                case R.id.tv_work_sum:
                    startActivity(new Intent(YDPExpressModernistsActivity.this, YDPExpressModernistsWorkSumActivity.class));
                    break;
            }
        }
    };


    /**
     * Type 0 and type 1 confirm an upload of selectedOriginIds, and type 2 confirms sign-all. The
     * count only feeds the title text, which is parsed as HTML.
     */
    private void showConfirmDialog(final int type, int count) {
        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
        String tip = "";
        switch (type) {
            case 0:
                tip = "您确定将这" + count + "张订单正常签收吗";
                break;
            case 1:
                tip = "您确定将这" + count + "张订单代签收吗";
                break;
            case 2:
                tip = "您确定将这" + count + "张订单签收吗";
                break;
        }
        dialog.setTitle(Html.fromHtml(tip));
        dialog.setMessage(Html.fromHtml("提醒：每次签收最多100张"));
        // Tapping outside does not close the dialog, so the user must confirm or go back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("继续签收", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                    case 1:
                        // Set to -1 because a multi-row sign does not belong to one row.
                        clickedPosition = -1;
                        getUploadDataByHttp();
                        break;
                    case 2:
                        getAllFinishedByHttp();
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("返回核对", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 列表点击事件
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            clickedPosition = position;
            YDPFindExpressOrderListRes.RowsBean rowsBean = adapter.getItem(position);
            Intent intent = new Intent(YDPExpressModernistsActivity.this, YDPExpressModernistsOrderDetailActivity.class);
            intent.putExtra("orderid", rowsBean.getOrderId());
            // Status and shop id are turned into strings by concatenation before being put in the
            // extras.
            intent.putExtra("order_statue", rowsBean.getOrderStatus() + "");
            intent.putExtra("shopid", rowsBean.getShopId() + "");
            intent.putExtra("isShowYD", showYD);
            startActivityForResult(intent, 1001);

        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };

    /**
     * 列表局部点击事件
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            YDPFindExpressOrderListRes.RowsBean item = adapter.getItem(position);
            switch (view.getId()) {
                // Toggles the row's tick, redraws the list and recounts the selection from all
                // adapter rows.
                case R.id.iv_isSelect:
                    if (item.isSelect()) {
                        item.setSelect(false);
                    } else {
                        item.setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                    updateValidCount();
                    break;
                // Signing one row discards any checkbox selection and uploads only this row's
                // origin id; clickedPosition records the row.
                case R.id.ll_arrive_click://点击代签按钮
                    clickedPosition = position;
                    if (!selectedOriginIds.isEmpty()) {
                        selectedOriginIds.clear();
                    }
                    originIdBean.setOriginId(item.getOriginId());
                    selectedOriginIds.add(originIdBean);
                    getUploadDataByHttp();
                    break;
                case R.id.ll_contact_customer:
                    String receiverPhone = item.getReceiverPhone();
                    // An empty or non-numeric phone number shows a toast instead of dialling.
                    if (YDPStringUtils.isEmpty(receiverPhone) || !StringUtils.isNumeric(receiverPhone)) {
                        Toast.makeText(YDPExpressModernistsActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        SystemFunctionManager systemFunctionManager = new SystemFunctionManager(mContext);
                        systemFunctionManager.callPhone(receiverPhone);
                    }
                    break;
                // Both the order number and the waybill status area open the log detail for this
                // row.
                case R.id.tv_order_no:
                case R.id.ll_waybill_status: //运单状态
                    Intent intent = new Intent(YDPExpressModernistsActivity.this, YDPLogDetailActivity.class);
                    intent.putExtra("originId", item.getOriginId());
                    intent.putExtra("orderType", item.getOrderType());
                    intent.putExtra("orderId", item.getOrderId());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Runs for every returned request code. It clears the selection and resets paging so the next
     * load replaces the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selectedOriginIds.clear();
        isLoadingMore = false;
        pageNum = 1;
        if (resultCode == 1000) {
            // finishResult keeps this value until the next onResume, which skips its reload when
            // the value is not empty.
            finishResult = data.getStringExtra("finish");
            if ("finish".equals(finishResult)) {
                // The finished row is removed locally at clickedPosition, then notifyItemChanged
                // is called for that position with a payload string.
                adapter.remove(clickedPosition);
                adapter.notifyItemChanged(clickedPosition, "局部刷新");
                int size = adapter.getData().size();
                // Posts the number of rows left under the "sameroborderchange" key so EventBus
                // subscribers can update their counts.
                CardItem changeEvent = new CardItem<>("sameroborderchange", 0);
                changeEvent.setCount(size);
                EventBus.getDefault().post(changeEvent);
            }
        }
    }
}
