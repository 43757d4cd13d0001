/*
 * Shows the courier's not-yet-delivered orders in a pull-to-refresh list and lets each one be
 * confirmed as delivered. load() resets paging to page 1 and, with GPS on, asks for a location
 * fix. The fix, or the coordinates last held in LocationHolder if locating fails, feeds
 * requestOrderList. Its callback either replaces or appends the adapter data, depending on
 * isLoadingMore. With GPS off, a ConfirmDialog or the GPS layout is shown in place of the list,
 * and the settings screen returns through onActivityResult. A confirmed delivery posts an EventBus
 * message and reloads page 1, and the listeners and callbacks all share pageNum, totalPages,
 * isLoadingMore, latitude, longitude and gpsDialog.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationHolder;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.function.home.activity.OrderListActivity;
import com.prisalin.clddst.function.home.adapter.NotArriveOrderAdapter;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.net.ArriveOrderReq;
import com.prisalin.clddst.function.home.net.ArriveOrderRes;
import com.prisalin.clddst.function.home.net.NotArriveOrderListReq;
import com.prisalin.clddst.function.home.net.NotArriveOrderListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.ui.widget.load.LoadingLayout;
import com.prisalin.common.ui.widget.refresh.PullMode;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.ui.widget.refresh.PullRefreshLayout;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 待送达订单列表
 */
public class NotArriveOrderListFragment extends BaseLoadingFragment {
    /** 列表刷新控件 */
    private PullRefreshLayout refreshLayout;
    /** 订单列表控件 */
    private PullRecycleView recyclerView;
    /** 订单列表适配器 */
    private NotArriveOrderAdapter orderAdapter;
    /** 当前页 */
    private int pageNum;
    /** 总页数 */
    private int totalPages;
    /** 请求成功后的订单列表数据 */
    private List<NotArriveOrderListRes.RowsBean> orderRows;
    /** 是否加载更多 */
    private boolean isLoadingMore = false;
    /** 设置GPS布局 */
    private RelativeLayout gpsLayout;
    /** 宿主Activity */
    private OrderListActivity orderListActivity;
    /** 纬度 */
    private double latitude;
    /** 经度 */
    private double longitude;
    /** 用户信息 */
    private LoginUser user;
    /** 设置GPS对话框 */
    public ConfirmDialog gpsDialog;
    /** 系统休眠布局 */
    private LinearLayout sleepLayout;

    /* 设置GPS点击事件 */
    private final View.OnClickListener gpsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the system location settings with request code 14, the code onActivityResult
            // checks before reloading page 1 when GPS is now on.
            switch (view.getId()) {
                case R.id.tv_set_gps:
                    Intent gpsSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(gpsSettingIntent, 14);
                    break;
            }
        }
    };

    /* 获取定位 */
    private LocationHelper.LocationListener locationListener = new LocationHelper.LocationListener() {
        @Override
        public void onLocationSuccess(AMapLocation location) {
            // Keeps the fix in the fields that requestOrderList and requestArrive send, and in the
            // shared LocationHolder, then loads pageNum, which load() has set to 1.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LocationHolder.latitude = latitude;
            LocationHolder.longitude = longitude;
            requestOrderList(pageNum);
        }

        @Override
        public void onLocationFailed() {
            // On failure the list still loads, using the coordinates last stored in LocationHolder
            // instead of leaving the screen without data.
            UIUtils.showToastSafe("定位失败");
            latitude = LocationHolder.latitude;
            longitude = LocationHolder.longitude;
            requestOrderList(pageNum);
        }
    };

    /** RecycleView子控件点击监听事件 */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            // The row is read before the switch, so every branch, the contact taps included, works
            // on the tapped order.
            NotArriveOrderListRes.RowsBean orderData = orderAdapter.getItem(position);
            String isTimely = orderData.getIsTimely();
            switch (view.getId()) {
                case R.id.ll_arrive:
                    // GPS is checked again on every arrive tap. With it off, the same prompt as
                    // initGPS is built here, and its dismiss listener later nulls gpsDialog so
                    // that a following tap can reach the request.
                    if (!orderListActivity.orderHelper.isStartGPS()) {
                        gpsDialog = new ConfirmDialog(mContext);
                        gpsDialog.setTitle("你需要开启GPS才能接单");
                        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        gpsDialog.setCanceledOnTouchOutside(false);
                        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(gpsIntent, 14);
                                gpsDialog.dismiss();
                            }
                        });
                        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling leaves the screen in the SUCCEED state but swaps the
                                // list for the GPS layout, where the settings text offers another
                                // way into location settings.
                                show(LoadingLayout.LoadResult.SUCCEED);
                                refreshLayout.setVisibility(View.GONE);
                                gpsLayout.setVisibility(View.VISIBLE);
                                gpsDialog.dismiss();
                            }
                        });
                        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                gpsDialog = null;
                            }
                        });
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                gpsDialog.show();
                            }
                        });
                    }
                    // A non-null gpsDialog blocks the arrive request. The dialog above is assigned
                    // before it is shown, so a tap with GPS off sends nothing.
                    if (gpsDialog == null) {
                        // A receiver distance above 0.5 opens the out-of-range confirmation
                        // instead of sending. For example, 0.8 shows the dialog, while 0.5 or 0.3
                        // sends the arrive request at once.
                        if (0.5 < orderData.getReceiverDistance()) {
                            showOutOfRangeDialog(orderData);
                        } else {
                            requestArrive(orderData.getOrderId(), orderData.getShopId(), orderData.getOriginId(), orderData.getEstimatedArriveTime(), orderData.getOrderFrom() + "", isTimely);
                        }
                    }
                    break;
                case R.id.tv_contact_customer:
                    // 收货人电话
                    String phone = orderData.getReceiverPhone();
                    // Only a non-empty phone made entirely of digits is dialled. A number
                    // containing a space, dash or plus sign is ignored without any message.
                    if (!StringUtils.isEmpty(phone)) {
                        if (isNumeric(phone)) {
                            SystemFunctionManager systemFunctionManager = new SystemFunctionManager(mContext);
                            systemFunctionManager.callPhone(phone);
                        }
                    }
                    break;
                case R.id.tv_no_contact:
                    Toast.makeText(orderListActivity, "暂无联系方式",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Matches the whole string against [0-9]*, so any non-digit character fails it. The star also
     * accepts zero digits, so it is the caller's emptiness check that rejects an empty number.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * RecycleView子布局点击事件
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // Chooses the time passed to the detail screen by isTimely. "0" passes getLeftTime,
            // "1" passes getEstimatedArriveTime, and any other value, null included, passes an
            // empty string.
            String orderId = orderAdapter.getItem(position).getOrderId();
            String isTimely = orderAdapter.getItem(position).getIsTimely();
            String arriveTime = "";
            if ("0".equals(isTimely)) {
                arriveTime = orderAdapter.getItem(position).getLeftTime();
            } else if ("1".equals(isTimely)) {
                arriveTime = orderAdapter.getItem(position).getEstimatedArriveTime();
            }
            ActivityNavigator.goToWaitArriverOrderDetailActivity(mContext, orderId, isTimely, arriveTime);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

    /**
     * 下拉刷新监听事件
     */
    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout layout) {
            // The pull indicator is closed at once, before the request is sent rather than when
            // data arrives. Clearing isLoadingMore makes the callback replace the adapter data
            // instead of appending.
            layout.refreshFinish(0);
            isLoadingMore = false;
            pageNum = 1;
            requestOrderList(pageNum);
        }

        @Override
        public void onLoadMore(PullRefreshLayout layout) {
            layout.loadMoreFinish(0);
            // Setting isLoadingMore makes the callback append. Paging stops at the totalPages of
            // the last response: with pageNum 3 and totalPages 3, no request is sent and the
            // no-more-data toast shows. Before any response totalPages is 0, so load-more only
            // toasts.
            isLoadingMore = true;
            if (pageNum < totalPages) {
                pageNum++;
                requestOrderList(pageNum);
            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
            }
        }
    };

    /**
     * 获取待送达订单列表网络请求回调
     */
    public HttpCallback orderListCallback = new HttpCallback<NotArriveOrderListReq, NotArriveOrderListRes>() {
        @Override
        public void onTrueMsg(NotArriveOrderListReq req, NotArriveOrderListRes res) {
            // orderRows is overwritten with the rows of this response even when they are appended,
            // so it holds only the latest page while the adapter holds the whole list.
            NotArriveOrderListRes.Response response = res.getBody().getData();
            totalPages = response.getPages();
            orderRows = response.getRows();
            // Only workStatus 0 shows orders. Any other value hides both the list and the GPS
            // layout and shows the sleep layout instead.
            if (OrderListActivity.currentUser.workStatus == 0) {
                // An empty page calls show(EMPTY) even during load-more, without looking at what
                // the adapter already holds.
                if (ListUtils.isEmpty(orderRows)) {
                    show(LoadingLayout.LoadResult.EMPTY);
                } else {
                    if (isLoadingMore) {
                        orderAdapter.addBottom(orderRows);
                    } else {
                        orderAdapter.setData(orderRows);
                    }
                    // The state is derived by check() from the adapter's full data, not from this
                    // page alone.
                    show(check(orderAdapter.getData()));
                }
            } else {
                show(LoadingLayout.LoadResult.SUCCEED);
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(NotArriveOrderListReq req, NotArriveOrderListRes res) {
            // A rejected response shows the empty state and leaves pageNum as it is, unlike
            // onErrorMsg.
            show(LoadingLayout.LoadResult.EMPTY);
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // A failed request above page 1 lowers pageNum by one. This undoes the increment in
            // onLoadMore, so the next load-more asks for the same page again.
            if (pageNum > 1) {
                --pageNum;
            }
        }
    };


    /**
     * 确认送达
     */
    public HttpCallback arriveCallback = new HttpCallback<ArriveOrderReq, ArriveOrderRes>() {
        @Override
        public void onTrueMsg(ArriveOrderReq req, ArriveOrderRes res) {
            // Posts "orderdatachange" with 2 for other subscribers. This fragment's own onEvent
            // ignores that title, so the reload of page 1 below is done directly. isLoadingMore is
            // cleared so the new data replaces the list.
            EventMessage eventMessage = new EventMessage("orderdatachange", 2);
            EventBus.getDefault().post(eventMessage);

            isLoadingMore = false;
            pageNum = 1;
            requestOrderList(pageNum);
            UIUtils.showToastSafe(getResources().getString(R.string.arrive_order_success));
        }

        @Override
        public void onFalseMsg(ArriveOrderReq req, ArriveOrderRes res) {
        }
    };

    @Override
    protected void load() {
        // Resets paging and hides the activity's waitCheckText on the main thread, then starts
        // locating. The list request itself comes from the location callbacks, or waits until GPS
        // is enabled.
        this.isLoadingMore = false;
        this.pageNum = 1;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                orderListActivity.waitCheckText.setVisibility(View.GONE);
            }
        });
        startLocating();
    }

    private void startLocating() {
        // With GPS on, the view reset and startLocation are run through UIUtils.post, and clearing
        // a stale gpsDialog there keeps arrive taps from being blocked. With GPS off, the
        // activity's top-right action is hidden and the GPS prompt opens.
        if (orderListActivity.orderHelper.isStartGPS()) {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    gpsDialog = null;
                    refreshLayout.setVisibility(View.VISIBLE);
                    gpsLayout.setVisibility(View.GONE);
                    orderListActivity.locationHelper.startLocation(locationListener);
                }
            });
        } else {
            orderListActivity.mActionBarManager.mTopRight.setVisibility(View.GONE);
            initGPS();
        }
    }

    public void initGPS() {
        // The positive button opens location settings with request code 14. Cancel shows the GPS
        // layout in place of the list. Any dismissal nulls gpsDialog, which the arrive tap reads
        // as no prompt open. show is called only after every listener is set.
        gpsDialog = new ConfirmDialog(mContext);
        gpsDialog.setTitle("你需要开启GPS才能接单");
        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(gpsIntent, 14);
                gpsDialog.dismiss();
            }
        });
        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(LoadingLayout.LoadResult.SUCCEED);
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
                gpsDialog.dismiss();
            }
        });
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                gpsDialog = null;
            }
        });
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                gpsDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result, whatever its request code, shows the SUCCEED state and resets
        // paging to page 1 as a fresh replace.
        show(LoadingLayout.LoadResult.SUCCEED);
        isLoadingMore = false;
        pageNum = 1;

        if (14 == requestCode) {
            // For code 14 the GPS state is read again. If it is on, page 1 is requested with the
            // latitude and longitude already held, which are also copied into LocationHolder. No
            // new location fix is started here.
            if (orderListActivity.orderHelper.isStartGPS()) {
                gpsDialog = null;
                refreshLayout.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
                LocationHolder.latitude = latitude;
                LocationHolder.longitude = longitude;
                requestOrderList(1);
            } else {
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            }
        }

        if (15 == requestCode) {
            // For code 15, a GPS-on result only clears gpsDialog and sends no list request.
            if (orderListActivity.orderHelper.isStartGPS()) {
                gpsDialog = null;
            } else {
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(getActivity(), R.layout.fragment_not_arrive_order);
    }

    @Override
    protected void init() {
        // orderListActivity stays null under any other host. Most methods here read it without a
        // null check, so the fragment must be hosted by OrderListActivity.
        if (mContext instanceof OrderListActivity) {
            orderListActivity = (OrderListActivity) mContext;
        }
        user = UserManager.getInstance().getUser();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (PullRecycleView) view.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pr_pull);
        gpsLayout = (RelativeLayout) view.findViewById(R.id.rl_gps);
        TextView setGpsText = (TextView) view.findViewById(R.id.tv_set_gps);
        sleepLayout = (LinearLayout) view.findViewById(R.id.ll_sleep);

        // Only the settings text gets a listener, and gpsClickListener's switch handles just that
        // id.
        setGpsText.setOnClickListener(gpsClickListener);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so onEvent is delivered
        // between those two calls.
        EventBus.getDefault().register(this);
        orderRows = new ArrayList<>();
        setupRecyclerView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before init() has set orderListActivity, which is why it
        // is checked for null here.
        if (isVisibleToUser && orderListActivity != null) {
            orderListActivity.updateApp();
        }
    }

    /**
     * 初始化列表控件
     */
    private void setupRecyclerView() {
        // Uses the views found in initView. PULL_BOTH enables both pull-to-refresh and load-more,
        // and both go to refreshListener.
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recyclerView.addItemDecoration(divider);
        recyclerView.setPullMode(PullMode.PULL_BOTH);
        // 高度固定
        recyclerView.setHasFixedSize(true);
        orderAdapter = new NotArriveOrderAdapter(mContext);
        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(orderAdapter);
        // 下啦刷新监听器
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 超出送达范围对话框
     */
    private void showOutOfRangeDialog(final NotArriveOrderListRes.RowsBean orderData) {
        // The order's fields are copied into finals when the dialog is built, so the button sends
        // the tapped row's values even if the adapter data changes meanwhile. "我已送达" sends the
        // request only when StringUtils.isEmpty does not report the three ids empty, and the
        // dialog closes either way.
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        final String orderId = orderData.getOrderId();
        final String shopId = orderData.getShopId();
        final String originId = orderData.getOriginId();
        final String estimatedArriveTime = orderData.getEstimatedArriveTime();
        final String orderFrom = orderData.getOrderFrom();
        final String isTimely = orderData.getIsTimely();
        String message = "系统检测您不在送达范围内，违规操作可能产生罚款，您是否确定已送达";
        dialog.setMessage(message);
        dialog.setPositiveButton("我已送达", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(orderId, shopId, originId)) {
                    requestArrive(orderId, shopId, originId, estimatedArriveTime, orderFrom, isTimely);
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取待送达订单列表请求网络
     *
     * @param pageNumber 页数
     */
    private void requestOrderList(int pageNumber) {
        // Asks for a page of 10 rows for the courier in OrderListActivity.currentUser under the
        // action "capp.order.sendOrder". The coordinates go as String.valueOf of the fields, so
        // they are 0.0 until a value is stored. The reply goes to orderListCallback, which reads
        // isLoadingMore to choose between replacing and appending.
        NotArriveOrderListReq orderListReq = new NotArriveOrderListReq();
        NotArriveOrderListReq.Request request = new NotArriveOrderListReq.Request();
        request.setDeliveryId(OrderListActivity.currentUser.getDeliveryId());
        request.setDeliveryManId(OrderListActivity.currentUser.getDeliveryManId());
        request.setShopId("");
        request.setState("2");
        request.setPageNum(String.valueOf(pageNumber));
        request.setPageSize("10");
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));
        orderListReq.setData(request);
        orderListReq.setAction("capp.order.sendOrder");
        orderListReq.setVersion("V1.0");
        orderListCallback.postStringAsync(orderListReq, true);
    }

    /**
     * 确认送达请求网络
     *
     * @param orderId      订单ID
     * @param arriveTime   预计到达时间
     */
    private void requestArrive(String orderId, String shopId, String originId, String arriveTime, String orderFrom, String isTimely) {
        // The confirm coordinates are the fragment's latitude and longitude at tap time, taken
        // from the last fix or the LocationHolder fallback. The courier name comes from the user
        // read in init(), and the reply goes to arriveCallback.
        ArriveOrderReq arriveOrderReq = new ArriveOrderReq();
        ArriveOrderReq.Request request = new ArriveOrderReq.Request();
        request.setDeliveryId(OrderListActivity.currentUser.getDeliveryId());
        request.setDeliveryManId(OrderListActivity.currentUser.getDeliveryManId());
        request.setState("2");
        request.setShopId(shopId);
        request.setOrderId(orderId);
        request.setConfirm_latitude(String.valueOf(latitude));
        request.setConfirm_longitude(String.valueOf(longitude));
        request.setOriginId(originId);
        request.setEstimatedArriveTime(arriveTime);
        request.setPhone(OrderListActivity.currentUser.getPhone());
        request.setIsTimely(isTimely);
        request.setOrderFrom(orderFrom);
        request.setDeliveryManName(user.getName());
        arriveOrderReq.setData(request);
        arriveOrderReq.setAction("capp.order.aSendHandle");
        arriveOrderReq.setVersion("V1.0");
        arriveCallback.postStringAsync(arriveOrderReq, true);
    }


    @Override
    public void onResume() {
        // Resets paging and shows SUCCEED before choosing a view. With GPS on and the courier not
        // sleeping, page 1 is requested straight away with the held coordinates and no new fix.
        // With GPS off, only the GPS layout is shown and no dialog opens here.
        super.onResume();
        this.pageNum = 1;
        this.isLoadingMore = false;
        // 请求网络之前默认视图
        show(LoadingLayout.LoadResult.SUCCEED);
        if (orderListActivity.orderHelper.isStartGPS()) {
            // Here only workStatus 1 shows the sleep layout. The list callback treats every
            // non-zero value as sleeping.
            if (OrderListActivity.currentUser.workStatus == 1) {
                refreshLayout.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
                LocationHolder.latitude = latitude;
                LocationHolder.longitude = longitude;
                requestOrderList(1);
            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 响应事件
     *
     * @param eventMessage 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage eventMessage) {
        // Null messages are ignored. Only "refreshwaitfragmentlist" triggers a reload of page 1,
        // run through UIUtils.postDelayed with 500, and every other title does nothing here.
        if (!UIUtils.notNull(eventMessage)) {
            return;
        }
        if ("refreshwaitfragmentlist".equals(eventMessage.getTitle())) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoadingMore = false;
                    pageNum = 1;
                    requestOrderList(1);
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so EventBus stops calling onEvent, and clears
        // orderRows as well.
        EventBus.getDefault().unregister(this);
        orderRows.clear();
        super.onDestroy();
    }
}
