/*
 * Shows the detail of an order the rider holds but has not yet reached the shop for, on a map and
 * in text, and lets the rider report an exception against it. onCreate starts location and fetches
 * the exception reasons. A location fix, or a location failure, requests the order detail, whose
 * success handler places markers, starts two ride-route searches and fills the text views. The
 * tv_rob button opens a reason list, then a handling dialog whose two buttons submit the
 * exception. A successful submit posts an EventBus event, returns result code 1000 with the list
 * position and closes the screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPDeliveryManExceptionReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryManExceptionRes;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.DateFormatUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 未到店订单详情
 *
 */
public class YDPWaitArriveOrderDetailActivity extends BaseMapActivity {

    /**
     * Created anew on each drawRoute call; searchRouteResult sends its ride queries through it,
     * and results come back to routeSearchListener.
     */
    private RouteSearch routeSearch;//路线规划
    private MapView orderMapView;

    /**
     * Null until orderDetailRequest succeeds; the map click handler, drawRoute, showOrderInfo and
     * submitDeliveryException all read it.
     */
    private YDPOrderDetailRes.Response orderDetail;
    private TextView orderNoView, orderTimeView, orderPayView, goodTypeView, appointmentView,
            goodInfoView, countTimeView, countTimeTextView, remarkView, robTimeView,
            receiveTimeView, receiverDistanceView, sendDistanceView, incomeView;
    private TextView moneyView, senderNameView, receiverNameView, receiverAddressView, senderAddressView;
    private String orderNo;
    /**
     * Delivery distance from the intent, 0 when the extra is absent; showOrderInfo shows it in
     * sendDistanceView.
     */
    private Double distance;
    private TextView thirdPartyBoardView;
    private TextView thirdPartySquareView;
    /**
     * Row highlighted in the reason dialog; it starts at 0 to match exceptionReasonRequest
     * pre-selecting the first reason, and as a field it keeps the last choice when the dialog is
     * reopened.
     */
    private int selectedIndex = 0;
    /**
     * Null until exceptionReasonRequest succeeds; the reason dialog lists it and its item click
     * indexes into it.
     */
    private List<YDPExceptionReasonRes.DataBean> exceptionReasons;

    /**
     * 选中的取消订单原因
     */
    private YDPExceptionReasonRes.DataBean selectedReason;
    private LinearLayout showLayout, hintLayout, allLayout;
    private ImageView preImageView;

    /**
     * Both stay 0 until the first location fix; drawRoute uses them as the rider's start point and
     * submitDeliveryException sends them as strings.
     */
    private double currentLatitude, currentLongitude;
    /**
     * "0" marks an immediate order in showOrderInfo; any other value, including null, takes the
     * scheduled branch.
     */
    private String isTimely;
    /**
     * For immediate orders it is parsed as an integer count of seconds; for scheduled orders it is
     * a "yyyy-MM-dd HH:mm:ss" timestamp.
     */
    private String flagTimes;
    /**
     * Parsed as a double and shown as the rider's income; showOrderInfo replaces an empty value
     * with "0.0" first.
     */
    private String deliveryTotal;
    private String discount;
    private String allowanceType;
    private String couponsUserId;
    /**
     * The three points are set in drawRoute before any search; searchRouteResult guards on
     * currentPoint and confirmPoint, and the route listener compares each result's target with
     * confirmPoint.
     */
    private LatLonPoint currentPoint;
    private LatLonPoint pickUpPoint;
    private LatLonPoint confirmPoint;
    private TextView toShopTimeView;
    private LoginUser loginUser;
    /**
     * Copied from orderDetail in showOrderInfo; until then they are null and tapping a name shows
     * the no-contact toast.
     */
    private String senderPhone;
    private String receiverPhone;
    /**
     * List position passed in under "positions" and handed back in the result intent after a
     * successful exception submit.
     */
    private int position;
    private SystemFunctionManager functionManager;

    @Override
    protected void init() {
        // Reads every intent extra here, before the views or any request use them.
        super.init();
        setContentView(R.layout.activity_wait_arriver_order_datail);
        functionManager = new SystemFunctionManager(this);
        // Without an order number neither location callback requests the detail, so the screen
        // stays empty.
        orderNo = getIntent().getStringExtra("extra_order_no");
        // getDoubleExtra returns the default 0 when the extra is missing; the result is boxed into
        // the Double field.
        distance = getIntent().getDoubleExtra("distance", 0);
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        deliveryTotal = getIntent().getStringExtra("deliverytotal");
        discount = getIntent().getStringExtra("discount");
        allowanceType = getIntent().getStringExtra("allowanceType");
        couponsUserId = getIntent().getStringExtra("couponsUserId");
        loginUser = AppDataManager.getInstance().getUser();
        // The key is "positions", and the same key is used when the value is returned in
        // deliveryExceptionRequest.
        position = getIntent().getIntExtra("positions",0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        // Replaces the default back-arrow image of the shared top bar with the blue one.
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }


    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        //订单商品信息
        goodInfoView = (TextView) findViewById(R.id.tv_good_info);
        //订单备注信息
        remarkView = (TextView) findViewById(R.id.tv_remark);
        //发件地址
        senderAddressView = (TextView) findViewById(R.id.tv_address);
        //收货地址
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        //收货人名称
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        //到店时间
        toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
        //抢单时间
        robTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        //接单时间
        receiveTimeView = (TextView) findViewById(R.id.tv_receiver_order_time);
        //商品价格
        moneyView = (TextView) findViewById(R.id.tv_money);
        //订单编号
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        //订单时间
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        //商家到收货人距离
        receiverDistanceView = (TextView) findViewById(R.id.tv_receiver_distance);
        //配送距离
        sendDistanceView = (TextView) findViewById(R.id.tv_send_distance);
        //订单付款状态
        orderPayView = (TextView) findViewById(R.id.tv_order_pay);
        //订单商品类型
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        // Both third-party views are hidden in showOrderInfo unless the order type is 3 or 5.
        thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdPartySquareView = (TextView) findViewById(R.id.tv_third_square);
        //要求送达时间
        appointmentView = (TextView) findViewById(R.id.tv_immediately_appointment);
        //收益
        incomeView = (TextView) findViewById(R.id.tv_ncome);
        //发件人名称，点击拨打电话
        senderNameView = (TextView) findViewById(R.id.tv_send_name);
        //展开、收起详细信息
        showLayout = (LinearLayout) findViewById(R.id.ll_show);
        // showLayout expands and hintLayout collapses allLayout; exactly one of the two toggles is
        // visible at a time, as set in clickListener.
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        allLayout = (LinearLayout) findViewById(R.id.ll_all);

        //订单倒计时
        countTimeView = (TextView) findViewById(R.id.tv_count_time);
        countTimeTextView = (TextView) findViewById(R.id.tv_count_time_txt);

        // Shown only for scheduled orders; showOrderInfo hides it first and shows it again in the
        // scheduled branch.
        preImageView = (ImageView) findViewById(R.id.iv_pre);
        // One shared listener serves both toggles, the tv_rob button and the two name views,
        // switching on the view id.
        showLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        (findViewById(R.id.tv_rob)).setOnClickListener(clickListener);

        orderMapView = (MapView) findViewById(R.id.map);
        // Opens the map detail screen with whatever orderDetail holds at the moment of the tap,
        // which is null before the detail response arrives.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });
        senderNameView.setOnClickListener(clickListener);//发件人点击
        receiverNameView.setOnClickListener(clickListener);//收货人点击
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Location and the reason request start only after the base onCreate returns; the order
        // detail waits for a location callback.
        super.onCreate(savedInstanceState);
        //开始定位
        startLocation();
        //请求异常原因
        requestExceptionReasons();
    }


    /**
     * Fetches the list of exception reasons with a fixed reason type; the response lands in
     * exceptionReasonRequest.
     */
    private void requestExceptionReasons() {
        YDPExceptionReasonReq exceptionReasonReq = new YDPExceptionReasonReq();
        YDPExceptionReasonReq.Request exceptionReasonReqBody = new YDPExceptionReasonReq.Request();

        exceptionReasonReqBody.setReasonType("abnormity_code");
        exceptionReasonReq.setData(exceptionReasonReqBody);
        exceptionReasonReq.setAction("capp.order.exceptionReason");
        exceptionReasonReq.setVersion("V1.0");

        // The request object is a field, so its callbacks can write the reason list and selection
        // back into this activity.
        exceptionReasonRequest.initDialog(mContext);
        // The post returns at once; onTrueMsg or onFalseMsg runs later with the parsed response.
        exceptionReasonRequest.postStringAsync(exceptionReasonReq, false);

    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Expands the details: allLayout and the collapse toggle show, the expand toggle
                // hides.
                case R.id.ll_show:
                    allLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                    showLayout.setVisibility(View.GONE);
                    break;
                // Collapses the details, reversing the three visibility changes of the expand
                // case.
                case R.id.ll_hint:
                    allLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                    break;
                // This button opens the exception reason dialog, not a grab action.
                case R.id.tv_rob:
                    showCancelReasonDialog();
                    break;
                case R.id.tv_send_name:
                    // A call starts only for a non-empty number that passes StringUtils.isNumeric;
                    // anything else shows the no-contact toast.
                    if (!YDPStringUtils.isEmpty(senderPhone) && StringUtils.isNumeric(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    } else {
                        Toast.makeText(YDPWaitArriveOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_receiver_name:
                    // Same rule as the sender case, applied to the receiver's number taken from
                    // orderDetail.
                    if (!YDPStringUtils.isEmpty(receiverPhone) && StringUtils.isNumeric(receiverPhone)) {
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    } else {
                        Toast.makeText(YDPWaitArriveOrderDetailActivity.this,"暂无联系方式",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hands the base map activity the MapView from this layout.
     */
    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        // Hides the location button and zoom controls on this map.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }


    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        // Each fix overwrites the stored coordinates, so a later exception submit sends the newest
        // position.
        currentLatitude = aMapLocation.getLatitude();//获取纬度
        currentLongitude = aMapLocation.getLongitude();//获取经度
        LogUtils.i(TAG, "定位成功" + currentLatitude + "===" + currentLongitude);
        // The order detail is requested after a location fix, or from onLocationFailure without
        // one. drawRoute builds the rider's start point from currentLatitude and currentLongitude,
        // which are still 0 before the first fix.
        if (!YDPStringUtils.isEmpty(orderNo)) {//根据订单编号获取订单详情
            // Every fix calls requestOrderDetail as long as an order number exists, so each fix
            // issues a new detail request.
            requestOrderDetail();
        }
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
        // On failure the detail is fetched only if none has loaded yet, so an order already shown
        // is not fetched again.
        if (orderDetail == null && !YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    /**
     * 加载订单详情
     */
    private void requestOrderDetail() {
        // Builds the detail request from orderNo; the response lands in orderDetailRequest, which
        // draws the route and fills the views.
        YDPOrderDetailReq orderDetailReq = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request orderDetailReqBody = new YDPOrderDetailReq.Request();
        orderDetailReqBody.setOrderId(orderNo);
        orderDetailReq.setData(orderDetailReqBody);
        orderDetailReq.setAction("capp.order.getOrder");
        orderDetailReq.setVersion("V1.0");

        orderDetailRequest.initDialog(mContext);
        // Unlike the reason request, this post passes true as its second argument.
        orderDetailRequest.postStringAsync(orderDetailReq, true);
    }


    /**
     * Fills the time section by order type and timing, then copies the detail fields into the text
     * views. Type 5 gets no delivery time; other types take the immediate or the scheduled branch.
     */
    private void showOrderInfo() {
        if (orderDetail.getOrderType() != 5) {
            preImageView.setVisibility(View.GONE);
            // isTimely equal to "0" selects the immediate branch; any other value, including null,
            // falls to the scheduled branch.
            if (("0".equals(isTimely)) && isTimely != null) {//当前订单 立即达
                if (flagTimes != null) {
                    long currentTime = System.currentTimeMillis();
                    // flagTimes counts seconds, so dividing by 60 gives the minutes added to now
                    // for the latest delivery time, e.g. "1800" adds 30 minutes.
                    String date = DateUtils.addDateMinutApp(currentTime, Integer.valueOf(flagTimes) / 60);
                    appointmentView.setText("最迟送达" + date + "送达");
                    int minute = Integer.valueOf(flagTimes);
                    // The sign of the seconds decides between a countdown and an overdue message;
                    // "1800" shows 30 with the minute label visible.
                    if (minute >= 0) {
                        countTimeView.setText((minute / 60) + "");
                        countTimeTextView.setVisibility(View.VISIBLE);
                    } else {
                        // Java integer division truncates toward zero, so "-300" shows 5 minutes
                        // overdue and "-90" shows 1.
                        countTimeView.setText("已超时" + Math.abs((minute / 60)) + "分钟");
                        countTimeTextView.setVisibility(View.GONE);
                    }
                } else {
                    appointmentView.setText("要求送达时间暂无");
                    countTimeView.setText("暂无");
                }
            } else {//当前订单  预约
                preImageView.setVisibility(View.VISIBLE);
                countTimeTextView.setVisibility(View.GONE);
                if (flagTimes != null) {
                    // Scheduled orders show a window from 15 minutes before to 8 minutes after the
                    // requested time, e.g. 12:00 gives 11:45 to 12:08.
                    Long time = DateUtils.convertTimeToLong(flagTimes);
                    String time1 = DateUtils.addDateMinut(time, -15);
                    String time2 = DateUtils.addDateMinut(time, 8);
                    String resultTime = time1 + "-" + time2;
                    appointmentView.setText("要求" + resultTime + "送达");
                    SimpleDateFormat flagTimeSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateTime = null;
                    try {
                        // Parsed with the same pattern as the current time below, then reformatted
                        // as month/day and hour:minute for display.
                        dateTime = flagTimeSimpleDateFormat.parse(flagTimes);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat timeSimpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                    String expectTime = timeSimpleDateFormat.format(dateTime);

                    // Formats now in the same pattern as flagTimes so DateUtils.getMin compares
                    // two strings of one format; a negative result shows overdue minutes,
                    // otherwise the expected time.
                    String currentTime = flagTimeSimpleDateFormat.format(System.currentTimeMillis());
                    long min = DateUtils.getMin(flagTimes, currentTime);
                    if (min >= 0) {
                        countTimeView.setText(expectTime + "送达");
                    } else {
                        countTimeView.setText("超时" + Math.abs(min) + "分钟");
                    }
                } else {
                    appointmentView.setText("要求送达时间暂无");
                    countTimeView.setText("预约配送时间暂无");
                }
            }
        } else {
            // Type 5 orders show placeholder text in place of a delivery time and countdown.
            appointmentView.setText("暂无送达时间");
            countTimeView.setText("暂无");
        }

        if (orderDetail != null) {
            //取货点到收货点距离
            receiverDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            // Shows the distance passed in from the intent, not a value from the order detail.
            sendDistanceView.setText(ConvertUtils.convertCountToText(distance));//配送距离
            senderNameView.setText(orderDetail.getSender_name());//发件人名字
            //付款状态
            orderPayView.setText("已经支付");
            //商品类型
            goodTypeView.setText(YDPStringUtils.checkString(orderDetail.getCargo_type()));
            //订单编号
            orderNoView.setText(YDPStringUtils.checkString(orderDetail.getOrder_id()));
            //订单时间
            orderTimeView.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));
            // "0.00" keeps two decimals, e.g. a cargo price of "12.5" shows as "12.50"; an empty
            // price leaves the view blank.
            DecimalFormat df = new DecimalFormat("0.00");//处理数字格式

            //订单价格
            String price = "";
            if (!YDPStringUtils.isEmpty(orderDetail.getCargo_price())) {
                price += df.format(Double.valueOf(orderDetail.getCargo_price()));
            }
            moneyView.setText(price);
            // Stored for the name click handlers, which check that the number is non-empty and
            // numeric before calling.
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
            //商品信息
            goodInfoView.setText(YDPStringUtils.checkString(orderDetail.getOrder_infm()));
            remarkView.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));
            senderAddressView.setText(orderDetail.getSender_address());
            receiverAddressView.setText(YDPStringUtils.checkString(orderDetail.getReceiver_address()));
            //抢单时间
            robTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            //接单时间
            receiveTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getPick_up_time()));
            //预计到店时间
            toShopTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));

            // An empty receiver name shows a placeholder instead of a blank view.
            receiverNameView.setText(YDPStringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getReceiver_name()));
            //收益
            DecimalFormat df3 = new DecimalFormat("0.00");//处理数字格式
            // Empty values become "0.0" so parseDouble does not fail on an empty string; only
            // deliveryTotal is shown, e.g. "8" gives "8.00元".
            if (YDPStringUtils.isEmpty(discount)) discount = "0.0";
            if (YDPStringUtils.isEmpty(deliveryTotal)) deliveryTotal = "0.0";
            double allPrice = Double.parseDouble(deliveryTotal);
            incomeView.setText(df3.format(allPrice) + "元");

            //根据订单类型显示第三方平台信息
            if (orderDetail.getOrderType() == 3) {
                thirdPartyBoardView.setText("第三方平台:" + "示例快运");
                thirdPartySquareView.setText("第三方单号:" + YDPStringUtils.checkString(orderDetail.getOrigin_id()));
            } else if (orderDetail.getOrderType() == 5) {
                thirdPartyBoardView.setText("第三方平台:" + "示例商超");
                thirdPartySquareView.setText("第三方单号:" + YDPStringUtils.checkString(orderDetail.getOrigin_id()));
            } else {
                thirdPartyBoardView.setVisibility(View.GONE);
                thirdPartySquareView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绘制路径，标注
     */
    private void drawRoute() {
        // A new RouteSearch is built on each call and given the shared listener, which handles
        // both legs.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);//设置监听

        // Reads the grab, pickup and receiver coordinates from the order detail.
        double receive_latitude = orderDetail.getReceive_latitude();//抢单纬度
        double receive_longitude = orderDetail.getReceive_longitude();//抢单经度
        double pick_up_latitude = orderDetail.getPick_up_latitude();//取货纬度
        double pick_up_longitude = orderDetail.getPick_up_longitude();//取货经度
        double confirm_latitude = orderDetail.getConfirm_latitude();//收货纬度
        double confirm_longitude = orderDetail.getConfirm_longitude();//收货经度

        //判断Latlng是否为空
        if (receive_latitude == 0 || receive_longitude == 0 || pick_up_latitude == 0 || pick_up_longitude == 0 || confirm_latitude == 0 || confirm_longitude == 0) {
            return;
        }

        LatLonPoint receiverLatLng = new LatLonPoint(receive_latitude, receive_longitude);//抢单地址
        // Uses the stored location, which is still 0,0 when the detail was loaded after a location
        // failure.
        currentPoint = new LatLonPoint(currentLatitude, currentLongitude);//定位位置
        pickUpPoint = new LatLonPoint(pick_up_latitude, pick_up_longitude);//取货地址
        confirmPoint = new LatLonPoint(confirm_latitude, confirm_longitude);//收货地
        // Places the rider, pickup and receiver markers, each with its own icon.
        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(receiverLatLng))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_knightlmap_normal)));
        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(pickUpPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_takemap_normal)));
        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(confirmPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_reachmap_normal)));
        // The loading dialog is hidden again in onRideRouteSearched.
        showDialog(getResources().getString(R.string.loading));
        // Two ride searches run: current position to pickup, then pickup to the receiver. The
        // listener tells the legs apart by the target of each result's query.
        searchRouteResult(4, 0, currentPoint, pickUpPoint);

        // The second leg is posted 500 ms after the first.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the delayed callback; pickUpPoint and confirmPoint are fields, so it
                // reads the values set above.
                searchRouteResult(4, 0, pickUpPoint, confirmPoint);
            }
        }, 500);

    }

    /**
     * 开始搜索路径规划方案;
     *
     * @param routeType  路线类型，4 为骑行
     * @param mode       路线计算方式
     * @param startPoint 起点
     * @param endPoint   终点
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint startPoint,
                                  LatLonPoint endPoint) {

        // Both points are set in drawRoute before it searches, so these checks only stop calls
        // made before drawRoute has run.
        if (currentPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (confirmPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);//设置起始点
        // Only route type 4, a ride route, sends a query; any other type returns without
        // searching, and drawRoute always passes 4 with mode 0.
        if (routeType == 4) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);

            // Asynchronous; the result arrives in routeSearchListener.onRideRouteSearched.
            routeSearch.calculateRideRouteAsyn(query);
        }
    }


    /**
     * 路线搜索监听
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {


        // The bus, drive and walk callbacks are empty because only ride queries are sent.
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
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            // Runs on every ride callback, including errors, so the first leg's result already
            // hides the loading dialog.
            hideDialog();
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {

                if (result != null
                        && result.getPaths() != null) {
                    // Only the first returned path is drawn.
                    if (result.getPaths().size() > 0) {
                        final RidePath ridePath = result.getPaths()
                                .get(0);
                        RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(YDPWaitArriveOrderDetailActivity.this,
                                map, ridePath, result.getStartPos(),
                                result.getTargetPos());
                        // A result whose target is not the receiver is the rider-to-pickup leg.
                        // The leg ending at the receiver uses the pickup-to-receiver icons and
                        // zooms the map to fit its span.
                        if (!confirmPoint.equals(result.getRideQuery().getFromAndTo().getTo())) {
                            // Rider-to-pickup leg: rider icon at the start and pickup icon at the
                            // end.
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                            // Removes this overlay's own items before adding them.
                            rideRouteOverlay.removeFromMap();
                            rideRouteOverlay.addToMap();
                        } else {
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            rideRouteOverlay.addToMap();
                            rideRouteOverlay.zoomToSpan();
                        }

                        // Reveals mapView once a route is drawn, when that field is set.
                        if (mapView != null) {
                            mapView.setVisibility(View.VISIBLE);
                        }

                    }


                }
            }

        }

    };

    /**
     * 取消原因列表适配器
     */
    private class ReasonAdapter extends BaseListViewAdapter<YDPExceptionReasonRes.DataBean> {

        /**
         * Lists exception reasons in the cancel dialog and marks the row at selectedIndex.
         */
        public ReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // Every row sets its selected state explicitly, so a reused row view does not keep an
            // old highlight.
            TextView reasonView = (TextView) convertView.findViewById(R.id.tv_reason);
            YDPExceptionReasonRes.DataBean item = getItem(position);
            reasonView.setText(YDPStringUtils.checkString(item.getReason()));
            if (selectedIndex == position) {
                reasonView.setSelected(true);
            } else {
                reasonView.setSelected(false);
            }
            return convertView;
        }

        //列表项布局
        @Override
        protected int getLayoutRes() {
            // Each row uses the cancel-reason item layout, which holds the tv_reason text view.
            return R.layout.list_item_cancel_reason;
        }
    }

    /**
     * 显示取消原因对话框
     */
    private void showCancelReasonDialog() {
        // Builds a fresh dialog on each tap, with the reason list, a cancel button and a confirm
        // button.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.batch_pop_cancel_order_type);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, placed at the bottom of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        ListView reasonListView = (ListView) dialog.findViewById(R.id.lv_reason);
        //取消按钮
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.tv_cancel);
        //确定按钮
        TextView confirmTextView = (TextView) dialog.findViewById(R.id.tv_confirm);
        final ReasonAdapter reasonAdapter = new ReasonAdapter(mContext);
        // The adapter shows exceptionReasons as loaded by exceptionReasonRequest.
        reasonAdapter.setData(exceptionReasons);
        reasonListView.setAdapter(reasonAdapter);//设置适配器
        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reason is assigned before the early return, so tapping the row already
                // highlighted still sets selectedReason.
                selectedReason = exceptionReasons.get(position);//获取原因
                if (selectedIndex == position) {
                    return;
                }
                // Redraws the list only when the highlighted row changes.
                selectedIndex = position;
                reasonAdapter.notifyDataSetChanged();

            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the handling dialog for the chosen reason, then closes the list dialog.
                showHandlingDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示异常处理对话框
     */
    private void showHandlingDialog() {
        // Without a selected reason, for example when none loaded, confirming shows nothing and
        // submits nothing.
        if (selectedReason == null) {
            return;
        }
        final MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);
        // The message is the handling text of the chosen reason.
        builder.setMessage(YDPStringUtils.checkString(selectedReason.getHandling()));

        // "Handled" submits with isDel "0"; the "later" button below submits "1"; both close the
        // dialog afterwards.
        builder.setPositiveButton("我已处理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDeliveryException("0");
                builder.dismiss();
            }
        });

        // A tap outside cannot close this dialog, so the rider must pick one of the two buttons.
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeButton("稍后", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also submits the exception, with isDel "1".
                submitDeliveryException("1");
                builder.dismiss();
            }
        });

        builder.show();

    }

    /**
     * 提交异常原因
     */
    private void submitDeliveryException(String isDel) {
        // Combines the order, the logged-in rider's identity, the current coordinates and the
        // chosen reason into one submission.
        YDPDeliveryManExceptionReq deliveryManExceptionReq = new YDPDeliveryManExceptionReq();
        YDPDeliveryManExceptionReq.Request deliveryManExceptionReqBody = new YDPDeliveryManExceptionReq.Request();
        deliveryManExceptionReqBody.setOrderId(orderNo);
        deliveryManExceptionReqBody.setPhone(loginUser.phone);
        deliveryManExceptionReqBody.setDeliveryId(loginUser.deliveryId);
        deliveryManExceptionReqBody.setDeliveryManId(loginUser.deliveryManId);
        deliveryManExceptionReqBody.setDeliveryManName(loginUser.getName());
        // The order type and coordinates are sent as strings; without a fix the coordinates go as
        // "0.0".
        deliveryManExceptionReqBody.setOrderType(orderDetail.getOrderType() + "");
        deliveryManExceptionReqBody.setLatitude(currentLatitude + "");
        deliveryManExceptionReqBody.setLongitude(currentLongitude + "");
        deliveryManExceptionReqBody.setReason(selectedReason.getReason());
        deliveryManExceptionReqBody.setIsDel(isDel);
        // The handling text is passed through checkString, as it is when shown in the dialog.
        deliveryManExceptionReqBody.setHandling(YDPStringUtils.checkString(selectedReason.getHandling()));
        deliveryManExceptionReqBody.setShopId(orderDetail.getShop_id());
        // A fixed version string is sent inside the body, separate from the request's own "V1.0".
        deliveryManExceptionReqBody.setVersion("1.14.5");

        deliveryManExceptionReq.setData(deliveryManExceptionReqBody);
        deliveryManExceptionReq.setAction("capp.new.order.deliveryManException");//提交异常原因的接口
        deliveryManExceptionReq.setVersion("V1.0");

        deliveryExceptionRequest.initDialog(mContext);
        // The response lands in deliveryExceptionRequest.
        deliveryExceptionRequest.postStringAsync(deliveryManExceptionReq, true);
    }

    /**
     * 提交异常原因回调
     */
    public SecureHttpTask deliveryExceptionRequest = new SecureHttpTask<YDPDeliveryManExceptionReq, YDPDeliveryManExceptionRes>() {
        @Override
        public void onTrueMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes result) {

            // On success it posts an order-change event, returns code 1000 with the list position
            // and a "finish" flag, then closes the screen.
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 2));
            Intent intent = new Intent();
            intent.putExtra("positions", position);
            intent.putExtra("finish", "finish");
            setResult(1000, intent);
            finish();
        }

        @Override
        public void onFalseMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes result) {
            // On failure the server's remark is shown and the screen stays open.
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };


    /**
     * 异常原因获取回调
     */
    public SecureHttpTask exceptionReasonRequest = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {
        @Override
        public void onTrueMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes result) {
            // Keeps the loaded reasons for the dialog.
            exceptionReasons = result.getBody().getData();

            if (!ListUtils.isEmpty(exceptionReasons)) {
                // Pre-selects the first reason, matching selectedIndex 0, so confirming without
                // tapping a row submits it.
                selectedReason = exceptionReasons.get(0);
            }
        }

        @Override
        public void onFalseMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes result) {
            // Shows the server's remark when the reason list request fails.
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };


    /**
     * 订单详情获取
     */
    public SecureHttpTask orderDetailRequest = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes result) {
            // The detail is stored before drawRoute and showOrderInfo run, since both read it.
            orderDetail = result.getBody().getData();
            // drawRoute sets the route points and starts the searches; showOrderInfo then fills
            // the text views and the phone fields.
            drawRoute();
            showOrderInfo();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes result) {
            // Shows the server's remark; orderDetail stays unchanged, and the next location fix
            // requests it again.
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };


}
