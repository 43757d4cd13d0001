/*
 * Shows the details of one delivered order, with a map of its route. onCreate starts location and,
 * if an order number came with the intent, requests the order detail. The success callback stores
 * the response, places three markers, asks for two riding routes (receive point to pickup, then
 * pickup to confirmed-delivery point) and fills every text view. The route listener draws each
 * returned path with icons chosen by which leg it answers. Click handlers dial the sender or
 * receiver, or fetch the complaint status and open a page chosen by the arbitration result.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.view.View;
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
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.http.HttpCallback;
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
 * 类描述：已送达订单详情页面
 */
public class ArriveredOrderDetailActivity extends BaseMapActivity {
    private RelativeLayout complaintLayout;

    private TextView goodInfoView;//货物信息
    private TextView remarkView;//备注
    private TextView shopNameView;//店铺名称
    private TextView shopAddressView;//店铺地址
    private TextView receiverNameView;//收货人姓名
    private TextView receiverAddressView;//收货人收货地址
    private TextView moneyView;//金额
    private TextView orderNoView;//订单编号
    private TextView orderTimeView;//下单时间
    private TextView receiverOrderTimeView;//取货时间
    private TextView arriveOrderTimeView;//收货时间
    private TextView complaintStateView;//投诉状态
    private TextView overtimeView;//是否超时
    private TextView incomeView;//收入
    private TextView receiverDistanceView;//接单点距取货点距离
    private TextView arriveDistanceView;//取货点距收货点距离
    private TextView orderPayView;//订单付款状态
    private TextView goodsTypeView;//物品类型
    private TextView thirdPartyBoardView;//平台
    private TextView thirdSquareView;//第三方单号
    private TextView toShopTimeView;//到店时间
    private TextView appointmentView;//到预约时间
    private TextView robOrderTimeView;//抢单时间

    /**
     * Null until the detail request succeeds. The map click, route setup and bindOrderDetail all
     * read it.
     */
    private OrderDetailRes.Response orderDetail;
    /**
     * Both phone numbers are copied from the response in bindOrderDetail and are read only by the
     * call buttons.
     */
    private String senderPhone;
    private String receiverPhone;
    /**
     * orderNo comes from the intent and is sent as the detail request's order id. orderId comes
     * from the response and is what the complaint lookup and complaint pages use.
     */
    private String orderId;
    private String orderNo;

    private RouteSearch routeSearch;
    private LatLonPoint startPoint; // 规划线路的起点
    private LatLonPoint pickUpPoint; // 取货点
    private LatLonPoint endPoint; // 规划线路的终点
    /**
     * These hold the last fix from onLocationReceived and keep Java's default 0.0 until one
     * arrives. setupRouteAndMarkers turns them into startPoint, the rider marker.
     */
    private double currentLatitude;
    private double currentLongitude;

    private MapView mapView;

    protected void init() {
        super.init();
        setContentView(R.layout.activity_arrivered_order_datail);
        // When the "extra_order_no" extra is absent, this is null and onCreate skips loading the
        // detail.
        orderNo = getIntent().getStringExtra("extra_order_no");
    }

    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        // Swaps the left icon that setTopTitleAndLeft put in the top bar for the blue arrow.
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    protected void initView() {
        goodInfoView = (TextView) findViewById(R.id.tv_good_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
        TextView shopPhoneView = (TextView) findViewById(R.id.tv_call_shop_phone);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        TextView receiverPhoneView = (TextView) findViewById(R.id.tv_call_receiver_phone);
        complaintLayout = (RelativeLayout) findViewById(R.id.rl_look_complain);
        TextView complaintView = (TextView) findViewById(R.id.tv_look_complain);
        toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
        appointmentView = (TextView) findViewById(R.id.tv_immediately_appointment);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        receiverOrderTimeView = (TextView) findViewById(R.id.tv_receiver_order_time);
        arriveOrderTimeView = (TextView) findViewById(R.id.tv_arrive_order_time);
        moneyView = (TextView) findViewById(R.id.tv_money);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        receiverDistanceView = (TextView) findViewById(R.id.tv_receiver_distance);
        arriveDistanceView = (TextView) findViewById(R.id.tv_arrive_distance);
        orderPayView = (TextView) findViewById(R.id.tv_order_pay);
        goodsTypeView = (TextView) findViewById(R.id.tv_good_type);
        complaintStateView = (TextView) findViewById(R.id.tv_complaint_state);
        thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquareView = (TextView) findViewById(R.id.tv_third_square);
        overtimeView = (TextView) findViewById(R.id.tv_is_overtime);
        incomeView = (TextView) findViewById(R.id.tv_ncome);
        mapView = (MapView) findViewById(R.id.map);
        // Any tap on the map opens the map detail page with the current orderDetail, which is
        // still null if the detail response has not arrived yet.
        mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });
        // All three clickable views share one listener, which tells them apart by view id.
        shopPhoneView.setOnClickListener(clickListener);
        receiverPhoneView.setOnClickListener(clickListener);
        complaintView.setOnClickListener(clickListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts before the request is sent, but nothing waits for a fix. The route setup
        // uses whatever coordinates exist when the response arrives.
        startLocation();
        if (!StringUtils.isEmpty(orderNo)) {
            loadOrderDetail();
        }
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    protected void initLayout() {
        // The map here is for display only, so the base class's location button and zoom controls
        // are switched off.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        // Every fix overwrites the stored coordinates. Markers already placed do not move.
        currentLatitude = aMapLocation.getLatitude();
        currentLongitude = aMapLocation.getLongitude();
        LogUtils.i(TAG, "定位成功" + currentLatitude + "===" + currentLongitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
    }

    private void loadOrderDetail() {
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        OrderDetailReq.Request request = new OrderDetailReq.Request();
        // The intent's order number is sent in the request's order-id field.
        request.setOrderId(orderNo);
        orderDetailReq.setData(request);
        orderDetailReq.setAction("capp.order.getOrder");
        orderDetailReq.setVersion("V1.0");
        // The dialog has to be bound to this context before posting, so that the callback can show
        // progress while the request runs.
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(orderDetailReq, true);
    }

    public HttpCallback<OrderDetailReq, OrderDetailRes> orderDetailCallback = new HttpCallback<OrderDetailReq, OrderDetailRes>() {
        @Override
        public void onTrueMsg(OrderDetailReq request, OrderDetailRes response) {
            // setupRouteAndMarkers runs before bindOrderDetail, and both depend on orderDetail
            // being set on this line.
            orderDetail = response.getBody().getData();
            orderId = orderDetail.getOrder_id();
            setupRouteAndMarkers();
            bindOrderDetail();
        }

        @Override
        public void onFalseMsg(OrderDetailReq request, OrderDetailRes response) {
        }
    };

    private void bindOrderDetail() {
        //判断订单是否超时
        String estimatedArriveTime = orderDetail.getEstimated_arrive_time();
        // isOverTime decides whether the overtime label shows. isTimely picks between a
        // latest-delivery time and a delivery window.
        String isOverTime = orderDetail.getIs_overtime();
        String isTimely = orderDetail.getIs_timely();
        Long arriveTime = null;
        // If there is no estimated arrival time, arriveTime stays null and both branches fall back
        // to the "no required time" text.
        if (StringUtils.notNull(estimatedArriveTime)) {
            arriveTime = DateUtils.convertTimeToLong(estimatedArriveTime);
        }
        // Only the exact string "0" hides the overtime label. Any other value, including null,
        // shows it.
        overtimeView.setVisibility("0".equals(isOverTime) ? View.GONE : View.VISIBLE);
        if ("0".equals(isTimely)) {
            if (arriveTime != null) {
                appointmentView.setText("最迟送达" + DateUtils.addDateMinutFinish(arriveTime) + "送达");
            } else {
                appointmentView.setText("要求送达时间暂无");
            }
        } else {
            if (arriveTime != null) {
                // The window runs from the estimated time shifted by −15 minutes to the same time
                // shifted by +8 minutes, both through DateUtils.addDateMinutApp.
                appointmentView.setText("要求：" + DateUtils.addDateMinutApp(arriveTime, -15) + "-" + DateUtils.addDateMinutApp(arriveTime, 8) + "送达");
            } else {
                appointmentView.setText("要求送达时间暂无");
            }

        }
        if (null != orderDetail) {
            receiverDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            arriveDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            orderPayView.setText(getResources().getString(R.string.order_pay));
            goodsTypeView.setText(String.format(getResources().getString(R.string.cargo_type), StringUtils.checkString(orderDetail.getCargo_type())));
            orderNoView.setText(String.format(getResources().getString(R.string.order_no), StringUtils.checkString(orderDetail.getOrder_id())));
            orderTimeView.setText(String.format(getResources().getString(R.string.order_time), StringUtils.checkString(orderDetail.getOrder_time())));
            // The price is formatted to two decimals, so "12.5" shows as "12.50" and an empty
            // price shows nothing. A non-numeric price makes Double.valueOf throw
            // NumberFormatException.
            DecimalFormat df = new DecimalFormat("0.00");
            String money = "";
            if (!StringUtils.isEmpty(orderDetail.getCargo_price())) {
                money += df.format(Double.valueOf(orderDetail.getCargo_price()));
            }
            moneyView.setText(money);
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
            goodInfoView.setText(String.format(getResources().getString(R.string.cargo_info), StringUtils.checkString(orderDetail.getOrder_infm())));
            remarkView.setText(String.format(getResources().getString(R.string.remark), StringUtils.checkString(orderDetail.getOrder_remark())));
            shopAddressView.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getSender_address())));

            receiverAddressView.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getReceiver_address())));
            robOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            receiverOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getPick_up_time()));
            arriveOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getConfirm_receive_time()));
            toShopTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));
            // The label and the look-complaint row both depend on is_complaint: 0 hides both, and
            // any other value shows both.
            complaintStateView.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);//投诉文字
            complaintLayout.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);

            // An empty name shows "暂无" instead of a blank field.
            receiverNameView.setText(StringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : StringUtils.checkString(orderDetail.getReceiver_name()));
            shopNameView.setText(StringUtils.isEmpty(orderDetail.getSender_name()) ? "暂无" : StringUtils.checkString(orderDetail.getSender_name()));

            String income = "";
            DecimalFormat df1 = new DecimalFormat("0.00");
            // Pay is formatted the same way as the price, so "8" shows "8.00元". An empty pay shows
            // just "元".
            if (!StringUtils.isEmpty(orderDetail.getDelivery_pay())) {
                income += df1.format(Double.valueOf(orderDetail.getDelivery_pay()));
            }
            incomeView.setText(income + "元");

            // Exact-case matches only: "yd", "YD", "PRISALIN" and "prisalin" count as one platform
            // and "third" as the other. Any other source hides both third-party lines.
            if (orderDetail.getOrder_from().equals("yd")||orderDetail.getOrder_from().equals("YD")||orderDetail.getOrder_from().equals("PRISALIN")||orderDetail.getOrder_from().equals("prisalin")) {
                thirdPartyBoardView.setText("第三方平台:" + "示例快运");
                thirdSquareView.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));
            } else if (orderDetail.getOrder_from().equals("third")) {
                thirdPartyBoardView.setText("第三方平台:" + "其他速递");
                thirdSquareView.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));
            } else {
                thirdPartyBoardView.setVisibility(View.GONE);
                thirdSquareView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 规划线路
     */
    private void setupRouteAndMarkers() {
        // A new RouteSearch is created for each response. The listener is attached before either
        // query is sent, so both results reach onRideRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        double receive_latitude = orderDetail.getReceive_latitude(); //接单地址坐标
        double receive_longitude = orderDetail.getReceive_longitude();

        double pick_up_latitude = orderDetail.getPick_up_latitude(); //取货地址坐标
        double pick_up_longitude = orderDetail.getPick_up_longitude();

        double confirm_latitude = orderDetail.getConfirm_latitude();//确认收货地址坐标
        double confirm_longitude = orderDetail.getConfirm_longitude();

        LatLonPoint receivePoint = new LatLonPoint(receive_latitude, receive_longitude);
        // The rider marker uses the current location, but the first route starts at the order's
        // receive point, not here.
        startPoint = new LatLonPoint(currentLatitude, currentLongitude);
        pickUpPoint = new LatLonPoint(pick_up_latitude, pick_up_longitude);
        endPoint = new LatLonPoint(confirm_latitude, confirm_longitude);


        // The markers stand for rider, pickup and arrival. They are added directly, and the route
        // overlays later add their own start and end icons.
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(startPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));

        // One dialog covers both queries, and the first result to come back hides it.
        showDialog(getResources().getString(R.string.loading));
        // Type 4 selects riding and 0 is passed as the query's second argument. This first leg
        // runs from the receive point to the pickup point.
        searchRouteResult(4, 0, receivePoint, pickUpPoint);
        // The second query goes out 500 ms later. onRideRouteSearched styles each route by the
        // query it answers.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchRouteResult(4, 0, pickUpPoint, endPoint);
            }
        }, 500);
    }

    /**
     * 按路线类型规划两点间的路线，类型 4 为骑行
     */
    public void searchRouteResult(int routeType, int fromOrderId, LatLonPoint startPoint, LatLonPoint endPoint) {
        // The checks test the fields, not the parameters. setupRouteAndMarkers sets both fields
        // before calling, so the checks pass on that path.
        if (this.startPoint == null) {
            UIUtils.showToastSafe("起点未设置");
            return;
        }
        if (this.endPoint == null) {
            UIUtils.showToastSafe("终点点未设置");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only type 4 sends a query; any other type returns without calling back.
        if (routeType == 4) {// 骑步行分段规划路径
            // fromOrderId is handed to RideRouteQuery as its second constructor argument.
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, fromOrderId);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * 骑步行线路规划监听器
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            // The dialog is hidden before the result is checked, so it also closes on errors.
            hideDialog();
            // Only a success code with a non-empty path list draws anything. Every other outcome
            // shows the no-result toast, and only the first path is drawn.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        final RidePath path = result.getPaths().get(0);
                        RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(
                                ArriveredOrderDetailActivity.this, map, path,
                                result.getStartPos(), result.getTargetPos());
                        // The leg to the pickup point takes the rider/pickup icons. The other
                        // takes the pickup/arrival icons and zooms the map to its own span.
                        if (pickUpPoint.equals(result.getRideQuery().getFromAndTo().getTo())) {
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                            // The first leg is removed and then added again, so the overlay's own
                            // markers are added fresh; the second leg is only added.
                            rideRouteOverlay.removeFromMap();
                            rideRouteOverlay.addToMap();
                        } else {
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            rideRouteOverlay.addToMap();
                            rideRouteOverlay.zoomToSpan();
                        }
                        // The map view is shown once a path is drawn.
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

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The phone cases need a non-empty value that passes isNumeric before dialing;
            // otherwise they show "暂无联系方式".
            switch (v.getId()) {
                case R.id.tv_call_shop_phone://拨打商家电话
                    if (StringUtils.isEmpty(senderPhone) || !com.yundasys.appset.util.StringUtils.isNumeric(senderPhone)) {
                        Toast.makeText(ArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        SystemFunctionManager manager = new SystemFunctionManager(mContext);
                        manager.callPhone(senderPhone);
                    }
                    break;
                case R.id.tv_call_receiver_phone://拨打客户电话
                    if (StringUtils.isEmpty(receiverPhone) || !com.yundasys.appset.util.StringUtils.isNumeric(receiverPhone)) {
                        Toast.makeText(ArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        SystemFunctionManager manager = new SystemFunctionManager(mContext);
                        manager.callPhone(receiverPhone);
                    }
                    break;
                case R.id.tv_look_complain://查看申诉
                    // The complaint row is visible only when is_complaint is non-zero, so this
                    // runs only for orders that have a complaint.
                    requestComplaintStatus();
                    break;
            }
        }
    };

    //判断投诉状态
    private void requestComplaintStatus() {
        NotComplaintDetailReq req = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request request = new NotComplaintDetailReq.Request();
        // Uses the order id from the detail response, not the order number from the intent.
        request.setOrderId(orderId);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        complaintDetailCallback.postStringAsync(req, true);
    }


    public HttpCallback<NotComplaintDetailReq, NotComplaintDetailRes> complaintDetailCallback = new HttpCallback<NotComplaintDetailReq, NotComplaintDetailRes>() {
        @Override
        public void onFalseMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {

        }

        @Override
        public void onTrueMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {
            NotComplaintDetailRes.Response complaintResultStatus = response.getBody().getData();
            // Arbitration results "0" to "3" each open their own page for orderId. Any other value
            // matches no case and nothing happens.
            switch (complaintResultStatus.getArbitrationResult()) {
                case "0"://未投诉
                    ActivityNavigator.goToNoComplaintDetailActivity(ArriveredOrderDetailActivity.this, orderId);
                    break;
                case "1"://仲裁中-仲裁申诉页面
                    ActivityNavigator.goToArbitrationActivity(ArriveredOrderDetailActivity.this, orderId);
                    break;
                case "2"://仲裁失败-仲裁失败页面
                    ActivityNavigator.goToComplaintFailDetailActivity(ArriveredOrderDetailActivity.this, orderId);
                    break;
                case "3"://仲裁成功-仲裁成功页面
                    ActivityNavigator.goToComplaintSuccessDetailActivity(ArriveredOrderDetailActivity.this, orderId);
                    break;
            }
        }
    };
}
