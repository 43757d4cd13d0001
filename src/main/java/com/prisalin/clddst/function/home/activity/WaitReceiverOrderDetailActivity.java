/*
 * Shows one order that is waiting for pickup and lets the rider call either party or cancel it.
 * The order number, delivery-time flags and distance come from the launching intent. The order
 * detail request's success callback stores orderDetail, places the map markers, starts two
 * ride-route searches and then fills the text views. The cancel reasons are fetched at startup and
 * kept in reasonList, with selectedReason and selectedPosition holding the current choice. The
 * bottom dialog changes that choice, and its confirm button sends the cancel request, which on
 * success notifies subscribers and closes the screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.net.DeliveryManCancelReq;
import com.prisalin.clddst.function.home.net.DeliveryManCancelRes;
import com.prisalin.clddst.function.home.net.ExceptionReasonReq;
import com.prisalin.clddst.function.home.net.ExceptionReasonRes;
import com.prisalin.clddst.function.home.net.OrderDetailReq;
import com.prisalin.clddst.function.home.net.OrderDetailRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.DateFormatUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 待揽件订单详情
 */

public class WaitReceiverOrderDetailActivity extends BaseMapActivity {

    private TextView orderPayView; //已付
    private TextView receiverDistanceView; //配送距离
    private TextView arriveDistanceView; //预计送达距离
    private TextView goodTypeView; //物品类型
    private TextView goodInfoView; //物品信息
    private TextView remarkView; // 备注
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView orderNoView;
    private TextView orderTimeView;
    private TextView toShopTimeView;
    private TextView robOrderTimeView;
    private TextView moneyView; //订单金额
    private TextView expectIncomeView; // 预期收益
    private TextView complaintStateView;
    private TextView shopIconView;
    private SystemFunctionManager functionManager;
    private TextView thirdPartyBoardView; // 第三方平台
    private TextView thirdSquareView; // 第三方单号
    /**
     * Order id from the intent; used both as the detail request's order id and as the cancel
     * request's order id.
     */
    private String orderNo;
    /**
     * Filled from the loaded order detail. Until the detail request succeeds it is null, so the
     * call button shows the no-contact toast.
     */
    private String receiverPhone;
    /**
     * Distance text from the intent, shown unchanged in the delivery-distance view; falls back to
     * "0" when the extra is missing or empty.
     */
    private String distance;
    private String senderPhone;

    /**
     * 地图
     */
    private MapView mapView;

    /**
     * Created anew by each planRoute call; searchRouteResult needs it to exist before it queries.
     */
    private RouteSearch routeSearch;
    /**
     * 取货点
     */
    private LatLonPoint startPoint;
    /**
     * 送达点
     */
    private LatLonPoint endPoint;

    /**
     * Null until the detail request succeeds; planRoute, fillOrderDetail and submitCancelOrder all
     * read it.
     */
    private OrderDetailRes.Response orderDetail;
    private TextView appointmentView; //送达要求
    private LoginUser userInfo;
    private TextView incomeView; //骑士的配送费
    /**
     * Null until the reason request succeeds; onFalseMsg leaves it unset.
     */
    private List<ExceptionReasonRes.DataBean> reasonList; //取消原因列表
    /**
     * Index of the highlighted row in the reason list. It starts at 0 to match selectedReason,
     * which defaults to the first reason, and it keeps its value between dialog openings.
     */
    private int selectedPosition = 0; //选中的条目位置
    /**
     * Stays null when the reason list is empty or not yet loaded, and submitCancelOrder then sends
     * nothing.
     */
    private ExceptionReasonRes.DataBean selectedReason; //选中的原因
    /**
     * Read either as a count of seconds or as a time string, depending on isTimely; see
     * fillOrderDetail.
     */
    private String flagTimes; //标志位
    private String isTimely;
    private TextView overtimeView; //超时信息
    /**
     * Holds the most recently shown dialog, so that a successful cancel can dismiss it from the
     * HTTP callback.
     */
    private Dialog cancelDialog; //取消原因弹窗

    /**
     * One listener serves the shop-call, receiver-call and cancel views and branches on the
     * clicked view's id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 拨打电话
                case R.id.tv_call_shop_phone:
                    // Dials only when the number is non-empty and passes the numeric check;
                    // otherwise a toast reports that there is no contact.
                    if (!StringUtils.isEmpty(senderPhone) && com.yundasys.appset.util.StringUtils.isNumeric(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    } else {
                        Toast.makeText(WaitReceiverOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.tv_call_receiver_phone:
                    if (!StringUtils.isEmpty(receiverPhone) && com.yundasys.appset.util.StringUtils.isNumeric(receiverPhone)) {
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    } else {
                        Toast.makeText(WaitReceiverOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.tv_cancel:
                    mapView.setFocusable(true);
                    mapView.setFocusableInTouchMode(true);
                    showCancelDialog();
                    break;
            }
        }
    };

    /**
     * Only reads intent extras and the logged-in user. The views are bound later in initView.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_wait_receiver_order_datail);
        functionManager = new SystemFunctionManager(this);
        orderNo = getIntent().getStringExtra("extra_order_no"); //配送单的标识
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        userInfo = UserManager.getInstance().getUser();
        // An extra that is absent or empty yields "0", so the distance view never gets null text.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("distance"))) {
            distance = getIntent().getStringExtra("distance");
        } else {
            distance = "0";
        }

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    /**
     * The call and cancel views stay local because only their click listeners are needed after
     * binding.
     */
    @Override
    protected void initView() {
        goodInfoView = (TextView) findViewById(R.id.tv_good_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);

        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
        TextView callShopPhoneView = (TextView) findViewById(R.id.tv_call_shop_phone);

        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        TextView callReceiverPhoneView = (TextView) findViewById(R.id.tv_call_receiver_phone);

        toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);

        moneyView = (TextView) findViewById(R.id.tv_money);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        expectIncomeView = (TextView) findViewById(R.id.tv_expect_income);
        receiverDistanceView = (TextView) findViewById(R.id.tv_receiver_distance);
        arriveDistanceView = (TextView) findViewById(R.id.tv_arrive_distance);
        orderPayView = (TextView) findViewById(R.id.tv_order_pay);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        complaintStateView = (TextView) findViewById(R.id.tv_complaint_state);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        shopIconView = (TextView) findViewById(R.id.tv_shop_icon);
        thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquareView = (TextView) findViewById(R.id.tv_third_square);
        appointmentView = (TextView) findViewById(R.id.tv_immediately_appointment);
        incomeView = (TextView) findViewById(R.id.tv_ncome); //骑士收益
        overtimeView = (TextView) findViewById(R.id.tv_is_overtime); //超时描述
        cancelView.setOnClickListener(clickListener);

        mapView = (MapView) findViewById(R.id.map);
        callShopPhoneView.setOnClickListener(clickListener);
        callReceiverPhoneView.setOnClickListener(clickListener);
    }

    /**
     * Reaches mapView right after super.onCreate, so initView must already have run inside it or
     * getMap would fail. Without an order number no detail is requested, but the reason list is
     * always requested.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //地图点击事件 跳转到地图详情
        mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });
        if (!StringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
        // Loaded up front so that the cancel dialog has its list ready when it opens.
        requestExceptionReasons();
    }

    // 取消原因列表
    private void requestExceptionReasons() {
        // Asks for reasons of type "cancel_code". The reply goes to exceptionReasonRequest, which
        // stores the list.
        ExceptionReasonReq exceptionReasonReq = new ExceptionReasonReq();
        ExceptionReasonReq.Request request = new ExceptionReasonReq.Request();
        request.setReasonType("cancel_code");
        exceptionReasonReq.setData(request);
        exceptionReasonReq.setAction("capp.order.exceptionReason");
        exceptionReasonReq.setVersion("V1.0");
        exceptionReasonRequest.initDialog(mContext);
        exceptionReasonRequest.postStringAsync(exceptionReasonReq, false);
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    /**
     * Hides the base map's location button and zoom controls.
     */
    @Override
    protected void initLayout() {
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);//不显示缩放控件
    }

    /**
     * Only logs the fix. The rider marker and route come from the order's own coordinates, not
     * from this location.
     */
    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        LogUtils.i(TAG, "定位成功" + currentLatitude + "===" + currentLongitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");

    }

    /**
     * Posts the order id. The reply is handled by orderDetailRequest, which triggers both route
     * planning and view filling.
     */
    private void requestOrderDetail() {
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        OrderDetailReq.Request request = new OrderDetailReq.Request();
        request.setOrderId(orderNo);
        orderDetailReq.setData(request);
        orderDetailReq.setAction("capp.order.getOrder");
        orderDetailReq.setVersion("V1.0");
        orderDetailRequest.initDialog(mContext);
        orderDetailRequest.postStringAsync(orderDetailReq, true);
    }

    /**
     * Caches the reason list and preselects its first entry. An empty list leaves selectedReason
     * unchanged.
     */
    public HttpCallback exceptionReasonRequest = new HttpCallback<ExceptionReasonReq, ExceptionReasonRes>() {

        // For example, with three reasons returned, selectedReason becomes the first one, which
        // matches selectedPosition 0.
        @Override
        public void onTrueMsg(ExceptionReasonReq exceptionReasonReq, ExceptionReasonRes exceptionReasonRes) {
            reasonList = exceptionReasonRes.getBody().getData();
            if (!ListUtils.isEmpty(reasonList)) {
                selectedReason = reasonList.get(0);
            }
        }

        @Override
        public void onFalseMsg(ExceptionReasonReq exceptionReasonReq, ExceptionReasonRes exceptionReasonRes) {
        }
    };


    /**
     * 订单详情请求回调
     */
    public HttpCallback orderDetailRequest = new HttpCallback<OrderDetailReq, OrderDetailRes>() {

        @Override
        public void onTrueMsg(OrderDetailReq orderDetailReq, OrderDetailRes orderDetailRes) {
            // The route is planned before the views are filled. Both read the orderDetail set just
            // above.
            orderDetail = orderDetailRes.getBody().getData();
            planRoute();  //请求数据成功的情况下开始路径規劃
            fillOrderDetail();  // 填充订单信息
        }

        // A failed detail request does nothing, so orderDetail stays null and the map and texts
        // keep their defaults.
        @Override
        public void onFalseMsg(OrderDetailReq orderDetailReq, OrderDetailRes orderDetailRes) {

        }
    };

    /**
     * 填充订单信息
     */
    private void fillOrderDetail() {
        // 送达要求
        long nowTime = System.currentTimeMillis();
        // With isTimely "0", flagTimes is seconds from now: "1800" gives now plus 30 minutes.
        // Otherwise flagTimes is a time string, and the text shows a window from 15 minutes before
        // to 8 minutes after it: 12:00 gives 11:45 to 12:08. This text is set even when
        // orderDetail is null.
        if ("0".equals(isTimely) && isTimely != null) {
            if (flagTimes != null) {
                appointmentView.setText("最迟送达" + DateUtils.addDateMinutApp(nowTime, Integer.valueOf(flagTimes) / 60) + "送达");
            } else {
                appointmentView.setText("要求送达时间暂无");
            }
        } else {
            if (flagTimes != null) {
                Long aLong = DateUtils.convertTimeToLong(flagTimes);
                appointmentView.setText("要求" + DateUtils.addDateMinut(aLong, -15) + "-" + DateUtils.addDateMinut(aLong, 8) + "送达");
            } else {
                appointmentView.setText("要求送达时间暂无");
            }

        }

        if (orderDetail != null) {
            //距离
            receiverDistanceView.setText(distance);
            // The pickup-to-destination distance from the order, turned into display text by
            // ConvertUtils.
            arriveDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            // 已付
            orderPayView.setText(getResources().getString(R.string.order_pay));
            // 物品类型
            goodTypeView.setText(String.format(getResources().getString(R.string.cargo_type), StringUtils.checkString(orderDetail.getCargo_type())));
            // 订单号
            orderNoView.setText(String.format(getResources().getString(R.string.order_no), StringUtils.checkString(orderDetail.getOrder_id())));
            // 下单时间
            orderTimeView.setText(String.format(getResources().getString(R.string.order_time), String.valueOf(orderDetail.getOrder_time())));
            // 订单金额
            DecimalFormat df = new DecimalFormat("0.00");
            String money = "";
            // A non-empty price is formatted to two decimals, so "12.5" becomes "12.50"; an empty
            // price leaves the view blank.
            money = StringUtils.isEmpty(orderDetail.getCargo_price()) ? "" : money + df.format(Double.valueOf(orderDetail.getCargo_price()));
            moneyView.setText(money);
            // 外卖人员电话
            senderPhone = orderDetail.getSender_phone();
            // 收货人电话
            receiverPhone = orderDetail.getReceiver_phone();
            // 物品信息
            goodInfoView.setText(String.format(getResources().getString(R.string.cargo_info), StringUtils.checkString(orderDetail.getOrder_infm())));
            // 备注
            remarkView.setText(String.format(getResources().getString(R.string.remark), StringUtils.checkString(orderDetail.getOrder_remark())));

            // 外卖点姓名
            shopNameView.setText(StringUtils.checkString(orderDetail.getSender_name()));
            // The shop address and the receiver address share the same format string resource.
            shopAddressView.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getSender_address())));
            // 收货人地址
            receiverAddressView.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getReceiver_address())));
            // Overwritten further down with the same value or with a placeholder when the name is
            // empty.
            receiverNameView.setText(StringUtils.checkString(orderDetail.getReceiver_name()));
            // 抢单时间
            robOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            //投诉状态 显示
            complaintStateView.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);

            //名字为空处理
            receiverNameView.setText(StringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : StringUtils.checkString(orderDetail.getReceiver_name()));
            // These assignments replace the names set earlier, so an empty name shows the
            // placeholder instead of blank text.
            shopNameView.setText(StringUtils.isEmpty(orderDetail.getSender_name()) ? "暂无" : StringUtils.checkString(orderDetail.getSender_name()));

            //骑士收益
            DecimalFormat df2 = new DecimalFormat("0.00");
            String incom = "";
            // Formatted like the price: "8" shows as "8.00元", and an empty pay shows only the unit
            // "元".
            incom = StringUtils.isEmpty(orderDetail.getDelivery_pay()) ? "" : incom + df2.format(Double.valueOf(orderDetail.getDelivery_pay()));
            incomeView.setText(incom + "元");

            // 第三方平台和第三方单号显示  判断物品 是否第三方
            if (!orderDetail.getOrder_from().equals("yd") && !orderDetail.getOrder_from().equals("YD")) {
                // The platform and number rows stay visible only when order_from equals "yd" or
                // "YD" exactly; any other value hides both.
                thirdPartyBoardView.setVisibility(View.GONE);
                thirdSquareView.setVisibility(View.GONE);
            } else {
                thirdPartyBoardView.setText("第三方平台:" + StringUtils.getThirdBoard(orderDetail.getOrder_from()));
                thirdSquareView.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));
            }

            //配送状态设置
            switch (orderDetail.getDelivery_status()) {
                // Only status 1 is handled: it shows the arrival time and turns the time and shop
                // icon yellow. Other statuses keep the layout's defaults.
                case 1:
                    toShopTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));
                    toShopTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_yellow));

                    shopIconView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_yellow));
                    shopIconView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.homepage_details_tothestore_highlight, 0, 0);
                    break;

            }
        }
    }

    /**
     * Places three markers (rider at the receive coordinates, pickup and destination), shows a
     * loading dialog and starts two ride searches: rider to pickup, then pickup to destination.
     */
    private void planRoute() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);

        double receive_latitude = orderDetail.getReceive_latitude();
        double receive_longitude = orderDetail.getReceive_longitude();
        double pick_up_latitude = orderDetail.getPick_up_latitude();
        double pick_up_longitude = orderDetail.getPick_up_longitude();

        double confirm_latitude = orderDetail.getConfirm_latitude();
        double confirm_longitude = orderDetail.getConfirm_longitude();

        //骑士位置
        LatLonPoint latLonPoint = new LatLonPoint(receive_latitude, receive_longitude);
        //取货点
        startPoint = new LatLonPoint(pick_up_latitude, pick_up_longitude);
        //送达点
        endPoint = new LatLonPoint(confirm_latitude, confirm_longitude);

        //骑士位置
        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(latLonPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_knightlmap_normal)));
        // 取货位置
        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        // 送达位置
        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        //路径规划
        showDialog(getResources().getString(R.string.loading));
        // Route type 4 selects a ride query; mode 0 is passed as the query's mode. The result
        // arrives later in routeSearchListener.
        searchRouteResult(4, 0, latLonPoint, startPoint);

        // The pickup-to-destination search starts 500 ms after the rider-to-pickup one.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the startPoint and endPoint fields when it runs, which planRoute set
                // before posting this task.
                searchRouteResult(4, 0, startPoint, endPoint);
            }
        }, 500);

    }

    /**
     * 骑行方案的回调监听类
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {

        // Only ride queries are issued, so the bus, drive and walk callbacks are left empty.
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        }

        // Both legs report here, and each is told apart by comparing the query's destination with
        // startPoint.
        @Override
        public void onRideRouteSearched(RideRouteResult result, int rCode) {
            // Runs for each leg. The first result hides the loading dialog whether or not it
            // succeeded.
            hideDialog();
            // Any other code, a null result or an empty path list shows the no-result toast.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Only the first ride path is drawn. The overlay's end icons depend on the
                        // leg.
                        RidePath path = result.getPaths().get(0);
                        RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(WaitReceiverOrderDetailActivity.this, map,
                                path, result.getStartPos(), result.getTargetPos());
                        // On the leg that ends at the pickup point, the rider and pickup icons
                        // mark the ends of the route. The view is not zoomed here, so the zoom
                        // frames only the pickup-to-destination leg.
                        if (startPoint.equals(result.getRideQuery().getFromAndTo().getTo())) {
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                            rideRouteOverlay.removeFromMap();
                            rideRouteOverlay.addToMap();
                        } else {
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            rideRouteOverlay.addToMap();
                            rideRouteOverlay.zoomToSpan();
                        }
                        // The map is made visible as soon as either leg is drawn.
                        if (mapView != null) {
                            mapView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        UIUtils.showToastSafe(R.string.no_result);
                    }
                } else {
                    UIUtils.showToastSafe(R.string.no_result);
                }
            } else {
                UIUtils.showToastSafe(R.string.no_result);
            }
        }
    };

    /**
     * 规划路径
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint startPoint, LatLonPoint endPoint) {
        // A missing end point shows a toast and returns, so no query is sent and no callback
        // follows.
        if (startPoint == null) {
            UIUtils.showToastSafe("起点未设置");
            return;
        }
        if (endPoint == null) {
            UIUtils.showToastSafe("终点点未设置");
            return;
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only type 4 sends a query; any other type returns silently.
        if (routeType == 4) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(query);// 异步骑行路径规划查询
        }

    }

    /**
     * 取消订单原因选择列表
     */
    private void showCancelDialog() {
        // Builds a new dialog on each tap: full width, content height, anchored to the bottom of
        // the window.
        final Dialog dialog = new Dialog(mContext);
        cancelDialog = dialog;
        dialog.setContentView(R.layout.pop_cancel_order_type);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        window.setGravity(Gravity.BOTTOM);
        ListView lvReason = (ListView) dialog.findViewById(R.id.lv_reason);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(getResources().getString(R.string.hint_choose_cancel_order_reason));
        ImageView cancelIv = (ImageView) dialog.findViewById(R.id.iv_cancel);
        ImageView confirmIv = (ImageView) dialog.findViewById(R.id.iv_confirm);
        //取消原因列表
        final CancelReasonAdapter reasonAdapter = new CancelReasonAdapter(mContext);
        // Filled from reasonList as it stands when the dialog opens.
        reasonAdapter.setData(reasonList);
        lvReason.setAdapter(reasonAdapter);
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap always updates the chosen reason. The list is redrawn only when the row
                // changes, so that getView moves the highlight.
                selectedReason = reasonList.get(position);

                if (selectedPosition != position) {
                    selectedPosition = position;
                    reasonAdapter.notifyDataSetChanged();
                }
            }
        });

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the dialog. The current selection stays in the fields for the
                // next opening.
                dialog.dismiss();
            }
        });

        // Confirm leaves the dialog open; it is dismissed through cancelDialog only after a
        // successful cancel.
        confirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择取消订单原因
                submitCancelOrder();
            }
        });


        dialog.show();
    }

    /**
     * Renders each reason's text and marks a row selected by comparing its index with the
     * activity's selectedPosition.
     */
    private class CancelReasonAdapter extends BaseListViewAdapter<ExceptionReasonRes.DataBean> {

        public CancelReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_cancel_reason;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView reasonTv = (TextView) convertView.findViewById(R.id.tv_reason);
            ExceptionReasonRes.DataBean dataBean = getItem(position);
            reasonTv.setText(StringUtils.checkString(dataBean.getReason()));
            // With selectedPosition 2, only the third row is selected and all others are cleared.
            reasonTv.setSelected(selectedPosition == position);
            return convertView;
        }
    }

    /**
     * 提交取消订单
     */
    private void submitCancelOrder() {
        // Combines the user's delivery ids and phone, the chosen reason's fines, principal and
        // text, the order id and the order's shop id.
        DeliveryManCancelReq deliveryManCancelReq = new DeliveryManCancelReq();
        DeliveryManCancelReq.Request request = new DeliveryManCancelReq.Request();
        // Needs a logged-in user, a chosen reason and a loaded orderDetail. Without a reason or
        // orderDetail nothing is sent.
        if (selectedReason == null || orderDetail == null) {
            return;
        }
        // userInfo comes from UserManager in init.
        request.setDeliveryId(userInfo.deliveryId);
        request.setDeliveryManId(userInfo.deliveryManId);
        request.setKnightFines(selectedReason.getKnightFines());//骑士罚款
        request.setMerchantsFines(selectedReason.getMerchantsFines());//商家罚款
        request.setPrincipal(selectedReason.getPrincipal());//责任归属
        request.setPhone(userInfo.phone);
        request.setOrderId(orderNo);
        request.setShopId(orderDetail.getShop_id());//商家外卖点id
        request.setReason(selectedReason.getReason());//原因
        deliveryManCancelReq.setData(request);
        deliveryManCancelReq.setAction("capp.order.deliveryManCancel");
        deliveryManCancelReq.setVersion("V1.0");
        cancelOrderRequest.initDialog(mContext);
        cancelOrderRequest.postStringAsync(deliveryManCancelReq, true);
    }

    /**
     * On success it toasts, posts an "orderdatachange" event with value 1 to EventBus subscribers,
     * opens the cancelled-order screen, dismisses the dialog and finishes. A failure changes
     * nothing, and the dialog stays open.
     */
    public HttpCallback cancelOrderRequest = new HttpCallback<DeliveryManCancelReq, DeliveryManCancelRes>() {

        @Override
        public void onTrueMsg(DeliveryManCancelReq deliveryManCancelReq, DeliveryManCancelRes deliveryManCancelRes) {
            UIUtils.showToastSafe("取消订单成功");
            // Other screens that subscribe to this event name can refresh their order lists.
            EventMessage<Integer> deletEvent = new EventMessage<Integer>("orderdatachange", 1);
            EventBus.getDefault().post(deletEvent);
            ActivityNavigator.goToCancelOrderActivity(mContext);
            // Checks isShowing because the user may already have closed the dialog before the
            // reply arrived.
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            finish();
        }

        @Override
        public void onFalseMsg(DeliveryManCancelReq deliveryManCancelReq, DeliveryManCancelRes deliveryManCancelRes) {

        }
    };
}
