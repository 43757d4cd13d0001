/*
 * Shows the detail screen for a cancelled order. It reads the order number and some display values
 * from the launching intent, starts a location fix and posts an order-detail request. When that
 * request succeeds, the response is stored in orderDetail, two riding route legs are drawn on the
 * AMap map and the text views are filled. Location fixes arrive on their own path and only move
 * the rider marker once it exists. Tapping the complaint link sends a second request, and its
 * arbitration result decides which complaint screen opens.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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
 * 取消详情 cancel_order_datail
 */
public class YDPCancleOrderDetailActivity extends BaseMapActivity {

    private SystemFunctionManager functionManager;
    /**
     * orderNo comes from the intent and is the id sent in the detail request; isTimely and
     * flagTimes are only read from the intent in init.
     */
    private String orderNo, isTimely, flagTimes;
    private TextView orderNoText, orderTimeText, moneyText, goodTypeText, incomeText;
    private TextView goodInfoText, remarkText, receiverNameText, receiverOrderTimeText, immediateAppointmentText, cancelerText;
    private TextView receiverAddressText, senderNameText, receiverDistanceText, robOrderTimeText, countTimeText;
    private TextView toShopTimeText, toShopNameText, toReceiveNameText, abnormalReasonText;

    private ImageView toShopIcon, toReceiveIcon; // 去的位置

    private LinearLayout showLayout, hintLayout, allLayout;
    private TextView addressText, sendDistanceText, thirdPartyBoardText,thirdPartySquareText;// 第三方信息
    private MapView orderMapView; // 地图
    /**
     * Both are intent strings: distance is shown as given, and money is formatted to two decimals
     * for the income line.
     */
    private String money, distance;
    private String senderPhone, receiverPhone;  // 寄件人, 收件人 手机号码
    /**
     * Both stay 0.0 until the first location fix, and drawOrderRoute relies on that to decide
     * whether the rider marker starts visible.
     */
    private double latitude, longitude; // 初始坐标 骑手所在位置
    /**
     * Null until drawOrderRoute adds it, so fixes that arrive before then only update latitude and
     * longitude.
     */
    private Marker riderMarker;
    /**
     * Set from the detail response rather than the intent, and sent as the id in the complaint
     * request.
     */
    private String orderId;    // 订单 id
    /**
     * Set in drawOrderRoute. searchRouteResult stops while startPoint or endPoint is null, and the
     * route listener compares pickUpPoint with each result's start to tell the two legs apart.
     */
    private LatLonPoint startPoint, endPoint, pickUpPoint;
    private RouteSearch routeSearch;
    /**
     * Null until the detail request succeeds; drawOrderRoute and fillOrderDetail both read it.
     */
    private YDPOrderDetailRes.Response orderDetail;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_cancel_order_datail);
        functionManager = new SystemFunctionManager(this);
        // A missing extra leaves its field null; onCreate sends no detail request when orderNo is
        // empty.
        orderNo = getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        distance = getIntent().getStringExtra("distance");
        // When money is null or empty the income line shows only the currency suffix.
        money = getIntent().getStringExtra("money");
    }

    /**
     * 初始化头部
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        goodInfoText = ((TextView) findViewById(R.id.tv_good_info));
        remarkText = ((TextView) findViewById(R.id.tv_remark));
        receiverAddressText = ((TextView) findViewById(R.id.tv_receiver_address));
        receiverNameText = ((TextView) findViewById(R.id.tv_receiver_name));
        TextView complainText = (TextView) findViewById(R.id.tv_look_complain);
        cancelerText = (TextView) findViewById(R.id.tv_canceler);
        goodTypeText = ((TextView) findViewById(R.id.tv_good_type));
        receiverDistanceText = ((TextView) findViewById(R.id.tv_receiver_distance));
        immediateAppointmentText = ((TextView) findViewById(R.id.tv_immediately_appointment));
        robOrderTimeText = (TextView) findViewById(R.id.tv_rob_order_time);
        countTimeText = ((TextView) findViewById(R.id.tv_count_time));
        moneyText = (TextView) findViewById(R.id.tv_money);
        orderNoText = ((TextView) findViewById(R.id.tv_order_no));
        orderTimeText = ((TextView) findViewById(R.id.tv_order_time));
        thirdPartyBoardText = (TextView) findViewById(R.id.tv_third_party_board);
        thirdPartySquareText =  (TextView) findViewById(R.id.tv_third_square);
        sendDistanceText = (TextView) findViewById(R.id.tv_send_distance);
        addressText = (TextView) findViewById(R.id.tv_address);
        senderNameText = (TextView) findViewById(R.id.tv_send_name);
        toShopTimeText = (TextView) findViewById(R.id.tv_to_shop_time);
        receiverOrderTimeText = (TextView) findViewById(R.id.tv_receiver_order_time);
        abnormalReasonText = (TextView) findViewById(R.id.tv_abnormal_reason);
        toShopIcon = (ImageView) findViewById(R.id.iv_to_shop);
        toReceiveIcon = (ImageView) findViewById(R.id.iv_to_receive);
        toShopNameText = (TextView) findViewById(R.id.tv_to_shop_name);
        toReceiveNameText = (TextView) findViewById(R.id.tv_to_receive_name);
        incomeText = (TextView) findViewById(R.id.tv_ncome);

        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        showLayout = (LinearLayout) findViewById(R.id.ll_show);
        allLayout = (LinearLayout) findViewById(R.id.ll_all);
        // All five views share clickListener, which picks its action by view id.
        showLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        allLayout.setOnClickListener(clickListener);
        senderNameText.setOnClickListener(clickListener);
        receiverNameText.setOnClickListener(clickListener);
        orderMapView = (MapView) findViewById(R.id.map);
        // Passes whatever orderDetail holds at tap time, which is still null before the response
        // arrives.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });
        complainText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts before the request is sent, so a fix may already be stored when
        // drawOrderRoute places the rider marker.
        startLocation(); // 开始定位
        // Without an order number no request goes out and the views keep their layout defaults.
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail(); // 获取订单详情
        }
    }

    /**
     * 返回布局中的地图控件
     */
    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        // Hides the map's own location button and zoom controls on this screen.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        // These coordinates are read by drawOrderRoute, which runs after the detail response.
        // A fix that arrives later moves the rider marker.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // riderMarker exists only after drawOrderRoute has run with all six order coordinates
        // non-zero.
        if (riderMarker != null) {
            riderMarker.setPosition(new LatLng(latitude, longitude));
            riderMarker.setVisible(true);
        }
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * 获取订单详细信息
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq orderDetailReq = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(orderNo);
        orderDetailReq.setData(request);
        // The action name selects the server operation; the reply is handled in
        // orderDetailRequester.
        orderDetailReq.setAction("capp.order.getOrder");
        orderDetailReq.setVersion("V1.0");
        // The requester gets the context for its dialog before posting.
        orderDetailRequester.initDialog(mContext);
        orderDetailRequester.postStringAsync(orderDetailReq, true);
    }

    // 填充订单详情
    private void fillOrderDetail() {
        // estimated_arrive_time is converted to a long only when it is present; otherwise
        // arriveTimeL stays null and both branches below show the no-time text.
        String arrivetime = orderDetail.getEstimated_arrive_time();// 要求送达时间
        orderDetail.getIs_overtime();// 是否超时骑士询问
        String timely = orderDetail.getIs_timely();// 是否是及时单 0 预约 1 及时
        Long arriveTimeL = null;
        if (YDPStringUtils.notNull(arrivetime)) {
            arriveTimeL = DateUtils.convertTimeToLong(arrivetime);
        }
        // Only "0" selects the appointment wording; "1", null or any other value falls through to
        // the timely branch.
        if ("0".equals(timely)) {
            // 预约单
            if (arriveTimeL != null) {
                // 上午 11:34-12:24送达
                immediateAppointmentText.setText("最迟送达" + DateUtils.addDateMinutFinish(arriveTimeL) + "送达");
            } else {
                immediateAppointmentText.setText("要求送达时间暂无");
            }
        } else {
            // 及时单
            if (arriveTimeL != null) {
                // Timely orders show a window built by passing the offsets -15 and 8 to
                // addDateMinutApp, with the estimated arrival time as the base.
                immediateAppointmentText.setText("要求：" + DateUtils.addDateMinutApp(arriveTimeL, -15) + "-"
                        + DateUtils.addDateMinutApp(arriveTimeL, 8) + "送达");
            } else {
                immediateAppointmentText.setText("要求送达时间暂无");
            }
        }

        if (orderDetail != null) {
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
            sendDistanceText.setText(distance);
            abnormalReasonText.setText(orderDetail.getAbnormal_type());
            addressText.setText(orderDetail.getSender_address());
            senderNameText.setText(orderDetail.getSender_name());
            orderNoText.setText(YDPStringUtils.checkString(orderDetail.getOrder_id())); // 订单号
            orderTimeText.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));
            DecimalFormat decimalFormat = new DecimalFormat("0.00");// 格式化小数
            String currency = "";
            // An empty cargo price leaves the amount blank. Otherwise the value must parse as a
            // number and is printed with two decimals, so "8" becomes "8.00" and "3.5" becomes
            // "3.50".
            if (YDPStringUtils.isEmpty(orderDetail.getCargo_price())) {
                currency = "";
            } else {
                currency = currency + decimalFormat.format(Double.valueOf(orderDetail.getCargo_price()));
            }
            moneyText.setText(currency); // 货品金额
            goodTypeText.setText(YDPStringUtils.checkString(orderDetail.getCargo_type()));

            goodInfoText.setText(YDPStringUtils.checkString(orderDetail.getOrder_infm()));
            remarkText.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));
            receiverAddressText.setText(YDPStringUtils.checkString(orderDetail.getReceiver_address()));
            // 到商家距离
            receiverDistanceText.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            robOrderTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            // The to-shop time starts as confirm_receive_time; delivery status 1 below overwrites
            // it with receive_time.
            toShopTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getConfirm_receive_time()));
            receiverNameText.setText(YDPStringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" :
                    YDPStringUtils.checkString(orderDetail.getReceiver_name()));
            DecimalFormat currencyFormat = new DecimalFormat("0.00");
            String countMoeny = "";
            // The income comes from the intent's money extra, not the response: "12.5" shows as
            // "12.50元".
            if (YDPStringUtils.isEmpty(money)) {
                countMoeny = "";
            } else {
                countMoeny = countMoeny + currencyFormat.format(Double.valueOf(money));
            }
            incomeText.setText(countMoeny + "元");
            countTimeText.setText("--");
            // 交付状态
            switch (orderDetail.getDelivery_status()) {
                case 1:
                    toShopNameText.setTextColor(ContextCompat.getColor(mContext, R.color.complaint_detail_gray));
                    toShopTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
                    toShopTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.complaint_detail_gray));
                    toShopNameText.setText("到店");
                    toShopIcon.setImageResource(R.drawable.homepage_details_nottobeselected_normal);

                    toReceiveNameText.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
                    receiverOrderTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
                    receiverOrderTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));

                    toReceiveIcon.setImageResource(R.drawable.billingdetails_progresscircle_abnormal_icon);
                    toReceiveNameText.setText("订单已取消");
                    break;
            }
            // 订单类型 3 为第三方平台订单
            if (orderDetail.getOrderType() == 3) {
                thirdPartyBoardText.setText("第三方平台:"+"星云物流");
                thirdPartySquareText.setText("第三方单号:"+YDPStringUtils.checkString(orderDetail.getOrigin_id()));
            } else {
                thirdPartyBoardText.setVisibility(View.GONE);
                thirdPartySquareText.setVisibility(View.GONE);
            }
            // 发起人类型 0商户 1骑士 2平台
            switch (orderDetail.getInitiator_type()) {
                case 0:
                    cancelerText.setText("商户");
                    break;
                case 1:
                    cancelerText.setText("骑士");
                    break;
                case 2:
                    cancelerText.setText("平台");
                    break;
            }
        }
    }

    // 画路线
    private void drawOrderRoute() {
        // Each call makes a new RouteSearch bound to the shared listener, which receives the
        // results of both legs.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);

        double receLatitude = orderDetail.getReceive_latitude();// 抢单时的纬度
        double receLongitude = orderDetail.getReceive_longitude();// 抢单时的经度
        double pickLatitude = orderDetail.getPick_up_latitude();// 到店时的纬度
        double pickLongitude = orderDetail.getPick_up_longitude();// 到店时的经度
        double confLatitude = orderDetail.getConfirm_latitude();// 接单时的纬度
        double confLongitude = orderDetail.getConfirm_longitude();// 接单时的经度
        // A missing coordinate arrives as 0.0, so each one is checked against zero.
        if (receLatitude == 0 || receLongitude == 0 || pickLatitude == 0 || pickLongitude == 0 || confLatitude == 0 || confLongitude == 0) {
            return;
        }

        // The grab point is only the start of the first leg and gets no marker of its own here.
        LatLonPoint grabPoint = new LatLonPoint(receLatitude, receLongitude);
        // Until the first location fix arrives, latitude and longitude still hold 0.0, so this
        // marker stays hidden until a fix places it.
        startPoint = new LatLonPoint(latitude, longitude);
        pickUpPoint = new LatLonPoint(pickLatitude, pickLongitude);
        endPoint = new LatLonPoint(confLatitude, confLongitude);
        // Three markers are added: rider, pick-up and destination. Only the rider marker is kept,
        // so that later fixes in onLocationReceived can move and show it.
        riderMarker = map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(startPoint)).visible(latitude != 0 || longitude != 0).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        // One loading dialog covers both legs; the listener hides it when any ride result arrives,
        // successful or not.
        showDialog(getResources().getString(R.string.loading));
        // Route type 4 makes searchRouteResult send a riding query, here with mode 0.
        searchRouteResult(4, 0, grabPoint, pickUpPoint);

        // The second leg is sent 500 ms after the first so that its result normally arrives
        // second. The listener tells the legs apart by their start point, so either order is
        // handled.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchRouteResult(4, 0, pickUpPoint, endPoint);
            }
        }, 500);
    }

    /**
     * 开始算路。
     *
     * @param routeType 路径规划方式，4 为骑行路径规划
     * @param mode      路径规划模式
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint from, LatLonPoint to) {
        // These checks read the startPoint and endPoint fields, not the from and to arguments;
        // drawOrderRoute sets both fields before either call.
        if (startPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (endPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        // Any routeType other than 4 returns without sending a query.
        if (routeType == 4) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            // The query runs asynchronously, and its result comes back to
            // routeSearchListener.onRideRouteSearched.
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * 路径规划监听。
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        // Only riding queries are sent, so the bus, drive and walk callbacks have nothing to do.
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
            // The dialog is hidden before the error check, so a failed leg still dismisses it.
            hideDialog();
            // A failure code, a null result or an empty path list draws nothing for that leg and
            // shows no message.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result == null || result.getPaths() == null) {
                    return;
                }
                if (result.getPaths().size() > 0) {
                    // Only the first path of a successful result is drawn.
                    RidePath ridePath = result.getPaths().get(0);
                    RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(
                            YDPCancleOrderDetailActivity.this, map, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    // 开启取消详情地图中心为骑士, 和第一个目的地的路线不同
                    if (!pickUpPoint.equals(result.getRideQuery().getFromAndTo().getFrom())) {
                        // The leg that does not start at the pick-up point gets the rider and
                        // pick-up icons, and the leg from the pick-up point gets the pick-up and
                        // destination icons.
                        rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                        rideRouteOverlay.removeFromMap();
                        rideRouteOverlay.addToMap();
                        // Each leg zooms the camera to its own span, so the leg whose result
                        // arrives last decides the final view.
                        rideRouteOverlay.zoomToSpan();
                    } else {
                        rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                        rideRouteOverlay.addToMap();
                        rideRouteOverlay.zoomToSpan();
                    }
                    // The map view is made visible only after a leg has been drawn.
                    if (mapView != null) {
                        mapView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    // 请求投诉详情
    public SecureHttpTask complaintDetailRequester = new SecureHttpTask<NotComplaintDetailReq, NotComplaintDetailRes>() {

        @Override
        public void onTrueMsg(NotComplaintDetailReq req, NotComplaintDetailRes res) {
            // arbitrationResult is a string code; any value other than "0" to "3" opens no screen.
            switch (res.getBody().getData().getArbitrationResult()) {
                case "0":// 0 未投诉仲裁
                    // Each target screen receives the orderId taken from the detail response.
                    ActivityNavigator.goToNoComplaintDetailActivity(YDPCancleOrderDetailActivity.this, orderId);
                    break;
                case "1":// 1 仲裁中
                    ActivityNavigator.goToArbitrationActivity(YDPCancleOrderDetailActivity.this, orderId);
                    break;
                case "2":// 2 仲裁失败
                    ActivityNavigator.goToComplaintFailDetailActivity(YDPCancleOrderDetailActivity.this, orderId);
                    break;
                case "3":// 3 仲裁成功
                    ActivityNavigator.goToComplaintSuccessDetailActivity(YDPCancleOrderDetailActivity.this, orderId);
                    break;
            }
        }

        @Override
        public void onFalseMsg(NotComplaintDetailReq req, NotComplaintDetailRes res) {
            // On failure the server's remark is shown as a toast and nothing opens.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * 请求投诉详情
     */
    private void requestComplaintDetail() {
        NotComplaintDetailReq complaintDetailReq = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request request = new NotComplaintDetailReq.Request();
        // orderId is only set once the order-detail response has arrived.
        request.setOrderId(orderId);
        complaintDetailReq.setData(request);
        complaintDetailReq.setAction("capp.appeal.complaintOrder");
        complaintDetailReq.setVersion("V1.0");
        complaintDetailRequester.postStringAsync(complaintDetailReq, true);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // ll_hint and ll_show swap states. Tapping the hint hides the full section and the
                // hint itself and shows the expander, and tapping the expander does the reverse.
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
                case R.id.tv_send_name: // 打电话
                    // A call is placed only when the stored number is non-empty and
                    // StringUtils.isNumeric accepts it; otherwise a no-contact toast appears.
                    if (!YDPStringUtils.isEmpty(senderPhone) && StringUtils.isNumeric(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    } else {
                        Toast.makeText(YDPCancleOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_receiver_name:
                    // Same rule as the sender: the receiver's number must be non-empty and numeric
                    // to place a call.
                    if (!YDPStringUtils.isEmpty(receiverPhone) && StringUtils.isNumeric(receiverPhone)) {
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    } else {
                        Toast.makeText(YDPCancleOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_look_complain:// 投诉详情
                    // No screen opens here; the choice waits for the reply in
                    // complaintDetailRequester.
                    requestComplaintDetail();
                    break;
            }
        }
    };
    // 请求订单详情
    public SecureHttpTask orderDetailRequester = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {
            // The body is stored first, because drawOrderRoute and fillOrderDetail both read
            // orderDetail and orderId.
            orderDetail = res.getBody().getData();
            orderId = orderDetail.getOrder_id();
            // Drawing runs before filling; if any order coordinate is 0 it returns early and only
            // the text gets filled.
            drawOrderRoute(); // 绘制路线
            fillOrderDetail(); // 填充订单详情
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {
            // On failure orderDetail stays null and the server's remark is shown as a toast.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };
}
