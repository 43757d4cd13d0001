/*
 * Shows the courier's list of orders waiting to be taken. It checks GPS and locates the device,
 * then sends paged list requests that carry the coordinates and fills a pull-to-refresh list from
 * the replies. The shared fields pageNum, totalPages and loadingMore link these steps: a refresh,
 * or any arrive or pick-up reply, resets to page 1 and replaces the adapter data, while load-more
 * advances pageNum and appends. The latitude and longitude that the location listener fills are
 * sent with list, arrive-at-shop and pick-up requests. When GPS is off, a dialog or the inline tip
 * opens the system location settings, and onActivityResult checks GPS again on return.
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

import com.amap.api.location.AMapLocation;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationHolder;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.activity.OrderListActivity;
import com.prisalin.clddst.function.home.adapter.NotReceiverOrderAdapter;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.net.NotReceiverOrderListReq;
import com.prisalin.clddst.function.home.net.NotReceiverOrderListRes;
import com.prisalin.clddst.function.home.net.NotReceiverOrderListRes.Response;
import com.prisalin.clddst.function.home.net.NotReceiverOrderListRes.Response.RowsBean;
import com.prisalin.clddst.function.home.net.ReceiveShopReq;
import com.prisalin.clddst.function.home.net.ReceiveShopRes;
import com.prisalin.clddst.function.home.net.ReceiverOrderReq;
import com.prisalin.clddst.function.home.net.ReceiverOrderRes;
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
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 待接单
 */
public class NotReceiverOrderListFragment extends BaseLoadingFragment {
    /**
     * Non-null while a GPS prompt built here is pending; the take-order click goes ahead only when
     * it is null, and each prompt's dismiss listener sets it back to null.
     */
    public ConfirmDialog gpsDialog;
    /**
     * 订单分页列表
     */
    private PullRefreshLayout refreshLayout;
    private PullRecycleView recyclerView;
    /**
     * Set in init only when the context is an OrderListActivity; most methods use it directly, so
     * this fragment relies on that host.
     */
    private OrderListActivity orderActivity;
    private NotReceiverOrderAdapter adapter;
    /**
     * 当前纬度
     */
    private double latitude;
    /**
     * 当前经度
     */
    private double longitude;
    /**
     * One-based page number used by refresh, load-more and the location callbacks when they
     * request the list.
     */
    private int pageNum;
    /**
     * Page count from the last successful list reply; load-more requests another page only while
     * pageNum is below it.
     */
    private int totalPages;
    /**
     * True only after a load-more pull; it makes a list reply append rather than replace, and
     * makes a failed request step pageNum back.
     */
    private boolean loadingMore = false;
    private RelativeLayout gpsTipLayout;
    private LinearLayout sleepLayout;

    /**
     * Starts a fresh first page and hides the host's waitCheckText on the main thread before
     * checking GPS; the list request is sent later, from the location listener's callback.
     */
    @Override
    protected void load() {
        loadingMore = false;
        pageNum = 1;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                orderActivity.waitCheckText.setVisibility(View.GONE);
            }
        });
        locate();
    }

    /**
     * GPS定位
     */
    private void locate() {
        // With GPS on, clearing gpsDialog lets take-order clicks proceed, and location starts on
        // the UI thread; its result triggers loadOrderList.
        if (orderActivity.orderHelper.isStartGPS()) {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    gpsDialog = null;
                    refreshLayout.setVisibility(View.VISIBLE);
                    gpsTipLayout.setVisibility(View.GONE);
                    orderActivity.locationHelper.startLocation(locationListener);

                }
            });
        } else {
            // With GPS off, the host's top-right action-bar view is hidden and the user is
            // prompted to enable GPS.
            orderActivity.mActionBarManager.mTopRight.setVisibility(View.GONE);
            initGPS();
        }
    }

    /**
     * Builds the GPS prompt: the positive button opens system location settings with request code
     * 13, and the negative button shows the GPS tip layout in place of the list.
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
                // Request code 13 makes onActivityResult reload page 1 if GPS is on when the user
                // comes back.
                startActivityForResult(intent, 13);//此为设置完成后返回到获取界面
                gpsDialog.dismiss();
            }
        });
        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(LoadingLayout.LoadResult.SUCCEED);
                refreshLayout.setVisibility(View.GONE);
                gpsTipLayout.setVisibility(View.VISIBLE);
                gpsDialog.dismiss();
            }
        });
        // The show call is routed through runInMainThread because a dialog has to be shown from
        // the UI thread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                gpsDialog.show();
            }
        });
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                gpsDialog = null;
            }
        });
    }

    /**
     * Every returning result first marks loading as SUCCEED and resets paging to page 1, whatever
     * the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        show(LoadingLayout.LoadResult.SUCCEED);
        loadingMore = false;
        pageNum = 1;
        // Code 13 comes from initGPS and the settings link; if GPS is now on, page 1 loads with
        // the coordinates already held, without locating again.
        if (13 == requestCode) {
            if (orderActivity.orderHelper.isStartGPS()) {
                gpsDialog = null;
                loadOrderList(pageNum);
            } else {
                refreshLayout.setVisibility(View.GONE);
                gpsTipLayout.setVisibility(View.VISIBLE);
            }
        }
        // Code 14 comes from the take-order prompt; with GPS on it only clears gpsDialog and loads
        // nothing, so the user taps take-order again.
        if (14 == requestCode) {
            if (orderActivity.orderHelper.isStartGPS()) {
                gpsDialog = null;
            } else {
                refreshLayout.setVisibility(View.GONE);
                gpsTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(getActivity(), R.layout.fragment_not_receiver_order);
    }

    @Override
    protected void init() {
        if (mContext instanceof OrderListActivity) {
            orderActivity = (OrderListActivity) mContext;
        }
    }


    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    /**
     * Binds the list, the refresh container, the GPS tip and the rest layout; the tip's settings
     * link uses the same listener and request code as the dialog.
     */
    @Override
    protected void initView(View view) {
        recyclerView = (PullRecycleView) view.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pr_pull);
        gpsTipLayout = (RelativeLayout) view.findViewById(R.id.rl_gps);
        sleepLayout = (LinearLayout) view.findViewById(R.id.ll_sleep);
        TextView gpsSettingView = (TextView) view.findViewById(R.id.tv_set_gps);
        gpsSettingView.setOnClickListener(settingsClickListener);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // The adapter is set up here, after initView, because initAdapter configures recyclerView
        // and refreshLayout.
        initAdapter();
    }

    // 定义控件点击事件
    private final View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_set_gps:
                    //进入系统位置服务设置界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Same request code 13 as the initGPS dialog, so the return is handled the
                    // same way.
                    startActivityForResult(intent, 13);
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Asks the host to updateApp each time this page becomes visible; the null check skips the
        // call while the host isn't set.
        if (isVisibleToUser && orderActivity != null) {
            orderActivity.updateApp();
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        RecycleViewDivider orderDivider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recyclerView.addItemDecoration(orderDivider);
        // PULL_BOTH turns on pull-down refresh and pull-up load-more, which reach refreshListener.
        recyclerView.setPullMode(PullMode.PULL_BOTH);
        recyclerView.setHasFixedSize(true);
        adapter = new NotReceiverOrderAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Opens the order detail screen with the order id, the timeliness flag, a time text and the
     * distance as text.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            String orderId = adapter.getItem(position).getOrderId();
            String isTimely = adapter.getItem(position).getIsTimely();
            String distance = ConvertUtils.convertCountToText(adapter.getItem(position).getSenderDistance());
            String text = "";
            // isTimely "0" passes leftTime and "1" passes estimatedArriveTime; any other value
            // passes an empty string.
            if ("0".equals(isTimely)) {
                text = adapter.getItem(position).getLeftTime();
            } else if ("1".equals(isTimely)) {
                text = adapter.getItem(position).getEstimatedArriveTime();
            }
            ActivityNavigator.goToWaitReceiverOrderDetailActivity(mContext, orderId,
                    isTimely, text, distance);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout layout) {
            // The pull animation is ended at once, and the page is replaced when the reply
            // arrives.
            layout.refreshFinish(0);
            loadingMore = false;
            pageNum = 1;
            loadOrderList(pageNum);
        }

        @Override
        public void onLoadMore(PullRefreshLayout layout) {
            // For example, pageNum 2 with totalPages 3 requests page 3; at 3 of 3 only the
            // no-more-data toast appears.
            layout.loadMoreFinish(0);
            loadingMore = true;
            if (pageNum < totalPages) {
                pageNum++;
                loadOrderList(pageNum);
            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
            }
        }
    };

    /**
     * Handles two buttons in an order row: take-order (ll_receiver_click) and calling the sender
     * (ll_contact_customer).
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            RowsBean rowsBean = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.ll_receiver_click:
                    // With GPS off, the same prompt as initGPS is built, but with request code 14,
                    // and it leaves gpsDialog non-null so the code below does nothing.
                    if (!orderActivity.orderHelper.isStartGPS()) {
                        gpsDialog = new ConfirmDialog(mContext);
                        gpsDialog.setTitle("你需要开启GPS才能接单");
                        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        gpsDialog.setCanceledOnTouchOutside(false);
                        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 14);//此为设置完成后返回到获取界面
                                gpsDialog.dismiss();
                            }
                        });
                        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                show(LoadingLayout.LoadResult.SUCCEED);
                                refreshLayout.setVisibility(View.GONE);
                                gpsTipLayout.setVisibility(View.VISIBLE);
                                gpsDialog.dismiss();
                            }
                        });
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                gpsDialog.show();
                            }
                        });
                        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                gpsDialog = null;
                            }
                        });
                    }
                    if (gpsDialog == null) {
                        double curDistance = rowsBean.getSenderDistance();// 配送员与商户的距离
                        // A coordinate that is zero or negative counts as no fix, for example 0.0
                        // before the first successful location; location starts again and a toast
                        // asks the user to move.
                        if (0 >= latitude || 0 >= longitude) {
                            orderActivity.locationHelper.startLocation(locationListener);
                            UIUtils.showToastSafe("定位信号弱，请换个位置");
                        } else {
                            // A senderDistance above 0.5, such as 0.8, first asks the courier to
                            // confirm; at 0.5 or below the status action is sent directly. The
                            // break leaves the outer switch.
                            if (curDistance > 0.5) {//校验配送员位置信息
                                confirmDeliveryStatus(rowsBean);
                                break;
                            }
                            // Status 0 reports arrival at the shop and status 1 takes the order;
                            // any other status does nothing.
                            switch (rowsBean.getDeliveryStatus()) {
                                case 0://未到店
                                    String orderId = rowsBean.getOrderId();
                                    String shopId = rowsBean.getShopId();
                                    receiveShop(orderId, shopId);
                                    break;
                                case 1: //到店待取件
                                    receiveOrder(rowsBean.getOrderId(), rowsBean.getShopId());
                                    break;
                            }
                        }
                    }
                    break;
                case R.id.ll_contact_customer:
                    // The call is made only when the row has a sender phone.
                    String senderPhone = rowsBean.getSenderPhone();
                    if (!StringUtils.isEmpty(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    }
                    break;
            }
        }
    };


    /**
     * On success the coordinates go to both the fields and the static LocationHolder, so a later
     * failure can reuse them, and then the current pageNum is requested.
     */
    private LocationHelper.LocationListener locationListener = new LocationHelper.LocationListener() {
        @Override
        public void onLocationSuccess(AMapLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LocationHolder.latitude = latitude;
            LocationHolder.longitude = longitude;
            loadOrderList(pageNum);
        }

        @Override
        public void onLocationFailed() {
            UIUtils.showToastSafe("定位失败");
            latitude = LocationHolder.latitude;
            longitude = LocationHolder.longitude;
            loadOrderList(pageNum);
        }
    };

    /**
     * 不在范围内时确认是否已到店或已取件
     */
    private void confirmDeliveryStatus(RowsBean rowsBean) {
        // Builds the confirm dialog for the row's delivery status; for a status other than 0 or 1
        // it has no message and only the cancel button.
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        final String orderId = rowsBean.getOrderId();
        final String shopId = rowsBean.getShopId();
        switch (rowsBean.getDeliveryStatus()) {
            case 0:
                dialog.setMessage("系统检测您不在到店范围内，违规操作可能产生罚款，您是否确定已到店");
                dialog.setPositiveButton("我已到店", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation posts only when both orderId and shopId are non-empty,
                        // and closes the dialog either way.
                        if (!StringUtils.isEmpty(orderId, shopId)) {
                            receiveShop(orderId, shopId);
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case 1:
                dialog.setMessage("系统检测您不在取件范围内，违规操作可能产生罚款，您是否确定已取件");
                dialog.setPositiveButton("我已取件", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!StringUtils.isEmpty(orderId, shopId)) {
                            receiveOrder(orderId, shopId);
                        }
                        dialog.dismiss();
                    }
                });
                break;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 骑手到店
     */
    private void receiveShop(String orderId, String shopId) {
        // Sends the arrive-at-shop action with the courier ids of the current user, the order and
        // shop ids, and the current coordinates as strings.
        ReceiveShopReq req = new ReceiveShopReq();
        ReceiveShopReq.Request params = new ReceiveShopReq.Request();
        params.setDeliveryId(orderActivity.currentUser.getDeliveryId());
        params.setDeliveryManId(orderActivity.currentUser.getDeliveryManId());
        params.setShopId(shopId);
        params.setOrderId(orderId);
        params.setReceive_longitude(StringUtils.checkString(String.valueOf(longitude)));
        params.setReceive_latitude(StringUtils.checkString(String.valueOf(latitude)));
        req.setData(params);
        req.setAction("capp.order.receiveShop");
        req.setVersion("V1.0");
        receiveShopCallback.postStringAsync(req, true);
    }

    /**
     * Both success and a false reply reload page 1 in replace mode, so the list shows the order's
     * new state.
     */
    public HttpCallback receiveShopCallback = new HttpCallback<ReceiveShopReq, ReceiveShopRes>() {

        @Override
        public void onTrueMsg(ReceiveShopReq request, ReceiveShopRes response) {
            loadingMore = false;
            pageNum = 1;
            loadOrderList(pageNum);
        }

        @Override
        public void onFalseMsg(ReceiveShopReq request, ReceiveShopRes response) {
            loadingMore = false;
            pageNum = 1;
            loadOrderList(pageNum);
        }

    };


    /**
     * 加载数据
     */
    private void loadOrderList(int pageNum) {
        // Requests page pageNum, 10 rows per page, with state "1" and an empty shop id. The
        // parameter hides the field, so the page field is left unchanged here.
        NotReceiverOrderListReq waitOrderListReq = new NotReceiverOrderListReq();
        NotReceiverOrderListReq.Request params = new NotReceiverOrderListReq.Request();
        params.setDeliveryId(orderActivity.currentUser.getDeliveryId());
        params.setDeliveryManId(orderActivity.currentUser.getDeliveryManId());
        params.setShopId("");
        params.setState("1");
        params.setPageNum(String.valueOf(pageNum));
        params.setPageSize("10");
        // Coordinates go out as Java double text, for example "0.0" before any fix.
        params.setLatitude(String.valueOf(latitude));
        params.setLongitude(String.valueOf(longitude));
        waitOrderListReq.setData(params);
        waitOrderListReq.setAction("capp.order.tobeOrder");
        waitOrderListReq.setVersion("V1.0");
        orderListCallback.postStringAsync(waitOrderListReq, true);
    }

    /**
     * 订单分页查询接口
     */
    public HttpCallback orderListCallback = new HttpCallback<NotReceiverOrderListReq, NotReceiverOrderListRes>() {

        // Each successful page first posts an orderdatachange event with value 1 on the default
        // EventBus, then records the page count.
        @Override
        public void onTrueMsg(NotReceiverOrderListReq request, NotReceiverOrderListRes response) {
            //通知订单数据变化
            EventBus.getDefault().post(new EventMessage<>("orderdatachange", 1));
            Response data = response.getBody().getData();
            totalPages = data.getPages();
            List<RowsBean> rows = data.getRows();
            // workStatus 0 shows the order list. Any other value hides both the list and the GPS
            // tip and shows the rest layout. onResume checks for 1 specifically.
            if (OrderListActivity.currentUser.workStatus == 0) {
                // An empty rows list shows EMPTY whether the request was a refresh or a load-more.
                if (ListUtils.isEmpty(rows)) {
                    show(LoadingLayout.LoadResult.EMPTY);
                } else {
                    if (loadingMore) {
                        adapter.addBottom(rows);
                    } else {
                        adapter.setData(rows);
                    }
                    // The shown state is taken from all of the adapter's data after the append or
                    // replace, not from this page alone.
                    show(check(adapter.getData()));
                }
            } else {
                show(LoadingLayout.LoadResult.SUCCEED);
                refreshLayout.setVisibility(View.GONE);
                gpsTipLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(NotReceiverOrderListReq request, NotReceiverOrderListRes response) {
            // A false reply shows EMPTY and leaves the adapter data and pageNum as they are.
            show(LoadingLayout.LoadResult.EMPTY);
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // This steps back the page that onLoadMore advanced, so the next load-more asks for
            // the same page again. For example, a failed page 3 leaves pageNum at 2, and the next
            // pull requests 3 again. A failed page-1 request leaves it as it was.
            if (loadingMore) {
                pageNum--;
            }
            LogUtils.i(TAG, errorMsg.toString());
        }
    };

    /**
     * 接单
     */
    private void receiveOrder(String orderId, String shopId) {
        // Sends the take-order action with state "1", the order and shop ids, and the current
        // coordinates as pick-up latitude and longitude.
        ReceiverOrderReq receiverOrderReq = new ReceiverOrderReq();
        ReceiverOrderReq.Request params = new ReceiverOrderReq.Request();
        params.setDeliveryId(orderActivity.currentUser.getDeliveryId());
        params.setDeliveryManId(orderActivity.currentUser.getDeliveryManId());
        params.setState("1");
        params.setShopId(shopId);
        params.setOrderId(orderId);
        params.setPick_up_latitude(StringUtils.checkString(String.valueOf(latitude)));
        params.setPick_up_longitude(StringUtils.checkString(String.valueOf(longitude)));
        receiverOrderReq.setData(params);
        receiverOrderReq.setAction("capp.order.aSingleOrder");
        receiverOrderReq.setVersion("V1.0");
        receiveOrderCallback.postStringAsync(receiverOrderReq, true);
    }

    /**
     * Success reloads page 1 and shows a success toast; a false reply reloads page 1 without a
     * toast.
     */
    public HttpCallback receiveOrderCallback = new HttpCallback<ReceiverOrderReq, ReceiverOrderRes>() {

        @Override
        public void onTrueMsg(ReceiverOrderReq request, ReceiverOrderRes response) {
            loadingMore = false;
            pageNum = 1;
            loadOrderList(pageNum);
            UIUtils.showToastSafe(getResources().getString(R.string.receiver_order_success));
        }

        @Override
        public void onFalseMsg(ReceiverOrderReq request, ReceiverOrderRes response) {
            loadingMore = false;
            pageNum = 1;
            loadOrderList(pageNum);
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Any load-more state is cleared and the loading layout set to SUCCEED before choosing
        // what to show.
        loadingMore = false;
        show(LoadingLayout.LoadResult.SUCCEED);
        // With GPS on, only workStatus 1 shows the rest layout. Otherwise page 1 is requested with
        // the last known coordinates.
        if (orderActivity.orderHelper.isStartGPS()) {
            if (1 == orderActivity.currentUser.workStatus) {
                refreshLayout.setVisibility(View.GONE);
                gpsTipLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                gpsTipLayout.setVisibility(View.GONE);
                // The literal 1 is passed here and the pageNum field keeps its current value, so
                // load-more continues from that value.
                loadOrderList(1);

            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            gpsTipLayout.setVisibility(View.VISIBLE);
            loadOrderList(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
