/*
 * Shows the details of a delivered order, with its three route points and two ride routes drawn on
 * a map. The screen reads the order number, distance and money from the intent, starts location,
 * then posts a detail request. When that request succeeds, the callback stores the response in
 * orderDetail and orderId, plans the routes and fills the text views. The location callback keeps
 * the latest device fix in latitude and longitude, and planRoute reads them for the first marker.
 * The click listener toggles the detail sections, dials the sender or receiver, and asks for the
 * complaint result, which picks the next screen.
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
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailRes;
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
 * 订单详情
 */
public class YDPArriveredOrderDetailActivity extends BaseMapActivity {

    private TextView receiverDistance, orderPay, receiverName, thirdPartyBoard, orderTimeView,
            goodInfo;
    private TextView sendDistance, address, sendName, countTime, receiverAddress, toShopTime,
            receiveOrderTime;
    private TextView goodType, thirdSquare, overtimeView, remark, arriveOrderTime, orderNoView ,
            immediateAppointment, robOrderTime, income;
    private TextView moneyView;

    /**
     * Set from the detail response. It is the id sent by the complaint request, while orderNo from
     * the intent is what the detail request sends.
     */
    private String orderId;
    private String orderNo;
    /**
     * Shown as received in the send-distance view. It is not taken from the response.
     */
    private String distance;
    /**
     * Income passed in through the intent; fillOrderViews formats it to two decimals.
     */
    private String money;
    /**
     * Filled by fillOrderViews and read by the click listener, so both phone numbers stay null
     * until the detail response arrives.
     */
    private String senderPhone;
    private String receiverPhone;

    private LinearLayout hintLayout;// 主要布局中隐藏按钮
    private LinearLayout showLayout;// 包含隐藏按钮布局
    private LinearLayout allLayout;

    /**
     * A value of 0.0 for both coordinates is read by planRoute as "no fix yet".
     */
    private double longitude;
    private double latitude;
    private RouteSearch routeSearch;
    /**
     * Set only by planRoute. searchRouteResult refuses to search while this field is null.
     */
    private LatLonPoint startPoint;
    /**
     * The route listener compares each result's start with pickUpPoint to tell the second leg from
     * the first.
     */
    private LatLonPoint pickUpPoint, confirmPoint;

    /**
     * Stays null until the detail request succeeds. The map click handler passes it on as it is.
     */
    private YDPOrderDetailRes.Response orderDetail;

    TextView complainView;
    private MapView orderMapView;

    @Override
    protected void init() {
        super.init();
        //初始化布局
        setContentView(R.layout.activity_ydp_arrivered_order_datail);
        // Extras read under the keys "extra_order_no", "distance" and "money".
        orderNo = getIntent().getStringExtra("extra_order_no");
        distance = getIntent().getStringExtra("distance");
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);

    }

    @Override
    protected void initView() {
        goodInfo = (TextView) findViewById(R.id.tv_good_info);
        remark = (TextView) findViewById(R.id.tv_remark);
        receiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        receiverName = (TextView) findViewById(R.id.tv_receiver_name);
        complainView = (TextView) findViewById(R.id.tv_look_complain);
        toShopTime = (TextView) findViewById(R.id.tv_to_shop_time);
        immediateAppointment = (TextView) findViewById(R.id.tv_immediately_appointment);
        robOrderTime = (TextView) findViewById(R.id.tv_rob_order_time);
        receiveOrderTime = (TextView) findViewById(R.id.tv_receiver_order_time);
        arriveOrderTime = (TextView) findViewById(R.id.tv_arrive_order_time);
        moneyView = (TextView) findViewById(R.id.tv_money);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        receiverDistance = (TextView) findViewById(R.id.tv_receiver_distance);
        orderPay = (TextView) findViewById(R.id.tv_order_pay);
        sendDistance = (TextView) findViewById(R.id.tv_send_distance);
        address = (TextView) findViewById(R.id.tv_address);
        sendName = (TextView) findViewById(R.id.tv_send_name);
        goodType = (TextView) findViewById(R.id.tv_good_type);
        thirdPartyBoard = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquare = (TextView) findViewById(R.id.tv_third_square);
        overtimeView = (TextView) findViewById(R.id.tv_is_overtime);
        countTime = (TextView) findViewById(R.id.tv_count_time);
        income = (TextView) findViewById(R.id.tv_ncome);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);// 主要内容布局
        showLayout = (LinearLayout) findViewById(R.id.ll_show);// 显示内容按钮布局
        allLayout = (LinearLayout) findViewById(R.id.ll_all);// 显示全部内容布局
        // The three layouts and the three text views below share one listener, which switches on
        // the view id.
        showLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        allLayout.setOnClickListener(clickListener);

        orderMapView = (MapView) findViewById(R.id.map);
        // Any tap on the map opens the map detail screen with orderDetail, which is still null if
        // the detail response has not arrived.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext,orderDetail,TAG);
            }
        });

        complainView.setOnClickListener(clickListener);
        sendName.setOnClickListener(clickListener);
        receiverName.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is requested before the detail request. planRoute reads latitude and longitude
        // when the detail arrives; a fix that has not come in yet leaves both at their default
        // 0.0, and the marker then sits at the receive point.
        startLocation();
        // Without an order number no detail request is sent, so the views and map stay empty,
        // although location was still started.
        if (YDPStringUtils.isEmpty(orderNo)) {
            return;
        }
        requestOrderDetail();

    }

    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    /**
     * Turns off the map's location button and zoom controls.
     */
    @Override
    protected void initLayout() {
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation amapLocation) {
        super.onLocationReceived(amapLocation);
        // Each new fix overwrites the last one; only the value held when planRoute runs is used.
        latitude = amapLocation.getLatitude();
        longitude = amapLocation.getLongitude();
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * 请求网络数据->订单详情
     */
    private void requestOrderDetail() {
        // The order number goes into the request's order id, together with the detail action name
        // and version.
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        // Sets up the callback's dialog before the request is posted; requestComplaintDetail posts
        // without this step.
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(req, true);
    }

    /**
     * 订单详情Callback
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // planRoute reads orderDetail directly, so this assignment must come before both
            // calls.
            orderDetail = response.getBody().getData();
            orderId = orderDetail.getOrder_id();
            planRoute();
            fillOrderViews();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // Shows the remark text from the server's failure response.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    //申诉详情
    public SecureHttpTask complaintCallback = new SecureHttpTask<NotComplaintDetailReq, NotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {
            // Arbitration result "0" to "3" opens one of four complaint screens for orderId. Any
            // other value does nothing.
            switch (response.getBody().getData().getArbitrationResult()){
                case "0":
                    ActivityNavigator.goToNoComplaintDetailActivity(YDPArriveredOrderDetailActivity.this, orderId);
                    break;
                case "1":
                    ActivityNavigator.goToArbitrationActivity(YDPArriveredOrderDetailActivity.this, orderId);
                    break;
                case "2":
                    ActivityNavigator.goToComplaintFailDetailActivity(YDPArriveredOrderDetailActivity.this, orderId);
                    break;
                case "3":
                    ActivityNavigator.goToComplaintSuccessDetailActivity(YDPArriveredOrderDetailActivity.this, orderId);
                    break;
            }
        }

        @Override
        public void onFalseMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /** 刷新订单详情视图 */
    private void fillOrderViews() {
        // The estimated arrival time is converted to a long only when it is present; otherwise
        // both branches below show the "no required time" text.
        String estimated_arrive_time = orderDetail.getEstimated_arrive_time();
        String is_overtime = orderDetail.getIs_overtime();
        String is_timely = orderDetail.getIs_timely();
        Long estimated_arrive_time_long = null;
        if (YDPStringUtils.notNull(estimated_arrive_time)) {
            estimated_arrive_time_long = DateUtils.convertTimeToLong(estimated_arrive_time);
        }
        // Any value other than "0", null included, is shown as overtime.
        if ("0".equals(is_overtime)) {
            countTime.setText("正常");
        } else {
            countTime.setText("超时");
        }
        // A value of "0" marks an immediate order, which gets a latest-arrival text. Any other
        // value gets a window built from the estimate with offsets of -15 and 8 passed to
        // addDateMinutApp.
        if ("0".equals(is_timely)) {//即时订单
            if (estimated_arrive_time_long != null) {
                immediateAppointment.setText("最迟送达" + DateUtils.addDateMinutFinish(estimated_arrive_time_long) + "送达");
            } else {
                immediateAppointment.setText("要求送达时间暂无");
            }
        } else {
            if (estimated_arrive_time_long != null) {
                immediateAppointment.setText("要求：" + DateUtils.addDateMinutApp(estimated_arrive_time_long, -15) + "-" + DateUtils.addDateMinutApp(estimated_arrive_time_long, 8) + "送达");
            } else {
                immediateAppointment.setText("要求送达时间暂无");
            }

        }
        if (orderDetail != null) {
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
            // Uses the distance from the intent, while the receive-to-pickup distance comes from
            // the response.
            sendDistance.setText(distance);
            address.setText(orderDetail.getSender_address());
            sendName.setText(orderDetail.getSender_name());
            receiverDistance.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            // The payment label is fixed text and does not depend on the response.
            orderPay.setText("已经支付");
            goodType.setText(YDPStringUtils.checkString(orderDetail.getCargo_type()));
            orderNoView.setText(YDPStringUtils.checkString(orderDetail.getOrder_id()));
            orderTimeView.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));
            //价格，距离,费用
            DecimalFormat format = new DecimalFormat("0.00");
            String pri = "";

            if (!YDPStringUtils.isEmpty(orderDetail.getCargo_price())) {
                pri += format.format(Double.valueOf(orderDetail.getCargo_price()));
            }
            moneyView.setText(pri);
            goodInfo.setText(YDPStringUtils.checkString(orderDetail.getOrder_infm()));
            remark.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));
            receiverAddress.setText(YDPStringUtils.checkString(orderDetail.getReceiver_address()));
            //设置时间
            robOrderTime.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            toShopTime.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));
            receiveOrderTime.setText(DateFormatUtils.getDateAndTime(orderDetail.getPick_up_time()));
            arriveOrderTime.setText(DateFormatUtils.getDateAndTime(orderDetail.getConfirm_receive_time()));
            //收货人信息
            receiverName.setText(YDPStringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getReceiver_name()));
            //费用
            DecimalFormat df = new DecimalFormat("0.00");
            String holdMoney = "";
            if (!YDPStringUtils.isEmpty(money)) {
                holdMoney += df.format(Double.valueOf(money));
            }
            income.setText(holdMoney + "元");

            //显示第三方信息
            if (orderDetail.getOrderType() == 3){
                thirdPartyBoard.setText("第三方平台:示例快运");
                thirdSquare.setText("第三方单号:" + YDPStringUtils.checkString(orderDetail.getOrigin_id()));
            }else {
                thirdPartyBoard.setVisibility(View.GONE);
                thirdSquare.setVisibility(View.GONE);
            }
        }
    }

    /** 规划路线 */
    private void planRoute() {
        // A new RouteSearch is made on each call and uses routeListener for its results.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeListener);
        double originLat = orderDetail.getReceive_latitude();
        double originLng = orderDetail.getReceive_longitude();
        double pickupLat = orderDetail.getPick_up_latitude();
        double pickupLng = orderDetail.getPick_up_longitude();
        double confirmLat = orderDetail.getConfirm_latitude();
        double confirmLng = orderDetail.getConfirm_longitude();
        // If any of the three points is exactly (0,0), the method returns early: no markers, no
        // loading dialog and no searches.
        if ((originLat == 0 && originLng == 0) || (pickupLat == 0 && pickupLng == 0) || (confirmLat == 0 && confirmLng == 0)) {
            return;
        }
        // The first leg starts at the order's receive coordinates. The device fix, or the receive
        // point while no fix has been stored, serves only as a marker and as the non-null field
        // checked in searchRouteResult.
        LatLonPoint originPoint = new LatLonPoint(originLat, originLng);
        startPoint = (latitude == 0 && longitude == 0)
                ? originPoint : new LatLonPoint(latitude, longitude);
        pickUpPoint = new LatLonPoint(pickupLat, pickupLng);
        confirmPoint = new LatLonPoint(confirmLat, confirmLng);
        //当前位置overlay
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(startPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        //取货点overlay
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        //收货点overlay
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(confirmPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        // The first ride result hides this dialog, whether that result succeeded or not.
        showDialog(getResources().getString(R.string.loading));
        //起点-揽件点，骑行路径
        searchRouteResult(4, 0, originPoint, pickUpPoint);

        // The 500 ms delay separates the two requests. Each result is matched to its leg by its
        // query's start point, not by arrival order.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                //揽件点-收件点
                searchRouteResult(4, 0, pickUpPoint, confirmPoint);
            }
        }, 500);
    }

    /** 开始搜索路径规划方案 */
    public void searchRouteResult(int routeType, int mode, LatLonPoint startPoint, LatLonPoint endPoint) {
        // The check uses the fields this.startPoint and confirmPoint, not the parameters.
        // planRoute sets both fields before either search.
        if (this.startPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (confirmPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only route type 4 sends a query. Any other type returns without doing anything.
        if (routeType == 4) {// 骑车路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    /** 路径规划监听 */
    private RouteSearch.OnRouteSearchListener routeListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {}

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            // The dialog is hidden on every result, failures included.
            hideDialog();
            // Only the first path is drawn, and a failed or empty result draws nothing.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS && null != result && null != result.getPaths() && result.getPaths().size() > 0) {
                RidePath path = result.getPaths().get(0);
                RideRouteIconOverlay overlay = new RideRouteIconOverlay(YDPArriveredOrderDetailActivity.this, map, path, result.getStartPos(), result.getTargetPos());
                // A result whose start is not pickUpPoint is drawn as the first leg, which calls
                // removeFromMap before adding. Each overlay zooms to its own span, so the result
                // that arrives last sets the camera.
                if (!pickUpPoint.equals(result.getRideQuery().getFromAndTo().getFrom())) {
                    //点-取货点
                    overlay.setBitmapDescriptor(
                            R.drawable.homepage_details_knightlmap_normal,
                            R.drawable.homepage_details_takemap_normal);
                    overlay.removeFromMap();
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else {
                    //取货点-收货点
                    overlay.setBitmapDescriptor(
                            R.drawable.homepage_details_takemap_normal,
                            R.drawable.homepage_details_reachmap_normal);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
                // mapView is made visible only when it is set and the result succeeded.
                if(null!= mapView){
                    mapView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {}

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {}
    };

    /** 隐藏显示、拨打电话及申诉点击监听 */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ll_hint collapses the details and shows the expand row; ll_show reverses this.
            switch (v.getId()) {
                case R.id.ll_hint:
                    allLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_show:
                    allLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                    showLayout.setVisibility(View.GONE);
                    break;
                case R.id.tv_send_name://拨打发件人电话
                    // The number must be non-empty and pass StringUtils.isNumeric, so a value such
                    // as "12-34" gets the no-contact toast instead of a call.
                    if (YDPStringUtils.isEmpty(senderPhone) || !StringUtils.isNumeric(senderPhone)) {
                        Toast.makeText(YDPArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    }
                    break;
                case R.id.tv_receiver_name://拨打收件人电话
                    if (YDPStringUtils.isEmpty(receiverPhone) || !StringUtils.isNumeric(receiverPhone)) {
                        Toast.makeText(YDPArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    }
                    break;
                case R.id.tv_look_complain://查看申述结果
                    requestComplaintDetail();
                    break;
            }
        }
    };

    //请求申诉详情
    private void requestComplaintDetail() {
        // Sends orderId, which only the detail response sets, so it is null if the detail request
        // has not succeeded.
        NotComplaintDetailReq req = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request request = new NotComplaintDetailReq.Request();
        request.setOrderId(orderId);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        complaintCallback.postStringAsync(req, true);

    }


}
