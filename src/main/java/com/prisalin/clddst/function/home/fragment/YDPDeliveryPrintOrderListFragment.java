/*
 * Shows the courier's list of orders waiting to be marked as arrived, but only when GPS is on and
 * the host activity's work status is 0. loadOrders sends the list request, and orderListCallback
 * turns the reply into cards: one card per batch id, followed by one card per unbatched row. Taps
 * on a row go through viewClickListener, which can mark arrival (arriveOrder, with a confirmation
 * step above a receiver distance of 0.5), dial the sender, or start printing or cash payment. Cash
 * payment runs in order: CheckCashPayHttp, then showCashPayPopup, then cashPayHttp, then a reload.
 * selectedOrder and clickedPosition are set at tap time and read later by those network callbacks.
 * GPS state is checked again in init, onResume and onActivityResult, where request code 14 marks a
 * return from the location settings screen.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationConfig;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.activity.YDPBatchPrintOrderActivity;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.activity.YDPPrintOrderActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotDeliveryArriveOrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPArriveOrderReq;
import com.prisalin.clddst.function.home.net.YDPArriveOrderRes;
import com.prisalin.clddst.function.home.net.YDPBatchAccountTotalRes;
import com.prisalin.clddst.function.home.net.YDPBatchTotalRes;
import com.prisalin.clddst.function.home.net.YDPCashPayReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryNewOrderReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryOrderRes;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListReq;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * BaseFragment hooks set this up: setContentView inflates the layout, init binds the host activity
 * and user, initView binds views and refresh listeners, and initCreated registers for events and
 * creates the adapter.
 */
public class YDPDeliveryPrintOrderListFragment extends BaseFragment {
    /**
     * Set true by the load-more listener; reset to false on refresh, resume, return from settings
     * and a successful arrival.
     */
    private boolean loadingMore = false;
    private RecyclerView recyclerView;
    /**
     * The row last tapped through viewClickListener. The arrival, cash-pay query and cash-pay
     * confirmation paths all read it after their requests return, so they act on whichever row was
     * tapped most recently.
     */
    YDPDeliveryRobOrderBean selectedOrder;
    private GetLocationInfo locationInfo;
    private YDPNotDeliveryArriveOrderAdapter adapter;
    /**
     * Assigned in init only when mContext is a YDPOrderListActivity. GPS state, the current user,
     * the action bar and the force-update flag are all read from it without a null check.
     */
    private YDPOrderListActivity orderListActivity;
    /**
     * Reset to 1 on refresh, resume, return from settings and successful arrival or cash payment;
     * the load-more listener compares it with totalPages.
     */
    private int currentPage;
    /**
     * Adapter position of the last tapped row. arriveOrderCallback removes this position on
     * success, and the batch print screen receives it as "positions".
     */
    private int clickedPosition;
    private int totalPages;
    private RelativeLayout gpsLayout;
    private TextView emptyView;
    private LinearLayout sleepLayout;
    private LinearLayout dataLayout;
    private SmartRefreshLayout refreshLayout;
    private List<YDPNotArriveOrderListRes.RowsBean> orderRows;
    /**
     * Filled when arriveOrder, CheckCashPayHttp or cashPayHttp converts the cached location.
     * onResume copies these into LocationConfig, so before any of those calls run, 0.0 is what
     * gets copied.
     */
    private double latitude;
    private double longitude;
    private LoginUser user;
    /**
     * Also works as a flag: non-null means a GPS prompt has been built or is showing. Dismiss
     * listeners and the GPS-on paths set it back to null, and the arrival tap returns early while
     * it is non-null.
     */
    public MaterialDialogBuilder gpsDialog;

    /**
     * Puts paging back on the first page, creates a fresh dialog builder for initGPS to fill in if
     * GPS is off, then runs the GPS check. init and onVisible call it.
     */
    protected void resetState() {
        loadingMore = false;
        currentPage = 1;
        gpsDialog = new MaterialDialogBuilder(mContext);
        checkGps();
    }
    /**
     * 检查GPS状态
     */
    private void checkGps() {
        // With GPS on, the list is shown and loaded inside a posted runnable. With GPS off, the
        // activity's top-right action bar control is hidden and initGPS shows the prompt; initGPS
        // relies on gpsDialog already being created by resetState.
        if (orderListActivity.deviceManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing the builder records that no GPS prompt is pending, so the arrival
                    // tap is no longer blocked.
                    gpsDialog = null;
                    recyclerView.setVisibility(View.VISIBLE);
                    gpsLayout.setVisibility(View.GONE);
                    // Null-checked because refreshLayout is only assigned in initView.
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                    loadOrders();
                }
            });
        } else {
            orderListActivity.mActionBarManager.mTopRight.setVisibility(View.GONE);
            initGPS();
        }
    }

    /**
     * Fills the shared gpsDialog builder as a GPS prompt. The positive button opens the system
     * location settings with request code 14, which onActivityResult handles. The negative button
     * swaps the list for the GPS placeholder layout. Any dismissal sets gpsDialog to null.
     */
    public void initGPS() {
        gpsDialog.setTitle("你需要开启GPS才能接单");
        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 14); // 设置完成后返回到原来的界面

                // The dismiss listener below sets gpsDialog to null, so this check protects
                // against a second dismiss on a builder that has already been cleared.
                if (gpsDialog != null) {
                    gpsDialog.dismiss();
                }
            }
        });
        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
                if (gpsDialog != null) {
                    gpsDialog.dismiss();
                }
            }
        });
        // This runs on every dismissal path (button, back key), so a closed prompt never keeps
        // blocking the arrival tap.
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gpsDialog = null;
            }
        });
        //始终在主线程
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                gpsDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Paging is reset whatever the request code, then only codes 14 and 15 change the UI.
        super.onActivityResult(requestCode, resultCode, data);
        //带返回码
        loadingMore = false;
        currentPage = 1;
        // Code 14 comes from every "open GPS" button in this class. If GPS is now on, the list is
        // shown and reloaded; if it is still off, the GPS placeholder replaces the list.
        if (14 == requestCode) {
            if (orderListActivity.deviceManager.isStartGPS()) {
                gpsDialog = null;
                recyclerView.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
                loadOrders();
            } else {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            }
        }
        // Code 15 only updates the GPS flag and visibility; unlike 14, it does not reload orders.
        if (15 == requestCode) {
            if (orderListActivity.deviceManager.isStartGPS()) {
                gpsDialog = null;
            } else {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_delivery_print_order);
    }

    @Override
    protected void init() {
        // orderListActivity, gpsDialog and the first GPS check are set up only for a
        // YDPOrderListActivity host; the rest of the class assumes this cast succeeded.
        if (mContext instanceof YDPOrderListActivity) {
            orderListActivity = (YDPOrderListActivity) mContext;
            resetState();
        }
        // user supplies the delivery and kapp ids for loadOrders and the courier name for
        // arriveOrder.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = (TextView) view.findViewById(R.id.tv_no);
        gpsLayout = (RelativeLayout) view.findViewById(R.id.rl_gps);
        TextView setGpsView = (TextView) view.findViewById(R.id.tv_set_gps);
        sleepLayout = (LinearLayout) view.findViewById(R.id.ll_sleep);
        dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        setGpsView.setOnClickListener(gpsClickListener);
        // Pull-to-refresh always restarts at page 1 and reloads. finishRefresh is called right
        // away rather than when the request returns, so the spinner stops before the data arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshController) {
                loadingMore = false;
                currentPage = 1;
                loadOrders();
                refreshController.finishRefresh();
            }

        });
        // Load-more asks for data only while currentPage is below totalPages; otherwise it shows
        // the no-more-data toast. loadOrders sends no page field, so a load-more request fetches
        // the same full list again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController refreshController) {
                loadingMore = true;
                if (currentPage < totalPages) {
                    loadOrders();
                } else if (isAdded()) {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshController.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Subscribes onEvent and onEvents to CardItem events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        checkGps();
        orderRows = new ArrayList<>();
        // Must run after initView, because setupAdapter attaches the adapter to recyclerView.
        setupAdapter();
    }

    @Override
    protected void onVisible() {
        // Empties the shown rows every time the fragment becomes visible, so old cards are not
        // shown while a reload is pending.
        super.onVisible();
        if (adapter != null) {
            adapter.clear();
        }
        // resetState, preceded by a forced app update if the host asks for one, runs only when
        // YDPStringUtils.isEmpty reports the activity as empty.
        if (YDPStringUtils.isEmpty(getActivity())) {
            //强制更新
            if (orderListActivity.forceUpdate) {
                orderListActivity.updateApp();
            }
            resetState();
        }
    }

    /**
     * Creates the adapter and routes whole-row taps to itemClickListener and child-view taps to
     * viewClickListener.
     */
    private void setupAdapter() {
        adapter = new YDPNotDeliveryArriveOrderAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.swapAdapter(adapter, false);
    }

    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            // Stores the position and order first, because the arrival, print and cash-pay paths
            // below and their callbacks read these fields later.
            clickedPosition = position;
            selectedOrder = adapter.getItem(position);
            String isTimely = selectedOrder.getIsTimely();
            switch (view.getId()) {
                case R.id.ll_receiver_click:
                    // Order type "2" never goes through arrival here. It opens
                    // YDPPrintOrderActivity when the pay status is 1 or 2, and returns in every
                    // case.
                    if(selectedOrder.getOrderType().equals("2")){
                        if(selectedOrder.getOrderPayStatus()==1||selectedOrder.getOrderPayStatus()==2){
                            Intent intent = new Intent(mContext, YDPPrintOrderActivity.class);
                            intent.putExtra("extra_order_no", selectedOrder.getOrderId());
                            intent.putExtra("extra_distance", selectedOrder.getSenderDistance());
                            intent.putExtra("money", selectedOrder.getDeliveryTotal());
                            intent.putExtra("from", "waitArrive");
                            startActivity(intent);
                        }
                        return;
                    }
                    // With GPS off, a new prompt is built here with the same buttons as initGPS.
                    // It is left non-null, so the gpsDialog check just below stops the arrival.
                    if (!orderListActivity.deviceManager.isStartGPS()) {
                        gpsDialog = new MaterialDialogBuilder(mContext);
                        gpsDialog.setTitle("你需要开启GPS才能接单");
                        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        gpsDialog.setCanceledOnTouchOutside(false);
                        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 14); // 设置完成后返回到原来的界面
                                gpsDialog.dismiss();
                            }
                        });
                        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recyclerView.setVisibility(View.GONE);
                                gpsLayout.setVisibility(View.VISIBLE);
                                gpsDialog.dismiss();
                            }
                        });
                        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                gpsDialog = null;
                            }
                        });
                        //始终在主线程
                        YDPUIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                gpsDialog.show();
                            }
                        });
                    }
                    // Any non-null gpsDialog, including one left over from an earlier prompt,
                    // stops the arrival at this point.
                    if (gpsDialog != null) {
                        return;
                    }
                    // A receiver distance above 0.5 needs confirmation first. For example, 0.8
                    // opens showOutOfRangeDialog, while 0.5 or 0.3 calls arriveOrder directly.
                    if (0.5 < selectedOrder.getReceiverDistance()) {
                        showOutOfRangeDialog(selectedOrder);
                    } else {
                        //符合条件正常到达
                        arriveOrder(selectedOrder.getOrderId(), selectedOrder.getShopId(), selectedOrder.getEstimatedArriveTime(), isTimely, selectedOrder.getOrderType());
                    }
                    break;
                case R.id.ll_contact_customer:
                case R.id.tv_contact_customers:

                    // A call is placed only for a non-empty number made up entirely of digits:
                    // "12345" dials, while "123-45" does nothing and shows no message.
                    String senderPhone = selectedOrder.getSenderPhone();
                    //跳转拨打电话
                    if (!YDPStringUtils.isEmpty(senderPhone)) {
                        if (isNumeric(senderPhone)) {
                            new SystemFunctionManager(mContext).callPhone(senderPhone);
                        }
                    }
                    break;
                case R.id.ll_send:
                case R.id.tv_print:
                    if(!"1".equals(selectedOrder.getOrderPayStatus())){
                        List<Integer> actionList = selectedOrder.getKappActions();
                        boolean isAllActionSix = true;
                        // This loop chooses the route. Only when every kapp action is 6, or the
                        // list is empty as it is for unbatched cards, does the cash-pay total
                        // query run. For example, [6, 6] calls CheckCashPayHttp, while [4, 6]
                        // opens YDPBatchPrintOrderActivity.
                        for (int i = 0; i < actionList.size(); i++) {
                            if (actionList.get(i) != 6) {
                                isAllActionSix = false;
                            }
                        }
                        if (isAllActionSix) {
                            CheckCashPayHttp();
                        } else {
                            // The batch print screen gets the batch id as extra_detail_data,
                            // together with the tapped position and a "waitArrive" origin tag.
                            Intent intent = new Intent(mContext, YDPBatchPrintOrderActivity.class);
                            intent.putExtra("extra_order_no", selectedOrder.getOrderId());
                            intent.putExtra("orderSource", Integer.parseInt(selectedOrder.getOrderSource()));
                            intent.putExtra("extra_distance", selectedOrder.getSenderDistance());
                            intent.putExtra("money", selectedOrder.getDeliveryTotal());
                            intent.putExtra("remarks", selectedOrder.getOrderRemark());
                            intent.putExtra("orderType", selectedOrder.getOrderType());
                            intent.putExtra("extra_detail_data", selectedOrder.getBigOrderId());
                            intent.putExtra("positions", clickedPosition);
                            intent.putExtra("from", "waitArrive");
                            startActivity(intent);
                        }
                    }
                          break;
                // Cards without contact details use these views and only show a toast.
                case R.id.tv_no_contact:
                case R.id.tv_no_contacts:
                    YDPUIUtils.showToastSafe("暂无联系方式");
                    break;
            }
        }
    };
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // Reads the tapped card's timing values, but nothing is sent, shown or stored from
            // them.
            YDPDeliveryRobOrderBean item = adapter.getItem(position);
            String isTimely = item.getIsTimely();
            item.getSenderDistance();
            item.getDeliveryTotal();
            item.getOrderType();
            if ("0".equals(isTimely)) {
                String leftTime = item.getLeftTime() + "";
            } else if ("1".equals(isTimely)) {
                String s = item.getEstimatedArriveTime();
            }
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    /**
     * The pattern [0-9]* with matches() accepts only strings made entirely of ASCII digits, and it
     * also accepts the empty string; the caller checks for emptiness before calling it.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Copies the order's values into final locals so the button listeners can use them after the
     * dialog opens. "我已送达" calls arriveOrder only when orderId, shopId and originId pass the
     * YDPStringUtils.isEmpty check, and it dismisses the dialog in every case. originId is used
     * only in that check.
     */
    private void showOutOfRangeDialog(YDPDeliveryRobOrderBean order) {

        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
        final String orderId = order.getOrderId();
        final String shopId = order.getShopId();
        final String originId = order.getOriginId();
        final String estimatedArriveTime = order.getEstimatedArriveTime();
        final String isTimely = order.getIsTimely();
        final String orderType = order.getOrderType();

        dialog.setMessage("系统检测您不在送达范围内，违规操作可能产生罚款，您是否确定已送达");
        dialog.setPositiveButton("我已送达", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!YDPStringUtils.isEmpty(orderId, shopId, originId)) {
                    arriveOrder(orderId, shopId, estimatedArriveTime, isTimely, orderType);
                }
                dialog.dismiss();
            }
        });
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
     * 获取订单数据
     */
    private void loadOrders() {
        // Reads the cached location on each call, so every reload sends the latest stored
        // coordinates.
        locationInfo = AppDataManager.getInstance().getLocationInfo();

        // The request asks for kapp actions 4, 5 and 6 with order state "2", scoped by the user's
        // delivery id and kapp id. The reply goes to orderListCallback.
        List<Integer> actions = new ArrayList<>();
        actions.add(4);
        actions.add(5);
        actions.add(6);
        YDPDeliveryNewOrderReq req = new YDPDeliveryNewOrderReq();
        YDPDeliveryNewOrderReq.Request request = new YDPDeliveryNewOrderReq.Request();
        request.setUnitId(YDPStringUtils.checkString(user.getDeliveryId()));
        request.setOrderState("2");
        request.setLatitude(locationInfo.latitude);
        request.setLongitude(locationInfo.longitude);
        request.setList(actions);
        request.setKappId(user.getDeliveryManId());
        req.setData(request);
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.playOrder");
        req.setVersion("V1.0");
        orderListCallback.newPostStringAsync(req, true);
    }

    /**
     * 到达接口
     */
    private void arriveOrder(String orderId, String shopId, String estimatedArriveTime, final String isTimely, String orderType) {
        // Builds the arrival request. Courier ids and phone come from the activity's currentUser,
        // while the name comes from user. The cached location is converted to doubles, kept in the
        // latitude and longitude fields, and sent back as strings.
        YDPArriveOrderReq req = new YDPArriveOrderReq();
        YDPArriveOrderReq.Request request = new YDPArriveOrderReq.Request();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        latitude = Double.valueOf(locationInfo.latitude);
        longitude = Double.valueOf(locationInfo.longitude);
        request.setOrderId(orderId);
        request.setShopId(shopId);
        request.setDeliveryId(orderListActivity.currentUser.getDeliveryId());
        request.setDeliveryManId(orderListActivity.currentUser.getDeliveryManId());
        request.setDeliveryManName(user.getName());
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));
        request.setOrderType(orderType);
        request.setPhone(orderListActivity.currentUser.getPhone());
        request.setIsTimely(isTimely);
        request.setEstimatedArriveTime(estimatedArriveTime);
        request.setVersion("1.14.5");
        req.setData(request);
        req.setAction("capp.new.order.aSendHandle");
        req.setVersion("V1.0");
        // Unlike the other requests here, this one goes through postStringAsync, and the reply is
        // handled by arriveOrderCallback.
        arriveOrderCallback.postStringAsync(req, true);
    }

    /**
     * 订单列表状态监听
     */
    public SecureHttpTask orderListCallback = new SecureHttpTask<YDPNotArriveOrderListReq, YDPDeliveryOrderRes>() {
        @Override
        public void onTrueMsg(YDPNotArriveOrderListReq request, YDPDeliveryOrderRes response) {
            // The response list is used up as it is read: the first pass removes every row with a
            // null batch id, so the batch grouping below sees only batched rows.
            List<YDPDeliveryOrderRes.Response.DataBean> orderDetailInfo = response.getBody().getData();
            // The adapter is cleared before any branch, so when workStatus is not 0 the list ends
            // up empty.
            adapter.clear();
            int length = orderDetailInfo.size();
            List<YDPDeliveryRobOrderBean> singleOrderList = new ArrayList<>();
            // Removing index i and then stepping i back by one stops the next row from being
            // skipped. For rows [A(null), B(null), C(b1)], A is removed at i=0, i goes to -1 and
            // then 0, B is removed the same way, and C stays.
            for (int i = 0; i < length; i++) {
                YDPDeliveryOrderRes.Response.DataBean data = orderDetailInfo.get(i);
                String bigOrderId = data.getBatchId();
                if (bigOrderId == null) { //大单号不存在则是非批量
                    YDPDeliveryRobOrderBean singleOrderBean = new YDPDeliveryRobOrderBean();
                    singleOrderBean.setBigOrderId(bigOrderId);
                    singleOrderBean.setOrderId(data.getWId());
                    singleOrderBean.getOrderIds().add(data.getWId());
                    singleOrderBean.setSenderAddress(data.getSendAddress());
                    singleOrderBean.setSenderProvince(data.getSendProvince());
                    singleOrderBean.setSenderCity(data.getSendCity());
                    singleOrderBean.setSenderCounty(data.getSendCounty());
                    singleOrderBean.setOrderSource(data.getOrderSource()+"");
                    singleOrderBean.setOrderRemark(data.getOrderRemark() + "");
                    singleOrderBean.setDeliveryTips(data.getTotalPrices());
                    singleOrderBean.setDeliveryTotalTips(data.getTotalPrices());
                    singleOrderBean.getReceiverAddress().add(data.getReceiveAddress());
                    singleOrderBean.getReceiverCityList().add(data.getReceiveCity());
                    singleOrderBean.getReceiverProvinceList().add(data.getReceiveProvince());
                    singleOrderBean.getReceiverCountryList().add(data.getReceiveCounty());
                    singleOrderBean.setSenderDistance(data.getLength());
                    singleOrderBean.setOrderStatus(data.getOrderSource() + "");
                    singleOrderBean.setOrderType(data.getOrderType() + "");
                    singleOrderBean.setSenderPhone(data.getSendPhone());
                    singleOrderBean.setCouponType(data.getAllowanceType());
                    // An unbatched row becomes a one-order card; its total tips are simply that
                    // row's price, and no kapp actions are recorded for it.
                    singleOrderBean.setOrderNum(1);
                    singleOrderBean.setOrderPayStatus(data.getOrderPayStatus());
                    singleOrderBean.setAllowanceUsed(data.getAllowanceUsed());
                    singleOrderList.add(singleOrderBean);
                    orderDetailInfo.remove(i);
                    length = orderDetailInfo.size();
                    i = i - 1;
                }
            }
            List<YDPDeliveryRobOrderBean> dataList = new ArrayList<>();
            // Posts an orderdatachange event with content 0 on every successful load; both
            // subscribers in this class ignore that title.
            CardItem changeItem = new CardItem<>("orderdatachange", 0);
            EventBus.getDefault().post(changeItem);
            List<String> bigOrderIds = new ArrayList<>();
            // Collects the distinct batch ids in the order they first appear, so batch cards
            // follow the order of each batch's first row in the response.
            for (int i = 0; i < orderDetailInfo.size(); i++) {
                if (!bigOrderIds.contains(orderDetailInfo.get(i).getBatchId())) {
                    bigOrderIds.add(orderDetailInfo.get(i).getBatchId());
                }
            }
            // Each batch's matching rows are merged into one card and removed from the list.
            // Single-value fields end up holding the last matching row's values, while order ids,
            // kapp actions, receiver fields and prices are collected into lists. For example, two
            // b1 rows priced "3.5" and "2" give deliveryTotal 5.5 and orderNum 2.
            for (int j = 0; j < bigOrderIds.size(); j++) {
                String bigOrderId = bigOrderIds.get(j);
                YDPDeliveryRobOrderBean deliveryRobOrderBean = new YDPDeliveryRobOrderBean();
                double deliveryTotal = 0;
                int orderNum = 0;
                for (int i = 0; i < orderDetailInfo.size(); i++) {
                    YDPDeliveryOrderRes.Response.DataBean data = orderDetailInfo.get(i);
                    String orderBigOrderId = data.getBatchId();
                    if (bigOrderId.equals(orderBigOrderId)) {
                        deliveryRobOrderBean.setBigOrderId(orderBigOrderId);
                        deliveryRobOrderBean.setOrderId(data.getWId());
                        deliveryRobOrderBean.getOrderIds().add(data.getWId());
                        deliveryRobOrderBean.getKappActions().add(data.getKappAction());
                        deliveryRobOrderBean.setSenderAddress(data.getSendAddress());
                        deliveryRobOrderBean.setSenderProvince(data.getSendProvince());
                        deliveryRobOrderBean.setSenderCity(data.getSendCity());
                        deliveryRobOrderBean.setOrderRemark(data.getOrderRemark() + "");
                        deliveryRobOrderBean.setDeliveryTips(data.getTotalPrices());
                        deliveryRobOrderBean.setSenderCounty(data.getSendCounty());
                        deliveryRobOrderBean.setOrderStatus(data.getOrderSource() + "");
                        deliveryRobOrderBean.getReceiverAddress().add(data.getReceiveAddress());
                        deliveryRobOrderBean.getReceiverProvinceList().add(data.getReceiveProvince());
                        deliveryRobOrderBean.getReceiverCityList().add(data.getReceiveCity());
                        deliveryRobOrderBean.getReceiverCountryList().add(data.getReceiveCounty());
                        deliveryRobOrderBean.getDeliveryTotalList().add(data.getTotalPrices() + "");
                        deliveryRobOrderBean.setOrderSource(data.getOrderSource() + "");
                        deliveryRobOrderBean.setOrderType(data.getOrderType() + "");
                        deliveryRobOrderBean.setOrderPayStatus(data.getOrderPayStatus());
                        deliveryRobOrderBean.setSenderDistance(data.getLength());
                        deliveryRobOrderBean.setSenderPhone(data.getSendPhone());
                        deliveryRobOrderBean.setCouponType(data.getAllowanceType());
                        deliveryRobOrderBean.setAllowanceUsed(data.getAllowanceUsed());
                        if (!YDPStringUtils.isEmpty(data.getTotalPrices())) {
                            // The running sum is added as BigDecimal from string forms so short
                            // decimals add exactly; for example, 0.1 plus "0.2" gives 0.3 rather
                            // than 0.30000000000000004 before converting back to double. Empty
                            // prices are skipped but still count toward orderNum.
                            deliveryTotal = new BigDecimal(data.getTotalPrices()).
                                    add(new BigDecimal(deliveryTotal + "")).doubleValue();
                        }
                        orderNum = orderNum + 1;
                        orderDetailInfo.remove(i);
                        i = i - 1;
                    }
                }
                deliveryRobOrderBean.setDeliveryTotalTips(deliveryTotal + "");
                deliveryRobOrderBean.setCargoWeight(0.0 + "");
                deliveryRobOrderBean.setOrderNum(orderNum);
                dataList.add(deliveryRobOrderBean);
            }
            // Batch cards come first, then the single-order cards in response order.
            dataList.addAll(singleOrderList);

            // Work status 0 shows the data layout, with either the cards or the empty view when
            // there are none. Any other status hides everything except the sleep layout and never
            // hands the cards to the adapter.
            if (0 == YDPOrderListActivity.workStatus) {
                dataLayout.setVisibility(View.VISIBLE);
                if (ListUtils.isEmpty(dataList)) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setData(dataList);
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
        public void onFalseMsg(YDPNotArriveOrderListReq request, YDPDeliveryOrderRes response) {
            // A server rejection shows the empty view in place of the list and leaves the adapter
            // as it was.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            --currentPage;
        }
    };

    /**
     * 到达接口返回
     */
    public SecureHttpTask arriveOrderCallback = new SecureHttpTask<YDPArriveOrderReq, YDPArriveOrderRes>() {
        @Override
        public void onTrueMsg(YDPArriveOrderReq request, YDPArriveOrderRes response) {
            // On success it posts orderdatachange with content 2, resets paging, and removes the
            // row at clickedPosition recorded by the tap, without reloading the list.
            CardItem changeItem = new CardItem<>("orderdatachange", 2);
            EventBus.getDefault().post(changeItem);
            loadingMore = false;
            currentPage = 1;
            adapter.remove(clickedPosition);
            adapter.notifyItemChanged(clickedPosition, "局部刷新");
            if (isAdded()) {
                // The success toast needs getResources, so it is shown only while attached.
                YDPUIUtils.showToastSafe(getResources().getString(R.string.arrive_order_success));
            }
        }

        @Override
        public void onFalseMsg(YDPArriveOrderReq request, YDPArriveOrderRes response) {
            // The server's remark explains the rejection, so it is shown as the toast text.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * gps可使用栏的监听
     */
    private final View.OnClickListener gpsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_set_gps:
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 14); // 设置完成后返回到原来的界面
                    break;
            }
        }
    };
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem item) {
        if (YDPUIUtils.notNull(item) && "refreshwaitfragmentlist".equals(item.getTitle())) {
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadOrders();
                }
            }, 500);
        }
    }
    /**
     * 付款信息确认
     */
    private void showCashPayPopup(String income, String money) {
        View contentview = LayoutInflater.from(getContext()).inflate(R.layout.pop_notice_pay3, null);
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView remind_pay = (TextView) contentview.findViewById(R.id.remind_pay);
        final TextView cash_pay = (TextView) contentview.findViewById(R.id.cash_pay);
        final TextView tv_orderId = (TextView) contentview.findViewById(R.id.tv_orderId);
        final ImageView iv_delete = (ImageView) contentview.findViewById(R.id.iv_delete);
        final TextView tv_money = (TextView) contentview.findViewById(R.id.tv_money);
        final TextView tv_order_service_fee = (TextView) contentview.findViewById(R.id.tv_order_service_fee);
        final TextView tv_income = (TextView) contentview.findViewById(R.id.tv_income);
        tv_money.setText(YDPStringUtils.toDoubleBitNew(Double.valueOf(money)) + " 元");
        tv_order_service_fee.setText("-" + YDPStringUtils.toDoubleBitNew(Double.valueOf(money)) + " 元");
        tv_income.setText(income + " 元");
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        // The window is dimmed to half opacity while the popup is open; PopupDismissListener
        // restores it on every dismissal path.
        backgroundAlpha(0.50f);
        remind_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        cash_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashPayHttp();
                popupWindow.dismiss();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * 查询批量订单的总费用
     */
    public void CheckCashPayHttp() {
        // Asks for the total of selectedOrder's batch. The location is converted into the fields
        // but not sent in this request. cashPayCallback handles the reply and opens the popup.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        latitude = Double.valueOf(locationInfo.latitude);
        longitude = Double.valueOf(locationInfo.longitude);
        final YDPCashPayReq req = new YDPCashPayReq();
        final YDPCashPayReq.Request request = new YDPCashPayReq.Request();
        request.setBatchId(selectedOrder.getBigOrderId());
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.PaymentInquiry");
        req.setVersion("V1.0");
        cashPayCallback.newPostStringAsync(req, true);
    }
    public SecureHttpTask cashPayCallback = new SecureHttpTask<YDPCashPayReq, YDPBatchTotalRes>() {
        @Override
        public void onTrueMsg(YDPCashPayReq request, YDPBatchTotalRes response) {
            if (response.getBody() != null) {
                // Passes the card's summed tips as income and the returned data, turned into a
                // string, as money.
                showCashPayPopup((selectedOrder.getDeliveryTotalTips()) + "", String.valueOf(response.getBody().getData()));
            }
        }
        @Override
        public void onFalseMsg(YDPCashPayReq request, YDPBatchTotalRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 确认付款
     */
    public void cashPayHttp() {
        // Confirms cash payment for every order id on selectedOrder, with operate type 8, its
        // batch id and the current coordinates. The order ids are copied into a new list owned by
        // the request.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        latitude = Double.valueOf(locationInfo.latitude);
        longitude = Double.valueOf(locationInfo.longitude);
        final YDPCashPayReq req = new YDPCashPayReq();
        final YDPCashPayReq.Request request = new YDPCashPayReq.Request();
        adapter.getData();
        List<String> iList = new ArrayList<>();
        for (String orderId : selectedOrder.getOrderIds()) {
            iList.add(orderId);
        }
        request.setiList(iList);
        request.setOperateType(8);
        request.setBatchId(selectedOrder.getBigOrderId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.cashPayment");
        req.setVersion("V1.0");
        // initDialog is given the host activity before posting, ahead of this request.
        cashPayAccountCallback.initDialog(getActivity());
        cashPayAccountCallback.newPostStringAsync(req, true);
    }
    public SecureHttpTask cashPayAccountCallback = new SecureHttpTask<YDPCashPayReq, YDPBatchAccountTotalRes>() {
        @Override
        public void onTrueMsg(YDPCashPayReq request, YDPBatchAccountTotalRes response) {
            if (response.getBody() != null) {
                // A successful payment resets paging, reloads the list and shows the server's
                // remark. A reply with no body does none of this.
                currentPage = 1;
                loadOrders();
                YDPUIUtils.showToastSafe(response.getBody().getRemark());
            }
        }
        @Override
        public void onFalseMsg(YDPCashPayReq request, YDPBatchAccountTotalRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        loadingMore = false;
        if (orderListActivity.deviceManager.isStartGPS()) {
            if (1 == YDPOrderListActivity.workStatus) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
                LocationConfig.latitude = latitude;
                LocationConfig.longitude = longitude;
                loadOrders();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.VISIBLE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    //在主线程执行
    public void onEvents(CardItem item) {
        // A status event with content 1 switches to the sleep layout, matching work status 1 in
        // onResume; any other status reloads the list. The cast requires the event's content to be
        // an Integer.
        if (YDPUIUtils.notNull(item) && "status".equals(item.getTitle())) {
            int status = (int) item.getContent();
            if (1 == status) {
                dataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                loadOrders();
            }
        }
    }

    //设置窗口背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Restores full window opacity whichever popup button, or outside focus change, closed the
     * popup.
     */
    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the superclass teardown so no CardItem is delivered to
        // a destroyed fragment; orderRows, created in initCreated, is cleared alongside.
        EventBus.getDefault().unregister(this);
        orderRows.clear();
        super.onDestroy();
    }
}
