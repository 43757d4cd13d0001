/*
 * Shows a paged list of orders waiting to be accepted and sends the arrive-at-shop and pick-up
 * requests for the logged-in delivery man. Accepting an order requires GPS: when GPS is off, a
 * dialog or a GPS layout replaces the list and the settings screen is opened with request code 13
 * or 14. List and action requests go out through the SecureHttpTask callback fields, whose
 * responses read and reset the shared paging state: currentPage, totalPages, loadingMore and
 * selectedPosition. Row counts are posted to EventBus as CardItem objects, and incoming "status"
 * cards switch between the rest layout and a reload. init must run before onResume and the GPS
 * checks, because they read orderListActivity.deviceManager.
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

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitReceiverOrderDetailActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotReceiverOrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPNotReceiverOrderListReq;
import com.prisalin.clddst.function.home.net.YDPNotReceiverOrderListRes;
import com.prisalin.clddst.function.home.net.YDPReceiveShopReq;
import com.prisalin.clddst.function.home.net.YDPReceiveShopRes;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderReq;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 名称：待接单-订单列表
 */
public class YDPNotReceiverOrderListFragment extends BaseFragment {

    /**
     * 主页面
     */
    private YDPOrderListActivity orderListActivity;
    /**
     * GPS提示框
     */
    public MaterialDialogBuilder gpsDialog;
    /**
     * 开启GPS布局
     */
    private RelativeLayout gpsLayout;
    /**
     * 下线休息布局
     */
    private LinearLayout sleepLayout;
    /**
     * 数据布局
     */
    private LinearLayout dataLayout;
    /**
     * The list view. The GPS layout, the rest layout or the empty view hides it whenever one of
     * them takes over.
     */
    private PullRecycleView recyclerView;
    private TextView emptyView;

    /**
     * 开启GPS监听
     */
    private final View.OnClickListener gpsSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 13 is the code onActivityResult treats as "reload page 1 once GPS is
            // on". The row-tap dialog uses 14 instead, which only clears the dialog reference.
            switch (v.getId()) {
                case R.id.tv_set_gps:
                    Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(mIntent, 13);
                    break;
            }
        }
    };

    /**
     * 当前位置
     */
    private GetLocationInfo locationInfo;

    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 当前页码(第1页)
     */
    private int currentPage;
    /**
     * 总页数
     */
    private int totalPages;
    /**
     * 刷新状态(false：刷新)
     */
    private boolean loadingMore = false;
    /**
     * 用户
     */
    private LoginUser user;
    /**
     * 选中的ITEM
     */
    private int selectedPosition;
    /**
     * 列表适配器
     */
    private YDPNotReceiverOrderAdapter orderAdapter;
    /**
     * PTR刷新控件
     */
    private SmartRefreshLayout refreshLayout = null;
    /**
     * Handles taps on a row's own controls. The row body and the accept button both run the GPS
     * check and then send an arrive or pick-up request, either directly or through the distance
     * confirmation dialog. The contact button dials the sender's phone.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            // Stored so that receiveOrderCallback can later remove this row once the server
            // accepts the order.
            selectedPosition = position;
            YDPNotReceiverOrderListRes.Response.RowsBean rowsBean = orderAdapter.getItem(position);
            // Coordinates are reread on every tap, so the zero check below and the detail screen
            // opened later use the latest stored location.
            locationInfo = AppDataManager.getInstance().getLocationInfo();
            latitude = Double.valueOf(locationInfo.getLatitude());
            longitude = Double.valueOf(locationInfo.getLongitude());
            switch (view.getId()) {
                case R.id.ll_receiver_click://整行点击
                case R.id.tv_receiver_click://接单
                    // When GPS is off, a dialog is built and its show is scheduled. gpsDialog is
                    // already non-null at that point, so the check further down ends this tap.
                    if (!orderListActivity.deviceManager.isStartGPS()) {
                        gpsDialog = new MaterialDialogBuilder(mContext);
                        gpsDialog.setTitle("你需要开启GPS才能接单");
                        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        gpsDialog.setCanceledOnTouchOutside(false);
                        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 14 only clears gpsDialog in onActivityResult when
                                // GPS is on. Nothing is reloaded, so the driver has to tap the row
                                // again.
                                startActivityForResult(mIntent, 14);
                                gpsDialog.dismiss();
                            }
                        });
                        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling replaces the list with the GPS layout. That layout's
                                // button opens the same settings screen with request code 13.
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
                        // Setting gpsDialog back to null on dismiss is what lets a later tap get
                        // past the check below.
                        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                gpsDialog = null;
                            }
                        });
                    }
                    // A non-null value here means a GPS dialog was just created or is still open,
                    // so the tap ends without sending any request.
                    if (gpsDialog != null) {
                        return;
                    }
                    double senderDistance = rowsBean.getSenderDistance();//商户距离
                    // A latitude or longitude of zero or less counts as having no location, and
                    // the tap ends silently.
                    if (0 >= latitude || 0 >= longitude) {
                        return;
                    }
                    // A senderDistance above 0.5 (for example 0.8) goes through the confirmation
                    // dialog, which warns of a possible fine. A distance of 0.5 or less (for
                    // example 0.3) calls the server directly. deliveryStatus 0 sends
                    // arrive-at-shop, 1 sends pick-up, and any other value does nothing.
                    if (0.5 < senderDistance) {
                        showDeliveryConfirm(rowsBean);
                    } else {
                        switch (rowsBean.getDeliveryStatus()) {
                            case 0:
                                //调用到店
                                receiveShop(rowsBean.getOrderId(), rowsBean.getShopId());
                                break;
                            case 1:
                                //调用取件
                                receiveOrder(rowsBean.getOrderId(), rowsBean.getShopId(), rowsBean.getOrderType(), rowsBean.getReceiveTime());
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case R.id.tv_contact_customer://联系用户
                    String senderPhone = rowsBean.getSenderPhone();
                    // An empty phone number is skipped, so no call is started.
                    if (!YDPStringUtils.isEmpty(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 到店
     */
    public SecureHttpTask receiveShopCallback = new SecureHttpTask<YDPReceiveShopReq, YDPReceiveShopRes>() {

        @Override
        public void onTrueMsg(YDPReceiveShopReq request, YDPReceiveShopRes response) {
            // Success and failure both reset to page 1 in replace mode and reload, so the list
            // shows the server's current state either way.
            loadingMore = false;
            currentPage = 1;
            loadPage(currentPage);
        }

        @Override
        public void onFalseMsg(YDPReceiveShopReq request, YDPReceiveShopRes response) {
            loadingMore = false;
            currentPage = 1;
            loadPage(currentPage);
        }
    };
    /**
     * item点击
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            // Opens the detail screen with request code 1001. When that screen returns result code
            // 1000 with the "finish" extra, onActivityResult removes the row at selectedPosition.
            selectedPosition = position;
            String orderId = orderAdapter.getItem(position).getOrderId();
            String isTimely = orderAdapter.getItem(position).getIsTimely();
            // The raw sender distance is converted to display text before it is passed on.
            String distance = ConvertUtils.convertCountToText(orderAdapter.getItem(position).getSenderDistance());
            String discount = orderAdapter.getItem(position).getDiscount();
            String deliverytotal = orderAdapter.getItem(position).getDeliveryTotal();//配送费
            String flagtime = "";
            // isTimely "0" sends the remaining time and "1" sends the estimated arrival time. Any
            // other value leaves flagtime as an empty string.
            if ("0".equals(isTimely)) {
                flagtime = orderAdapter.getItem(position).getLeftTime();
            } else if ("1".equals(isTimely)) {
                flagtime = orderAdapter.getItem(position).getEstimatedArriveTime();
            }
            Intent intent = new Intent(mContext, YDPWaitReceiverOrderDetailActivity.class);
            intent.putExtra("extra_order_no", orderId);
            intent.putExtra("is_timely", isTimely);
            intent.putExtra("flag_times", flagtime);
            intent.putExtra("distance", distance);
            // These are the coordinates stored by the last row-button tap or action request, not a
            // fresh read. Before either has happened they are the field default 0.0, sent as
            // "0.0".
            intent.putExtra("latitude", latitude + "");
            intent.putExtra("longitude", longitude + "");
            intent.putExtra("deliverytotal", deliverytotal);
            intent.putExtra("discount", discount);
            intent.putExtra("positions", selectedPosition);
            startActivityForResult(intent, 1001);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            return false;
        }
    };
    /**
     * 获取订单列表
     */
    public SecureHttpTask orderListCallback = new SecureHttpTask<YDPNotReceiverOrderListReq, YDPNotReceiverOrderListRes>() {

        @Override
        public void onTrueMsg(YDPNotReceiverOrderListReq request, YDPNotReceiverOrderListRes response) {
            // totalPages is overwritten by every successful response and is the bound onLoadMore
            // checks before asking for another page.
            YDPNotReceiverOrderListRes.Response data = response.getBody().getData();
            totalPages = data.getPages();
            List<YDPNotReceiverOrderListRes.Response.RowsBean> rows = data.getRows();
            // workStatus 0 shows the data layout. Any other value hides the list, the empty view
            // and the GPS layout, and shows only the rest layout.
            if (YDPOrderListActivity.workStatus == 0) {
                dataLayout.setVisibility(View.VISIBLE);
                // An empty row list posts a samedatachange card with count 0 and shows the empty
                // view instead of the list.
                if (ListUtils.isEmpty(rows)) {//没数据
                    CardItem cardItem = new CardItem<Integer>("samedatachange", 0);
                    cardItem.setCount(0);
                    EventBus.getDefault().post(cardItem);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // loadingMore decides between appending, when the page came from load-more,
                    // and replacing, when it came from refresh, reload or an action callback.
                    if (loadingMore) {
                        orderAdapter.addBottom(rows);
                    } else {
                        orderAdapter.setData(rows);
                    }
                    // The posted count is the adapter's full size after the merge. For example, 10
                    // existing rows plus an appended page of 4 posts 14.
                    int size = orderAdapter.getData().size();
                    CardItem cardItem = new CardItem<Integer>("samedatachange", 0);
                    cardItem.setCount(size);
                    EventBus.getDefault().post(cardItem);
                }
            } else {
                dataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(YDPNotReceiverOrderListReq request, YDPNotReceiverOrderListRes response) {
            // The failure path shows the empty view and leaves currentPage and the adapter data
            // unchanged.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String strErr) {
            super.onErrorMsg(strErr);
            // After a transport error during load-more, the page number is rolled back so the next
            // pull asks for the same page again. For example, loadPage(++currentPage) moved 2 to
            // 3, and the error returns it to 2.
            if (loadingMore) {
                currentPage--;
            }
            LogUtils.i(TAG, strErr.toString());
        }
    };
    /**
     * 接单
     */
    public SecureHttpTask receiveOrderCallback = new SecureHttpTask<YDPReceiverOrderReq, YDPReceiverOrderRes>() {
        @Override
        public void onTrueMsg(YDPReceiverOrderReq request, YDPReceiverOrderRes response) {
            // Posts a samedatachange card with content 1. After removing the row, it posts a
            // samereceivechange card whose count is the number of rows left.
            EventBus.getDefault().post(new CardItem<Integer>("samedatachange", 1));
            loadingMore = false;
            currentPage = 1;
            // The row is removed in place rather than reloaded, so selectedPosition must still
            // point at the accepted order when the response arrives.
            orderAdapter.remove(selectedPosition);
            orderAdapter.notifyItemChanged(selectedPosition, "局部刷新");//局部刷新，第二个参数为刷新标示
            int size = orderAdapter.getData().size();
            CardItem cardItem = new CardItem<Integer>("samereceivechange", 0);
            cardItem.setCount(size);
            EventBus.getDefault().post(cardItem);
            // getResources needs the fragment to be attached, so the toast is shown only while
            // isAdded is true.
            if (isAdded()) {
                YDPUIUtils.showToastSafe(getResources().getString(R.string.receiver_order_success));
            }
        }

        @Override
        public void onFalseMsg(YDPReceiverOrderReq request, YDPReceiverOrderRes response) {
            // Failure only resets the paging flags. The list keeps the row the driver tried to
            // accept.
            loadingMore = false;
            currentPage = 1;
        }
    };

    /**
     * 重置到第1页并刷新
     */
    protected void reload() {
        // Sets replace mode at page 1 before the GPS check, so the first response replaces the
        // adapter's data instead of appending to it.
        loadingMore = false;
        currentPage = 1;
        refreshIfGpsOn();

    }
    /**
     * GPS已开启则刷新列表，否则弹出GPS提示框
     */
    private void refreshIfGpsOn() {
        // With GPS on, the layout reset, the autoRefresh call and the page 1 request all run
        // inside the posted runnable. With GPS off, initGPS shows the dialog instead.
        if (orderListActivity.deviceManager.isStartGPS()) {
            // start loaded gps ORDER data
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // reset
                    gpsDialog = null;
                    recyclerView.setVisibility(View.VISIBLE);
                    gpsLayout.setVisibility(View.GONE);
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                    loadPage(1);
                }
            });
        } else {
            initGPS();
        }
    }

    /**
     * 初始化GPS提示框
     */
    public void initGPS() {
        // Builds the same dialog as the row-tap path, except that the positive button uses request
        // code 13. Returning from settings with GPS on therefore reloads page 1.
        gpsDialog = new MaterialDialogBuilder(mContext);
        gpsDialog.setTitle("你需要开启GPS才能接单");
        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(mIntent, 13);
                gpsDialog.dismiss();
            }
        });
        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Clearing the field on dismiss lets the row-tap check at the top of the click handler
        // pass again.
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gpsDialog = null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, first resets paging to page 1 in replace mode.
        loadingMore = false;
        currentPage = 1;
        // Code 13: if GPS is now on, the dialog reference is cleared and page 1 is loaded.
        // Otherwise the list is swapped for the GPS layout.
        if (13 == requestCode) {
            if (orderListActivity.deviceManager.isStartGPS()) {
                gpsDialog = null;
                loadPage(currentPage);
            } else {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            }
        }

        // Code 14 comes from the row-tap dialog. With GPS on it only clears the dialog reference
        // and does not load the list.
        if (14 == requestCode) {
            if (orderListActivity.deviceManager.isStartGPS()) {
                gpsDialog = null;
            } else {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            }
        }
        // Result code 1000 comes from the detail screen started with 1001. This branch needs data
        // to be a non-null Intent.
        if (1000 == resultCode) {//操作成功
            if ("finish".equals(data.getStringExtra("finish"))) {
                orderAdapter.remove(selectedPosition);
                orderAdapter.notifyItemChanged(selectedPosition, "局部刷新");//局部刷新，第二个参数为刷新标示
                int size = orderAdapter.getData().size();
                // When the removed row was the last one, the adapter is cleared and the empty view
                // is shown. The count is posted in both cases; for example, 3 rows minus the
                // finished one posts 2.
                if (size == 0) {
                    orderAdapter.clear();
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                CardItem cardItem = new CardItem<Integer>("samedatachange", 0);
                cardItem.setCount(size);
                EventBus.getDefault().post(cardItem);
            }
        }
    }

    @Override
    protected View setContentView() {
        // Inflates the fragment's layout, which holds the GPS, rest, data, list and empty views
        // that initView looks up.
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_not_receiver_order);
    }

    @Override
    protected void init() {
        // user supplies the delivery ids for receiveShop. orderListActivity is set, and the first
        // reload runs, only when the host is YDPOrderListActivity. onResume and refreshIfGpsOn
        // read orderListActivity.deviceManager, so they rely on that host.
        user = AppDataManager.getInstance().getUser();
        if (mContext instanceof YDPOrderListActivity) {
            orderListActivity = (YDPOrderListActivity) mContext;
            reload();
        }
    }

    @Override
    protected void initView(View view) {
        // Looks up every view the callbacks toggle, so those fields are null until this method has
        // run.
        gpsLayout = (RelativeLayout) view.findViewById(R.id.rl_gps);
        sleepLayout = (LinearLayout) view.findViewById(R.id.ll_sleep);
        dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
        //开启GPS监听
        final TextView tv_set_gps = (TextView) view.findViewById(R.id.tv_set_gps);
        tv_set_gps.setOnClickListener(gpsSettingsListener);
        //列表
        recyclerView = (PullRecycleView) view.findViewById(R.id.recyclerview);
        emptyView = (TextView) view.findViewById(R.id.tv_no);
        /**PTR刷新布局*/
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        //分割线
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recyclerView.addItemDecoration(divider);
        tv_set_gps.setOnClickListener(gpsSettingsListener);

        // Pull-to-refresh clears the adapter first, so the response lands in an empty list.
        // finishRefresh is called straight away, before the asynchronous response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshlayout) {
                loadingMore = false;
                currentPage = 1;
                orderAdapter.clear();
                loadPage(currentPage);
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController refreshlayout) {
                // loadingMore is set to true even when no page is left. A page is requested only
                // while currentPage is below totalPages: page 2 of 3 loads page 3, and page 3 of 3
                // shows the no-more-data toast.
                loadingMore = true;
                if (currentPage < totalPages) {
                    loadPage(++currentPage);
                } else {
                    if (isAdded()) {
                        YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                    }
                }
                // The load-more indicator is finished immediately and does not wait for the
                // response.
                refreshlayout.finishLoadMore();
            }
        });

        //首次进入刷新
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvents receives status cards only
        // between these two calls.
        EventBus.getDefault().register(this);
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        // initAdapter calls swapAdapter on recyclerView, so initView must already have assigned
        // it.
        initAdapter();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Clears the rows each time the fragment becomes visible. The guard covers the case where
        // initAdapter has not run yet.
        if (orderAdapter != null) {
            orderAdapter.clear();
        }

        if (YDPStringUtils.isEmpty(getActivity())) {
            if (orderListActivity.forceUpdate) {
                orderListActivity.updateApp();
            }
            reload();
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Both listeners are attached before the adapter is swapped in, so the first rows shown
        // already respond to taps.
        orderAdapter = new YDPNotReceiverOrderAdapter(mContext);
        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.swapAdapter(orderAdapter, false);
    }


    /**
     * 显示是否到店
     *
     * @param rowsBean rowsBean
     */
    private void showDeliveryConfirm(YDPNotReceiverOrderListRes.Response.RowsBean rowsBean) {
        // For a deliveryStatus other than 0 or 1, no message or positive button is set, and the
        // dialog shows only the cancel button.
        MaterialDialogBuilder materialDialogBuilder = new MaterialDialogBuilder(mContext);
        final String orderId = rowsBean.getOrderId();
        final String shopId = rowsBean.getShopId();

        switch (rowsBean.getDeliveryStatus()) {
            case 0:
                //到店
                materialDialogBuilder.setMessage("系统检测您不在到店范围内，违规操作可能产生罚款，您是否确定已到店");
                materialDialogBuilder.setPositiveButton("我已到店", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two-argument isEmpty checks both ids before the request is sent. The
                        // dialog closes whether or not a request went out.
                        if (!YDPStringUtils.isEmpty(orderId, shopId)) {
                            receiveShop(orderId, shopId);
                        }
                        materialDialogBuilder.dismiss();
                    }
                });
                break;
            case 1:
                //取件
                materialDialogBuilder.setMessage("系统检测您不在取件范围内，违规操作可能产生罚款，您是否确定已取件");
                materialDialogBuilder.setPositiveButton("我已取件", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YDPStringUtils.isEmpty(orderId, shopId)) {
                            receiveOrder(orderId, shopId, rowsBean.getOrderType(), rowsBean.getReceiveTime());
                        }
                        materialDialogBuilder.dismiss();
                    }
                });
                break;
            default:
                break;
        }
        materialDialogBuilder.setCanceledOnTouchOutside(false);
        materialDialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialogBuilder.dismiss();
            }
        });
        materialDialogBuilder.show();
    }

    /**
     * 调用到店
     *
     * @param orderId orderId
     * @param shopId  shopId
     */
    private void receiveShop(String orderId, String shopId) {
        // Coordinates are reread and turned into strings through String.valueOf and then
        // checkString, so 22.5 becomes "22.5". The ids come from the user loaded in init, and the
        // response goes to receiveShopCallback, which reloads page 1.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        latitude = Double.valueOf(locationInfo.getLatitude());
        longitude = Double.valueOf(locationInfo.getLongitude());
        YDPReceiveShopReq receiveShopReq = new YDPReceiveShopReq();
        YDPReceiveShopReq.Request request = new YDPReceiveShopReq.Request();
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setShopId(shopId);
        request.setOrderId(orderId);
        request.setReceive_longitude(YDPStringUtils.checkString(String.valueOf(longitude)));
        request.setReceive_latitude(YDPStringUtils.checkString(String.valueOf(latitude)));
        receiveShopReq.setData(request);
        receiveShopReq.setAction("capp.order.receiveShop");
        receiveShopReq.setVersion("V1.0");
        receiveShopCallback.postStringAsync(receiveShopReq, true);
    }

    /**
     * 请求订单列表
     *
     * @param pageNum 加载第页码
     */
    private void loadPage(int pageNum) {
        // The latitude and longitude fields are read directly here, not through Double.valueOf, so
        // the list request does not parse them.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPNotReceiverOrderListReq notReceiverOrderListReq = new YDPNotReceiverOrderListReq();
        YDPNotReceiverOrderListReq.Request request = new YDPNotReceiverOrderListReq.Request();
        request.setLatitude(locationInfo.latitude);
        request.setLongitude(locationInfo.longitude);
        request.setDeliveryId(YDPOrderListActivity.currentUser.getDeliveryId());
        request.setDeliveryManId(YDPOrderListActivity.currentUser.getDeliveryManId());
        request.setShopId("");//商户id
        request.setState("1");//订单状态
        request.setPageNum(String.valueOf(pageNum));//页码
        // The page size is fixed at 10, so totalPages in the response counts pages of 10 rows. An
        // empty shop id and state "1" complete the query.
        request.setPageSize("10");//每页显示条数
        notReceiverOrderListReq.setData(request);
        notReceiverOrderListReq.setAction("capp.order.tobeOrder");
        notReceiverOrderListReq.setVersion("V1.0");
        // orderListCallback reads loadingMore when the response arrives, so callers set that flag
        // before calling this method.
        orderListCallback.postStringAsync(notReceiverOrderListReq, true);
    }


    /**
     * 调用接单
     *
     * @param orderId orderId
     * @param shopId  shopId
     */
    private void receiveOrder(String orderId, String shopId, String orderType, String receiveTime) {
        // Unlike receiveShop, the ids come from YDPOrderListActivity.currentUser. orderType and
        // receiveTime are passed through unchanged from the row.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        latitude = Double.valueOf(locationInfo.getLatitude());
        longitude = Double.valueOf(locationInfo.getLongitude());
        YDPReceiverOrderReq receiverOrderReq = new YDPReceiverOrderReq();
        YDPReceiverOrderReq.Request request = new YDPReceiverOrderReq.Request();
        request.setDeliveryId(YDPOrderListActivity.currentUser.getDeliveryId());
        request.setDeliveryManId(YDPOrderListActivity.currentUser.getDeliveryManId());
        request.setState("1");
        request.setShopId(shopId);
        request.setOrderId(orderId);
        request.setPick_up_latitude(YDPStringUtils.checkString(String.valueOf(latitude)));
        request.setPick_up_longitude(YDPStringUtils.checkString(String.valueOf(longitude)));
        request.setOrderType(orderType);
        request.setReceiveTime(receiveTime);
        receiverOrderReq.setData(request);
        receiverOrderReq.setAction("capp.order.aSingleOrder");
        receiverOrderReq.setVersion("V1.0");
        // The response goes to receiveOrderCallback, which removes the row at selectedPosition
        // instead of reloading.
        receiveOrderCallback.postStringAsync(receiverOrderReq, true);
    }

    @Override
    public void onResume() {
        // Only sets visibility and sends no request. GPS on with workStatus 1 shows the rest
        // layout, GPS on with any other workStatus shows the list, and GPS off shows the GPS
        // layout whatever the workStatus.
        super.onResume();
        loadingMore = false;
        if (orderListActivity.deviceManager.isStartGPS()) {
            if (1 == YDPOrderListActivity.workStatus) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvents(CardItem cardItem) {
        // Only cards titled "status" are handled. Their content must be an Integer, or the cast
        // throws ClassCastException.
        if (YDPUIUtils.notNull(cardItem) && "status".equals(cardItem.getTitle())) {
            int statusNum = (Integer) cardItem.getContent();
            // Status 1 switches to the rest layout. Any other status resets paging and reloads
            // page 1 in replace mode.
            if (1 == statusNum) {
                dataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                loadingMore = false;
                currentPage = 1;
                loadPage(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops status events from reaching this fragment's
        // views once it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
