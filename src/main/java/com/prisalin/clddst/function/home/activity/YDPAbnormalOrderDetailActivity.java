/*
 * Shows an abnormal order's details and draws its riding route on the map. It reads the order
 * number and a few display values from the launching intent, then posts an order-detail request.
 * On a successful reply it stores the order, calls planRoute and then bindOrderView, both reading
 * the same stored object. planRoute places three markers and sends two asynchronous riding
 * queries, one per leg, whose results routeListener draws as overlays. The location callbacks keep
 * the latest fix in fields that planRoute reads, and one click listener toggles the collapsed and
 * expanded info panels and dials the sender or receiver.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.DateFormatUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import java.text.DecimalFormat;

/**
 * 异常订单详情
 */

public class YDPAbnormalOrderDetailActivity extends BaseMapActivity {
    private LinearLayout allLayout;
    private LinearLayout hintLayout;
    private LinearLayout allInfoLayout;
    private LinearLayout abnormalLayout;
    private TextView orderNoView;
    private TextView orderTimeView;
    private String orderNo;
    private String orderId;
    private TextView moneyView;
    private TextView addressView;
    private TextView sendNameView;
    private TextView goodInfoView;
    private TextView remarkView;
    private TextView receiverAddressView;
    private TextView robOrderTimeView;
    private TextView receiverOrderTimeView;
    private TextView toShopTimeView;
    private TextView arriveOrderTimeView;
    private TextView receiverDistanceView;
    private TextView sendDistanceView;
    private TextView abnormalReasonView;
    private TextView appointmentView;
    /**
     * Comes from the "distance" extra and is shown unchanged as the send distance; the order reply
     * never overwrites it.
     */
    private String distance;
    private String isTimely;
    private String flagTimes;
    /**
     * Income comes from the "money" extra rather than from the reply; for example "12.5" is shown
     * as "12.50元", and an empty value shows only "元".
     */
    private String money;
    private TextView incomeView;
    private TextView thirdPartyBoardView;
    private TextView thirdSquareView;
    private SystemFunctionManager functionManager;
    /**
     * Both phones are filled from the reply in bindOrderView, so a tap on a name before the reply
     * is bound finds no number and shows the no-contact toast.
     */
    private String senderPhone;
    private String receiverPhone;
    private TextView goodTypeView;
    private TextView receiverNameView;
    private MapView orderMapView;
    /**
     * All three stay null until planRoute receives six non-zero coordinates. pickUpPoint is the
     * reference routeListener compares each reply's query start against.
     */
    private LatLonPoint startPoint, endPoint, pickUpPoint;
    private TextView lookComplainView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_abnormal_order_datail);
        functionManager = new SystemFunctionManager(this);
        // Only a non-empty order number lets onCreate send the detail request; distance and money
        // are displayed exactly as passed in.
        orderNo = getIntent().getStringExtra("extra_order_no");
        distance = getIntent().getStringExtra("distance");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        money = getIntent().getStringExtra("money");

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        goodInfoView = (TextView) findViewById(R.id.tv_good_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
        abnormalReasonView = (TextView) findViewById(R.id.tv_abnormal_reason);
        lookComplainView = (TextView) findViewById(R.id.tv_look_complain);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        receiverDistanceView = (TextView) findViewById(R.id.tv_receiver_distance);
        sendDistanceView = (TextView) findViewById(R.id.tv_send_distance);
        appointmentView = (TextView) findViewById(R.id.tv_immediately_appointment);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        receiverOrderTimeView = (TextView) findViewById(R.id.tv_receiver_order_time);
        moneyView = (TextView) findViewById(R.id.tv_money);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquareView = (TextView) findViewById(R.id.tv_third_square);
        incomeView = (TextView) findViewById(R.id.tv_ncome);
        addressView = (TextView) findViewById(R.id.tv_address);
        sendNameView = (TextView) findViewById(R.id.tv_send_name);
        arriveOrderTimeView = (TextView) findViewById(R.id.tv_arrive_order_time);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        allLayout = (LinearLayout) findViewById(R.id.ll_show);
        allInfoLayout = (LinearLayout) findViewById(R.id.ll_all);
        abnormalLayout = (LinearLayout) findViewById(R.id.rl_abnormal);

        // Both panel-toggle rows share one listener, which branches on the clicked view's id.
        allLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        allInfoLayout.setOnClickListener(clickListener);
        sendNameView.setOnClickListener(clickListener);
        receiverNameView.setOnClickListener(clickListener);
        orderMapView = (MapView) findViewById(R.id.map);
        orderMapView.getMap().setOnMapClickListener(
                new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // Passes whatever orderDetail holds at tap time, which is still null
                        // before the reply arrives.
                        ActivityNavigator
                                .gotoMapDetailActivity(mContext, orderDetail, TAG);
                    }
                }
        );
        lookComplainView.setOnClickListener(clickListener);

    }

    // 订单详情
    private YDPOrderDetailRes.Response orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location updates start before the request is sent, so a fix that lands before the reply
        // can become the start marker in planRoute.
        startLocation();
        // Without an order number no request is sent, and the page keeps its layout defaults.
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        // Hides the map's own location button and zoom controls, since the map only displays the
        // order's route.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    // 当前位置经纬度
    private double currentLatitude;
    private double currentLongitude;

    @Override
    protected void onLocationReceived(AMapLocation loc) {
        super.onLocationReceived(loc);
        // Each fix overwrites the stored coordinates, but planRoute reads them only once, when the
        // reply arrives, so later fixes do not move the start marker.
        currentLatitude = loc.getLatitude();
        currentLongitude = loc.getLongitude();
        LogUtils.i(TAG, "定位成功" + currentLatitude + "===" + currentLongitude);

    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        // A failed fix leaves both coordinates at 0, which planRoute treats as having no fix.
        LogUtils.i(TAG, "定位失败");
    }

    // 请求订单详情
    private void requestOrderDetail() {
        // Asks action capp.order.getOrder, version V1.0, for the order; the reply arrives in
        // orderDetailRequest's onTrueMsg or onFalseMsg.
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        // The request's order-id field carries the order number from the intent, while the id
        // returned in the reply is stored separately in orderId.
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        orderDetailRequest.initDialog(mContext);
        orderDetailRequest.postStringAsync(req, true);
    }

    // 请求订单详情
    public SecureHttpTask orderDetailRequest = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // planRoute must run after orderDetail is set because it reads coordinates from it;
            // bindOrderView then fills the views from the same object.
            orderDetail = response.getBody().getData();
            orderId = orderDetail.getOrder_id();
            planRoute();
            bindOrderView();
        }


        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // A rejected reply only shows its remark through the debug toast helper, leaving the
            // page unfilled and the map empty.
            YDPUIUtils.showToastDebug(response.getBody().getRemark());
        }
    };

    // 绑定页面
    private void bindOrderView() {
        // 预计送达时间
        long currentTime = System.currentTimeMillis();
        String estimatedArriveTime = orderDetail.getEstimated_arrive_time();
        orderDetail.getIs_overtime();
        String is_timely = orderDetail.getIs_timely();
        // Stays null when the reply has no estimated arrival time, and that selects the no-time
        // text in both branches below.
        Long estimatedArrivelTime = null;
        if (YDPStringUtils.notNull(estimatedArriveTime)) {
            estimatedArrivelTime = DateUtils.convertTimeToLong(estimatedArriveTime);
        }
        // 根据是否即时单显示要求送达时间
        if ("0".equals(is_timely)) {
            if (estimatedArrivelTime != null) {
                String finishTime = "最迟送达" + DateUtils.addDateMinutFinish(estimatedArrivelTime) + "送达";
                appointmentView.setText(finishTime);
            } else {
                appointmentView.setText("要求送达时间暂无");
            }
        } else {
            if (estimatedArrivelTime != null) {
                String time = "要求：" + DateUtils.addDateMinutApp(estimatedArrivelTime, -15) + "-" +
                        DateUtils.addDateMinutApp(estimatedArrivelTime, 8) + "送达";
                appointmentView.setText(time);
            } else {
                appointmentView.setText("要求送达时间暂无");
            }
        }

        if (orderDetail != null) {
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
            orderNoView.setText(YDPStringUtils.checkString(orderDetail.getOrder_id()));
            orderTimeView.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));
            // The cargo price is formatted to two decimals, so "8" becomes "8.00"; an empty price
            // leaves the money view blank.
            DecimalFormat priceFormat = new DecimalFormat("0.00");
            String car = "";
            String fee = orderDetail.getCargo_price();
            if (!YDPStringUtils.isEmpty(fee)) {
                car += priceFormat.format(Double.valueOf(fee));
            }
            moneyView.setText(car);
            addressView.setText(orderDetail.getSender_address());

            sendNameView.setText(orderDetail.getSender_name());
            goodTypeView.setText(YDPStringUtils.checkString(orderDetail.getCargo_type()));
            goodInfoView.setText(YDPStringUtils.checkString(orderDetail.getOrder_infm()));
            remarkView.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));
            receiverAddressView.setText(YDPStringUtils.checkString(orderDetail.getReceiver_address()));

            robOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            toShopTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));
            receiverOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getPick_up_time()));
            arriveOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getConfirm_receive_time()));
            // The receive-to-pick distance comes from the reply through convertCountToText, while
            // the send distance is the intent value shown as is.
            receiverDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            sendDistanceView.setText(distance);
            abnormalReasonView.setText(YDPStringUtils.checkString(orderDetail.getAbnormal_type()));
            receiverNameView.setText(YDPStringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getReceiver_name()));
            DecimalFormat incomeFormat = new DecimalFormat("0.00");
            String income = "";
            if (!YDPStringUtils.isEmpty(money)) {
                income += incomeFormat.format(Double.valueOf(money));
            }
            incomeView.setText(income + "元");
            // Only order type 3 shows the third-party platform row and the origin order number;
            // every other type hides both rows.
            int orderType = orderDetail.getOrderType();//第三方平台
            if (orderType == 3) {
                thirdPartyBoardView.setText("第三方平台:北辰快运");
                thirdSquareView.setText("第三方单号:" + YDPStringUtils.checkString(orderDetail.getOrigin_id()));
            } else {
                thirdPartyBoardView.setVisibility(View.GONE);
                thirdSquareView.setVisibility(View.GONE);

            }
            //订单是否异常处理
            int IS_EXCEP_HANDLE = orderDetail.getIs_excep_handle();
            // A flag of 1 shows the abnormal block without the complaint link. A flag of 0 hides
            // the block unless the order has a complaint, in which case the link reads as a
            // view-complaint entry. Any other value changes nothing, so the layout's default
            // visibility stays.
            switch (IS_EXCEP_HANDLE) {

                case 0:
                    //是否被投诉
                    int IS_COMPLAINT = orderDetail.getIs_complaint();
                    switch (IS_COMPLAINT) {
                        case 0:
                            abnormalLayout.setVisibility(View.GONE);
                            break;
                        default:
                            lookComplainView.setText("查看投诉");
                            break;
                    }
                    break;
                case 1:
                    abnormalLayout.setVisibility(View.VISIBLE);
                    lookComplainView.setVisibility(View.GONE);
                    break;

            }
        }

    }


    // 地图路径规划对象
    private RouteSearch routeSearch;

    // 规划路径
    private void planRoute() {
        // A new RouteSearch is created for each reply, and routeListener is the only receiver of
        // both legs' results.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeListener);
        double recLat = orderDetail.getReceive_latitude();
        double recLng = orderDetail.getReceive_longitude();
        double pickLat = orderDetail.getPick_up_latitude();
        double pickLng = orderDetail.getPick_up_longitude();
        double receiptLat = orderDetail.getConfirm_latitude();
        double receiptLng = orderDetail.getConfirm_longitude();

        // A zero value in any of the receive, pick-up or confirm coordinates skips all markers and
        // routes, so the map stays empty; a real coordinate of exactly 0 is treated the same way.
        if (recLat == 0 || recLng == 0
                || pickLat == 0 || pickLng == 0
                || receiptLat == 0 || receiptLng == 0) {
            return;
        }

        // recLatLng is always the first leg's query start, so that route begins at the receive
        // point even when the start marker sits at the courier's fix.
        LatLonPoint recLatLng = new LatLonPoint(recLat, recLng);
        // The start marker is the courier's last stored location, or the receive point when no
        // location fix has been stored yet.
        startPoint = (currentLatitude == 0 && currentLongitude == 0)
                ? recLatLng : new LatLonPoint(currentLatitude, currentLongitude);
        pickUpPoint = new LatLonPoint(pickLat, pickLng);
        endPoint = new LatLonPoint(receiptLat, receiptLng);

        // 标记各个点
        map.addMarker(new MarkerOptions().
                position(ConvertUtils.convertToLatLng(startPoint)).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        // The start, pick-up and end markers use the same three drawables that routeListener later
        // assigns as the route overlays' end icons.
        map.addMarker(new MarkerOptions().
                position(ConvertUtils.convertToLatLng(pickUpPoint)).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        map.addMarker(new MarkerOptions().
                position(ConvertUtils.convertToLatLng(endPoint)).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        // Type 4 selects the riding query in searchRouteResult, and mode 0 is passed through to
        // RideRouteQuery unchanged.
        showDialog(getResources().getString(R.string.loading));
        // 先规划接单点到取货点，稍后再规划取货点到送达点
        searchRouteResult(4, 0, recLatLng, pickUpPoint);
        // The listener tells the two legs apart by the start point of each reply's query. The second
        // query is posted 500 ms later.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads pickUpPoint and endPoint when the delayed task runs, which is after
                // planRoute has set them.
                searchRouteResult(4, 0, pickUpPoint, endPoint);
            }
        }, 500L);
    }

    /**
     * 启动路径查询
     *
     * @param type
     * @param mode
     */
    public void searchRouteResult(int type, int mode, LatLonPoint start, LatLonPoint end) {

        // Checks the startPoint and endPoint fields that planRoute sets before either leg is
        // requested. Any type other than 4 sends no query at all.
        if (startPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (endPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");

            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                start, end);
        if (type == 4) {// 骑车路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo,
                    mode);
            // The result arrives asynchronously in routeListener.onRideRouteSearched.
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

    // 路径规划监听
    private RouteSearch.OnRouteSearchListener routeListener = new RouteSearch.OnRouteSearchListener() {


        // Only riding queries are ever sent, so the bus, drive and walk callbacks are left empty.
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            // Every ride reply hides the dialog, so it closes on the first reply even if the other
            // leg is still pending.
            hideDialog();

            // Any other code draws nothing, and the loading dialog is still hidden above.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                // Only the first path of a non-empty result is drawn.
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        RidePath path = rideRouteResult.getPaths().get(0);
                        RideRouteIconOverlay routeOverlay = new RideRouteIconOverlay(YDPAbnormalOrderDetailActivity.this, map, path,
                                rideRouteResult.getStartPos(),
                                rideRouteResult.getTargetPos());
                        // A reply whose query does not start at pickUpPoint is the
                        // receive-to-pick-up leg and gets the start and pick-up icons. The leg
                        // starting at pickUpPoint gets the pick-up and delivery icons.
                        if (!pickUpPoint.equals(rideRouteResult.getRideQuery().getFromAndTo().getFrom())) {
                            routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);

                            routeOverlay.removeFromMap();
                            routeOverlay.addToMap();
                            // Each leg zooms to its own bounds, so whichever reply arrives last
                            // sets the final camera.
                            routeOverlay.zoomToSpan();

                        } else {

                            routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            routeOverlay.addToMap();
                            routeOverlay.zoomToSpan();
                        }
                        // Reveals the inherited mapView field, if it is set, once a route has been
                        // drawn.
                        if (mapView != null) {
                            mapView.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    };

    // 点击事件处理
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping ll_hint collapses the details and shows the ll_show row, and tapping ll_show
            // reverses this. ll_all is registered too but has no case here, so its taps do
            // nothing.
            switch (v.getId()) {
                case R.id.ll_hint:
                    allInfoLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.GONE);
                    allLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_show:
                    allInfoLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                    allLayout.setVisibility(View.GONE);
                    break;
                case R.id.tv_receiver_name:

                    // Dials only when the number is non-empty and passes StringUtils.isNumeric;
                    // otherwise the no-contact toast is shown. The sender case below follows the
                    // same rule.
                    if (!YDPStringUtils.isEmpty(receiverPhone) && StringUtils.isNumeric(receiverPhone)) {
                        SystemFunctionManager manager = new SystemFunctionManager(mContext);
                        manager.callPhone(receiverPhone);

                    } else {
                        Toast.makeText(YDPAbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_send_name:
                    if (!YDPStringUtils.isEmpty(senderPhone) && StringUtils.isNumeric(senderPhone)) {
                        SystemFunctionManager manager = new SystemFunctionManager(mContext);
                        manager.callPhone(senderPhone);

                    } else {
                        Toast.makeText(YDPAbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

}
