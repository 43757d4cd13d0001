/*
 * Shows one order that is still open for grabbing, draws a riding route from its pickup point to
 * its drop-off point, and lets the courier grab it. Intent extras read in init carry the order
 * number, distance, time limit and pricing. onCreate starts locating and fetches the courier's
 * info, and each location result, success or failure, requests the order detail when an order
 * number is present. The detail callback leads into planRoute, whose asynchronous ride search ends
 * in onRideRouteSearched drawing the overlay, and into showOrderDetail, which fills the views and
 * stores the contact phones. The grab button checks GPS, work status, the location fix and a
 * shared pass flag before calling robOrder, whose success posts EventBus events and returns the
 * list position to the caller with result code 1000.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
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
import com.prisalin.clddst.common.config.location.LocationConfig;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * name：待抢订单详情<br>
 */
public class YDPWaitRobOrderDetailActivity extends BaseMapActivity {
    /**
     * 服务内容
     */
    private TextView goodInfoText;
    /**
     * 备注信息
     */
    private TextView remarkText;
    /**
     * 收件人地址
     */
    private TextView receiverAddressText;
    /**
     * 金额
     */
    private TextView moneyText;
    /**
     * 订单号码
     */
    private TextView orderNoText;
    /**
     * 下单时间
     */
    private TextView orderTimeText;
    /**
     * 收件人距离
     */
    private TextView receiverDistanceText;
    /**
     * 寄件人距离
     */
    private TextView sendDistanceText;

    /**
     *支付状态
     */
    private TextView orderPayText;
    /**
     * 送达时间
     */
    private TextView appointmentText;
    /**
     * 需要时长
     */
    private TextView countTimeText;
    /**
     * 物品类型
     */
    private TextView goodTypeText;

    /**
     * 地址
     */
    private TextView addressText;
    /**
     * 送件人
     */
    private TextView sendNameText;
    /**
     * 预计收入
     */
    private TextView incomeText;

    /**
     * 收件人
     */
    private TextView receiverNameText;
    /**
     * 第三方平台
     */
    private TextView thirdPartyBoardText;
    /**
     * 第三方订单号
     */
    private TextView thirdSquareText;
    /**
     * 预约标志图片
     */
    private ImageView preImage;
    /**
     * 局部展示控件
     */
    private LinearLayout showLayout;
    /**
     * 说明文字布局
     */
    private LinearLayout hintLayout;
    /**
     * 全部显示布局
     */
    private LinearLayout allLayout;
    /**
     * 联系寄件人
     */
    private String senderPhone;
    /**
     * 联系收件人
     */
    private String receiverPhone;
    /**
     * 是否即时订单
     */
    private String isTimely;
    /**
     * 订单号，用来下标识符
     */
    private String orderNo;
    /**
     * 订单详情
     */
    private YDPOrderDetailRes.Response orderDetail;
    /**
     * 注册认证状态
     */
    private CertificationStatusHelper certificationHelper;
    /**
     * 配送状态
     */
    private String deliveryStatus;
    /**
     * 注册认证状态(认证状态检测)
     */
    private String qualificationStatus;
    /**
     * 配送员与寄件地址距离
     */
    private double distance;
    /**
     * 送达时效
     */
    private String flagTimes;
    /**
     * GPS管理器
     */
    public GpsChecker gpsManager;
    /**
     * 开启GPS提示框
     */
    private MaterialDialogBuilder gpsDialog;
    /**
     * 是否能抢单标识
     */
    private String code;
    /**
     * 是否能抢单提示信息
     */
    private String remarks;
    /**
     * 抢单成功后送达单价
     */
    private String deliveryTotal;
    /**
     * 额度优惠额
     */
    private String discount;
    /**
     * 额度优惠金额类型
     */
    private String allowanceType;
    /**
     * 自动优惠ID
     */
    private String couponsUserId;

    /**
     * The logged-in courier, loaded in init; the user-info callback writes the delivery id into
     * this same object and saves it, and robOrder reads it from here.
     */
    public LoginUser user;
    /**
     * 详情Position
     */
    private int positions;
    /**
     * Callback for the request posted by requestOrderDetail. Each success replaces orderDetail, so
     * the map click, robOrder and showOrderDetail all read the latest response.
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            orderDetail = response.getBody().getData();
            if (!YDPStringUtils.isEmpty(orderDetail)) {
                return;
            }
            // Route planning reads the pickup and drop-off coordinates from orderDetail and the
            // courier fix from latitude and longitude, so it can only run once the detail is
            // stored.
            planRoute();
            showOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // A failed request only shows the server remark and leaves orderDetail as it was,
            // which is still null if no detail has arrived yet.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * Created anew by each planRoute call, with routeSearchListener attached.
     */
    private RouteSearch routeSearch;
    /**
     * Holds the courier's fix at planning time, but searchRouteResult reads it only as a non-null
     * guard; the route itself starts at the pickup point.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Built from the first ride path of a successful search; null until then.
     */
    private RideRouteIconOverlay routeOverlay;
    /**
     * searchRouteResult only issues ride queries, so only onRideRouteSearched does work; the other
     * three callbacks exist because the interface requires them.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            // The loading dialog shown by planRoute is hidden before the result is checked, so it
            // also closes on errors and empty results.
            hideDialog();
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    RidePath ridePath = result.getPaths().get(0);
                    routeOverlay = new RideRouteIconOverlay(
                            YDPWaitRobOrderDetailActivity.this, map, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal,
                            R.drawable.homepage_details_reachmap_normal);
                    // Drawing and showing the map wait 500 ms. routeOverlay is replaced before
                    // this task is posted, and drawRouteOverlay reads the field when it runs, so
                    // it draws whichever overlay is newest by then.
                    YDPUIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawRouteOverlay();
                            if (mapView != null) {
                                mapView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 500);
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

        }
    };
    /**
     * Both stay 0 until a fix arrives, and onLocationFailure() resets them to 0. The grab flow
     * treats a non-positive value as "no fix" and starts locating again.
     */
    private double latitude;
    private double longitude;
    /**
     * District code from the latest fix. robOrder sends the code from AppDataManager's stored
     * location instead.
     */
    private String adCode;

    /**
     * Reads the launch extras. Missing strings stay null, and distance and positions default to 0.
     * A distance of 0 falls on the under-5 side of the grab prompt.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_wait_rob_order_datail);
        orderNo = getIntent().getStringExtra("extra_order_no");
        distance = getIntent().getDoubleExtra("extra_distance", 0);
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        code = getIntent().getStringExtra("code");
        remarks = getIntent().getStringExtra("remarks");
        // deliverytotal and discount may be missing. showOrderDetail sets empty values to "0.0"
        // before display, and robOrder then sends that value for the discount.
        deliveryTotal = getIntent().getStringExtra("deliverytotal");
        discount = getIntent().getStringExtra("discount");
        allowanceType = getIntent().getStringExtra("allowanceType");
        couponsUserId = getIntent().getStringExtra("couponsUserId");
        // requestUserInfo and the grab flow dereference user, so it has to be loaded here.
        user = AppDataManager.getInstance().getUser();
        //获取传递过来的Position
        positions = getIntent().getIntExtra("positions", 0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource((R.drawable.left_arrow_blue));
    }

    /**
     * Binds the views and sends every click to clickListener. The map view found here is the one
     * getMapView returns to the base class.
     */
    @Override
    protected void initView() {
        goodInfoText = (TextView) findViewById(R.id.tv_good_info);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        moneyText = (TextView) findViewById(R.id.tv_money);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        receiverDistanceText = (TextView) findViewById(R.id.tv_receiver_distance);
        sendDistanceText = (TextView) findViewById(R.id.tv_send_distance);
        orderPayText = (TextView) findViewById(R.id.tv_order_pay);
        goodTypeText = (TextView) findViewById(R.id.tv_good_type);
        addressText = (TextView) findViewById(R.id.tv_address);
        sendNameText = (TextView) findViewById(R.id.tv_send_name);
        incomeText = (TextView) findViewById(R.id.tv_ncome);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        appointmentText = (TextView) findViewById(R.id.tv_immediately_appointment);
        thirdPartyBoardText = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquareText = (TextView) findViewById(R.id.tv_third_square);
        preImage = (ImageView) findViewById(R.id.iv_pre);
        countTimeText = (TextView) findViewById(R.id.tv_count_time);
        showLayout = (LinearLayout) findViewById(R.id.ll_show);//打开布局
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);//提示布局
        allLayout = (LinearLayout) findViewById(R.id.ll_all);//全部的布局
        showLayout.setOnClickListener(clickListener);
        allLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        sendNameText.setOnClickListener(clickListener);//联系寄件人
        receiverNameText.setOnClickListener(clickListener);//联系收件人
        hintLayout.setOnClickListener(clickListener);
        TextView robBt = (TextView) findViewById(R.id.tv_rob);
        robBt.setOnClickListener(clickListener);
        orderMapView = (MapView) findViewById(R.id.map);
        AMap aMap = orderMapView.getMap();
        // A tap on the map opens the full map page with orderDetail, which is still null if no
        // detail request has succeeded.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });

    }

    /**
     * 控件监听事件
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id. Hint and show swap the expanded and collapsed layouts,
            // tv_rob runs the grab flow, and the two names dial the stored phones.
            switch (v.getId()) {
                case R.id.ll_hint://收起
                    allLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_show://展开
                    allLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                    showLayout.setVisibility(View.GONE);
                    break;
                case R.id.tv_rob://立即抢单
                    // With GPS off, a dialog offers the system location settings or cancel.
                    // gpsDialog stays non-null for the rest of this tap, so the grab check below
                    // is skipped and the courier has to tap again.
                    if (!gpsManager.isStartGPS()) {
                        gpsDialog = new MaterialDialogBuilder(mContext);
                        gpsDialog.setTitle("你需要开启GPS才能接单");
                        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        gpsDialog.setCanceledOnTouchOutside(false);
                        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);//此为设置完成后返回到获取界面
                                gpsDialog.dismiss();
                            }
                        });
                        // Cancel still re-requests courier info before any later tap.
                        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gpsDialog.dismiss();
                                requestUserInfo();
                            }
                        });
                        gpsDialog.show();
                        // The dismiss listener clears gpsDialog, which is what lets a later tap
                        // reach the grab check. Both buttons dismiss, and the listener is attached
                        // right after show().
                        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                gpsDialog = null;
                            }
                        });
                    } else {
                        // With GPS on, courier info is requested again on each tap. The request is
                        // asynchronous, so a robOrder in this same tap may still use the delivery
                        // id saved by an earlier reply.
                        requestUserInfo();
                    }
                    // Reached only when no GPS dialog is open.
                    if (gpsDialog == null) {
                        // Status 0 can grab and status 1 only shows a toast; any other value does
                        // nothing.
                        switch (user.workStatus) {
                            case 0://0上工
                                // Coordinates of 0 or below count as no fix, matching the reset in
                                // onLocationFailure(). Locating is restarted and the tap ends
                                // without grabbing.
                                if (0 < latitude && 0 < longitude) {
                                    // grabCheckPassed is a static flag on the list screen, read
                                    // but not set here. When it is false, the reason comes from
                                    // the code and remarks extras.
                                    if (YDPOrderListActivity.grabCheckPassed) {
                                        // Example: distance 7.2 with farDistanceTipCount 0 opens
                                        // the dialog, and after two far prompts the count is 2 and
                                        // such orders grab directly. Distance 3 with robTipCount 2
                                        // also grabs directly. A distance of exactly 5 matches
                                        // neither side, so it always grabs directly.
                                        if (5 < distance && 2 > LocationConfig.farDistanceTipCount || 5 > distance && 2 > LocationConfig.robTipCount) {//提示次数未满时弹框确认
                                            showConfirmRobDialog();
                                        } else {
                                            robOrder();//抢单
                                        }
                                    } else {
                                        showToastCodeMsg(code, remarks);
                                    }
                                } else {
                                    // Locating again ends in onLocationReceived or
                                    // onLocationFailure, which also refresh the detail, so a later
                                    // tap may find a fix.
                                    startLocation();
                                    return;
                                }
                                break;
                            case 1://休息中
                                YDPUIUtils.showToastSafe("休息中无法抢单");
                                break;
                        }
                    }
                    break;
                case R.id.tv_send_name://联系寄件人
                    // Dialing needs a non-empty phone that StringUtils.isNumeric accepts. Both
                    // phones stay null until showOrderDetail runs, so taps before the detail loads
                    // show the no-contact toast.
                    if (!YDPStringUtils.isEmpty(senderPhone) && StringUtils.isNumeric(senderPhone)
                    ) {
                        SystemFunctionManager systemFunctionManager = new SystemFunctionManager(mContext);
                        systemFunctionManager.callPhone(senderPhone);
                    } else {
                        Toast.makeText(YDPWaitRobOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_receiver_name://联系收件人
                    if (!YDPStringUtils.isEmpty(receiverPhone) && StringUtils.isNumeric(receiverPhone)
                    ) {
                        SystemFunctionManager systemFunctionManager = new SystemFunctionManager(mContext);
                        systemFunctionManager.callPhone(receiverPhone);
                    } else {
                        Toast.makeText(YDPWaitRobOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GPS checker is created here, and the grab button dereferences it.
        gpsManager = new GpsChecker(this);
        certificationHelper = new CertificationStatusHelper(this);
        // Locating starts first because its result, success or failure, is what triggers the
        // detail request; courier info is fetched alongside it.
        startLocation();
        requestUserInfo();
    }

    private MapView orderMapView;

    /**
     * Returns the view bound in initView, which is null before initView has run.
     */
    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        // Turns off the built-in location button and zoom controls.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        // The fix is stored before the detail is requested, so a detail reply that plans a route
        // uses these coordinates as startPoint.
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        adCode = aMapLocation.getAdCode();
        // The detail is requested again on every location result, so each fix re-fetches the
        // order.
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        // Resetting to 0 makes the grab flow treat the position as unknown. The detail is still
        // requested, so the page fills even without a location.
        latitude = 0;
        longitude = 0;
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * Queries the order by orderNo with action capp.order.getOrder. The reply goes to
     * orderDetailCallback, which replaces orderDetail.
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(req, true);

    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail() {
        // Timing views come from the extras and everything else from orderDetail. When isTimely is
        // "0", flagTimes is read as a number divided by 60. Any other value, null included, reads
        // flagTimes as a booked time string.
        long curentTime = System.currentTimeMillis();
        if ("0".equals(isTimely) && null != isTimely) {
            preImage.setVisibility(View.GONE);
            if (flagTimes != null) {
                // Example: flagTimes "2700" gives 45, which is passed with the current time to
                // DateUtils.addDateMinutApp, and the count shows 45. "90" gives 1 because of
                // integer division. A non-numeric value throws NumberFormatException.
                appointmentText.setText("最迟送达" + DateUtils.addDateMinutApp(curentTime, Integer.valueOf(flagTimes) / 60) + "送达");
                int mTime = Integer.valueOf(flagTimes);
                countTimeText.setText(mTime / 60 + "");
            } else {
                appointmentText.setText("要求送达时间暂无");
                countTimeText.setText("暂无");
            }
        } else {
            preImage.setVisibility(View.VISIBLE);
            if (flagTimes != null) {
                //订单时效时间
                Long bookedMillis = DateUtils.convertTimeToLong(flagTimes);
                //预约时间范围(预约前15分钟-预约后8分钟)

                String intimeRange = DateUtils.addDateMinut(bookedMillis, -15) + "-" + DateUtils.addDateMinut(bookedMillis, 8);
                // The window runs from 15 minutes before to 8 minutes after the booked time. A
                // booked 14:00 gives 13:45 to 14:08, written in whatever format
                // DateUtils.addDateMinut returns.
                appointmentText.setText("要求" + intimeRange + "送达");
                String bookedTimeText = null;
                // flagTimes must match yyyy-MM-dd HH:mm:ss here. It is reformatted to MM/dd HH:mm
                // for the count view.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (flagTimes != null) {
                    Date date = null;
                    try {
                        date = sdf.parse(flagTimes);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    sdf = new SimpleDateFormat("MM/dd HH:mm");
                    bookedTimeText = sdf.format(date);
                    countTimeText.setText(bookedTimeText + "送达");
                } else {
                    countTimeText.setText("预约配送时间暂无");
                }
            } else {
                appointmentText.setText("要求送达时间暂无");
                countTimeText.setText("暂无");
            }
        }

        if (orderDetail != null) {
            // These phones are what the two name taps dial.
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
//          配送员位置依赖
            orderDetail.setReceive_to_pick(distance);

            // orderDetail now carries the intent distance as its receive-to-pick value, so the map
            // page opened by a map tap also gets the courier's distance.
            addressText.setText(orderDetail.getSender_address());
            sendNameText.setText(orderDetail.getSender_name());
            receiverDistanceText.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            sendDistanceText.setText("" + ConvertUtils.convertCountToText(distance));
            // The pay status text is fixed and does not come from the response.
            orderPayText.setText("已经支付");
            goodTypeText.setText(YDPStringUtils.checkString(orderDetail.getCargo_type()));//货物类型
            orderNoText.setText(YDPStringUtils.checkString(orderDetail.getOrder_id()));//订单编号
            orderTimeText.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));//下单时间
            //			物品价格处理
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String priceText = "";
            if (!YDPStringUtils.isEmpty(orderDetail.getCargo_price())) {
                // Example: a cargo price of "12.5" shows as 12.50. An empty price leaves the view
                // blank, and a non-numeric one throws NumberFormatException.
                priceText += decimalFormat.format(Double.valueOf(orderDetail.getCargo_price()));
            }
            moneyText.setText(priceText);//物品价格
            goodInfoText.setText(YDPStringUtils.checkString(orderDetail.getOrder_infm()));
            remarkText.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));
            receiverAddressText.setText(YDPStringUtils.checkString(orderDetail.getReceiver_address()));
            receiverNameText.setText(YDPStringUtils.checkString(orderDetail.getReceiver_name()));
            //          订单收入及额度优惠默认值
            if (YDPStringUtils.isEmpty(discount)) {
                discount = "0.0";
            }
            if (YDPStringUtils.isEmpty(deliveryTotal)) {
                deliveryTotal = "0.0";
            }
//            预计收入
            double incomePrice = Double.parseDouble(deliveryTotal);
            incomeText.setText(decimalFormat.format(incomePrice) + "元");
            //第三方订单显示平台和单号
            if (orderDetail.getOrderType() == 1) {
                thirdPartyBoardText.setText("第三方平台:示例物流");
                thirdSquareText.setText("第三方单号:"+YDPStringUtils.checkString(orderDetail.getOrigin_id()));

            } else {
                thirdPartyBoardText.setVisibility(View.GONE);
                thirdSquareText.setVisibility(View.GONE);
            }
        }

    }

    //在地图上标出取件点和收件点，并规划两点间的骑行路线
    private void planRoute() {
        // A new RouteSearch is made for each call, so each detail reply plans with its own search
        // object.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        double sendLatitude = orderDetail.getPick_up_latitude();
        double sendLongitude = orderDetail.getPick_up_longitude();
        double receiverLatitude = orderDetail.getConfirm_latitude();
        double receiverLongitude = orderDetail.getConfirm_longitude();
        if (YDPStringUtils.isEmpty("" + sendLatitude, "" + sendLongitude, "" + receiverLatitude, "" + receiverLongitude)) {
            return;
        }
        startPoint = new LatLonPoint(latitude, longitude);
        LatLonPoint middleLatlon = new LatLonPoint(sendLatitude, sendLongitude);
        endPoint = new LatLonPoint(receiverLatitude, receiverLongitude);
        // The pickup point gets the take marker and the drop-off point gets the reach marker,
        // using the same drawables the ride overlay is given.
        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(middleLatlon))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_takemap_normal)));

        map.addMarker(new MarkerOptions()
                .position(ConvertUtils.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_reachmap_normal)));
        // This loading dialog is closed in onRideRouteSearched.
        showDialog(getResources().getString(R.string.loading));
        // Route type 4 selects the ride query, and mode 0 is passed through to RideRouteQuery. The
        // route runs from pickup to drop-off, not from the courier.
        searchRouteResult(4, 0, middleLatlon, endPoint);

    }

    /**
     * Both startPoint and endPoint must already be set by planRoute, or a toast is shown and
     * nothing is queried. Only routeType 4 sends a query, an asynchronous ride search answered by
     * routeSearchListener; other types return silently. The query uses fromPoint and toPoint, not
     * the fields.
     */
    public void searchRouteResult(int routeType, int mode,
                                  LatLonPoint fromPoint, LatLonPoint toPoint) {
        if (startPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (endPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);
        if (routeType == 4) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                    fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }

    }


    /**
     * 绘制路径图层方法
     */
    private void drawRouteOverlay() {
        // Does nothing until a ride result has built routeOverlay. Removing before adding stops a
        // redraw of the same overlay from stacking copies, and zoomToSpan fits the camera to the
        // route.
        if (routeOverlay == null) {
            return;
        }
        routeOverlay.removeFromMap();
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }


    /**
     * 弹出确认抢单框
     */
    private void showConfirmRobDialog() {
        // Picks the message with the same tests as the grab check, so a call from there always
        // matches one branch, and raises that counter when the dialog opens, not when the grab is
        // confirmed. The counters are static on LocationConfig, so the limit of two prompts of
        // each kind is shared by every detail screen in the process.
        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
        if (5 < distance && 2 > LocationConfig.farDistanceTipCount) {//大于5公里弹框
            LocationConfig.farDistanceTipCount++;
            dialog.setMessage(Html.fromHtml("此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单"));
        } else if (2 > LocationConfig.robTipCount) {
            LocationConfig.robTipCount++;
            dialog.setMessage(Html.fromHtml("请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任"));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确认抢单",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 抢单操作
                        robOrder();
                        // robOrder is called before the dialog is dismissed. Cancel only dismisses
                        // and leaves the order ungrabbed.
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //   获取配送员信息
    private void requestUserInfo() {
        // Posts the courier's phone and delivery-man id as capp.infoCheck.someBaseInfo; user must
        // already be loaded, which init does. The reply goes to userInfoCallback.
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request body = new YDPGetUserInfoReq.Request();
        body.setPhone(user.phone);
        body.setDeliveryManId(user.deliveryManId);
        req.setData(body);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        userInfoCallback.postStringAsync(req, true);
    }


    /**
     * 获取配送员信息请求回调
     */
    public SecureHttpTask userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {

        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            // Copies the statuses into fields and the returned delivery id into the shared user,
            // then saves it, so robOrder sends this id once the reply has arrived.
            YDPGetUserInfoRes.Response response = res.getBody().getData();
            deliveryStatus = response.getDeliveryStatus();
            qualificationStatus = response.getQualificationStatus();
            user.deliveryId = response.getMan().getDeliveryId();
            AppDataManager.getInstance().saveUser(user);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            // On failure only a toast is shown, and user keeps its earlier delivery id.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };


    /**
     * 调用抢单接口
     */
    private void robOrder() {
        // orderDetail must be loaded first, since its shop id and order type are read. Position
        // and area code come from the location stored in AppDataManager, not from this screen's
        // latitude and longitude.
        GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPRobOrderReq req = new YDPRobOrderReq();
        YDPRobOrderReq.Request request = new YDPRobOrderReq.Request();
        request.setDeliveryId(user.getDeliveryId());//配送员id
        request.setDeliveryManId(user.getDeliveryManId());//配送员id
        request.setShopId(orderDetail.getShop_id());
        request.setState("0");
        request.setOrderId(orderNo);
        request.setLatitude(locationInfo.getLatitude());
        request.setLongitude(locationInfo.getLongitude());
        // isTimely and flagTimes are sent as received in the intent, the same strings the timing
        // views were built from.
        request.setIsTimely(isTimely);
        //送达时效
        request.setLeftTime(flagTimes);

        request.setOrderType(orderDetail.getOrderType() + "");
        request.setPhone(user.getPhone());
        request.setAdCode(locationInfo.getAdcode());//区域码
        // Coupon, discount and allowance type come from the extras; discount may already be set to
        // "0.0" by showOrderDetail.
        request.setCouponsId(couponsUserId);//有值参值
        request.setDiscount(discount);//优惠值
        request.setAllowanceType(allowanceType);//优惠类型
        request.setSource("0");//app下单
        request.setVersion("1.14.5");
        request.setDeliveryManName(user.getName());
        req.setData(request);
        req.setAction("capp.new.order.grabbaSingle");
        req.setVersion("V1.0");
        robOrderCallback.initDialog(this);
        robOrderCallback.postStringAsync(req, true);
    }

    /**
     * 抢单请求接口回调
     */
    public SecureHttpTask robOrderCallback = new SecureHttpTask<YDPRobOrderReq, YDPRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPRobOrderReq req, YDPRobOrderRes res) {
            // Posts two CardItem events on the default EventBus. The result code 1000 with
            // positions and the finish extra then tells the caller which list item was taken
            // before this screen closes.
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 1));
            EventBus.getDefault().post(new CardItem<>("notjoblistchange", 1));
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));

            Intent intent = new Intent();
            intent.putExtra("positions", positions);
            intent.putExtra("finish", "finish");
            setResult(1000, intent);
            finish();
        }

        @Override
        public void onFalseMsg(YDPRobOrderReq req, YDPRobOrderRes res) {
            LogUtils.i(TAG, "onFalseMsg==抢单失败");
            // On failure a generic message is shown, then the server remark, and the screen stays
            // open so the courier can tap again.
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String error) {
            // Transport errors keep the base handling and only add a log line.
            super.onErrorMsg(error);
            LogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };

    /**
     * Shows remarks only when code is one of the twelve listed values; any other code shows
     * nothing. code must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public void showToastCodeMsg(String code, String remarks) {
        int REMARK_SHOW = 0;      //提示remark值
        switch (code) {
            case "0":
                REMARK_SHOW = 1;
                break;
            case "-8000":
                REMARK_SHOW = 1;
                break;
            case "-8001":
                REMARK_SHOW = 1;
                break;
            case "-8002":
                REMARK_SHOW = 1;
                break;
            case "-8003":
                REMARK_SHOW = 1;
                break;
            case "-8004":
                REMARK_SHOW = 1;
                break;
            case "-8005":
                REMARK_SHOW = 1;
                break;
            case "-8006":
                REMARK_SHOW = 1;
                break;
            case "-8007":
                REMARK_SHOW = 1;
                break;
            case "-8008":
                REMARK_SHOW = 1;
                break;
            case "8001":
                REMARK_SHOW = 1;
                break;
            case "8002":
                REMARK_SHOW = 1;
                break;
        }
        // The flag set above decides the toast; 0 has no case and shows nothing.
        switch (REMARK_SHOW) {
            case 1:
                YDPUIUtils.showToastSafe(remarks);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the helpers, the detail and any GPS dialog before the base
        // teardown runs.
        certificationHelper = null;
        orderDetail = null;
        gpsDialog = null;
        gpsManager = null;
        super.onDestroy();
    }

}
