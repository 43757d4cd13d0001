/*
 * Shows one order that is waiting to be grabbed and lets the courier grab it. onCreate starts
 * location and a courier info request; a location result or a location failure then fetches the
 * order detail for the order number from the intent. A successful detail reply runs planRoute,
 * which places markers and starts an asynchronous ride route search drawn by the route listener,
 * and then fillOrderViews. The grab button checks GPS, work status, courier coordinates and the
 * intent's code, may show a confirm dialog, and posts the grab request; success posts two refresh
 * events and closes the screen. orderDetail, latitude/longitude and distance are shared by the
 * route, the views and the grab request.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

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
import com.prisalin.clddst.common.config.location.LocationHolder;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.GpsHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.net.OrderDetailReq;
import com.prisalin.clddst.function.home.net.OrderDetailRes;
import com.prisalin.clddst.function.home.net.RobOrderReq;
import com.prisalin.clddst.function.home.net.RobOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;

/**
 * Relies on map, startLocation, showDialog, hideDialog, mContext and TAG from BaseMapActivity;
 * getMapView hands it the MapView from this layout.
 */
public class WaitRobOrderDetailActivity extends BaseMapActivity{


    private MapView mapView;
    public LoginUser user;
    private TextView goodInfoText;
    private TextView remarkText;
    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView receiverAddressText;
    private TextView moneyText;
    private TextView orderNoText;
    private TextView orderTimeText;
    private TextView expectIncomeText;
    private TextView receiverDistanceText;
    private TextView arriveDistanceText;
    private TextView orderPayText;
    private TextView goodTypeText;
    private TextView complaintStateText;
    private TextView incomeText;
    /**
     * Courier's last reported position. Both are set to 0.0 on location failure; the grab check
     * treats any value at or below zero as having no position. They are also sent with the grab
     * request.
     */
    private double latitude;
    private double longitude;

    /**
     * 用于显示路径规划结果
     */
    private RouteSearch routeSearch;
    /**
     * startPoint holds the courier position but is only null-checked in searchRouteResult; the
     * ride route itself is planned from the shop to the receiver.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private RideRouteIconOverlay routeOverlay;
    private Marker shopMarker;
    private Marker receiverMarker;
    /*距离*/
    private double distance;

    /**
     * An empty order number skips the detail request, so orderDetail stays null and
     * requestRobOrder returns without sending anything.
     */
    private String orderNo;
    private TextView appointmentText;
    private TextView overtimeText;
    private TextView thirdPartyBoardText;
    private TextView thirdPartySquareText;
    private String deliveryStatus;
    private String qualificationStatus;
    private CertificationStatusHelper activityHelper;
    /**
     * Null until the detail reply arrives; planRoute, fillOrderViews, the map click and
     * requestRobOrder all read it.
     */
    private OrderDetailRes.Response orderDetail;
    public GpsHelper locationHelper;
    /**
     * Non-null only while the GPS prompt exists; the grab click uses it as a flag to skip grabbing
     * on that click.
     */
    private ConfirmDialog gpsDialog;
    /**
     * isTimely and flagTimes decide how the delivery deadline is shown, and both are sent
     * unchanged with the grab request.
     */
    private String isTimely;
    private String flagTimes;
    /**
     * code decides whether grabbing may proceed ("0" or "8002"); remarks is the text shown
     * otherwise.
     */
    private String code;
    private String remarks;
    private String deliveryTotal;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_wait_rob_order_datail);

        //获取订单编号,距离
        orderNo = getIntent().getStringExtra("extra_order_no");
        // A missing extra gives 0.0, which counts as a near order for the grab confirmation, since
        // 5.0 > 0.0.
        distance = getIntent().getDoubleExtra("extra_distance", 0.0);
        //是否即时,送达时间
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        code = getIntent().getStringExtra("code");
        remarks = getIntent().getStringExtra("remarks");
        deliveryTotal = getIntent().getStringExtra("deliverytotal");
        //获取用户信息
        user = UserManager.getInstance().getUser();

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
        goodInfoText = (TextView) findViewById(R.id.tv_good_info);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressText = (TextView) findViewById(R.id.tv_shop_address);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        moneyText = (TextView) findViewById(R.id.tv_money);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        expectIncomeText = (TextView) findViewById(R.id.tv_expect_income);
        receiverDistanceText = (TextView) findViewById(R.id.tv_receiver_distance);
        arriveDistanceText = (TextView) findViewById(R.id.tv_arrive_distance);

        orderPayText = (TextView) findViewById(R.id.tv_order_pay);
        goodTypeText = (TextView) findViewById(R.id.tv_good_type);
        complaintStateText = (TextView) findViewById(R.id.tv_complaint_state);
        incomeText = (TextView) findViewById(R.id.tv_ncome);
        appointmentText = (TextView) findViewById(R.id.tv_immediately_appointment);
        overtimeText = (TextView) findViewById(R.id.tv_is_overtime);
        thirdPartyBoardText = (TextView) findViewById(R.id.tv_third_party_board);
        thirdPartySquareText = (TextView) findViewById(R.id.tv_third_square);
        ((TextView) findViewById(R.id.tv_rob)).setOnClickListener(clickListener);

        mapView = (MapView) findViewById(R.id.map);
        // Passes whatever orderDetail holds at click time, which is null if the detail reply has
        // not yet arrived.
        mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // locationHelper must exist before the grab button is used, since the click handler calls
        // isStartGPS on it. requestUserInfo reads user.phone and user.deliveryManId, so user must
        // already be loaded.
        locationHelper = new GpsHelper(this);
        activityHelper = new CertificationStatusHelper(this);
        startLocation();
        requestUserInfo();

    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    protected void initLayout() {
        // Hides the map's own location button and zoom controls on this screen.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        // Each location result that reaches here issues a new order detail request, which replans
        // the route and refills the views.
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        //经纬度获取到了之后，再去请求订单详情
        if (!StringUtils.isEmpty(orderNo)) requestOrderDetail();
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        // On failure the detail is still requested so the page loads; the 0.0 values later make
        // the grab check restart location instead of grabbing.
        latitude = 0.0;
        longitude = 0.0;
        if (!StringUtils.isEmpty(orderNo)) requestOrderDetail();
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * 获取订单详情
     *
     */
    private void requestOrderDetail() {

        // Builds the capp.order.getOrder request around orderNo. Only onTrueMsg acts on the reply,
        // so a failed reply leaves orderDetail null and the order views unfilled.
        OrderDetailReq req = new OrderDetailReq();
        OrderDetailReq.Request request = new OrderDetailReq.Request();
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(req, true);

    }

    public HttpCallback orderDetailCallback = new HttpCallback<OrderDetailReq, OrderDetailRes>() {
        @Override
        public void onTrueMsg(OrderDetailReq baseReq, OrderDetailRes orderDetailRes) {
            // The field is stored first because planRoute and fillOrderViews both read it;
            // planRoute runs before the views are filled.
            orderDetail = orderDetailRes.getBody().getData();
            planRoute();
            fillOrderViews();
        }

        @Override
        public void onFalseMsg(OrderDetailReq baseReq, OrderDetailRes orderDetailRes) {

        }
    };

    private void fillOrderViews() {
        // Current time in milliseconds, used as the base for the "0" deadline case.
        long date = System.currentTimeMillis();

        // With isTimely "0", flagTimes is parsed as a whole number and divided by 60 with integer
        // division, and that many minutes are added to now. For example "1800" gives 30 minutes
        // after now and "90" gives 1 minute. Text that is not an integer makes Integer.valueOf
        // throw NumberFormatException.
        if ("0".equals(isTimely) && isTimely != null) {
            if (flagTimes != null) {
                appointmentText.setText("最迟送达" + DateUtils.addDateMinutApp(date, Integer.valueOf(flagTimes) / 60) + "送达");
            } else {
                appointmentText.setText("要求送达时间暂无");
            }
        } else {
            if (flagTimes != null) {
                // Any other isTimely value treats flagTimes as a clock time and shows a window
                // from 15 minutes before it to 8 minutes after it.
                Long flagTime = DateUtils.convertTimeToLong(flagTimes);
                // 送达即时间 13:00 显示：要求 12:45- 13:08 送达
                appointmentText.setText("要求" + DateUtils.addDateMinut(flagTime, -15) + "-" +
                        DateUtils.addDateMinut(flagTime, 8) + "送达");
            } else {
                appointmentText.setText("要求送达时间暂无");
            }

        }

        if (orderDetail != null) {

            // Stores the intent distance into the detail object, so the map detail screen opened
            // by a map click receives it too.
            orderDetail.setReceive_to_pick(distance);
            receiverDistanceText.setText(ConvertUtils.convertCountToText(distance));
            arriveDistanceText.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            orderPayText.setText(getResources().getString(R.string.order_pay));
            goodTypeText.setText(String.format(getResources().getString(R.string.cargo_type), StringUtils.checkString(orderDetail.getCargo_type())));
            orderNoText.setText(String.format(getResources().getString(R.string.order_no), StringUtils.checkString(orderDetail.getOrder_id())));
            orderTimeText.setText(String.format(getResources().getString(R.string.order_time), StringUtils.checkString(orderDetail.getOrder_time())));

            // The cargo price is shown with two decimals: "12.5" becomes "12.50" and "3" becomes
            // "3.00". An empty price leaves the text blank, and a non-numeric price makes
            // Double.valueOf throw NumberFormatException.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String money="";
            if(StringUtils.isEmpty(orderDetail.getCargo_price())){
                money="";
            }else{
                money = money +decimalFormat.format(Double.valueOf(orderDetail.getCargo_price()));
            }
            moneyText.setText(money);
            goodInfoText.setText(String.format(getResources().getString(R.string.cargo_info), StringUtils.checkString(orderDetail.getOrder_infm())));
            remarkText.setText(String.format(getResources().getString(R.string.remark), StringUtils.checkString(orderDetail.getOrder_remark())));
            shopNameText.setText(StringUtils.checkString(orderDetail.getSender_name()));
            shopAddressText.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getSender_address())));

            receiverAddressText.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getReceiver_address())));

            //显示预计收入
            DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
            String money1="";
            // An empty deliveryTotal leaves money1 empty, so the income text shows only the
            // currency suffix.
            if(StringUtils.isEmpty(deliveryTotal)){
                money1 = money1;
            }else{
                money1 = money1 + decimalFormat1.format(Double.valueOf(deliveryTotal));

            }

            // The income text shows the formatted deliverytotal extra followed by 元.
            incomeText.setText(money1+"元");

            // The complaint label is hidden when is_complaint is 0 and shown for any other value.
            complaintStateText.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            // This overrides the shop name set a few lines above, putting a placeholder in when
            // the sender name is empty.
            shopNameText.setText(StringUtils.isEmpty(orderDetail.getSender_name()) ? "暂无" : StringUtils.checkString(orderDetail.getSender_name()));

            //第三方平台是yd时显示第三方平台和第三方单号
            if(orderDetail.getOrder_from().equals("yd") || orderDetail.getOrder_from().equals("YD")){
                // Only the sources "yd" and "YD" show the third-party labels; every other source
                // hides both labels.
                thirdPartyBoardText.setText("第三方平台:"+StringUtils.getThirdBoard(orderDetail.getOrder_from()));
                thirdPartySquareText.setText("第三方单号:"+StringUtils.checkString(orderDetail.getOrigin_id()));
            }else{
                thirdPartyBoardText.setVisibility(View.GONE);
                thirdPartySquareText.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 给地图上打点,连线并规划路线,地图的缩放
     */
    private void planRoute() {
        // A new RouteSearch is built on each plan, and its results arrive in routeSearchListener.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);

        double shopLat = orderDetail.getPick_up_latitude(); //商家纬度
        double shopLng = orderDetail.getPick_up_longitude(); //商家经度
        double receiverLat = orderDetail.getConfirm_latitude(); // 收货人纬度
        double receiverLng = orderDetail.getConfirm_longitude(); // 收货人经度

        // The courier position is kept in startPoint for the null check only; the search below
        // uses the shop point as its start.
        startPoint = new LatLonPoint(latitude, longitude); //起点是配送员自己的经纬度
        LatLonPoint latLonPoint = new LatLonPoint(shopLat, shopLng); // 商家经纬度
        endPoint = new LatLonPoint(receiverLat, receiverLng); // 收货人经纬度

        // Old markers are removed first, so repeated detail replies replace the shop and receiver
        // markers instead of stacking them.
        if (shopMarker != null) shopMarker.remove();
        if (receiverMarker != null) receiverMarker.remove();
        shopMarker = map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(latLonPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        receiverMarker = map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));

        // This loading dialog is closed by hideDialog at the start of onRideRouteSearched,
        // whatever the search result.
        showDialog(getResources().getString(R.string.loading));
        // Type 4 selects ride planning in searchRouteResult, with mode 0, from the shop to the
        // receiver.
        searchRouteResult(4, 0, latLonPoint, endPoint);
    }

    /**
     * 路线搜索
     *
     * @param routeType    路径规划的类型
     * @param mode         不同模式对应不同的路线规划,如骑行
     * @param startLatLong 起点坐标
     * @param endLatLong   终点坐标
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint startLatLong, LatLonPoint endLatLong) {
        // Checks the startPoint and endPoint fields, not the parameters; planRoute sets both
        // fields before calling. Only routeType 4 issues a query, and any other type does nothing.
        if (startPoint == null) {
            UIUtils.showToastSafe("起点未设置");
        } else if (endPoint == null) {
            UIUtils.showToastSafe("终点点未设置");
        } else {
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLong, endLatLong);

            if (routeType == 4) {// 骑行路线规划
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
                routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
            }
        }
    }

    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        // Bus, drive and walk results are ignored because only ride queries are issued here.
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
            // The dialog is hidden first so it closes on success, on an empty result and on an
            // error code alike.
            hideDialog();
            // Only a success code with at least one path draws a route. Only the first path is
            // used.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        RidePath ridePath = rideRouteResult.getPaths().get(0);
                        // The previous overlay is removed before a new one replaces it, so a
                        // replanned route does not leave the old one drawn.
                        if (routeOverlay != null) routeOverlay.removeFromMap();
                        routeOverlay = new RideRouteIconOverlay(WaitRobOrderDetailActivity.this, map, ridePath, rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());

                        // Uses the same pickup and delivery icons as the markers placed in
                        // planRoute.
                        routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);

                        // The overlay refresh runs 500 ms later on the UI thread. mapView
                        // can be null, so it is checked.
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshRouteOverlay(); // 刷新routeOverlay
                                if (mapView != null) {
                                    mapView.setVisibility(View.VISIBLE); // 路线规划的详情
                                }
                            }
                        }, 500);

                    } else {
                        UIUtils.showToastSafe(R.string.no_result);
                    }
                } else {
                    UIUtils.showToastSafe(R.string.no_result);
                }
            } else {
                UIUtils.showToastSafe(R.string.no_result); // 没有结果
            }

        }
    };

    /**
     * 直接将整个overlay通过删除旧的添加新的的方式刷新出来
     */
    private void refreshRouteOverlay() {
        // Removing before adding keeps the route from being drawn twice; zoomToSpan then fits the
        // camera to the whole route.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_rob:
                    //如果没有打开GPS
                    if (!locationHelper.isStartGPS()) {
                        gpsDialog = new ConfirmDialog(mContext);
                        gpsDialog.setTitle("你需要开启GPS才能接单");
                        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“" + "<font color='#278BF8'>" + "GPS" + "</font>" + "”"));
                        gpsDialog.setCanceledOnTouchOutside(false);

                        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            //打开GPS
                            @Override
                            public void onClick(View v) {
                                // Opens the system location settings; the result of that screen is
                                // not handled here.
                                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                                gpsDialog.dismiss();
                            }
                        });
                        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gpsDialog.dismiss();
                                // Cancelling refreshes the courier info but does not grab; the
                                // courier must tap the button again.
                                requestUserInfo();
                            }
                        });
                        gpsDialog.show();
                        // The listener is attached after show and resets the field to null on any
                        // dismissal, so the next click checks GPS again.
                        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                gpsDialog = null;
                            }
                        });
                    } else {
                        // With GPS on, the courier info is refreshed. The request is asynchronous,
                        // so the checks below use the values already held in user.
                        requestUserInfo();
                    }
                    //GPS打开了才能抢单
                    if (gpsDialog == null) {
                        // Only 0 and 1 are handled; any other work status does nothing.
                        switch (user.workStatus) {
                            case 0: //0工作中   1休息
                                // If either coordinate is zero or below, including the 0.0 set on
                                // location failure, location restarts and the courier is asked to
                                // move instead of grabbing.
                                if (0.0 >= latitude || 0.0 >= longitude) {
                                    startLocation();
                                    UIUtils.showToastSafe("定位信号弱，请换个位置");
                                } else {
                                    // Only codes "0" and "8002" go on to grab; any other code
                                    // hands the remarks to showToastCodeMsg.
                                    if(code.equals("0")||code.equals("8002")){
                                        // A distance above 5.0 shows the far tip while fewer than
                                        // two far tips were shown, and a distance below 5.0 shows
                                        // the near tip on the same terms. For example, 7.2 with
                                        // farOrderTipCount 0 shows the dialog, and once two far
                                        // tips were shown, 7.2 grabs directly. A distance of
                                        // exactly 5.0 always grabs directly.
                                        if ((5.0 < distance && 2 > LocationHolder.farOrderTipCount) || (5.0 > distance && 2 > LocationHolder.nearOrderTipCount)) {
                                            showRobConfirmDialog();
                                        } else {
                                            requestRobOrder();
                                        }
                                    }else{
                                        showToastCodeMsg(code,remarks);
                                    }
                                }
                                break;
                            case 1:
                                UIUtils.showToastSafe("休息中无法抢单");
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The tip counters are static on LocationHolder, so they count across every order this process
     * opens, not only this screen. Each dialog shown raises one counter by one.
     */
    private void showRobConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        // The branch order matches the caller's test: the far case comes first, and the near
        // message is used otherwise, because the caller only calls here when one of the two
        // counters is still below 2.
        if (5.0 < distance && 2 > LocationHolder.farOrderTipCount) {
            LocationHolder.farOrderTipCount++;
            dialog.setMessage(Html.fromHtml("此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单"));
        } else if (2 > LocationHolder.nearOrderTipCount) {
            LocationHolder.nearOrderTipCount++;
            dialog.setMessage(Html.fromHtml("请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任"));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确认抢单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the grab request and closes the dialog; cancelling only closes
                // it, and the raised counter stays raised.
                requestRobOrder();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 请求配送员信息
     */
    private void requestUserInfo() {
        // Sends the courier's phone and delivery man id to capp.infoCheck.someBaseInfo; the reply
        // is handled in userInfoCallback.
        GetUserInfoReq getUserInfoReq = new GetUserInfoReq();
        GetUserInfoReq.Request request = new GetUserInfoReq.Request();
        request.setPhone(user.phone);
        request.setDeliveryManId(user.deliveryManId);
        getUserInfoReq.setData(request);
        getUserInfoReq.setAction("capp.infoCheck.someBaseInfo");
        getUserInfoReq.setVersion("V1.0");
        userInfoCallback.postStringAsync(getUserInfoReq, true);
    }

    public HttpCallback userInfoCallback = new HttpCallback<GetUserInfoReq, GetUserInfoRes>() {
        @Override
        public void onTrueMsg(GetUserInfoReq baseReq, GetUserInfoRes userInfoRes) {
            GetUserInfoRes.Response data = userInfoRes.getBody().getData();
            //记录配送状态,资质状态
            deliveryStatus = data.getDeliveryStatus();
            qualificationStatus = data.getQualificationStatus();
            // The delivery id is copied into user and saved, so a later requestRobOrder sends the
            // current value.
            user.deliveryId = data.getMan().getDeliveryId();
            UserManager.getInstance().saveUser(user);
        }

        @Override
        public void onFalseMsg(GetUserInfoReq baseReq, GetUserInfoRes userInfoRes) {
        }
    };

    /**
     * 请求抢单接口
     */
    private void requestRobOrder() {
        // No grab request is sent until the order detail has loaded, because the shop id comes
        // from it.
        if (orderDetail == null) return;
        RobOrderReq orderReq = new RobOrderReq();
        RobOrderReq.Request request = new RobOrderReq.Request();
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setShopId(orderDetail.getShop_id());
        // The state is always "0" for a grab from this screen.
        request.setState("0");
        request.setOrderId(orderNo);
        // Coordinates are sent as their String.valueOf text, so 0.0 is sent as "0.0" if it ever
        // gets this far.
        request.setReceive_latitude(String.valueOf(latitude));
        request.setReceive_longitude(String.valueOf(longitude));
        request.setIsTimely(isTimely);
        //送达时间
        request.setLeftTime(flagTimes);
        orderReq.setData(request);
        orderReq.setAction("capp.order.grabaSingle");
        orderReq.setVersion("V1.0");
        robOrderCallback.postStringAsync(orderReq, true);

    }

    public HttpCallback robOrderCallback = new HttpCallback<RobOrderReq, RobOrderRes>() {
        @Override
        public void onTrueMsg(RobOrderReq baseReq, RobOrderRes orderRes) {
            // 通知订单刷新
            EventBus.getDefault().post(new EventMessage<>("orderdatachange", 1));
            // 通知未出工列表刷新
            EventBus.getDefault().post(new EventMessage<>("notjoblistchange", 1));
            // The two refresh events are posted before the toast and finish, so listening screens
            // update as this one closes.
            UIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
            finish();
        }

        @Override
        public void onFalseMsg(RobOrderReq baseReq, RobOrderRes orderRes) {
            LogUtils.i(TAG, "onFalseMsg==抢单失败");
            // On a rejected grab the screen stays open, so the courier can try again.
            UIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
        }

        @Override
        public void onErrorMsg(String resultCode) {
            // A transport error only logs here, after the base callback's own handling.
            super.onErrorMsg(resultCode);
            LogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };

    public void showToastCodeMsg(String code, String remarks) {
        // Codes 8001, 8002, 0 and -8000 to -8008 show remarks as a toast; any other code shows
        // nothing.
        switch (code) {
            case "8001":
            case "8002":
            case "0":
                UIUtils.showToastSafe(remarks);
                break;
            case "-8000":
            case "-8001":
            case "-8002":
            case "-8003":
            case "-8004":
            case "-8005":
            case "-8006":
            case "-8007":
            case "-8008":
                UIUtils.showToastSafe(remarks);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Fields are cleared before super.onDestroy.
        activityHelper = null;
        orderDetail = null;
        gpsDialog = null;
        locationHelper = null;
        super.onDestroy();
    }
}
