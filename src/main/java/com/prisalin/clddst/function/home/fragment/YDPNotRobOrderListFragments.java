/*
 * Shows the list of orders still open for grabbing, pages through it with pull-to-refresh and
 * load-more, and lets the user grab an order from a row. Each list request first reads the saved
 * location, then the reply fills the adapter and posts the total count on EventBus. Grabbing
 * passes a GPS check, a work-status check, a location check, an optional confirm dialog, and for
 * type "2" orders a partner lookup before the grab request. The selected row's position and fields
 * are held in fields between the click and the reply that removes that row. Three EventBus
 * handlers and onActivityResult reset paging and reload or hide the list.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationConfig;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.NotificationUtils;
import com.prisalin.clddst.function.home.activity.CertificationStatusHelper;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitRobOrderDetailActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotRobOrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusReq;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusRes;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPNotRobOrderListReq;
import com.prisalin.clddst.function.home.net.YDPNotRobOrderListRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderReq;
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
 * Hosted by YDPOrderListActivity, whose deviceManager, status flags and saved response this
 * fragment reads throughout; nearly every method assumes orderListActivity is set.
 */
public class YDPNotRobOrderListFragments extends BaseFragment {

    private RelativeLayout gpsLayout;
    private LinearLayout sleepLayout;
    private RecyclerView recyclerView;
    private TextView noDataView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout dataLayout;
    /**
     * 1-based page of the last page asked for; reset to 1 by every refresh path and raised by one
     * on load-more.
     */
    private int currentPage;
    /**
     * Page count from the last successful list reply; load-more stops asking once currentPage
     * reaches it.
     */
    private int pages;
    /**
     * Page number of the last list request, kept so a network error can roll currentPage back.
     */
    private int lastRequestedPage;
    /**
     * True only while a load-more is in flight, which makes the list reply append rows instead of
     * replacing them.
     */
    private boolean loadingMore = false;
    private YDPNotRobOrderAdapter orderAdapter;
    private LoginUser user;
    private String deliveryStatus;
    private String qualificationStatus;
    /**
     * Rows from the latest list reply; replaced by the reply's own list on each success, not
     * merged.
     */
    private List<YDPNotRobOrderListRes.RowsBean> orders;
    /**
     * Adapter position of the row last clicked or grabbed; the grab and detail replies remove the
     * row at this position.
     */
    private int selectedPosition;
    /**
     * Location read when a list or grab request is built; the coordinate check before grabbing
     * uses this last read value.
     */
    private GetLocationInfo locationInfo;
    /**
     * Non-null while the GPS prompt is built or showing; the grab button is ignored until it is
     * back to null.
     */
    public MaterialDialogBuilder gpsDialog;
    /**
     * isTimely, leftTime and orderType are copied from the tapped row so requestRobOrder and the
     * partner reply can use them later.
     */
    private String isTimely;
    private String leftTime;
    private String orderType;
    /**
     * Sort key sent with each list request, overwritten in initCreated from the saved preference.
     */
    private String sortOrder = "distance";
    private CertificationStatusHelper helper;
    private YDPOrderListActivity orderListActivity;
    /**
     * Row tapped for grabbing; findPartnerCallback grabs this order once the partner check passes.
     */
    private YDPNotRobOrderListRes.RowsBean selectedOrder;

    /**
     * Starts a fresh load from page 1; the GPS check runs 200 ms later rather than inline.
     */
    protected void load() {
        loadingMore = false;
        currentPage = 1;
        if (YDPStringUtils.isEmpty(getActivity())) {
            requestUserInfo();
        }
        // The notification check is only made on API 18 and above, and only warns; loading goes on
        // either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !NotificationUtils.isNotificationEnabled(orderListActivity)) {
            YDPUIUtils.showToastSafe("请开启通知栏权限,防止影响操作");
        }

        LogUtils.i(TAG, "加载load方法");
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkGpsAndRefresh();
            }
        }, 200L);
    }

    /**
     * With GPS on, shows the list and starts a refresh of page 1; with GPS off, builds and shows
     * the GPS prompt instead.
     */
    private void checkGpsAndRefresh() {
        if (orderListActivity.deviceManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    gpsDialog = null;
                    recyclerView.setVisibility(View.VISIBLE);
                    gpsLayout.setVisibility(View.GONE);
                    // refreshLayout is null until initView has bound the views, and in that case
                    // nothing is requested.
                    if (null != refreshLayout) {
                        refreshLayout.autoRefresh();
                        requestOrderList(1);
                    }
                }
            });
        } else {
            initGPS();
        }
    }

    /**
     * Builds the GPS prompt and assigns it to gpsDialog before it shows, so the grab handler sees
     * a non-null dialog and skips grabbing.
     */
    public void initGPS() {
        // 提示开启GPS分配单子
        gpsDialog = new MaterialDialogBuilder(mContext);
        gpsDialog.setTitle("你需要开启GPS才能接单");
        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 14 brings the user back through onActivityResult, which rechecks
                // GPS and toggles the list and GPS layouts.
                startActivityForResult(intent, 14);
                gpsDialog.dismiss();
            }
        });
        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling still refreshes user info but leaves the GPS layout in place of the
                // list.
                requestUserInfo();
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
                gpsDialog.dismiss();
            }
        });
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                gpsDialog.show();
            }
        });
        // Clearing gpsDialog on dismiss is what re-enables the grab button after either button
        // closes the prompt.
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gpsDialog = null;
            }
        });
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragments_ydp_not_rob_order);
    }

    @Override
    protected void init() {
        user = AppDataManager.getInstance().getUser();
        // Loading starts only when the host is YDPOrderListActivity; otherwise orderListActivity
        // stays null and the helper is built with null.
        if (mContext instanceof YDPOrderListActivity) {
            orderListActivity = (YDPOrderListActivity) mContext;
            load();
        }
        helper = new CertificationStatusHelper(orderListActivity);
    }

    @Override
    protected void initView(View view) {
        gpsLayout = (RelativeLayout) view.findViewById(R.id.rl_gps);
        sleepLayout = (LinearLayout) view.findViewById(R.id.ll_sleep);
        dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
        TextView settingGPS = (TextView) view.findViewById(R.id.tv_set_gps);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = (TextView) view.findViewById(R.id.tv_no);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        settingGPS.setOnClickListener(gpsSettingsListener);
        // 配置刷新框架
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController layout) {
                // A pull resets paging so the reply replaces the whole list with page 1.
                loadingMore = false;
                currentPage = 1;
                requestOrderList(currentPage);
                layout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController layout) {
                // Example: with pages 3 and currentPage 2, this asks for page 3 and the reply is
                // appended; with currentPage 3 it only shows the no-more-data toast.
                loadingMore = true;
                if (currentPage < pages) {
                    // Clearing here does not affect what is shown, since the reply assigns a new
                    // list to orders anyway.
                    orders.clear();
                    currentPage += 1;
                    requestOrderList(currentPage);
                } else {
                    if (isAdded()) {
                        YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                    }
                }
                // The load-more animation is ended at once, not when the reply arrives.
                layout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Empties both the held rows and the adapter so the reload shown on becoming visible
        // starts from an empty list.
        if (orderAdapter != null) {
            orders.clear();
            orderAdapter.clear();
        }
        if (YDPStringUtils.isEmpty(getActivity())) {
            // A forced update pending on the activity is started before the list reloads.
            if (orderListActivity.forceUpdate) {//强制更新
                orderListActivity.updateApp();
            }
            load();
        }
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; all three CardItem
        // handlers depend on it.
        EventBus.getDefault().register(this);
        // The sort key comes from the public preferences under "is_desc", defaulting to
        // "distance", and is sent as the list's sort field.
        sortOrder = AppDataManager.getPublicSP().getString("is_desc", "distance");
        requestUserInfo();
        // orders and the adapter are created here, before any reply can arrive and write into
        // them.
        orders = new ArrayList<>();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        loadingMore = false;
        // Drops the current recycled view pool so RecyclerView makes a fresh one.
        recyclerView.setRecycledViewPool(null);

        // Picks which of the three layouts shows: GPS off shows the GPS layout; GPS on with
        // workStatus 1 shows the sleep layout; any other workStatus shows the list.
        if (orderListActivity.deviceManager.isStartGPS()) {
            if (1 == user.workStatus) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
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
    }

    private void initAdapter() {
        orderAdapter = new YDPNotRobOrderAdapter(mContext);
        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.swapAdapter(orderAdapter, false);
    }

    /**
     * Both result paths reset paging to page 1, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadingMore = false;
        currentPage = 1;
        // Code 14 returns from the location settings screen; the list shows again only if GPS is
        // now on.
        if (14 == requestCode) {
            requestUserInfo();
            if (!orderListActivity.deviceManager.isStartGPS()) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            } else {
                gpsDialog = null;
                recyclerView.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
            }
        }
        // A detail screen that finishes with result 1000 and a "finish" extra removes the row at
        // selectedPosition, hides the list if none remain, and posts the new row count.
        if (1000 == resultCode && "finish".equals(data.getStringExtra("finish"))) {
            orderAdapter.remove(selectedPosition);
            orderAdapter.notifyItemChanged(selectedPosition, "局部刷新");
            int size = orderAdapter.getData().size();
            if (size == 0) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            CardItem<Integer> countItem = new CardItem<Integer>("sameroborderchange", 0);
            countItem.setCount(size);
            EventBus.getDefault().post(countItem);
        }
    }

    /**
     * Opens the detail screen for the tapped row, passing its order fields plus the activity's
     * saved response code and remark.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, BaseViewHolder viewHolder, int position) {
            YDPNotRobOrderListRes.RowsBean item = orderAdapter.getItem(position);
            final String orderNo = item.getOrderId();
            final double distance = item.getDriverDistance();
            final String type = item.getIsTimely();
            item.getOrderType();
            String discount = item.getDiscount();
            String allowanceType = item.getAllowanceType();
            String couponsUserId = item.getCouponsUserId();
            // Stored so a finishing detail screen removes this same row in onActivityResult.
            selectedPosition = position;
            String countTime = "";
            // Timely type "0" passes the row's left time, type "1" its estimated arrival time; any
            // other value passes an empty string.
            if ("0".equals(type)) {
                countTime = item.getLeftTime();
            } else if ("1".equals(type)) {
                countTime = item.getEstimatedArriveTime();
            }
            String deliveryTotal = item.getDeliveryTotal();
            Intent intent = new Intent(getContext(), YDPWaitRobOrderDetailActivity.class);
            intent.putExtra("extra_order_no", YDPStringUtils.checkString(orderNo));
            intent.putExtra("extra_distance", distance);
            intent.putExtra("is_timely", type);
            intent.putExtra("flag_times", countTime);
            intent.putExtra("code", orderListActivity.baseResponse.getCode());
            intent.putExtra("remarks", orderListActivity.baseResponse.getRemark());
            intent.putExtra("deliverytotal", deliveryTotal);
            intent.putExtra("discount", discount);
            intent.putExtra("allowanceType", allowanceType);
            intent.putExtra("couponsUserId", couponsUserId);
            intent.putExtra("positions", position);
            // Request code 1001; the reply is handled by the resultCode 1000 check in
            // onActivityResult.
            startActivityForResult(intent, 1001);
        }

        @Override
        public boolean onItemLongClick(View itemView, BaseViewHolder viewHolder, int position) {
            return false;
        }
    };
    /**
     * Handles buttons inside a row; only the grab button does anything, and it first copies the
     * row's fields into the shared fields used by the grab request.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            selectedPosition = position;
            selectedOrder = orderAdapter.getItem(position);
            isTimely = selectedOrder.getIsTimely();
            leftTime = selectedOrder.getLeftTime();
            orderType = selectedOrder.getOrderType();
            switch (view.getId()) {
                case R.id.tv_rob:
                    // When GPS is off the prompt is built here, which makes gpsDialog non-null and
                    // skips the rest of the grab.
                    if (!orderListActivity.deviceManager.isStartGPS()) {
                        initGPS();
                    }
                    if (null == gpsDialog) {
                        switch (user.workStatus) {
                            case 0:
                                // Either coordinate at zero or below counts as no fix; the
                                // coordinates are strings parsed with Double.valueOf.
                                if (0d >= Double.valueOf(locationInfo.latitude) ||
                                        0d >= Double.valueOf(locationInfo.longitude)) {
                                    YDPUIUtils.showToastSafe("定位信号弱，请换个位置");
                                } else if (orderListActivity.grabCheckPassed) {
                                    // 提示次数未满两次时先弹出确认框
                                    if ((5.0d > selectedOrder.getSenderDistance() && 2 > LocationConfig.nearOrderTipCount) || (5.0d < selectedOrder.getSenderDistance() && 2 > LocationConfig.farOrderTipCount)) {
                                        showRobConfirmDialog(selectedOrder, orderType);
                                    } else {
                                        // Type "2" orders go through the partner lookup first,
                                        // whose reply grabs selectedOrder; other types grab at
                                        // once.
                                        if (orderType.equals("2")) {
                                            findPartnerByHttp();
                                        } else {
                                            requestRobOrder(selectedOrder, orderType);
                                        }
                                    }
                                } else {
                                    // When the activity's grab check did not pass, its saved code
                                    // and remark are shown as a toast.
                                    showToastCodeMsg(orderListActivity.responseCode, orderListActivity.responseRemark, false);
                                }
                                break;
                            // workStatus 1 refuses the grab with a toast; values other than 0 and
                            // 1 do nothing.
                            case 1:
                                if (isAdded()) {
                                    YDPUIUtils.showToastSafe(getResources().getString(R.string.sleep_not_receiver_order));
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Asks the server for the user's express partner details; findPartnerCallback decides between
     * grabbing and opening the print settings screen.
     */
    public void findPartnerByHttp() {
        YDPFindPartnerReq partnerReq = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request data = new YDPFindPartnerReq.Request();
        data.setDeliveryManId(user.deliveryManId);
        partnerReq.setData(data);
        partnerReq.setAction("capp.express.order.findPartner");
        partnerReq.setVersion("V1.0");
        findPartnerCallback.postStringAsync(partnerReq, true);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Raising the matching static counter each time the dialog is built limits each message to two
     * showings per process.
     */
    private void showRobConfirmDialog(final YDPNotRobOrderListRes.RowsBean order,
                                      final String orderType) {
        final MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);
        // 距离超过5时提示订单较远，否则提示仔细查看订单
        if (5.0 < order.getSenderDistance() && 2 > LocationConfig.farOrderTipCount) {
            LocationConfig.farOrderTipCount++;
            builder.setMessage(Html
                    .fromHtml("此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单"));
        } else if (2 > LocationConfig.nearOrderTipCount) {
            LocationConfig.nearOrderTipCount++;
            builder.setMessage(Html
                    .fromHtml("请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任"));
        }
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButton("确认抢单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming takes the same type "2" partner route as the direct grab path.
                if (orderType.equals("2")) {
                    findPartnerByHttp();
                } else {
                    requestRobOrder(order, orderType);
                }
                builder.dismiss();
            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Refreshes the server's view of the user; the reply copies its deliveryId onto the saved
     * user, which later list requests send.
     */
    private void requestUserInfo() {
        YDPGetUserInfoReq getUserInfoReq = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        data.setPhone(user.phone);
        data.setDeliveryManId(user.deliveryManId);
        getUserInfoReq.setData(data);
        getUserInfoReq.setAction("capp.infoCheck.someBaseInfo");
        getUserInfoReq.setVersion("V1.0");
        userInfoCallback.postStringAsync(getUserInfoReq, true);
    }

    /**
     * The parameter shadows the field, so this never changes currentPage; the callers set it
     * before calling.
     */
    private void requestOrderList(int currentPage) {
        //刷新
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPNotRobOrderListReq orderReq = new YDPNotRobOrderListReq();
        YDPNotRobOrderListReq.Request request = new YDPNotRobOrderListReq.Request();
        request.setDeliveryId(YDPStringUtils.checkString(user.getDeliveryId()));
        request.setSort(sortOrder);
        request.setShopId("");
        request.setState("0");//待抢单订单
        request.setPageNum(String.valueOf(currentPage));
        // Recorded so onErrorMsg can tell whether the failed request was the newest load-more
        // page.
        lastRequestedPage = currentPage;
        // Pages hold 10 rows; the server's pages count in the reply is based on this size.
        request.setPageSize("10");
        request.setLatitude(locationInfo.latitude);
        request.setLongitude(locationInfo.longitude);
        request.setAdCode(locationInfo.adcode);
        orderReq.setData(request);
        orderReq.setAction("capp.order.waitOrder");
        orderReq.setVersion("V1.0");
        // The activity is set as the callback's context before each post.
        orderListCallback.setContext(orderListActivity);
        orderListCallback.postStringAsync(orderReq, true);
    }

    /**
     * Sends the grab for one order; shop, coupon, discount and allowance come from the order
     * argument, while isTimely and leftTime come from the fields set by the row click.
     */
    private void requestRobOrder(YDPNotRobOrderListRes.RowsBean order,
                                 String orderType) {
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPRobOrderReq requestRobOrder = new YDPRobOrderReq();
        YDPRobOrderReq.Request request = new YDPRobOrderReq.Request();
        request.setLatitude(locationInfo.latitude);
        request.setLongitude(locationInfo.longitude);
        request.setAdCode(locationInfo.adcode);
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setShopId(order.getShopId());
        request.setState("0");
        request.setOrderId(order.getOrderId());
        request.setIsTimely(isTimely);
        request.setLeftTime(leftTime);
        request.setOrderType(orderType);
        request.setPhone(user.getPhone());
        request.setCouponsId(order.getCouponsUserId());
        request.setDiscount(order.getDiscount());
        request.setAllowanceType(order.getAllowanceType());
        request.setSource("0");
        request.setVersion("1.14.5");
        request.setDeliveryManName(user.getName());
        requestRobOrder.setData(request);
        requestRobOrder.setAction("capp.new.order.grabbaSingle");
        requestRobOrder.setVersion("V1.0");
        robOrderCallback.postStringAsync(requestRobOrder, true);
    }

    /**
     * With showInView true the message goes into the parent fragment's hint text; every call here
     * passes false, so it shows as a toast.
     */
    public void showToastCodeMsg(String code, String msg, boolean showInView) {
        if (showInView) {
            ((TextView) getParentFragment().getView().findViewById(R.id.tv_wait_check_hint)).setText(msg);
        } else {
            YDPUIUtils.showToastSafe(msg);
        }
    }

    /**
     * The "set GPS" text in the GPS layout opens location settings with the same request code 14
     * as the prompt.
     */
    private final View.OnClickListener gpsSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_set_gps:
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 14);
                    break;
            }
        }
    };

    /**
     * Each posted CardItem reaches all three handlers; this one reloads page 1 only for the
     * "notjoblistchange" title.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem item) {
        if (YDPUIUtils.notNull(item)) {
            if ("notjoblistchange".equals(item.getTitle())) {//刷新待抢单列表
                loadingMore = false;
                currentPage = 1;
                requestOrderList(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvents(CardItem item) {
        if (YDPUIUtils.notNull(item)) {
            if ("status".equals(item.getTitle())) {
                // Content 1 on a "status" item hides every other layout and shows the sleep
                // layout; any other integer reloads page 1. Content is cast to Integer, so a
                // "status" item must carry one.
                if (1 == (Integer) item.getContent()) {
                    dataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    gpsLayout.setVisibility(View.GONE);
                    sleepLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingMore = false;
                    currentPage = 1;
                    requestOrderList(1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventss(CardItem item) {
        // Matches on content rather than title, so any CardItem whose content equals "message"
        // reloads page 1.
        if ("message".equals(item.getContent())) {
            loadingMore = false;
            currentPage = 1;
            requestOrderList(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the list is cleared stops further events from reaching this
        // fragment.
        EventBus.getDefault().unregister(this);
        orders.clear();
        super.onDestroy();
    }

    /**
     * Stores the returned delivery and qualification status in fields and saves the returned
     * deliveryId onto the user for later requests.
     */
    public SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes> userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {

        @Override
        public void onTrueMsg(YDPGetUserInfoReq object,
                              YDPGetUserInfoRes result) {
            YDPGetUserInfoRes.Response data = result.getBody().getData();
            deliveryStatus = data.getDeliveryStatus();
            qualificationStatus = data.getQualificationStatus();
            user.deliveryId = data.getMan().getDeliveryId();
            AppDataManager.getInstance().saveUser(user);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq requestObject,
                               YDPGetUserInfoRes resultObject) {
            //告知错误原因
            YDPUIUtils.showToastSafe(resultObject.getBody().getRemark());
        }
    };

    /**
     * Handles list replies: posts the total, then fills, appends or hides the list depending on
     * the activity's static workStatus, and finally refreshes user info.
     */
    public SecureHttpTask<YDPNotRobOrderListReq, YDPNotRobOrderListRes> orderListCallback = new SecureHttpTask<YDPNotRobOrderListReq, YDPNotRobOrderListRes>() {

        @Override
        public void onTrueMsg(YDPNotRobOrderListReq object,
                              YDPNotRobOrderListRes result) {
            YDPNotRobOrderListRes.Response data = result.getBody().getData();
            dataLayout.setVisibility(View.VISIBLE);
            if (!YDPStringUtils.isEmpty(data)) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                return;
            }
            // The total is posted as a "sameroborderchange" count; its title and content match
            // none of this fragment's handlers, so posting it does not trigger a reload here.
            int total = data.getTotal();
            pages = data.getPages();
            CardItem<Integer> cardItem = new CardItem<Integer>("sameroborderchange", 0);
            cardItem.setCount(total);
            EventBus.getDefault().post(cardItem);//更新待抢待数量
            orders.clear();
            orders = data.getRows();
            // This reads the activity's static workStatus, while onResume and onFalseMsg read
            // user.workStatus.
            if (YDPOrderListActivity.workStatus == 0) {
                if (ListUtils.isEmpty(orders)) {
                    recyclerView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    //加载跟新
                    if (loadingMore) {
                        orderAdapter.addBottom(orders);
                    } else {
                        orderAdapter.setData(orders);
                    }
                    LogUtils.i(TAG, orders.get(0).toString());
                }
            } else {
                dataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            }
            // User info is refreshed only after a reply that reaches this point; empty-list and
            // no-data replies return earlier.
            requestUserInfo();
        }

        @Override
        public void onFalseMsg(YDPNotRobOrderListReq requestObject,
                               YDPNotRobOrderListRes resultObject) {
            // A refused list shows the no-data view when the user's workStatus is 0 and the sleep
            // layout otherwise.
            if (user.workStatus == 0) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                sleepLayout.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onErrorMsg(String resultString) {
            super.onErrorMsg(resultString);
            // Rolls back a failed load-more. Example: page 3 fails while currentPage is 3, so
            // currentPage becomes 2 and the next load-more asks for page 3 again; a failed page 1
            // is left alone.
            if (lastRequestedPage > 1 && lastRequestedPage == currentPage) {
                currentPage -= 1;
            }
        }
    };

    /**
     * Saves the returned delivery and qualification status onto the user, with checkString
     * applied, only when the reply has data.
     */
    public SecureHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes> certificationCallback = new SecureHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes>() {
        @Override
        public void onTrueMsg(YDPCertificationStatusReq object, YDPCertificationStatusRes result) {
            YDPCertificationStatusRes.Response data = result.getBody().getData();
            if (data != null) {
                String s_deliveryStatus = data.getDeliveryStatus();
                String s_qualificationStatus = data.getQualificationStatus();
                user.setDeliveryFlag(YDPStringUtils.checkString(s_deliveryStatus));
                user.setQualificationStatus(YDPStringUtils.checkString(s_qualificationStatus));
                AppDataManager.getInstance().saveUser(user);
            }
        }

        @Override
        public void onFalseMsg(YDPCertificationStatusReq object, YDPCertificationStatusRes resultObject) {
            YDPUIUtils.showToastSafe(resultObject.getBody().getRemark());
        }
    };

    /**
     * Grabs selectedOrder only when both the partner id and the validation value are present; if
     * either is empty it opens the print settings screen instead. A reply with a null body or a
     * false result does nothing.
     */
    public SecureHttpTask<YDPFindPartnerReq, YDPFindPartnerRes> findPartnerCallback = new SecureHttpTask<YDPFindPartnerReq, YDPFindPartnerRes>() {

        @Override
        public void onTrueMsg(YDPFindPartnerReq requestObject, YDPFindPartnerRes resultObject) {
            if (resultObject.getBody() != null) {
                if (resultObject.getBody().isResult()) {
                    if (resultObject.getBody().getData() != null) {
                        YDPFindPartnerRes.Response data = resultObject.getBody().getData();
                        if (YDPStringUtils.isEmpty(data.getExpressPartnerid()) || YDPStringUtils.isEmpty(data.getExpressValidation())) {
                            startActivity(new Intent(orderListActivity, YDPPrintVipSettingActivity.class));
                        } else {
                            requestRobOrder(selectedOrder, orderType);
                        }
                    } else {
                        YDPUIUtils.showToastSafe(resultObject.getBody().getRemark());
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(YDPFindPartnerReq requestObject, YDPFindPartnerRes resultObject) {
            YDPUIUtils.showToastSafe(resultObject.getBody().getRemark());
        }
    };

    /**
     * On success, posts change events for other lists, removes the grabbed row and posts the new
     * row count.
     */
    public SecureHttpTask<YDPRobOrderReq, YDPRobOrderRes> robOrderCallback = new SecureHttpTask<YDPRobOrderReq, YDPRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPRobOrderReq object, YDPRobOrderRes result) {
            // Both change events carry content 1 and titles that none of this fragment's handlers
            // match.
            EventBus.getDefault().post(new CardItem<Integer>("orderdatachange", 1));
            EventBus.getDefault().post(new CardItem<Integer>("samedatachange", 1));
            loadingMore = false;
            currentPage = 1;
            orderAdapter.remove(selectedPosition);
            // The row at selectedPosition is removed, so the row's place must not have changed
            // since the grab button was tapped.
            orderAdapter.notifyItemChanged(selectedPosition, "局部刷新");
            int size = orderAdapter.getData().size();
            CardItem<Integer> countItem = new CardItem<Integer>("sameroborderchange", 0);
            countItem.setCount(size);
            EventBus.getDefault().post(countItem);
            if (isAdded()) {
                YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
            }
        }

        @Override
        public void onFalseMsg(YDPRobOrderReq requestObject, YDPRobOrderRes resultObject) {
            LogUtils.i(TAG, "onFalseMsg==抢单失败");
            loadingMore = false;
            currentPage = 1;
            // Only the "already grabbed" remark removes the row and updates the count; other
            // refusals leave the list as it is and just show the remark.
            if ("此单已被抢".equals(resultObject.getBody().getRemark())) {
                orderAdapter.remove(selectedPosition);
                orderAdapter.notifyItemChanged(selectedPosition, "局部刷新");
                int size = orderAdapter.getData().size();
                CardItem<Integer> countItem = new CardItem<Integer>("sameroborderchange", 0);
                countItem.setCount(size);
                EventBus.getDefault().post(countItem);
            }
            YDPUIUtils.showToastSafe(resultObject.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String resultString) {
            // A network error only resets paging; the row stays and no toast is added here.
            super.onErrorMsg(resultString);
            loadingMore = false;
            currentPage = 1;
            LogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };
}
