/*
 * Shows a courier the orders that are open to grab near their current position and lets them grab
 * one. Opening or showing the fragment runs refreshData, which checks GPS after a short delay. It
 * then either prompts to enable GPS or loads the list through getOrderListByHttp.
 * orderListCallback groups the returned rows by batch id, fills the adapter and posts the list
 * size on EventBus. Tapping a row's grab button records the order in shared fields. A chain of
 * checks follows, then an optional confirm dialog and a partner lookup, and finally robOrder.
 * robOrder depends on printType and printBind being filled earlier by the two print-account
 * requests.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationConfig;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.NotificationUtils;
import com.prisalin.clddst.function.home.activity.CertificationStatusHelper;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotDeliveryRobOrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusReq;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusRes;
import com.prisalin.clddst.function.home.net.YDPDeliveryNewRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderRes;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPNewRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPPrintVipSettingActivity;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员抢单
 */
public class YDPDeliveryRobOrderListFragments extends BaseFragment {
    private String deliveryStatus;
    private String qualificationStatus;
    private String isTimely;
    private String leftTime;
    /**
     * Adapter position of the row the grab or detail flow acts on; set on a grab tap or from a
     * result Intent, and removed from the adapter by the grab callbacks.
     */
    private int clickedPosition;
    /**
     * Paging counter: reset to 1 on every refresh or grab outcome. Load-more only requests when it
     * is below totalPages. A failed list request decrements it.
     */
    private int pageNum;
    private String sortType;
    /**
     * Non-null while the GPS prompt exists; the grab handler proceeds only when it is null, and it
     * is cleared on dismiss or once GPS is confirmed on.
     */
    public ConfirmDialog gpsDialog;
    /**
     * Snapshot taken from AppDataManager at each list request and grab; the grab handler parses
     * its latitude and longitude strings as doubles.
     */
    private GetLocationInfo locationInfo;
    private RecyclerView recyclerView;
    private YDPNotDeliveryRobOrderAdapter adapter;
    private YDPOrderListActivity activity;
    /**
     * Order from the last grab tap; read later by the partner-lookup callback, so a new tap before
     * that response arrives changes which order is grabbed.
     */
    private YDPDeliveryRobOrderBean selectedOrder;
    private int totalPages;
    private boolean loadingMore = false;
    private RelativeLayout gpsLayout;
    private LinearLayout sleepLayout;
    private LinearLayout dataLayout;
    private TextView emptyView;
    private SmartRefreshLayout refreshLayout;
    private List<YDPDeliveryRobOrderBean> orders;
    private CertificationStatusHelper orderListHelper;
    private String orderType;
    /**
     * Printer binding filled by findBindCallback; when printType is 2, robOrder takes the branch
     * and salesman codes from it and refuses to grab without them.
     */
    private YDPPrintTerminalFindBindRes.Response printBind;
    /**
     * Stays 0 until defaultBillCallback stores the server's default print type; robOrder refuses
     * to grab while it is 0.
     */
    private int printType = 0;
    /**
     * Logged-in courier; each request builder dereferences it, so it must be loaded before any
     * request is sent.
     */
    private LoginUser user;

    /**
     * Stores the binding data only when a body is present, so an empty response keeps the previous
     * printBind; failures are ignored.
     */
    public SecureHttpTask findBindCallback = new SecureHttpTask<YDPPrintSettingReq, YDPPrintTerminalFindBindRes>() {

        @Override
        public void onTrueMsg(YDPPrintSettingReq request, final YDPPrintTerminalFindBindRes response) {
            if (response.getBody() != null) {
                printBind = response.getBody().getData();
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq request, final YDPPrintTerminalFindBindRes response) {

        }
    };

    /**
     * Restarts the list from page 1 and may refresh the user. On API 18 and above it warns when
     * notifications are off. The GPS check and list load run 200 ms later on the UI handler.
     */
    protected void refreshData() {
        loadingMore = false;
        pageNum = 1;
        if (YDPStringUtils.isEmpty(getFragmentManager())) {
            getUserInfoByHttp();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!NotificationUtils.isNotificationEnabled(activity)) {
                YDPUIUtils.showToastSafe("请开启通知栏权限,防止影响操作");
            }
        }
        LogUtils.i(TAG, "加载load方法");
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkGpsAndRefresh();
            }
        }, 200);
    }

    /**
     * With GPS on, the posted task clears gpsDialog so grab taps work again, shows the list and
     * starts both the refresh animation and a list request; with GPS off it shows the GPS prompt
     * instead.
     */
    private void checkGpsAndRefresh() {
        if (activity.deviceManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    gpsDialog = null;
                    recyclerView.setVisibility(View.VISIBLE);
                    gpsLayout.setVisibility(View.GONE);
                    if (null != refreshLayout) {
                        refreshLayout.autoRefresh();
                        getOrderListByHttp();
                    }
                }
            });
        } else {
            initGPS();
        }
    }

    /**
     * Builds the GPS prompt. The positive button opens system location settings with request code
     * 14, which onActivityResult matches. The negative button refreshes user info and swaps the
     * list for the GPS placeholder layout.
     */
    public void initGPS() {
        gpsDialog = new ConfirmDialog(mContext);
        gpsDialog.setTitle("你需要开启GPS才能接单");
        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 14);
                gpsDialog.dismiss();

            }
        });
        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserInfoByHttp();
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
                gpsDialog.dismiss();
            }
        });
        // show is posted to the main thread so initGPS can be called from a background refresh
        // path as well as from a click.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                gpsDialog.show();
            }
        });
        // Nulling the field on dismiss lets the grab handler's null check pass again; both buttons
        // dismiss, so either choice reopens grabbing.
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                gpsDialog = null;
            }
        });
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragments_ydp_delivery_rob_order);
    }

    /**
     * activity is set and a refresh started only when the host is YDPOrderListActivity; the helper
     * is created in either case with whatever activity holds.
     */
    @Override
    protected void init() {
        if (mContext instanceof YDPOrderListActivity) {
            activity = (YDPOrderListActivity) mContext;
            refreshData();
        }
        orderListHelper = new CertificationStatusHelper(activity);
    }

    /**
     * Binds the layout's views and sets up a vertical list and the GPS-settings link. It also
     * installs the pull-to-refresh and load-more handlers and starts a refresh.
     */
    @Override
    protected void initView(View view) {
        gpsLayout = (RelativeLayout) view.findViewById(R.id.rl_gps);
        sleepLayout = (LinearLayout) view.findViewById(R.id.ll_sleep);
        dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
        TextView tvSetGps = (TextView) view.findViewById(R.id.tv_set_gps);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (TextView) view.findViewById(R.id.tv_no);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        tvSetGps.setOnClickListener(gpsSettingListener);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshLayout) {
                // Pull-to-refresh restarts from page 1; finishRefresh is called right after the
                // asynchronous request is sent, not when its response arrives.
                loadingMore = false;
                pageNum = 1;
                getOrderListByHttp();
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshController refreshLayout) {
                loadingMore = true;
                // Example: with pageNum 1 and totalPages 3 another request goes out; with pageNum
                // 3 it only shows the no-more-data toast, guarded by isAdded because getResources
                // needs an attached fragment.
                if (pageNum < totalPages) {
                    getOrderListByHttp();
                } else {
                    if (isAdded()) {
                        YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                    }
                }
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Clears rows left from the previous showing and reloads the user from AppDataManager
        // before refreshData builds any request from it.
        if (adapter != null) {
            adapter.clear();
        }
        user = AppDataManager.getInstance().getUser();
        if (YDPStringUtils.isEmpty(getActivity())) {
            // A pending forced update is started before the list reload.
            if (activity.forceUpdate) {
                activity.updateApp();
            }
            refreshData();
        }

    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Registers the three @Subscribe methods; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // Sort order comes from the public preference "is_delivery_desc", defaulting to
        // "distance", and is sent with every list request.
        sortType = AppDataManager.getPublicSP().getString("is_delivery_desc", "distance");
        getUserInfoByHttp();
        orders = new ArrayList<>();
        initAdapter();
        findTerminalBindByHttp();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        loadingMore = false;
        // The printer binding is reloaded on each resume, so a binding changed in another screen
        // is picked up before the next grab.
        findTerminalBindByHttp();
        // Passing null makes RecyclerView create a fresh view pool, dropping views cached before
        // the pause.
        recyclerView.setRecycledViewPool(null);
        if (activity.deviceManager.isStartGPS()) {
            // GPS on with work status 1 (resting) shows only the sleep layout and returns, so the
            // default print account is not fetched in that case.
            if (1 == YDPOrderListActivity.workStatus) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            sleepLayout.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.VISIBLE);
        }
        // Runs when GPS is off or the courier is receiving, refreshing printType before any grab.
        getDefaultBillAccountByHttp();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Row taps open the detail screen and the grab button goes to viewClickListener;
        // swapAdapter with false keeps existing views for recycling.
        adapter = new YDPNotDeliveryRobOrderAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.swapAdapter(adapter, false);
    }

    /**
     * 查询打单终端绑定信息
     */
    public void findTerminalBindByHttp() {
        // Asks capp.terminal.findBind for the courier's printer binding by delivery man id; the
        // answer is stored by findBindCallback.
        YDPPrintSettingReq request = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request innerBean = new YDPPrintSettingReq.Request();
        innerBean.setDeliveryManId(user.getDeliveryManId());
        request.setData(innerBean);
        // 更新action的值
        request.setAction("capp.terminal.findBind");
        request.setVersion("V1.0");
        findBindCallback.postStringAsync(request, true);
    }

    /**
     * 获取默认账号信息接口
     */
    public void getDefaultBillAccountByHttp() {
        // Requests the default waybill account, sending the delivery man id as the kapp id;
        // defaultBillCallback stores its type.
        YDPPrintSettingReq request = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request innerBean = new YDPPrintSettingReq.Request();
        innerBean.setKappId(user.getDeliveryManId());
        request.setData(innerBean);
        // 更新action的值
        request.setAction("cloudsKappApi.cloudsKappApi.default.faceSheetSetting");
        request.setVersion("V1.0");
        defaultBillCallback.newPostStringAsync(request, true);
    }

    /**
     * Keeps the print type in printType and also in the public preferences as a string under
     * "default_print_type", e.g. type 2 is saved as "2".
     */
    public SecureHttpTask defaultBillCallback = new SecureHttpTask<YDPPrintSettingReq, YDPBatchOrderChangeRes>() {

        @Override
        public void onTrueMsg(YDPPrintSettingReq request, final YDPBatchOrderChangeRes response) {
            if (response.getBody() != null) {
                YDPBatchOrderChangeRes.Response.DataBean data = response.getBody().getData();
                if (YDPStringUtils.isEmpty(data)) {
                    printType = data.getType();
                    AppDataManager.getPublicSP().putString("default_print_type", printType + "");
                }
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq request, final YDPBatchOrderChangeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * Copies the delivery and qualification statuses into the user object, passing each through
     * checkString, and persists the user; a missing data object leaves the user unchanged.
     */
    public SecureHttpTask certificationStatusCallback = new SecureHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes>() {

        @Override
        public void onTrueMsg(YDPCertificationStatusReq request, final YDPCertificationStatusRes response) {
            YDPCertificationStatusRes.Response data = response.getBody().getData();
            if (data != null) {
                String deliveryStatus = data.getDeliveryStatus();
                String qualificationStatus = data.getQualificationStatus();
                user.setDeliveryFlag(YDPStringUtils.checkString(deliveryStatus));
                user.setQualificationStatus(YDPStringUtils.checkString(qualificationStatus));
                AppDataManager.getInstance().saveUser(user);
            }
        }

        @Override
        public void onFalseMsg(YDPCertificationStatusReq request, final YDPCertificationStatusRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * Every returned result resets paging. Request code 14 comes from the location settings
     * screen, and the layouts are switched according to whether GPS is now on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadingMore = false;
        pageNum = 1;
        if (14 == requestCode) {
            getUserInfoByHttp();
            if (!activity.deviceManager.isStartGPS()) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            } else {
                gpsDialog = null;
                recyclerView.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
            }
        }
        // A result code of 1000 must carry an Intent with "positions" and "finish". When finish is
        // "finish", that row is removed and the new size is posted as "samedatachange". Example:
        // three rows, position 1 finished, so the posted count is 2 and the list stays visible; at
        // 0 the empty view is shown.
        if (1000 == resultCode) {
            clickedPosition = data.getIntExtra("positions", 0);
            String isFinish = data.getStringExtra("finish");
            if ("finish".equals(isFinish)) {
                adapter.remove(clickedPosition);
                adapter.notifyItemChanged(clickedPosition, "局部刷新");
                int count = adapter.getData().size();
                if (0 == count) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                CardItem cardItem = new CardItem<>("samedatachange", 0);
                cardItem.setCount(count);
                EventBus.getDefault().post(cardItem);
            }
        }
    }

    /**
     * 查询合作伙伴信息
     */
    public void findPartnerByHttp() {
        // Called only for order type "2", before grabbing; findPartnerCallback decides whether the
        // grab continues.
        YDPFindPartnerReq request = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request innerBean = new YDPFindPartnerReq.Request();
        innerBean.setDeliveryManId(user.deliveryManId);
        request.setData(innerBean);
        // 更新action的值
        request.setAction("capp.express.order.findPartner");
        request.setVersion("V1.0");
        findPartnerCallback.postStringAsync(request, true);
    }

    /**
     * When the body reports success with data, the courier is sent to YDPPrintVipSettingActivity
     * if YDPStringUtils.isEmpty holds for the partner id or validation; otherwise selectedOrder is
     * grabbed with the stored orderType. A successful body without data shows its remark, and an
     * unsuccessful body does nothing.
     */
    public SecureHttpTask findPartnerCallback = new SecureHttpTask<YDPFindPartnerReq, YDPFindPartnerRes>() {

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onTrueMsg(YDPFindPartnerReq request, final YDPFindPartnerRes response) {
            if (null != response.getBody() && response.getBody().isResult()) {
                if (null != response.getBody().getData()) {
                    YDPFindPartnerRes.Response data = response.getBody().getData();
                    if (YDPStringUtils.isEmpty(data.getExpressPartnerid()) || YDPStringUtils.isEmpty(data.getExpressValidation())) {
                        startActivity(new Intent(activity, YDPPrintVipSettingActivity.class));
                    } else {
                        robOrder(selectedOrder, orderType);
                    }
                } else {
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(YDPFindPartnerReq request, final YDPFindPartnerRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Handles the grab button. The tapped order and its type, timing and position are stored first
     * because the dialog and partner callbacks read them later.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onViewClick(View view, int position) {
            selectedOrder = adapter.getItem(position);
            clickedPosition = position;
            isTimely = selectedOrder.getIsTimely();
            leftTime = selectedOrder.getLeftTime() + "";
            orderType = selectedOrder.getOrderType();
            // 抢单按钮
            if (view.getId() == R.id.tv_rob) {
                // With GPS off, initGPS sets gpsDialog, so the null check below stops this tap and
                // only the prompt appears.
                if (!activity.deviceManager.isStartGPS()) {
                    initGPS();
                }
                if (null == gpsDialog) {// 开启GPS的dialog
                    switch (YDPOrderListActivity.workStatus) {
                        case 0:// 接单中
                            // Coordinates are strings parsed here; zero or negative latitude or
                            // longitude means no usable fix and blocks the grab.
                            if (0.0 >= Double.valueOf(locationInfo.latitude) || 0.0 >= Double.valueOf(locationInfo.longitude)) {
                                YDPUIUtils.showToastSafe("定位信号弱，请换个位置");
                            } else {
                                // When the activity's grab check failed, its stored remark is
                                // toasted instead of grabbing.
                                if (YDPOrderListActivity.grabCheckPassed) {
                                    // A warning dialog is shown while its counter is below 2.
                                    // Example: a 7.2 km order with farOrderTipCount 1 shows it,
                                    // and a 3 km order with robOrderTipCount 0 shows it. At
                                    // exactly 5 km neither test matches, so the grab proceeds
                                    // without a dialog.
                                    if ((5 < selectedOrder.getSenderDistance() && 2 > LocationConfig.farOrderTipCount) || (5 > selectedOrder.getSenderDistance() && 2 > LocationConfig.robOrderTipCount)) {
                                        showRobConfirmDialog(selectedOrder, orderType);
                                    } else if (orderType.equals("2")) {
                                        // 先查询合作伙伴信息，再抢单
                                        findPartnerByHttp();
                                    } else {
                                        // Types other than "2" are grabbed directly without the
                                        // partner lookup.
                                        robOrder(selectedOrder, orderType);
                                    }
                                } else {
                                    showToastCodeMsg(activity.responseCode, activity.responseRemark, false);
                                }
                            }
                            break;
                        case 1:// 休息中
                            // Resting couriers get a toast only; isAdded guards getResources.
                            if (isAdded()) {
                                YDPUIUtils.showToastSafe(getResources().getString(R.string.sleep_not_receiver_order));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * 抢单确认提示框
     */
    private void showRobConfirmDialog(final YDPDeliveryRobOrderBean selectedOrder, final String orderType) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        String hintMsg = null;
        if (5 < selectedOrder.getSenderDistance() && 2 > LocationConfig.farOrderTipCount) {
            hintMsg = "此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单";
            LocationConfig.farOrderTipCount++;
            dialog.setMessage(Html.fromHtml(hintMsg));
        } else if (2 > LocationConfig.robOrderTipCount) {
            hintMsg = "请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任";
            LocationConfig.robOrderTipCount++;
            dialog.setMessage(Html.fromHtml(hintMsg));
        }
        dialog.setCanceledOnTouchOutside(false);
        // Confirming follows the same route as a direct grab: a partner lookup for type "2",
        // otherwise robOrder.
        dialog.setPositiveButton("确认抢单", new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // 抢单
                if (orderType.equals("2")) {
                    // 先查询合作伙伴信息，再抢单
                    findPartnerByHttp();
                } else {
                    robOrder(selectedOrder, orderType);
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 查询用户信息
     */
    private void getUserInfoByHttp() {
        YDPGetUserInfoReq request = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request innerBean = new YDPGetUserInfoReq.Request();
        innerBean.setPhone(user.phone);
        innerBean.setDeliveryManId(user.deliveryManId);
        request.setData(innerBean);
        // 更新action的值
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");
        userInfoCallback.postStringAsync(request, true);
    }

    /**
     * Stores both statuses in fields and the returned delivery id in the user object, then
     * persists the user.
     */
    public SecureHttpTask userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, final YDPGetUserInfoRes response) {
            YDPGetUserInfoRes.Response data = response.getBody().getData();
            deliveryStatus = data.getDeliveryStatus();
            qualificationStatus = data.getQualificationStatus();
            user.deliveryId = data.getMan().getDeliveryId();
            AppDataManager.getInstance().saveUser(user);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, final YDPGetUserInfoRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

    };

    /**
     * 获取新的抢单数据
     */
    private void getOrderListByHttp() {
        // Location is re-read for each request, so the list is ranked against the latest stored
        // position.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        // 待抢列表
        YDPDeliveryNewRobOrderReq request = new YDPDeliveryNewRobOrderReq();
        YDPDeliveryNewRobOrderReq.Request innerBean = new YDPDeliveryNewRobOrderReq.Request();
        // checkString is applied to the delivery id before it is sent; orderState "1" and sortType
        // select the open orders and their ordering.
        innerBean.setUnitId(YDPStringUtils.checkString(user.getDeliveryId()));
        innerBean.setOrderState("1");
        innerBean.setLatitude(locationInfo.latitude);
        innerBean.setLongitude(locationInfo.longitude);
        innerBean.setSortType(sortType);
        request.setData(innerBean);
        // 更新action的值
        request.setAction("cloudsKappApi.cloudsKappApi.wx.order.grabOrderList");
        request.setVersion("V1.0");
        // The callback is bound to the host activity before sending.
        orderListCallback.setContext(activity);
        orderListCallback.newPostStringAsync(request, true);
    }

    List<YDPDeliveryRobOrderRes.Response.DataBean> responseBeans = new ArrayList<>();

    /**
     * Rebuilds the whole list from each response: the adapter is cleared first and the user
     * reloaded. A resting courier (work status 1) sees only the sleep layout.
     */
    public SecureHttpTask orderListCallback = new SecureHttpTask<YDPDeliveryNewRobOrderReq, YDPDeliveryRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPDeliveryNewRobOrderReq request, final YDPDeliveryRobOrderRes response) {
            List<YDPDeliveryRobOrderRes.Response.DataBean> data = response.getBody().getData();
            adapter.clear();
            user = AppDataManager.getInstance().getUser();
            dataLayout.setVisibility(View.VISIBLE);
            if (1 == YDPOrderListActivity.workStatus) {
                dataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                if (data.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    List<YDPDeliveryRobOrderBean> beans = new ArrayList<>();
                    List<String> batchIds = new ArrayList<>();

                    // 没有批次号的订单单独处理，并从原数据中移除
                    int size = data.size();
                    List<YDPDeliveryRobOrderBean> singleOrders = new ArrayList<>();
                    // Rows with a null batch id become one-order entries and are removed from
                    // data. i-- revisits the slot a removal shifted into; example: [A(null),
                    // B(null), C("b1")] removes A at 0, then B also at 0, leaving [C].
                    for (int i = 0; i < size; i++) {
                        YDPDeliveryRobOrderRes.Response.DataBean dataBean = data.get(i);
                        String bigOrderId = dataBean.getBatchId();
                        if (bigOrderId == null) {
                            YDPDeliveryRobOrderBean bean = new YDPDeliveryRobOrderBean();
                            bean.setBigOrderId(bigOrderId);
                            bean.setSenderAddress(dataBean.getSendAddress());
                            bean.setSenderProvince(dataBean.getSendProvince());
                            bean.setSenderCity(dataBean.getSendCity());
                            bean.setSenderCounty(dataBean.getSendCounty());
                            bean.setLatitude(String.valueOf(dataBean.getLatitude()));
                            bean.setLongitude(String.valueOf(dataBean.getLongitude()));
                            bean.setDeliveryTips(dataBean.getTotalPrices());
                            bean.getReceiverAddress().add(dataBean.getReceiveAddress());
                            bean.getReceiverCityList().add(dataBean.getReceiveCity());
                            bean.getReceiverProvinceList().add(dataBean.getReceiveProvince());
                            bean.getReceiverCountryList().add(dataBean.getReceiveCounty());
                            // getDistance must be a numeric string; parseDouble throws otherwise.
                            bean.setSenderDistance(Double.parseDouble(dataBean.getDistance()));
                            bean.setOrderStatus(dataBean.getOrderSource() + "");
                            bean.setOrderType(dataBean.getOrderType() + "");
                            bean.setOrderNum(1);
                            bean.setIsSingle(dataBean.getIsSingle());
                            bean.seteSingleTime(dataBean.geteSingleTime());
                            bean.setsSingleTime(dataBean.getsSingleTime());
                            bean.setCouponType(dataBean.getAllowanceType());
                            singleOrders.add(bean);
                            data.remove(i);
                            i--;
                            size = data.size();
                        }
                    }

                    // 把相同大订单数据取出来bigOrderId相同,保存到batchIds集合里
                    for (int i = 0; i < data.size(); i++) {
                        String batchId = data.get(i).getBatchId();
                        if (!batchIds.contains(batchId)) {
                            batchIds.add(batchId);
                        }
                    }

                    // 对相同数据进行累加
                    for (int i = 0; i < batchIds.size(); i++) {
                        String bigOrderId = batchIds.get(i);// 大订单号
                        YDPDeliveryRobOrderBean bean = new YDPDeliveryRobOrderBean();
                        double tips = 0;// 总小费
                        int count = 0;// 总单量
                        for (int j = 0; j < data.size(); j++) {
                            YDPDeliveryRobOrderRes.Response.DataBean dataBean = data.get(j);
                            String bigId = dataBean.getBatchId();
                            // 相同分组订单累加
                            if (bigOrderId.equals(bigId)) {
                                bean.setBigOrderId(bigId);
                                // Weights are summed as doubles through strings, with an empty
                                // weight counting as 0.0. Example: weights "2" and "" give "2.0".
                                bean.setCargoWeight(Double.valueOf(YDPStringUtils.isEmpty(bean.getCargoWeight()) ? "0.0" : bean.getCargoWeight()) + Double.valueOf(YDPStringUtils.isEmpty(dataBean.getCargoWeight()) ? "0.0" : dataBean.getCargoWeight()) + "");
                                bean.setSenderAddress(dataBean.getSendAddress());
                                bean.setSenderProvince(dataBean.getSendProvince());
                                bean.setSenderCity(dataBean.getSendCity());
                                bean.setSenderCounty(dataBean.getSendCounty());
                                bean.setDeliveryTips(dataBean.getTotalPrices());
                                bean.setCargoType(dataBean.getCargoType());
                                bean.setOrderTime(dataBean.getOrderTime());
                                bean.setLatitude(String.valueOf(dataBean.getLatitude()));
                                bean.setLongitude(String.valueOf(dataBean.getLongitude()));
                                bean.getReceiverProvinceList().add(dataBean.getReceiveProvince());
                                bean.getReceiverCityList().add(dataBean.getReceiveCity());
                                bean.getReceiverCountryList().add(dataBean.getReceiveCounty());
                                bean.setOrderStatus(dataBean.getOrderStatus());
                                bean.getReceiverAddress().add(dataBean.getReceiveAddress());
                                bean.setOrderStatus(dataBean.getOrderStatus());
                                bean.setOrderRemark(dataBean.getOrderRemark());
                                bean.setSenderDistance(Double.parseDouble(dataBean.getDistance()));
                                bean.setOrderType(dataBean.getOrderType());
                                bean.setShopId(dataBean.getShopId());
                                bean.setIsSingle(dataBean.getIsSingle());
                                bean.seteSingleTime(dataBean.geteSingleTime());
                                bean.setsSingleTime(dataBean.getsSingleTime());
                                bean.setCouponType(dataBean.getAllowanceType());
                                // Example: batch b1 with rows priced "3" and "5" yields
                                // deliveryTotalTips "8.0" and orderNum 2; merged rows are removed
                                // with j-- so later batches scan fewer rows.
                                tips += Double.valueOf(dataBean.getTotalPrices());
                                count++;
                                data.remove(j);
                                j--;
                            }
                        }
                        bean.setDeliveryTotalTips(tips + "");
                        // The cargo weight of each grouped entry keeps the sum above, or "0.0"
                        // when none was set.
                        bean.setCargoWeight(YDPStringUtils.isEmpty(bean.getCargoWeight()) ? 0.0 + "" : bean.getCargoWeight());
                        bean.setOrderNum(count);
                        beans.add(bean);
                    }
                    // 没有批次号的订单放到最后
                    beans.addAll(singleOrders);
                    CardItem cardItem = new CardItem<>("roborderchange", 0);
                    cardItem.setCount(beans.size());
                    EventBus.getDefault().post(cardItem);
                    adapter.setData(beans);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    CardItem cardItem = new CardItem<>("roborderchange", 0);
                    cardItem.setCount(0);
                    EventBus.getDefault().post(cardItem);
                    // An empty result skips the user refresh that follows a filled list.
                    return;
                }
            }
            getUserInfoByHttp();
        }

        @Override
        public void onFalseMsg(YDPDeliveryNewRobOrderReq request, final YDPDeliveryRobOrderRes response) {

            // A receiving courier sees the empty view and any other status the sleep layout,
            // before the server remark is toasted.
            if (0 == YDPOrderListActivity.workStatus) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                sleepLayout.setVisibility(View.VISIBLE);
            }
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String resultMsg) {
            super.onErrorMsg(resultMsg);
            // Steps the page counter back after the base error handling.
            pageNum--;
        }
    };

    /**
     * Opens the waiting-grab detail screen for the tapped entry.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            YDPDeliveryRobOrderBean bean = adapter.getItem(position);
            // 未抢待抢配送单列表
            String bigOrderId = bean.getBigOrderId();
            double distance = bean.getDriverDistance();
            String timelyFlag = bean.getIsTimely();
            bean.getOrderType();
            String confirmTime = "";
            // Confirm time is the remaining time when the timely flag is "0", the estimated
            // arrival time when it is "1", and empty for any other flag.
            if ("0".equals(timelyFlag)) {
                confirmTime = bean.getLeftTime() + "";// 剩余时长
            } else if ("1".equals(timelyFlag)) {
                confirmTime = bean.getEstimatedArriveTime();// 预估送达时间
            }
            int count = bean.getOrderNum();
            Gson gson = new Gson();
            // The whole entry travels to the detail screen as JSON, alongside the activity's base
            // response and the order count.
            String delivery = gson.toJson(bean);
            ActivityNavigator.goTWaitGrabDetailActivity(mContext,
                    YDPStringUtils.checkString(bigOrderId), distance, timelyFlag, confirmTime, activity.baseResponse, count, delivery);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

    /**
     * 开启gps监听事件
     */
    private final View.OnClickListener gpsSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (arg0.getId() == R.id.tv_set_gps) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 14);
            }
        }
    };

    /**
     * 抢单操作
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void robOrder(final YDPDeliveryRobOrderBean selectedOrder, String orderType) {
        // Location is refreshed so the grab reports the current position and area code.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        // 抢单
        YDPNewRobOrderReq request = new YDPNewRobOrderReq();
        YDPNewRobOrderReq.Request innerBean = new YDPNewRobOrderReq.Request();
        // An entry with an empty batch id is a single order and sends an empty batch id.
        if (YDPStringUtils.isEmpty(selectedOrder.getBigOrderId())) {
            innerBean.setBatchId("");
        } else {
            innerBean.setBatchId(selectedOrder.getBigOrderId());
        }
        // A grab needs a default print account: type 0 stops here. Type 2 also needs a printer
        // binding with both codes, which are sent along. Other types send no codes.
        if (printType == 0) {
            YDPUIUtils.showToastSafe("请设置默认打单账号");
            return;
        }
        if (printType == 2) {
            if (printBind == null) {
                YDPUIUtils.showToastSafe("请设置默认打单账号");
                return;
            }
            String branch_code = printBind.getBranch_code();
            String salesman_code = printBind.getSalesman_code();
            if (YDPStringUtils.isEmpty(branch_code) || YDPStringUtils.isEmpty(salesman_code)) {
                YDPUIUtils.showToastSafe("请设置默认打单账号");
                return;
            }
            innerBean.setBranchCode(branch_code);
            innerBean.setSalesmanCode(salesman_code);
        }
        innerBean.setLatitude(locationInfo.latitude);
        innerBean.setLongitude(locationInfo.longitude);
        innerBean.setAdCode(locationInfo.adcode);
        innerBean.setUnitId(user.getDeliveryId());
        innerBean.setShopId(selectedOrder.getShopId());
        // Grab requests send orderState "0", empty timing fields, source "0" and the fixed client
        // version string.
        innerBean.setOrderState("0");
        innerBean.setIsTimely("");
        innerBean.setLeftTime("");
        innerBean.setOrderType(orderType);
        innerBean.setKappPhone(user.getPhone());
        innerBean.setSource("0");
        innerBean.setVersion("1.14.5");
        innerBean.setKappName(user.getName());
        innerBean.setKappId(user.getDeliveryManId());
        innerBean.setDeliveryManName(user.getName());
        request.setData(innerBean);
        // 更新action的值
        request.setAction("cloudsKappApi.cloudsKappApi.wx.order.grabWxOrder");
        request.setVersion("V1.0");
        // Binds the progress dialog to the current activity before the request is sent.
        robOrderCallback.initDialog(getActivity());
        robOrderCallback.newPostStringAsync(request, true);
    }

    /**
     * On success the grabbed row is removed, "orderdatachange" is posted, and the remaining entry
     * count is posted as "roborderchange". The empty view is shown when nothing remains.
     */
    public SecureHttpTask robOrderCallback = new SecureHttpTask<YDPNewRobOrderReq, YDPRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPNewRobOrderReq request, final YDPRobOrderRes response) {
            CardItem cardItem = new CardItem<>("orderdatachange", 1);
            EventBus.getDefault().post(cardItem);
            loadingMore = false;
            pageNum = 1;
            adapter.remove(clickedPosition);
            adapter.notifyItemChanged(clickedPosition, "局部刷新");
            int count = adapter.getData().size();
            if (0 == count) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            CardItem countItem = new CardItem<>("roborderchange", 0);
            countItem.setCount(count);
            EventBus.getDefault().post(countItem);
            if (isAdded()) {
                YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
            }
        }

        @Override
        public void onFalseMsg(YDPNewRobOrderReq request, final YDPRobOrderRes response) {
            LogUtils.i(TAG, "onFalseMsg==抢单失败");
            loadingMore = false;
            pageNum = 1;
            // The row is removed only when the remark is exactly the "already grabbed" text; other
            // failures keep it so it can be retried.
            if ("此单已被抢".equals(response.getBody().getRemark())) {
                adapter.remove(clickedPosition);
                adapter.notifyItemChanged(clickedPosition, "局部刷新");
            }
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String resultMsg) {
            // Transport errors only reset paging; the row stays in the list.
            super.onErrorMsg(resultMsg);
            loadingMore = false;
            pageNum = 1;
            LogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };

    /**
     * 展示返回码
     */
    public void showToastCodeMsg(String code, String message, boolean isWaitCheckFragment) {
        if (isWaitCheckFragment) {
            TextView tv_wait_check_hint = (TextView) getParentFragment().getView().findViewById(R.id.tv_wait_check_hint);
            tv_wait_check_hint.setText(message);
        } else {
            YDPUIUtils.showToastSafe(message);
        }
    }

    /**
     * 收到列表变更事件时刷新抢单列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem) {
        // All three subscribers take CardItem, so each posted CardItem reaches all of them and
        // each filters by title. The titles this fragment posts itself match none of them, so its
        // own posts cause no reload.
        if (YDPUIUtils.notNull(cardItem)) {
            if ("notjoblistchange".equals(cardItem.getTitle())) {
                getOrderListByHttp();
            }
        }
    }

    /**
     * 休息重置数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvents(CardItem cardItem) {
        if (YDPUIUtils.notNull(cardItem)) {
            if ("status".equals(cardItem.getTitle())) {
                // Content must be an Integer, since the cast throws on any other type; 1 shows the
                // sleep layout and any other value reloads the list.
                boolean resting = (int) cardItem.getContent() == 1;
                if (resting) {
                    dataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    gpsLayout.setVisibility(View.GONE);
                    sleepLayout.setVisibility(View.VISIBLE);
                } else {
                    getOrderListByHttp();
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventss(CardItem cardItem) {
        // Unlike the other two subscribers this one does no null check, so a null CardItem would
        // fail here.
        if ("message".equals(cardItem.getTitle())) {
            getOrderListByHttp();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no CardItem reaches the fragment while it is being torn down.
        EventBus.getDefault().unregister(this);
        orders.clear();
        super.onDestroy();
    }
}
