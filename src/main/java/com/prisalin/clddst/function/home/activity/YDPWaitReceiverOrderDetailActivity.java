/*
 * Shows one order that is waiting to be picked up, lets the rider call the sender or receiver, and
 * lets the rider cancel it with a chosen reason. init reads the order number and timing and income
 * values from the launching Intent. onCreate starts location and fetches the cancel reasons. A
 * location fix, or a failed fix while no order is loaded, requests the order detail. A successful
 * detail response stores it in order, puts markers and two ride routes on the map, then fills the
 * views. A successful cancel broadcasts an EventBus event and opens the cancel screen, whose
 * result code 1000 closes this screen with the same code.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPDeliveryManCancelReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryManCancelRes;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPCancelOrderActivity;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.DateFormatUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/***
 * 待取件订单详情
 */

public class YDPWaitReceiverOrderDetailActivity extends BaseMapActivity {

    /**
     * 客户名 转电话
     **/
    private TextView sendNameView;
    /**
     * 取件地址
     **/
    private TextView addressView;
    /**
     * 送达地址
     */
    private TextView receiverAddressView;
    /**
     * 第三方平台
     **/
    private TextView thirdPartyBoardView;
    /**
     * 第三方订单
     **/
    private TextView thirdPartyOrderView;
    /**
     * 抢单时间
     */
    private TextView robOrderTimeView;
    /**
     * 取件点到确认点的距离
     **/
    private TextView distanceToReceiverView;
    /**
     * 要求送达时间
     */
    private TextView appointmentView;
    /**
     * 到店时间
     **/
    private TextView toShopTimeView;
    /**
     * 预计送达时间
     **/
    private TextView countTimeView;
    /**
     * 预计送达时间 右
     **/
    private TextView countTimeTextView;
    /**
     * 运单号
     **/
    private TextView orderNoView;
    /**
     * 下单时间
     **/
    private TextView orderTimeView;
    /**
     * 取件距离
     **/
    private TextView sendDistanceView;
    /**
     * 付款状态
     **/
    private TextView payView;
    /**
     * 货物类型
     **/
    private TextView goodTypeView;
    /**
     * 货物信息
     */
    private TextView goodInfoView;
    /**
     * 货物备注
     **/
    private TextView remarkView;
    /**
     * 货物价格
     **/
    private TextView moneyView;
    /**
     * 送达人名称
     */
    private TextView receiverNameView;
    /**
     * 状态 新版的状态
     **/
    private TextView stateView;
    /**
     * 营收
     **/
    private TextView incomeView;
    /**
     * 立即预约
     **/
    private TextView robOrderView;
    /**
     * 到达状态
     **/
    private ImageView toShopStatusImage;
    /**
     * 抢单状态图片
     **/
    private ImageView robStatusImage;
    /**
     * 预计未超时 或者 超时的图片
     */
    private ImageView preImageView;
    /**
     * 已经取消,显示的布局
     */
    private LinearLayout hintLayout;
    /**
     * 待取件, 显示的布局
     */
    private LinearLayout showLayout;
    /**
     * 所有布局
     */
    private LinearLayout allLayout;/**
     * 店铺名称
     */
    private TextView shopNameView;

    /**
     * 接受人手机号
     */
    private String receiverPhone;
    /**
     * 发送人手机号
     */
    private String sendPhone;

    /**
     * Raw Intent extras kept as strings. When isTimely is "0", flagTimes is read as a count of
     * seconds left. Otherwise it is read as a "yyyy-MM-dd HH:mm:ss" deadline. latitude and
     * longitude are sent with a cancel request and are not the live location fix. deliveryTotal is
     * the amount shown as income.
     */
    private String isTimely, flagTimes, latitude, longitude, deliveryTotal, discount, allowanceType;
    private SystemFunctionManager functionManager;
    private MapView orderMapView;
    private String orderNo;
    /**
     * Overwritten on every location fix and 0 until the first one arrives. drawRoutePoints copies
     * them into myPoint.
     */
    private double myLongitude, myLatitude;
    private String couponsUserId;
    private LoginUser user;
    private int positions;
    private String distance;
    private RouteSearch mRouteSearch;
    /**
     * Stays null until the first successful detail response, and each later response replaces it.
     * The map click handler, bindOrderDetail, the cancel dialog and requestCancelOrder all read
     * this field.
     */
    private YDPOrderDetailRes.Response order;
    private LatLonPoint myPoint;//我当前的点
    /**
     * drawRoutePoints assigns all three points before it starts any route search.
     * onRideRouteSearched compares each result's start against receiverPoint to decide how to draw
     * that leg.
     */
    private LatLonPoint receiverFromPoint;//确认点
    private LatLonPoint receiverPoint;//取件点
    /**
     * 取消原因集合
     **/
    private List<YDPExceptionReasonRes.DataBean> reasonList;
    /**
     * Set to the first reason when the reason list arrives, and replaced when a row is tapped. It
     * stays null if the list is empty or the request fails, and then confirming the cancel dialog
     * only closes the dialog.
     */
    private YDPExceptionReasonRes.DataBean selectedReason;
    /**
     * Index of the highlighted row in ReasonAdapter. It starts at 0 to match the first reason
     * preselected above. Because it is a field, it keeps its value across repeated openings of the
     * dialog.
     */
    private int selectedIndex = 0;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_wait_receiver_order_datail);

        functionManager = new SystemFunctionManager(this);
        // An empty order number means neither location callback ever requests the detail, so the
        // screen stays unfilled.
        orderNo = getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        deliveryTotal = getIntent().getStringExtra("deliverytotal");
        discount = getIntent().getStringExtra("discount");
        allowanceType = getIntent().getStringExtra("allowanceType");
        couponsUserId = getIntent().getStringExtra("couponsUserId");
        // requestCancelOrder reads the phone and ids from this user, so it must be set before a
        // cancel is confirmed.
        user = AppDataManager.getInstance().getUser();
        positions = getIntent().getIntExtra("positions", 0);
        // A missing or empty distance extra becomes "0". The value is shown unchanged in
        // sendDistanceView, with no unit conversion.
        if (!YDPStringUtils.isEmpty(getIntent().getStringExtra("distance"))) {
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
     * Binds every view once. All four layouts and both name views share clickListener, which
     * branches on the view id.
     */
    @Override
    protected void initView() {
        goodInfoView = (TextView) findViewById(R.id.tv_good_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
        robOrderView = (TextView) findViewById(R.id.tv_rob_order);
        toShopStatusImage = (ImageView) findViewById(R.id.iv_status_to_shop);
        robStatusImage = (ImageView) findViewById(R.id.iv_status_to_rob);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        moneyView = (TextView) findViewById(R.id.tv_money);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        distanceToReceiverView = (TextView) findViewById(R.id.tv_receiver_distance);
        sendDistanceView = (TextView) findViewById(R.id.tv_send_distance);
        payView = (TextView) findViewById(R.id.tv_order_pay);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        addressView = (TextView) findViewById(R.id.tv_address);
        sendNameView = (TextView) findViewById(R.id.tv_send_name);//客户名 转电话

        // Kept as a local because it only needs the listener. Its id is the one clickListener
        // treats as the cancel action.
        TextView robButton = (TextView) findViewById(R.id.tv_rob);//取消订单

        thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdPartyOrderView = (TextView) findViewById(R.id.tv_third_square);

        appointmentView = (TextView) findViewById(R.id.tv_immediately_appointment);
        countTimeView = (TextView) findViewById(R.id.tv_count_time);
        countTimeTextView = (TextView) findViewById(R.id.tv_count_time_txt);

        incomeView = (TextView) findViewById(R.id.tv_ncome);//营收

        shopNameView = (TextView) findViewById(R.id.tv_shop_name);//店铺名
        stateView = (TextView) findViewById(R.id.tv_state);//状态

        preImageView = (ImageView) findViewById(R.id.iv_pre);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        showLayout = (LinearLayout) findViewById(R.id.ll_show);
        allLayout = (LinearLayout) findViewById(R.id.ll_all);

        // showLayout and hintLayout together switch allLayout between collapsed and expanded. See
        // the ll_hint and ll_show cases in clickListener.
        robButton.setOnClickListener(clickListener);
        showLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        allLayout.setOnClickListener(clickListener);

        sendNameView.setOnClickListener(clickListener);
        receiverNameView.setOnClickListener(clickListener);

        orderMapView = (MapView) findViewById(R.id.map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // orderMapView is assigned in initView, which has to have run within super.onCreate because
        // it is dereferenced right after.
        super.onCreate(savedInstanceState);
        // Results come back through onLocationReceived or onLocationFailure, and both of those are
        // what trigger the order detail request.
        startLocation();
        // A map tap passes the current order to the map detail screen, so a tap before the detail
        // loads passes null.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, order, TAG);
            }
        });

        // Fetched once per creation and independently of location. The cancel dialog shows
        // whatever list has arrived by the time it opens.
        requestExceptionReasons();
    }

    /**
     * Asks for the reasons of type "cancel_code". exceptionReasonCallback stores the response in
     * reasonList and selectedReason.
     */
    private void requestExceptionReasons() {
        YDPExceptionReasonReq reasonReq = new YDPExceptionReasonReq();
        YDPExceptionReasonReq.Request request = new YDPExceptionReasonReq.Request();
        request.setReasonType("cancel_code");
        reasonReq.setData(request);
        reasonReq.setAction("capp.order.exceptionReason");
        reasonReq.setVersion("V1.0");
        exceptionReasonCallback.initDialog(mContext);
        exceptionReasonCallback.postStringAsync(reasonReq, false);
    }

    /**
     * Returns the MapView found in initView to BaseMapActivity.
     */
    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    /**
     * Hides the built-in location button and zoom controls on the order map.
     */
    @Override
    protected void initLayout() {
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        myLatitude = aMapLocation.getLatitude();//获取纬度
        myLongitude = aMapLocation.getLongitude();//获取经度
        // Every location fix that arrives here issues a fresh order detail request. Without a fix
        // onLocationFailure requests it.
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    /**
     * A fix that fails only requests the detail while no order has been loaded. Repeated failures
     * after a successful load therefore do not refetch, unlike fixes that succeed.
     */
    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
        if (order == null && !YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    /**
     * 订单详细信息
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq detailReq = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request detailRequest = new YDPOrderDetailReq.Request();
        detailRequest.setOrderId(orderNo);
        detailReq.setData(detailRequest);
        detailReq.setAction("capp.order.getOrder");
        detailReq.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(detailReq, true);
    }

    /**
     * Fills the timing views from the Intent extras, then fills the rest only if order is loaded.
     * In the isTimely "0" mode, flagTimes "1800" sets the latest time to now plus 30 minutes and
     * the countdown to "30" with its unit label shown. A value of "-150" gives -150/60 = -2,
     * because integer division truncates toward zero, and shows "已超时2分钟" with the label hidden.
     */
    private void bindOrderDetail() {
        if ("0".equals(isTimely) && isTimely != null) {
            preImageView.setVisibility(View.GONE);
            if (flagTimes != null) {
                long timeStamp = System.currentTimeMillis();
                // Integer.valueOf throws NumberFormatException if flagTimes is not a whole number.
                appointmentView.setText("最迟送达" + DateUtils.addDateMinutApp(timeStamp, Integer.valueOf(flagTimes) / 60) + "送达");
                int flagTimeint = Integer.valueOf(flagTimes);
                if (flagTimeint >= 0) {
                    countTimeView.setText(flagTimeint / 60 + "");
                    countTimeTextView.setVisibility(View.VISIBLE);
                } else {
                    countTimeView.setText("已超时" + Math.abs(flagTimeint / 60) + "分钟");
                    countTimeTextView.setVisibility(View.GONE);
                }
            } else {
                appointmentView.setText("要求送达时间暂无");
                countTimeView.setText("暂无");
            }
        } else {
            preImageView.setVisibility(View.VISIBLE);
            countTimeTextView.setVisibility(View.GONE);
            // For a deadline, the requested window runs from 15 minutes before it to 8 minutes
            // after it. For example, a 14:00 deadline gives 13:45 to 14:08, written in the format
            // DateUtils.addDateMinut produces.
            if (flagTimes != null) {
                Long flagTimeLong = DateUtils.convertTimeToLong(flagTimes);
                String time = DateUtils.addDateMinut(flagTimeLong, -15) + "-" + DateUtils.addDateMinut(flagTimeLong, 8);
                appointmentView.setText("要求" + time + "送达");
                Date startDate = null;
                String dateStr = flagTimes;//截止日
                SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    startDate = sdfStart.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The deadline is shown again in the shorter "MM/dd HH:mm" pattern while it has
                // not yet passed.
                SimpleDateFormat sdfEnd = new SimpleDateFormat("MM/dd HH:mm");
                String time2 = sdfEnd.format(startDate);

                SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long currentTime = System.currentTimeMillis();
                Date currentDate = new Date(currentTime);//获取当前时间
                String stringCurrentTime = simpleDates.format(currentDate);
                // The current time is formatted in the same pattern as flagTimes so
                // DateUtils.getMin can compare the two strings. The code treats a result of 0 or
                // more as on time and a negative result as that many minutes overdue.
                long min = DateUtils.getMin(flagTimes, stringCurrentTime);//相差分钟数
                if (min >= 0) {
                    countTimeView.setText(time2 + "送达");
                } else {
                    countTimeView.setText("超时" + Math.abs(min) + "分钟");
                }
            } else {
                appointmentView.setText("要求送达时间暂无");
                countTimeView.setText("预约配送时间暂无");
            }
        }
        // The timing part above does not depend on order, but every field below does. Before the
        // detail arrives, only the timing views change.
        if (order != null) {
            stateView.setText("待取件");
            addressView.setText(order.getSender_address());//送货人地址
            sendNameView.setText(order.getSender_name());//送货人名称
            distanceToReceiverView.setText(ConvertUtils.convertCountToText(order.getPick_to_confirm()));
            sendDistanceView.setText(distance);
            // The payment text is fixed and does not come from the order.
            payView.setText("已经支付");//结算状态
            goodTypeView.setText(YDPStringUtils.checkString(order.getCargo_type()));//货物类型

            orderNoView.setText(YDPStringUtils.checkString(order.getOrder_id()));
            orderTimeView.setText(String.valueOf(order.getOrder_time()));

            // Cargo price is shown with two decimals, so "12.5" becomes "12.50" and an empty value
            // leaves the field blank. A price string that is not numeric makes Double.valueOf
            // throw.
            DecimalFormat df = new DecimalFormat("0.00");
            String price = "";
            if (YDPStringUtils.isEmpty(order.getCargo_price())) {//货物金额
                price = "";
            } else {
                price += df.format(Double.valueOf(order.getCargo_price()));
            }
            moneyView.setText(price);

            // Stored for clickListener, which dials these numbers when a name is tapped.
            sendPhone = order.getSender_phone();
            receiverPhone = order.getReceiver_phone();
            goodInfoView.setText(YDPStringUtils.checkString(order.getOrder_infm()));
            remarkView.setText(YDPStringUtils.checkString(order.getOrder_remark()));
            receiverAddressView.setText(YDPStringUtils.checkString(order.getReceiver_address()));
            robOrderTimeView.setText(DateFormatUtils.getDateAndTime(order.getReceive_time()));
            receiverNameView.setText(YDPStringUtils.isEmpty(order.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(order.getReceiver_name()));

            DecimalFormat df1 = new DecimalFormat("0.00");
            if (YDPStringUtils.isEmpty(discount)) {
                discount = "0.0";
            }
            // An empty deliveryTotal is written back as "0.0", so the income reads "0.00元". A
            // value of "8" reads "8.00元".
            if (YDPStringUtils.isEmpty(deliveryTotal)) {
                deliveryTotal = "0.0";
            }
            double deliveryTotalDouble = Double.parseDouble(deliveryTotal);

            incomeView.setText(df1.format(deliveryTotalDouble) + "元");

            // Only order type 3 fills the two third-party rows. Any other type hides them, and
            // nothing here makes them visible again.
            if (order.getOrderType() == 3) {
                thirdPartyBoardView.setText("第三方平台:" + "示例物流");
                thirdPartyOrderView.setText("第三方单号:" + YDPStringUtils.checkString(order.getOrigin_id()));
            } else {
                thirdPartyBoardView.setVisibility(View.GONE);
                thirdPartyOrderView.setVisibility(View.GONE);
            }

            // Only delivery status 1 restyles the shop, arrival and pick-up rows. Every other
            // status keeps the colours and icons from the layout.
            switch (order.getDelivery_status()) {
                case 1:
                    shopNameView.setTextColor(ContextCompat.getColor(mContext,R.color.contact_customer_blue));
                    //到店时间
                    toShopTimeView.setText(DateFormatUtils.getDateAndTime(order.getArrival_time()));
                    toShopTimeView.setTextColor(ContextCompat.getColor(mContext,R.color.contact_customer_blue));
                    toShopStatusImage.setImageResource(R.drawable.accountcenter_normal_icon);//到达状态

                    robOrderView.setTextColor(ContextCompat.getColor(mContext,R.color.complaint_detail_gray));//立即取件为灰色
                    robOrderTimeView.setTextColor(ContextCompat.getColor(mContext,R.color.complaint_detail_gray));//抢单时间
                    robStatusImage.setImageResource(R.drawable.homepage_details_nottobeselected_normal);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绘制订单 我,商家,买家点的路线规划
     */
    private void drawRoutePoints() {
        // A new RouteSearch is created on every call. searchRouteResult uses this field, so it
        // must not run before drawRoutePoints.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(routeSearchListener);
        double shopLat = order.getReceive_latitude();
        double shopLot = order.getReceive_longitude();
        double receiverLat = order.getPick_up_latitude();
        double receiverLot = order.getPick_up_longitude();
        double shopLatFrom = order.getConfirm_latitude();//确认点
        double shopLotFrom = order.getConfirm_longitude();

        if (shopLat != 0 && shopLot != 0 && receiverLat != 0 && receiverLot != 0 && shopLatFrom != 0 && shopLotFrom != 0) {
            LatLonPoint shopPoint = new LatLonPoint(shopLat, shopLot);
            // myPoint is built from the latest fix, but neither route search uses it.
            myPoint = new LatLonPoint(myLatitude, myLongitude);//我当前的点
            receiverPoint = new LatLonPoint(receiverLat, receiverLot);//取件点,跟下单人姓名和地址匹配的
            receiverFromPoint = new LatLonPoint(shopLatFrom, shopLotFrom);//确认点,聚合订单应该匹配到商家点

            map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(shopPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
            map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(receiverPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));//取件点,跟下单人姓名和地址匹配的
            map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(receiverFromPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));//确认点

            // One loading dialog covers both searches. The first ride result that arrives hides
            // it.
            showDialog(getResources().getString(R.string.loading));
            searchRouteResult(4, 0, shopPoint, receiverPoint);//骑士到取件点的路线规划
            // The second leg is requested 500 ms later.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Runnable reads the point fields when it runs. If drawRoutePoints is
                    // called again within the 500 ms, the newer points are used.
                    searchRouteResult(4, 0, receiverPoint, receiverFromPoint);//取件点到确认点的路线规划
                }
            }, 500);
        }

    }

    /**
     * Only the ride callback does anything, since searchRouteResult only ever issues ride queries.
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
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
            // Runs for every result, including failures, so the loading dialog closes on whichever
            // of the two legs answers first.
            hideDialog();
            // Any other code leaves the map unchanged.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        // Only the first path of each result is drawn.
                        final RidePath ridePath = rideRouteResult.getPaths().get(0);
                        RideRouteIconOverlay mapDrawMarker = new RideRouteIconOverlay(YDPWaitReceiverOrderDetailActivity.this,
                                map, ridePath,
                                rideRouteResult.getStartPos(),
                                rideRouteResult.getTargetPos());
                        // Both ride searches report here and are told apart by the start point
                        // of their query. The leg that does not start at the pick-up point is
                        // drawn as the rider-to-pick-up leg, the other as the pick-up-to-confirm
                        // leg.
                        if (!receiverPoint.equals(rideRouteResult.getRideQuery().getFromAndTo().getFrom())) {
                            // The leg from the receive point gets the rider and pick-up icons. Its
                            // overlay is removed and then added again.
                            mapDrawMarker.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);//本人
                            mapDrawMarker.removeFromMap();
                            mapDrawMarker.addToMap();
                        } else {
                            // The pick-up-to-confirm leg gets the pick-up and confirm icons, and
                            // the camera zooms to fit its span.
                            mapDrawMarker.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            mapDrawMarker.addToMap();
                            mapDrawMarker.zoomToSpan();
                        }
                        // Shows the inherited mapView once at least one leg has been drawn.
                        if (mapView != null) {
                            mapView.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    };


    /**
     * A null start or end point shows a toast and issues no search. Only routeType 4 sends a ride
     * query, with mode used as the ride mode. Any other type does nothing and gives no feedback.
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint startPoint, LatLonPoint endPoint) {
        if (startPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (endPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (routeType == 4) {//骑行路线
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * ll_hint collapses the detail by hiding allLayout and hintLayout and showing showLayout, and
     * ll_show reverses this. tv_rob makes the map focusable before opening the cancel dialog. The
     * two name views dial the stored number only when it is non-empty and passes
     * StringUtils.isNumeric, and otherwise show a "no contact" toast.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
                case R.id.tv_rob://取消
                    orderMapView.setFocusable(true);
                    orderMapView.setFocusableInTouchMode(true);
                    showCancelDialog();
                    break;
                case R.id.tv_send_name:
                    if (!YDPStringUtils.isEmpty(sendPhone) && StringUtils.isNumeric(sendPhone)) {
                        new SystemFunctionManager(mContext).callPhone(sendPhone);
                    } else {
                        Toast.makeText(YDPWaitReceiverOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.tv_receiver_name:
                    if (!YDPStringUtils.isEmpty(receiverPhone) && StringUtils.isNumeric(receiverPhone)) {
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    } else {
                        Toast.makeText(YDPWaitReceiverOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 取消原因的回调
     **/
    public SecureHttpTask exceptionReasonCallback = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {

        @Override
        public void onTrueMsg(YDPExceptionReasonReq req, YDPExceptionReasonRes yDPExceptionReasonRes) {
            reasonList = yDPExceptionReasonRes.getBody().getData();
            if (!ListUtils.isEmpty(reasonList)) {
                selectedReason = reasonList.get(0);
            }

        }

        @Override
        public void onFalseMsg(YDPExceptionReasonReq req, YDPExceptionReasonRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * order is assigned first because both drawRoutePoints and bindOrderDetail read that field.
     * The map is drawn before the views are bound.
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq yDPOrderReq, YDPOrderDetailRes yDPOrderRes) {
            order = yDPOrderRes.getBody().getData();
            drawRoutePoints();
            bindOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq yDPOrderReq, YDPOrderDetailRes yDPOrderRes) {
            YDPUIUtils.showToastSafe(yDPOrderRes.getBody().getRemark());
        }
    };

    /**
     * Opens a full-width dialog at the bottom of the screen that lists reasonList through a new
     * ReasonAdapter each time. The highlighted row follows selectedIndex, which may remain from an
     * earlier opening.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.pop_cancel_order_type);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        ListView lv_reason = (ListView) dialog.findViewById(R.id.lv_reason);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(getResources().getString(R.string.hint_choose_cancel_order_reason));
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        ImageView iv_confirm = (ImageView) dialog.findViewById(R.id.iv_confirm);


        final ReasonAdapter adapter = new ReasonAdapter(mContext);
        adapter.setData(reasonList);
        lv_reason.setAdapter(adapter);
        lv_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reason is taken before the same-row check, so tapping the highlighted row
                // still records it. For example, with row 0 highlighted, tapping row 2 sets
                // selectedReason to item 2 and selectedIndex to 2, and rebinds the rows so only
                // row 2 is selected.
                selectedReason = reasonList.get(position);
                if (selectedIndex == position) return;//点同一个的时候，不刷新

                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no order has loaded or no reason is chosen, the dialog closes without sending
                // any request.
                if (order == null || selectedReason == null) {
                    dialog.dismiss();
                    return;
                }
                // These locals shadow the fields and carry the coordinates from the launching
                // Intent, not the live location fix.
                String latitude = YDPWaitReceiverOrderDetailActivity.this.latitude;
                String longitude = YDPWaitReceiverOrderDetailActivity.this.longitude;
                // The numeric order type is sent as text, so type 3 becomes "3".
                String orderType = order.getOrderType() + "";
                requestCancelOrder(latitude, longitude, orderType);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * 取消订单
     */
    private void requestCancelOrder(String latitude, String longitude, String orderType) {
        YDPDeliveryManCancelReq deliveryManCancelReq = new YDPDeliveryManCancelReq();
        YDPDeliveryManCancelReq.Request request = new YDPDeliveryManCancelReq.Request();
        request.setOrderId(orderNo);
        request.setReason(selectedReason.getReason());
        request.setPhone(user.phone);
        request.setPrincipal(selectedReason.getPrincipal());
        request.setKnightFines(selectedReason.getKnightFines());
        request.setMerchantsFines(selectedReason.getMerchantsFines());

        request.setDeliveryId(user.deliveryId);
        request.setDeliveryManId(user.deliveryManId);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOrderType(orderType);
        request.setShopId(order.getShop_id());
        request.setVersion("1.14.5");

        deliveryManCancelReq.setData(request);
        deliveryManCancelReq.setAction("capp.new.order.deliveryManCancel");
        deliveryManCancelReq.setVersion("V1.0");
        cancelCallback.initDialog(mContext);
        cancelCallback.postStringAsync(deliveryManCancelReq, true);
    }

    /**
     * On success it shows a toast and posts a CardItem tagged "orderdatachange" with 1 to EventBus
     * subscribers. It then shows a dialog and, after 1000 ms, opens YDPCancelOrderActivity with
     * request code 1001 and the extra "finish". On failure the server's remark is shown as a
     * toast.
     */
    public SecureHttpTask cancelCallback = new SecureHttpTask<YDPDeliveryManCancelReq, YDPDeliveryManCancelRes>() {

        @Override
        public void onTrueMsg(YDPDeliveryManCancelReq yDPDeliveryManCancelReq, YDPDeliveryManCancelRes yDPDeliveryManCancelRes) {

            YDPUIUtils.showToastSafe("取消订单成功");
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 1));
            showDialog("");
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(YDPWaitReceiverOrderDetailActivity.this, YDPCancelOrderActivity.class);
                    intent.putExtra("finish", "finish");
                    startActivityForResult(intent, 1001);
                }
            }, 1000);

        }

        @Override
        public void onFalseMsg(YDPDeliveryManCancelReq yDPDeliveryManCancelReq, YDPDeliveryManCancelRes yDPDeliveryManCancelRes) {
            YDPUIUtils.showToastSafe(yDPDeliveryManCancelRes.getBody().getRemark());
        }
    };


    /**
     * Shows each reason's text, with checkString applied to it. A row is marked selected exactly
     * when its position equals selectedIndex, so notifyDataSetChanged moves the highlight.
     */
    private class ReasonAdapter extends BaseListViewAdapter<YDPExceptionReasonRes.DataBean> {

        public ReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_cancel_reason;
        }

        @Override
        protected View getView(final int position, View view, ViewGroup parent, ViewHolder holder) {
            TextView reason = (TextView) view.findViewById(R.id.tv_reason);
            YDPExceptionReasonRes.DataBean temp = getItem(position);
            reason.setText(YDPStringUtils.checkString(temp.getReason()));
            reason.setSelected(selectedIndex == position);
            return view;
        }
    }

    /**
     * Any activity result with result code 1000, whatever the request code, is passed on with its
     * data and closes this screen. Any other code leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == resultCode) {
            setResult(1000, data);
            finish();
        }
    }
}
