/*
 * Shows the list of orders that no one has grabbed yet, and lets the user grab them. Loading
 * starts in load or onResume. These check GPS through activity.orderHelper and start a location
 * request when GPS is on. A location fix stores the coordinates and then requests page 1 of the
 * list. orderListCallback fills the adapter, or shows the empty or sleep layout. A tap on the grab
 * button goes through several checks, then to confirmRob or robOrder, and every grab outcome
 * reloads page 1. The fields pageNum, totalPages and loadingMore are shared by all these paths and
 * decide whether a response replaces the list or is added to its bottom.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationHolder;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.NotificationUtils;
import com.prisalin.clddst.function.home.activity.CertificationStatusHelper;
import com.prisalin.clddst.function.home.activity.OrderListActivity;
import com.prisalin.clddst.function.home.adapter.NotRobOrderAdapter;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.net.CertificationStatusReq;
import com.prisalin.clddst.function.home.net.CertificationStatusRes;
import com.prisalin.clddst.function.home.net.NotRobOrderListReq;
import com.prisalin.clddst.function.home.net.NotRobOrderListRes;
import com.prisalin.clddst.function.home.net.NotRobOrderListRes.RowsBean;
import com.prisalin.clddst.function.home.net.RobOrderReq;
import com.prisalin.clddst.function.home.net.RobOrderRes;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.ui.widget.load.LoadingLayout;
import com.prisalin.common.ui.widget.load.LoadingLayout.LoadResult;
import com.prisalin.common.ui.widget.refresh.PullMode;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.ui.widget.refresh.PullRefreshLayout;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 待抢单界面
 */
public class NotRobOrderListFragment extends BaseLoadingFragment {

    /**
     * Set in init only when the context is an OrderListActivity. Nearly every method reads
     * currentUser, orderHelper or locationHelper through it, so the fragment depends on being
     * hosted by that activity.
     */
    private OrderListActivity activity;
    private NotRobOrderAdapter adapter;
    private PullRecycleView recycleView;
    private PullRefreshLayout refreshLayout;
    private RelativeLayout gpsLayout;
    /**
     * Layout shown in place of the list and the GPS prompt when workStatus is not 0.
     */
    private LinearLayout sleepLayout;

    /**
     * Written from the user info response. The grab checks read workStatus and activity.resultCode
     * instead.
     */
    private String deliveryStatus;
    //资质状态
    private String qualificationStatus;
    /**
     * Holds only the rows of the last page received. The adapter keeps the combined rows of all
     * pages.
     */
    private List<NotRobOrderListRes.RowsBean> orderRows;
    private CertificationStatusHelper helper;

    /**
     * Set by initGPS and set back to null on dismiss, and also wherever GPS is found to be on.
     */
    public ConfirmDialog gpsDialog;

    /**
     * Copied from the row whose grab button was tapped last. robOrder sends these values, not
     * values read from the row it is given.
     */
    private String isTimely;
    private String leftTime;
    /**
     * pageNum starts at 1. totalPages comes from the last list response and is the upper bound
     * used by onLoadMore.
     */
    private int pageNum;
    private int totalPages;
    /**
     * When true, a list response is added to the bottom of the adapter. When false, it replaces
     * the adapter's data.
     */
    private boolean loadingMore = false;//加载更多

    /**
     * Both start at 0.0 and are set only by a location fix. The grab handler treats a value of 0
     * or below as no fix, so while either is 0.0 it asks for a new location instead of grabbing.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    protected void load() {
        // Each load starts over from page 1 with replace mode.
        loadingMore = false;
        pageNum = 1;
        requestUserInfo();

        // The notification check runs only on API 18 and above. On older versions no toast is
        // shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !NotificationUtils.isNotificationEnabled(activity)){
            UIUtils.showToastSafe("请开启通知栏权限,防止影响操作");
        }
        LogUtils.i(TAG, "加载load方法");
        // The GPS check and location start run 200 ms after the user info request is posted.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLocation();
            }
        }, 200);
    }

    /**
     * With GPS on, this clears any GPS dialog state, swaps the GPS prompt for the list and starts
     * location, which leads to locationListener. With GPS off, it hides the top-right action bar
     * view and opens the GPS dialog.
     */
    private void refreshLocation() {
        if(activity.orderHelper.isStartGPS()){
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    gpsDialog = null;
                    refreshLayout.setVisibility(View.VISIBLE);
                    gpsLayout.setVisibility(View.GONE);

                    activity.locationHelper.startLocation(locationListener);
                }
            });
        }else{
            activity.mActionBarManager.mTopRight.setVisibility(View.GONE);

            initGPS();
        }
    }

    /**
     * The positive button opens the system location settings for result code 14, which
     * onActivityResult handles. The negative button refreshes user info, ends the loading state
     * and shows the GPS layout. Either button dismisses the dialog, which fires the dismiss
     * listener.
     */
    public void initGPS() {
        gpsDialog = new ConfirmDialog(mContext);
        gpsDialog.setTitle("你需要开启GPS才能接单");
        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        gpsDialog.setCanceledOnTouchOutside(false);

        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 14);
                gpsDialog.dismiss();
            }
        });
        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestUserInfo();

                show(LoadingLayout.LoadResult.SUCCEED);
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);

                gpsDialog.dismiss();
            }
        });

        // Shown on the main thread because initGPS is also reached from posted and delayed
        // runnables.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                gpsDialog.show();
            }
        });

        // Clearing the reference here lets the grab button work again once the dialog is gone.
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gpsDialog = null;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The activity check matters because this hint can arrive before init has set activity.
        if (isVisibleToUser && activity != null) {
            activity.updateApp();

            // The activity's grab check runs 200 ms after the update check is started.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.getGrabKOrderCheck();
                }
            }, 200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result resets the loading state and paging, even when the request code is not 14.
        show(LoadingLayout.LoadResult.SUCCEED);
        loadingMore = false;
        pageNum = 1;

        // Code 14 comes back from the location settings screen, opened by either the dialog or the
        // GPS layout's button. GPS is checked again because the user may or may not have turned it
        // on.
        if (14 == requestCode) {
            requestUserInfo();

            if(!activity.orderHelper.isStartGPS()){
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            }else{
                gpsDialog = null;
                refreshLayout.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);

                activity.locationHelper.startLocation(locationListener);
            }
        }
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(getActivity(), R.layout.fragment_not_rob_order);
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void init() {
        // If the context is some other type, activity stays null and the helper is built with
        // null.
        if (mContext instanceof OrderListActivity) {
            this.activity = (OrderListActivity) mContext;
        }
        helper = new CertificationStatusHelper(activity);
    }

    /**
     * Lets the GPS layout's own button open the same settings screen, with the same request code
     * 14, without going through the dialog.
     */
    private final View.OnClickListener gpsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_set_gps:
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 14);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(View contentView) {
        recycleView = (PullRecycleView) contentView.findViewById(R.id.rv_pull);
        // PULL_BOTH makes both pull-down refresh and pull-up load-more reach refreshListener.
        recycleView.setPullMode(PullMode.PULL_BOTH);
        refreshLayout = (PullRefreshLayout) contentView.findViewById(R.id.pr_pull);

        gpsLayout = (RelativeLayout) contentView.findViewById(R.id.rl_gps);
        sleepLayout = (LinearLayout) contentView.findViewById(R.id.ll_sleep);
        TextView tv_set_gps = (TextView) contentView.findViewById(R.id.tv_set_gps);
        tv_set_gps.setOnClickListener(gpsClickListener);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
        requestUserInfo();

        // Created before any list request can finish, so onDestroy always has a list to clear.
        orderRows = new ArrayList<>();

        initAdapter();
    }

    private void initAdapter() {
        RecycleViewDivider divide = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recycleView.addItemDecoration(divide);
        recycleView.setPullMode(PullMode.PULL_BOTH);
        recycleView.setHasFixedSize(true);
        adapter = new NotRobOrderAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);

        recycleView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    /**
     * Called after every location fix, so the saved certification flags are refreshed along with
     * the list.
     */
    private void checkCertification() {
        CertificationStatusReq req = new CertificationStatusReq();
        CertificationStatusReq.Request reqData = new CertificationStatusReq.Request();
        reqData.setDeliveryManId(activity.currentUser.deliveryManId);
        req.setData(reqData);

        req.setAction("capp.personal.certificationStatusCheck");
        req.setVersion("V1.0");
        certificationCallback.postStringAsync(req, true);
    }

    /**
     * 资质状态
     */
    public HttpCallback certificationCallback = new HttpCallback<CertificationStatusReq, CertificationStatusRes>() {
        @Override
        public void onTrueMsg(CertificationStatusReq reqData, CertificationStatusRes resData) {
            CertificationStatusRes.Response response = resData.getBody().getData();
            if (response != null) {
                String deliveryStatus = response.getDeliveryStatus();
                String qualificationStatus = response.getQualificationStatus();

                activity.currentUser.setDeliveryFlag(StringUtils.checkString(deliveryStatus));
                activity.currentUser.setQualificationStatus(StringUtils.checkString(qualificationStatus));
                UserManager.getInstance().saveUser(activity.currentUser);
            }
        }

        @Override
        public void onFalseMsg(CertificationStatusReq reqData, CertificationStatusRes resData) {
        }
    };

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * The message depends on sender distance and two counters in LocationHolder. Those counters
     * are static, so they are shared across the app and are not reset here. Example: distance 8
     * with farWarningCount 2 skips the far branch. If nearWarningCount is below 2, the near
     * message is used instead.
     */
    private void confirmRob(final RowsBean item) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        // 远单、近单提示各最多显示两次
        if (5 < item.getSenderDistance() && 2 > LocationHolder.farWarningCount ) {
            LocationHolder.farWarningCount++;
            dialog.setMessage(Html.fromHtml("此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单"));
        } else if (2 > LocationHolder.nearWarningCount) {
            LocationHolder.nearWarningCount++;
            dialog.setMessage(Html.fromHtml("请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任"));
        }

        dialog.setCanceledOnTouchOutside(false);

        dialog.setPositiveButton("确认抢单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grab is sent before the dialog is dismissed. Cancel only dismisses the
                // dialog, and the counter already incremented above stays used up.
                robOrder(item);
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

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            // Opens the detail screen using driver distance, not the sender distance used by the
            // grab checks.
            final RowsBean item = adapter.getItem(position);
            String id = item.getOrderId();
            double distance = item.getDriverDistance();
            String isTimely = item.getIsTimely();
            String leftTime = "";
            // The time sent depends on isTimely: "0" sends the remaining time, "1" sends the
            // estimated arrival time, and any other value sends an empty string.
            if ("0".equals(isTimely)) {
                leftTime = item.getLeftTime();
            } else if ("1".equals(isTimely)) {
                leftTime = item.getEstimatedArriveTime();
            }
            String deliveryTotal = item.getDeliveryTotal();
            ActivityNavigator.goToWaitRobOrderDetailActivity(mContext, StringUtils.checkString(id), distance, isTimely, leftTime,activity.response, deliveryTotal);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            return false;
        }
    };

    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            final RowsBean item = adapter.getItem(position);
            // These fields are stored before any check runs, so robOrder sends them even when the
            // grab happens later from the confirm dialog. In this handler leftTime is always
            // getLeftTime, whatever isTimely is.
            isTimely = item.getIsTimely();
            leftTime = item.getLeftTime();
            switch (view.getId()) {
                case R.id.tv_rob: {
                    // When GPS is off, initGPS sets gpsDialog, so the check below skips the grab.
                    if (!activity.orderHelper.isStartGPS()) {
                        initGPS();
                    }

                    // A non-null gpsDialog means the GPS dialog is open or was just built, so
                    // grabbing is skipped while it is up. initGPS above sets it when GPS is off,
                    // and the dismiss listener clears it.
                    if (gpsDialog == null) {
                        // A workStatus of 0 is allowed to grab. 1 only shows a sleep toast, and
                        // any other value does nothing.
                        switch (activity.currentUser.workStatus) {
                            case 0:
                                if (0 >= latitude || 0 >= longitude) {
                                    UIUtils.showToastSafe("定位信号弱，请换个位置");
                                    activity.locationHelper.startLocation(locationListener);
                                } else if (activity.resultCode.equals("0") || activity.resultCode.equals("8002")) {
                                    // The confirm dialog appears only while the warning counter
                                    // for that distance side is below 2. A distance of exactly 5
                                    // passes neither test and grabs directly. Example: distance 3
                                    // with nearWarningCount 2 also grabs directly.
                                    if (((5 < item.getSenderDistance() && 2 > LocationHolder.farWarningCount) || (5 > item.getSenderDistance() && 2 > LocationHolder.nearWarningCount))) {
                                        confirmRob(item);
                                    } else {
                                        robOrder(item);
                                    }
                                } else {
                                    activity.showToastCodeMsg(activity.resultCode, activity.resultRemark, false);
                                }
                                break;
                            case 1:
                                UIUtils.showToastSafe(getResources().getString(R.string.sleep_not_receiver_order));
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout pullRefreshLayout) {
            // The pull indicator is closed at once. The request below runs after it.
            pullRefreshLayout.refreshFinish(0);
            loadingMore = false;
            pageNum = 1;
            requestOrderList(pageNum);
        }

        @Override
        public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
            pullRefreshLayout.loadMoreFinish(0);
            // Load-more mode is set even when no further page exists. Example: pageNum 3 and
            // totalPages 3 shows the no-more-data toast and sends no request.
            loadingMore = true;
            if (pageNum < totalPages) {
                pageNum++;
                requestOrderList(pageNum);
            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
            }
        }
    };

    /**
     * 获取用户基本信息
     */
    private void requestUserInfo() {
        GetUserInfoReq req = new GetUserInfoReq();
        GetUserInfoReq.Request reqData = new GetUserInfoReq.Request();
        reqData.setPhone(activity.currentUser.phone);
        reqData.setDeliveryManId(activity.currentUser.deliveryManId);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setData(reqData);
        req.setVersion("V1.0");
        userInfoCallback.postStringAsync(req, true);
    }

    /**
     * Requests one page of 10 rows with state "0", an empty shop id and the last stored
     * coordinates as strings. Example: index 2 sends pageNum "2".
     */
    private void requestOrderList(int index) {
        NotRobOrderListReq req = new NotRobOrderListReq();
        NotRobOrderListReq.Request reqData = new NotRobOrderListReq.Request();
        reqData.setDeliveryId(StringUtils.checkString(activity.currentUser.getDeliveryId()));

        LogUtils.i(TAG, "DeliveryId" + activity.currentUser.getDeliveryId());

        reqData.setShopId("");
        reqData.setState("0");
        reqData.setPageNum(String.valueOf(index));
        reqData.setPageSize("10");
        reqData.setLatitude(StringUtils.checkString(String.valueOf(latitude)));
        reqData.setLongitude(StringUtils.checkString(String.valueOf(longitude)));
        req.setData(reqData);

        req.setAction("capp.order.waitOrder");
        req.setVersion("V1.0");
        // The context is set again before each post because this callback is a field shared by all
        // list requests.
        orderListCallback.setContext(mContext);
        orderListCallback.postStringAsync(req, true);
    }

    public HttpCallback userInfoCallback = new HttpCallback<GetUserInfoReq, GetUserInfoRes>() {
        @Override
        public void onTrueMsg(GetUserInfoReq reqData, GetUserInfoRes resData) {
            GetUserInfoRes.Response response = resData.getBody().getData();
            deliveryStatus = response.getDeliveryStatus();
            //资质状态
            qualificationStatus = response.getQualificationStatus();
            // Replaces the user's deliveryId with the one from the server before the user is
            // saved.
            activity.currentUser.deliveryId = response.getMan().getDeliveryId();
            UserManager.getInstance().saveUser(activity.currentUser);
        }

        @Override
        public void onFalseMsg(GetUserInfoReq reqData, GetUserInfoRes resData) {

        }
    };

    /**
     * Ids come from currentUser and from the row. The coordinates are the last fix. isTimely and
     * leftTime come from the fields set by the grab tap.
     */
    private void robOrder(RowsBean rows) {
        RobOrderReq req = new RobOrderReq();
        RobOrderReq.Request reqData = new RobOrderReq.Request();
        reqData.setDeliveryId(activity.currentUser.getDeliveryId());
        reqData.setDeliveryManId(activity.currentUser.getDeliveryManId());
        reqData.setShopId(rows.getShopId());
        reqData.setState("0");
        reqData.setOrderId(rows.getOrderId());
        reqData.setReceive_latitude(StringUtils.checkString(String.valueOf(latitude)));
        reqData.setReceive_longitude(StringUtils.checkString(String.valueOf(longitude)));
        reqData.setIsTimely(isTimely);
        reqData.setLeftTime(leftTime);
        req.setData(reqData);

        req.setAction("capp.order.grabaSingle");
        req.setVersion("V1.0");
        robOrderCallback.postStringAsync(req, true);
    }

    /**
     * 抢单
     */
    public HttpCallback robOrderCallback = new HttpCallback<RobOrderReq, RobOrderRes>() {
        @Override
        public void onTrueMsg(RobOrderReq reqData, RobOrderRes resData) {
            // Tells other subscribers that order data changed. This fragment ignores the event
            // because onEvent accepts only "notjoblistchange".
            EventBus.getDefault().post(new EventMessage<>("orderdatachange", 1));

            loadingMore = false;
            pageNum = 1;

            requestOrderList(pageNum);
            UIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
        }

        @Override
        public void onFalseMsg(RobOrderReq reqData, RobOrderRes resData) {
            LogUtils.i(TAG, "onFalseMsg==抢单失败");
            loadingMore = false;
            pageNum = 1;

            // A rejected grab also reloads page 1, so the list shows what the server holds now.
            requestOrderList(pageNum);
            UIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);

            // Like the other two outcomes, a transport error resets paging and reloads page 1.
            loadingMore = false;
            pageNum = 1;
            requestOrderList(pageNum);
            LogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };

    public HttpCallback orderListCallback = new HttpCallback<NotRobOrderListReq, NotRobOrderListRes>() {
        @Override
        public void onTrueMsg(NotRobOrderListReq reqData, NotRobOrderListRes resData) {
            NotRobOrderListRes.Response response = resData.getBody().getData();
            if (StringUtils.isEmpty(response)) {
                int total = response.getTotal();
                // Stored for onLoadMore, which compares pageNum against it.
                totalPages = response.getPages();
                // Sends the server's total order count to subscribers as an "orderdatachange"
                // event.
                EventMessage countMessage = new EventMessage<>("orderdatachange", 0);
                countMessage.setCount(total);
                EventBus.getDefault().post(countMessage);

                orderRows = response.getRows();
                // When workStatus is not 0 the list is never filled. The sleep layout replaces
                // both the list and the GPS prompt.
                if(activity.currentUser.workStatus == 0){
                    if(!ListUtils.isEmpty(orderRows)){
                        if (loadingMore) {
                            adapter.addBottom(orderRows);
                        } else {
                            adapter.setData(orderRows);
                        }

                        // The loading state is chosen from the adapter's full data, not only from
                        // this page.
                        show(check(adapter.getData()));

                        LogUtils.i(TAG, orderRows.get(0).toString());
                    }else {
                        show(LoadResult.EMPTY);
                        // Returns before requestUserInfo, so an empty page does not refresh user
                        // info.
                        return;
                    }
                }else{
                    show(LoadResult.SUCCEED);

                    refreshLayout.setVisibility(View.GONE);
                    gpsLayout.setVisibility(View.GONE);
                    sleepLayout.setVisibility(View.VISIBLE);
                }

                // Refreshes user info after each handled list response, keeping deliveryId current
                // for the next request.
                requestUserInfo();
            }
        }

        @Override
        public void onFalseMsg(NotRobOrderListReq reqData, NotRobOrderListRes resData) {
            // Only a workStatus of 0 shows the empty state. Otherwise the sleep layout is shown,
            // and the other layouts keep their visibility.
            if(activity.currentUser.workStatus == 0){
                show(LoadResult.EMPTY);
            }else{
                sleepLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
            // Steps the page number back after a transport error above page 1. During load-more
            // this makes the next onLoadMore ask for the failed page again.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    };

    /**
     * On success it resets paging, stores the coordinates in this fragment and in the static
     * LocationHolder, checks certification and requests page 1. On failure the coordinates keep
     * their old values and the empty state is shown.
     */
    private LocationHelper.LocationListener locationListener = new LocationHelper.LocationListener() {
        @Override
        public void onLocationSuccess(AMapLocation amapLocation) {
            loadingMore = false;
            pageNum = 1;
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            // Stored in LocationHolder as well so the coordinates can be read outside this
            // fragment.
            LocationHolder.latitude = latitude;
            LocationHolder.longitude = longitude;
            checkCertification();
            requestOrderList(pageNum);
        }

        @Override
        public void onLocationFailed() {
            loadingMore = false;
            pageNum = 1;
            show(LoadingLayout.LoadResult.EMPTY);
        }
    };


    /**
     * 订单数刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage messageEvent) {
        if (UIUtils.notNull(messageEvent)
                && "notjoblistchange".equals(messageEvent.getTitle())) {
            messageEvent.getCount();

            loadingMore = false;
            pageNum = 1;
            requestOrderList(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the list is cleared, so no event can reach the fragment during
        // teardown.
        EventBus.getDefault().unregister(this);

        orderRows.clear();
        super.onDestroy();
    }

    /**
     * Every resume clears the loading state and shows one of three layouts. With GPS on, it shows
     * the sleep layout or the list, depending on workStatus. With GPS off, it shows the GPS
     * layout. The location request starts only when the list is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");

        loadingMore = false;
        show(LoadingLayout.LoadResult.SUCCEED);
        if (activity.orderHelper.isStartGPS()) {
            // A workStatus of 1 shows the sleep layout and starts no location request.
            if(1 == activity.currentUser.workStatus){
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            }else{
                refreshLayout.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.GONE);

                activity.locationHelper.startLocation(locationListener);
            }
        } else {
            // Shows the GPS layout without opening the dialog. The dialog comes from
            // refreshLocation or a grab tap.
            refreshLayout.setVisibility(View.GONE);
            sleepLayout.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.VISIBLE);
        }
    }
}
