/*
 * Shows the details of a cancelled delivery order, with the order's points drawn on an AMap map.
 * The order number comes in through the intent and is sent to the order-detail service. On success
 * the response is stored in shared fields, markers and two ride-route searches go onto the map,
 * and the text views are filled. Later taps read those fields: the phone rows dial the stored
 * numbers, and the complaint row requests complaint details by the stored order id and opens one
 * of four screens by the arbitration result. Location callbacks keep the rider position that the
 * first marker uses.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailRes;
import com.prisalin.clddst.function.home.net.OrderDetailReq;
import com.prisalin.clddst.function.home.net.OrderDetailRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.DateFormatUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.text.DecimalFormat;

/**
 * 已取消订单详情界面
 *
 */

public class CancleOrderDetailActivity extends BaseMapActivity {

    /**
     * Null until the detail request succeeds. The map click handler passes it on as it is at that
     * moment.
     */
    private OrderDetailRes.Response orderDetail; // 订单详情
    private TextView goodInfoText, remarkText, shopNameText, shopAddressText, receiverNameText, receiverAddressText, robOrderTimeText,
            cancelTimeText, receiverDistanceText, arriveDistanceText,
            toShopTimeText, orderNoText, orderTimeText, moneyText;
    private MapView mapView;
    /**
     * Set in bindOrderDetail from the response and read by the call buttons. They stay null if no
     * response has arrived.
     */
    private String receiverPhone, senderPhone;
    /**
     * orderNo is the intent extra sent as the detail request's id. orderId is the order_id from
     * the response and is the key for the complaint request.
     */
    private String orderNo, orderId;
    private SystemFunctionManager functionManager;
    private RelativeLayout complainLayout;
    private TextView complaintStateText, cancelReasonText, goodTypeText, cancelManText, appointmentText,
            isOvertimeText, incomeText, thirdPartyBoardText, thirdSquareText;
    private LinearLayout toShopLayout;
    /**
     * Read from the intent. bindOrderDetail decides immediate vs. scheduled delivery from the
     * response's own is_timely, not from this field.
     */
    private String isTimely, flagTimes; // 是否是及时单

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_cancel_order_datail);
        functionManager = new SystemFunctionManager(this);

        // Extra keys must match the ones the launching screen writes. A missing key yields null,
        // and onCreate then skips the request.
        orderNo = this.getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");// 是否是及时单
        flagTimes = this.getIntent().getStringExtra("flag_times");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        // Replaces the default back icon with the blue arrow on the shared top bar.
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        goodInfoText = (TextView) findViewById(R.id.tv_good_info);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressText = (TextView) findViewById(R.id.tv_shop_address);
        TextView shopPhoneText = (TextView) findViewById(R.id.tv_call_shop_phone);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        TextView receiverPhoneText = (TextView) findViewById(R.id.tv_call_receiver_phone);
        // This row and the complaint-state label stay hidden unless the response reports a
        // complaint.
        complainLayout = (RelativeLayout) findViewById(R.id.rl_look_complain);
        TextView lookComplainText = (TextView) findViewById(R.id.tv_look_complain);
        cancelTimeText = (TextView) findViewById(R.id.tv_cancel_time);
        complaintStateText = (TextView) findViewById(R.id.tv_complaint_state);
        goodTypeText = (TextView) findViewById(R.id.tv_good_type);
        cancelReasonText = (TextView) findViewById(R.id.tv_cancel_reason);
        cancelManText = (TextView) findViewById(R.id.tv_cancel_man);
        receiverDistanceText = (TextView) findViewById(R.id.tv_receiver_distance);
        arriveDistanceText = (TextView) findViewById(R.id.tv_arrive_distance);
        toShopLayout = (LinearLayout) findViewById(R.id.ll_to_shop);
        appointmentText = (TextView) findViewById(R.id.tv_immediately_appointment);
        robOrderTimeText = (TextView) findViewById(R.id.tv_rob_order_time);
        toShopTimeText = (TextView) findViewById(R.id.tv_to_shop_time);
        moneyText = (TextView) findViewById(R.id.tv_money);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);

        thirdPartyBoardText = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquareText = (TextView) findViewById(R.id.tv_third_square);
        isOvertimeText = (TextView) findViewById(R.id.tv_is_overtime);
        incomeText = (TextView) findViewById(R.id.tv_ncome);

        // The map click opens the map detail screen with the current orderDetail, which is still
        // null if the response has not arrived.
        mapView = (MapView) findViewById(R.id.map);
        mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng arg0) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });
        // One shared listener serves all three clickable rows and switches on the view id.
        shopPhoneText.setOnClickListener(viewClickListener);
        receiverPhoneText.setOnClickListener(viewClickListener);
        lookComplainText.setOnClickListener(viewClickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has set up the map before the detail request is sent, because the
        // response handler draws markers and routes on map.
        // Without an order number no request is made, and the page keeps its empty layout.
        if (!StringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }

    }

    @Override
    public MapView getMapView() {
        // Returns the view bound in initView, so it is null before that method runs.
        return mapView;
    }

    @Override
    protected void initLayout() {
        // Both map controls are turned off, so the map on this page only shows order points.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);

    }

    @Override
    protected void onLocationReceived(AMapLocation mAMapLocation) {
        super.onLocationReceived(mAMapLocation);
        // Cached for showRouteOnMap, which puts the rider marker here. Until a fix arrives both
        // values keep their default 0.0.
        currentLatitude = mAMapLocation.getLatitude();
        currentLongitude = mAMapLocation.getLongitude();
        LogUtils.i(TAG, "定位成功" + currentLatitude + "===" + currentLongitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * 订单详情接口
     */
    private void requestOrderDetail() {
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        OrderDetailReq.Request request = new OrderDetailReq.Request();
        // The service takes the order number in its orderId field.
        request.setOrderId(orderNo);
        orderDetailReq.setData(request);
        orderDetailReq.setAction("capp.order.getOrder");
        orderDetailReq.setVersion("V1.0");
        // The progress dialog is bound to this context before posting, so it can show while the
        // request runs.
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(orderDetailReq, true);
    }

    /**
     * 订单详情回调
     */
    public HttpCallback<OrderDetailReq, OrderDetailRes> orderDetailCallback = new HttpCallback<OrderDetailReq, OrderDetailRes>() {

        @Override
        public void onTrueMsg(OrderDetailReq request, OrderDetailRes response) {
            orderDetail = response.getBody().getData();
            orderId = orderDetail.getOrder_id();
            showRouteOnMap();
            bindOrderDetail();// 绑定数据
        }

        @Override
        public void onFalseMsg(OrderDetailReq request, OrderDetailRes response) {
        }

    };

    /**
     * 绑定订单数据
     */
    private void bindOrderDetail() {
        String expectTime = orderDetail.getEstimated_arrive_time();
        Long etaTime = null;
        String isOvertime = orderDetail.getIs_overtime();
        String isTimely = orderDetail.getIs_timely();
        // A blank estimated time leaves etaTime null, and both delivery-type branches then show
        // "要求送达时间暂无".
        if (StringUtils.notNull(expectTime)) {
            etaTime = DateUtils.convertTimeToLong(expectTime);
        }
        // Only the exact string "0" hides the overtime badge. Any other value, null included,
        // shows it.
        isOvertimeText.setVisibility("0".equals(isOvertime) ? View.GONE : View.VISIBLE);
        // "0" marks an immediate order, which shows a single latest time. Any other value is
        // treated as scheduled and shows a window built by passing offsets of -15 and 8 to
        // DateUtils.addDateMinutApp.
        if ("0".equals(isTimely)) {// 即时单
            if (etaTime != null) {
                appointmentText.setText("最迟送达" + DateUtils.addDateMinutFinish(etaTime) + "送达");
            } else {
                appointmentText.setText("要求送达时间暂无");
            }
        } else {
            if (etaTime != null) {
                appointmentText.setText("要求：" + DateUtils.addDateMinutApp(etaTime, -15) + "-"
                        + DateUtils.addDateMinutApp(etaTime, 8) + "送达");
            } else {
                appointmentText.setText("要求送达时间暂无");
            }
        }

        if (orderDetail != null) {
            orderNoText.setText(String.format(getResources().getString(R.string.order_no),
                    StringUtils.checkString(orderDetail.getOrder_id())));
            orderTimeText.setText(String.format(getResources().getString(R.string.order_time),
                    StringUtils.checkString(orderDetail.getOrder_time())));
            DecimalFormat df = new DecimalFormat("0.00");
            // Empty price gives an empty label. Otherwise the string is parsed with Double.valueOf
            // and shown with two decimals, e.g. "12.5" becomes "12.50", so the field must hold a
            // number.
            String money = StringUtils.isEmpty(orderDetail.getCargo_price()) ? "" : "" + df.format(Double.valueOf(orderDetail.getCargo_price()));
            moneyText.setText(money);
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
            goodTypeText.setText(String.format(getResources().getString(R.string.cargo_type),
                    StringUtils.checkString(orderDetail.getCargo_type())));
            goodInfoText.setText(String.format(getResources().getString(R.string.cargo_info),
                    StringUtils.checkString(orderDetail.getOrder_infm())));
            remarkText.setText(String.format(getResources().getString(R.string.remark),
                    StringUtils.checkString(orderDetail.getOrder_remark())));
            shopAddressText.setText(String.format(getResources().getString(R.string.address),
                    StringUtils.checkString(orderDetail.getSender_address())));
            receiverAddressText.setText(String.format(getResources().getString(R.string.address),
                    StringUtils.checkString(orderDetail.getReceiver_address())));
            // Distances go through ConvertUtils.convertCountToText: receive point to pickup, then
            // pickup to confirm point.
            receiverDistanceText.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            arriveDistanceText.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            robOrderTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            cancelTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getConfirm_receive_time()));

            // is_complaint 0 hides both the complaint state and the row that leads to
            // requestComplaintDetail. Any non-zero value shows them.
            complaintStateText.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            complainLayout.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            cancelReasonText.setText(String.format(getResources().getString(R.string.cancel_reason),
                    StringUtils.checkString(orderDetail.getAbnormal_type())));
            // Empty names fall back to "暂无" instead of a blank label.
            receiverNameText.setText(StringUtils.isEmpty(orderDetail.getReceiver_name()) ?
                    "暂无" : StringUtils.checkString(orderDetail.getReceiver_name()));
            shopNameText.setText(StringUtils.isEmpty(orderDetail.getSender_name()) ? "暂无" :
                    StringUtils.checkString(orderDetail.getSender_name()));
            DecimalFormat price = new DecimalFormat("0.00");
            // Same two-decimal formatting as the price. An empty delivery_pay still shows the
            // unit, so the label reads "元" alone. "8" would read "8.00元".
            String income = StringUtils.isEmpty(orderDetail.getDelivery_pay()) ? "" : "" +
                    price.format(Double.valueOf(orderDetail.getDelivery_pay()));
            incomeText.setText(income + "元");

            // Only the "yd" or "YD" source shows the third-party platform and origin id. All other
            // sources hide both lines.
            if (orderDetail.getOrder_from().equals("yd") || orderDetail.getOrder_from().equals("YD")) {
                thirdPartyBoardText.setText("第三方平台:" + StringUtils.getThirdBoard(orderDetail.getOrder_from()));
                thirdSquareText.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));

            } else {
                thirdPartyBoardText.setVisibility(View.GONE);
                thirdSquareText.setVisibility(View.GONE);
            }
            // The arrival-at-shop row is made visible only for delivery_status 1. For any other
            // status it keeps the visibility set in the layout.
            if (1 == orderDetail.getDelivery_status()) {
                toShopLayout.setVisibility(View.VISIBLE);
                toShopTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));
            }
            // Initiator types 0, 1 and 2 map to merchant, rider and platform. Any other value
            // leaves the label unchanged.
            switch (orderDetail.getInitiator_type()) {
                case 0:
                    cancelManText.setText("取消人：商户");
                    break;
                case 1:
                    cancelManText.setText("取消人：骑士");
                    break;
                case 2:
                    cancelManText.setText("取消人：平台");
                    break;
            }
        }
    }

    /**
     * 页面点击事件，拨打电话
     */
    private final View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both phone cases dial only when the stored number is non-empty and passes isNumeric.
            // Otherwise they show "暂无联系方式". A new SystemFunctionManager is built for each call.
            switch (v.getId()) {
                case R.id.tv_call_shop_phone:
                    if (!StringUtils.isEmpty(senderPhone)&&com.yundasys.appset.util.StringUtils.isNumeric(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    } else {
                        Toast.makeText(CancleOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_call_receiver_phone:
                    if (!StringUtils.isEmpty(receiverPhone)&&com.yundasys.appset.util.StringUtils.isNumeric(receiverPhone)) {
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    } else {
                        Toast.makeText(CancleOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_look_complain:
                    // This row is visible only when the order has a complaint, so the request uses
                    // the orderId saved from the detail response.
                    requestComplaintDetail();
                    break;

            }
        }
    };

    /**
     * startPoint is the rider's cached location, pickUpPoint the pickup coordinate, and endPoint
     * the confirm-delivery coordinate. All are set in showRouteOnMap.
     */
    private LatLonPoint startPoint, endPoint, pickUpPoint;
    private RouteSearch routeSearch;
    private double currentLatitude, currentLongitude;

    /**
     * 路线计算
     */
    private void showRouteOnMap() {
        // A new RouteSearch is built on each call, with the shared listener that draws whichever
        // leg returns.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        double receiveLatitude = orderDetail.getReceive_latitude();//接单的坐标
        double receiveLongitude = orderDetail.getReceive_longitude();
        double pickupLatitude = orderDetail.getPick_up_latitude();//取货的坐标
        double pickupLongitude = orderDetail.getPick_up_longitude();
        double confluenceLatitude = orderDetail.getConfirm_latitude();//确认送达的坐标
        double confluenceLongitude = orderDetail.getConfirm_longitude();
        LatLonPoint firstMiddleLatLng = new LatLonPoint(receiveLatitude, receiveLongitude);
        // The rider marker uses the last received location, which is (0.0, 0.0) if no fix has come
        // yet. The route legs start from the receive coordinate instead.
        startPoint = new LatLonPoint(currentLatitude, currentLongitude);
        pickUpPoint = new LatLonPoint(pickupLatitude, pickupLongitude);
        endPoint = new LatLonPoint(confluenceLatitude, confluenceLongitude);

        // Three fixed markers go down before any route returns: rider, pickup, and reach. The
        // route overlays later add their own start and end icons.
        MarkerOptions markerOption = new MarkerOptions().position(ConvertUtils.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal));
        map.addMarker(markerOption);

        MarkerOptions markerOption2 = new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal));

        map.addMarker(markerOption2);

        MarkerOptions markerOption3 = new MarkerOptions().position(ConvertUtils.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal));

        map.addMarker(markerOption3);


        // Shown once for both legs. The first ride callback hides it, whether that leg succeeds or
        // not.
        showDialog(getResources().getString(R.string.loading));

        // Only ride routes are drawn, in two legs: the receive point to the pickup point now, and
        // the pickup point to the confirm point 500 ms later.
        searchRouteResult(4, 0, firstMiddleLatLng, pickUpPoint);
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed leg captures the fields, so it uses whatever pickUpPoint and
                // endPoint hold when it runs 500 ms later.
                searchRouteResult(4, 0, pickUpPoint, endPoint);
            }
        }, 500);

    }

    /**
     * route 4骑行
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint startPoint, LatLonPoint endPoint) {
        // The null checks test the fields startPoint and endPoint, not the parameters of the same
        // names. showRouteOnMap sets both fields before calling, so from there the query is always
        // built.
        if (CancleOrderDetailActivity.this.startPoint == null) {
            UIUtils.showToastSafe("起点未设置");
        } else if (CancleOrderDetailActivity.this.endPoint == null) {
            UIUtils.showToastSafe("终点点未设置");
        } else {
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    startPoint, endPoint);
            // Only routeType 4 runs a query. Any other type builds the from/to pair and does
            // nothing more. mode is passed unchanged as the ride mode.
            if (routeType == 4) {// 骑行规划
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
                routeSearch.calculateRideRouteAsyn(query);
            }
        }

    }

    /**
     * 路线回调
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        // Only ride queries are sent, so the bus, drive and walk callbacks have nothing to do.
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int resultCode) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int resultCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            hideDialog();
            // A non-success code, null paths, or an empty path list each end in the no_result
            // toast. Only the first path is drawn.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        RidePath ridePath = rideRouteResult.getPaths().get(0);
                        // The overlay is given the result's own start and target positions and the
                        // first path.
                        RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(
                                CancleOrderDetailActivity.this, map, ridePath,rideRouteResult.getStartPos(),
                                rideRouteResult.getTargetPos());
                        // The query's end point picks the icons per leg. The leg to the pickup
                        // point gets the rider and pickup icons and no zoom. The leg from it gets
                        // the pickup and reach icons and zooms to its span.
                        if (pickUpPoint.equals(rideRouteResult.getRideQuery().getFromAndTo().getTo())) {
                            // If the confirm point has the same coordinate as pickup, both legs
                            // take this branch, and no leg zooms.
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                            rideRouteOverlay.removeFromMap();
                            rideRouteOverlay.addToMap();
                        } else {
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            rideRouteOverlay.addToMap();
                            // Zooming only on the second leg fits the camera to the
                            // pickup-to-confirm span once the last overlay is added.
                            rideRouteOverlay.zoomToSpan();
                        }

                        // mapView may be null, so it is only shown when present.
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
     * 请求投诉详情
     */
    private void requestComplaintDetail() {
        NotComplaintDetailReq req = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request data = new NotComplaintDetailReq.Request();
        // Uses the order_id from the detail response, not the intent's order number. This request
        // does not bind a dialog first.
        data.setOrderId(orderId);
        req.setData(data);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        complaintDetailCallback.postStringAsync(req, true);
    }

    /**
     * 投诉详情回调
     */
    public HttpCallback<NotComplaintDetailReq, NotComplaintDetailRes> complaintDetailCallback
            = new HttpCallback<NotComplaintDetailReq, NotComplaintDetailRes>() {

        @Override
        public void onTrueMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {
            // Arbitration results "0" to "3" open four different screens, each given orderId. Any
            // other string does nothing.
            switch (response.getBody().getData().getArbitrationResult()) {
                case "0":
                    // 待骑士申诉
                    ActivityNavigator.goToNoComplaintDetailActivity(CancleOrderDetailActivity.this, orderId);
                    break;
                case "1":
                    // 仲裁中
                    ActivityNavigator.goToArbitrationActivity(CancleOrderDetailActivity.this, orderId);
                    break;
                case "2":
                    // 申诉失败
                    ActivityNavigator.goToComplaintFailDetailActivity(CancleOrderDetailActivity.this, orderId);
                    break;
                case "3":
                    // 申诉成功
                    ActivityNavigator.goToComplaintSuccessDetailActivity(CancleOrderDetailActivity.this, orderId);
                    break;
            }
        }

        @Override
        public void onFalseMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {

        }

    };

}
