/*
 * Shows one waiting pickup order and lets the courier grab it. onCreate fetches the courier's
 * profile and starts a location fix. Each fix, or each failure, stores the coordinates and, if an
 * order number was passed in, requests the order detail; that response draws a ride route on the
 * map and fills the text views. The grab button checks GPS, work status, location and the
 * passed-in code, may ask for confirmation, then fetches the courier's partner credentials and
 * calls grabOrder only when both are present. latitude, longitude, adCode, orderDetail and user
 * are shared state, written by these callbacks and read by the later requests.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPNewRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPPrintVipSettingActivity;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YDPWaitRobSendOrderDetailActivity extends BaseMapActivity {
    private TextView mCountDownText, mCountTimeText;
    private TextView incomeText;
    private ScrollView scrollView;
    private String orderNo;
    /**
     * isTimely picks the header layout in refreshOrderView: "0" treats flagTimes as a count of
     * seconds, and "1" treats it as a "yyyy-MM-dd HH:mm:ss" timestamp. code and remarks decide
     * whether a grab tap goes ahead or only shows a message.
     */
    private String isTimely, flagTimes, code, remarks;
    private String deliveryTotal;
    private YDPOrderDetailRes.Response orderDetail;
    private String adCode;
    /**
     * Courier's last location fix. Both are set to 0.0 when location fails, and the grab handler
     * treats any value at or below zero as having no fix.
     */
    private double latitude;
    private double longitude;
    /**
     * Taken from the intent, defaulting to 0.0. It is shown as the receiver distance and compared
     * against 5.0 to pick which confirmation warning applies.
     */
    private double distance;
    /**
     * Filled from the user info response.
     */
    private String deliveryStatus, qualificationStatus;
    private TextView robOrderTimeText;
    private TextView orderNoText;
    private TextView orderTimeText;
    private TextView orderPayText;
    private TextView goodInfoText;
    private TextView remarkText;
    private TextView orderTypeText;
    private TextView shopAddressText;
    private TextView receiverAddressText;
    private TextView receiverDistanceText;
    private MapView orderMapView;
    private RouteSearch routeSearch;
    /**
     * Set in showRouteOnMap. searchRouteResult checks these fields rather than its own parameters
     * before querying.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private CertificationStatusHelper statusHelper;
    private MaterialDialogBuilder gpsDialog;
    public LoginUser user;
    public GpsChecker gpsManager;
    private RideRouteIconOverlay routeOverlay;

    /**
     * Truncates seconds to whole minutes and zero-pads single digits, e.g. 1250 → 20 → "20分钟", 300
     * → 5 → "05分钟", and 59 → 0 → "00分钟". Zero or negative input returns the fixed zero-minute text
     * instead.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        if (time <= 0)
            return "最迟0分钟送达";
        else {
            minute = time / 60;
            timeStr = unitFormat(minute) + "分钟";
        }
        return timeStr;
    }

    /**
     * Pads only 0 to 9 with a leading zero, e.g. 7 → "07". Values of 10 or more, and negative
     * values such as -3, are returned unchanged as text.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_wait_rob_send_order_detail);
        // Each extra is read by its own key. Missing string extras stay null, which
        // refreshOrderView shows as "--" for flagTimes.
        orderNo = this.getIntent().getStringExtra("extra_order_no");
        distance = this.getIntent().getDoubleExtra("extra_distance", 0.0);
        isTimely = this.getIntent().getStringExtra("is_timely");
        flagTimes = this.getIntent().getStringExtra("flag_times");
        code = this.getIntent().getStringExtra("code");
        remarks = this.getIntent().getStringExtra("remarks");
        deliveryTotal = this.getIntent().getStringExtra("deliverytotal");
        deliveryTotal = this.getIntent().getStringExtra("EXTRA_DETAIL_DATA");
        // requestUserInfo and findPartnerByHttp read phone and deliveryManId from this user, and
        // userInfoCallback writes deliveryId back into it.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
        mActionBarManager.mTopLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        goodInfoText = (TextView) findViewById(R.id.tv_good_info);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        shopAddressText = (TextView) findViewById(R.id.tv_shop_address);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        receiverDistanceText = (TextView) findViewById(R.id.tv_receiver_distance);
        orderPayText = (TextView) findViewById(R.id.tv_order_pay);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        incomeText = (TextView) findViewById(R.id.tv_ncome);

        TextView robTx = (TextView) findViewById(R.id.tv_rob);
        robTx.setOnClickListener(robClickListener);

        scrollView = (ScrollView) findViewById(R.id.sv);
        mCountDownText = (TextView) findViewById(R.id.tv_count_down);
        mCountTimeText = (TextView) findViewById(R.id.tv_count_time);
        robOrderTimeText = (TextView) findViewById(R.id.tv_rob_order_time);
        orderMapView = (MapView) findViewById(R.id.map);
        // Tapping the map opens the map detail screen with the current orderDetail, which stays
        // null until the first detail response arrives.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });
    }

    //抢单处理
    private final OnClickListener robClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Order of checks: GPS on, then no open GPS dialog, then work status, then a usable
            // location, then the passed-in code, then the confirmation counters.
            if (v.getId() == R.id.tv_rob) {
                boolean startGPS = gpsManager.isStartGPS();
                // With GPS off, a dialog opens. Its positive button sends the user to the system
                // location settings, and its negative button dismisses it and refreshes the user
                // info.
                if (!startGPS) {
                    gpsDialog = new MaterialDialogBuilder(mContext);
                    gpsDialog.setTitle("你需要开启GPS才能接单");
                    gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='" + "#278BF8" + "'>GPS</font>”"));
                    gpsDialog.setCanceledOnTouchOutside(false);
                    gpsDialog.setPositiveButton("开启GPS", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent gpsintent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(gpsintent, 0);
                            gpsDialog.dismiss();
                        }
                    });
                    gpsDialog.setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gpsDialog.dismiss();
                            requestUserInfo();
                        }
                    });
                    gpsDialog.show();
                    // Resetting the field on dismiss lets a later tap get past the gpsDialog null
                    // check below.
                    gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            gpsDialog = null;
                        }
                    });
                } else {
                    requestUserInfo();
                }
                // On the GPS-off path the dialog was just created and is still open, so that tap
                // stops here; the status and location checks run only when no GPS dialog is open.
                if (gpsDialog == null) {
                    // 0：接单中，1：休息中
                    switch (user.workStatus) {
                        case 1:
                            YDPUIUtils.showToastSafe("休息中无法抢单");
                            break;
                        case 0:
                            // A coordinate at or below zero counts as "no fix"; onLocationFailure
                            // stores 0.0 for exactly this check. The tap only restarts location
                            // and returns, so the user has to tap again once a fix arrives.
                            if (0.0 >= latitude || 0.0 >= longitude) {
                                startLocation();
                                return;
                            }
                            // Only "0" and "8002" let the grab go ahead. Any other code goes to
                            // showToastCodeMsg, which shows remarks only for the codes it lists.
                            if (code.equals("0") || code.equals("8002")) {
                                // The confirmation dialog is shown while the matching static
                                // counter is below 2. For example, distance 7.0 with
                                // farDistanceTipCount 1 shows the dialog, but with 2 it calls
                                // findPartnerByHttp directly. A distance of exactly 5.0 matches
                                // neither clause and always skips the dialog.
                                if ((5.0 < distance && 2 > LocationConfig.farDistanceTipCount) || (5.0 > distance && 2 > LocationConfig.normalTipCount)) {
                                    showGrabConfirmDialog();
                                } else {
                                    findPartnerByHttp();
                                }
                            } else {
                                showToastCodeMsg(code, remarks);
                            }
                            break;
                    }

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click handler reads gpsManager, so it is created before any tap can arrive.
        // requestUserInfo reads user, which must already be loaded.
        gpsManager = new GpsChecker(this);
        statusHelper = new CertificationStatusHelper(YDPWaitRobSendOrderDetailActivity.this);
        requestUserInfo();
        startLocation();
    }

    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        // Turns off the built-in location button and zoom controls on this map.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        /***********定位后的处理***********/
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        adCode = location.getAdCode();
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        /***********定位失败处理***********/

        latitude = 0.0;
        longitude = 0.0;
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
        LogUtils.i(TAG, "定位失败");
    }

    //请求详情
    private void requestOrderDetail() {
        // Posts "capp.order.getOrder" with the order number, and the loading dialog is attached to
        // orderDetailCallback before posting.
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request data = new YDPOrderDetailReq.Request();
        data.setOrderId(orderNo);
        req.setData(data);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(req, true);
    }

    //刷新详情
    private void refreshOrderView() {
        //判断是否即时单
        if ("0".equals(isTimely)) {
            //是即时单，显示即时单倒计时
            mCountDownText.setVisibility(View.VISIBLE);
            mCountTimeText.setVisibility(View.GONE);
            if (flagTimes != null) {
                //将传过来的秒数转化为文字，如：20分钟
                int seconds = Integer.parseInt(flagTimes);
                // Example: 1500 seconds → secToTime gives "25分钟" → shown as "25分钟内揽件". Zero or
                // negative seconds show "超时" instead.
                if (seconds <= 0) {
                    mCountDownText.setText("超时");
                } else {
                    String time = secToTime(seconds);
                    mCountDownText.setText(time + "内揽件");
                }
            } else {
                mCountDownText.setText("--");
            }

        } else if ("1".equals(isTimely)) {
            //预约单，显示送达时间
            mCountDownText.setVisibility(View.GONE);
            mCountTimeText.setVisibility(View.VISIBLE);
            //送达时间不为空
            if (flagTimes != null) {
                //将时间格式转化一下
                SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time = null;
                try {
                    time = sim.parse(flagTimes);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat yueSim = new SimpleDateFormat("MM/dd HH:mm");
                String yue = time != null ? yueSim.format(time) + "送达" : "--";
                mCountTimeText.setText(yue);
            } else {
                mCountTimeText.setText("--");
            }
        }
        // orderDetail is null until a detail response succeeds, so before then only the header
        // part above is refreshed.
        if (orderDetail != null) {
            //送到收货距离
            orderDetail.setReceive_to_pick(distance);
            //支付情况
            if (orderDetail.getOrder_pay_status() == 0) {
                orderPayText.setText("尚未支付");
            } else if (orderDetail.getOrder_pay_status() == 1) {
                orderPayText.setText("已经支付");
            } else if (orderDetail.getOrder_pay_status() == 2) {
                orderPayText.setText("已经支付");
            } else if (orderDetail.getOrder_pay_status() == 3) {
                orderPayText.setText("系统异常");
            } else if (orderDetail.getOrder_pay_status() == 4) {
                orderPayText.setText("已退款");
            } else {
                orderPayText.setText("暂无");
            }
            //订单时间
            robOrderTimeText.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));
            orderTypeText.setText("快递揽件");
            orderNoText.setText(YDPStringUtils.checkString(orderDetail.getOrder_id()));
            orderTimeText.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));
            // A weight of exactly "5" is shown as "under 5 KG"; any other weight is shown as the
            // number followed by KG, then the cargo type.
            if (orderDetail.getCargo_weight().equals("5")) {
                goodInfoText.setText("小于" + "5" + "KG" + orderDetail.getCargo_type());
            } else {
                goodInfoText.setText(YDPStringUtils.checkString(orderDetail.getCargo_weight() + "KG") + orderDetail.getCargo_type());
            }


            remarkText.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));
            shopAddressText.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(orderDetail.getSender_province()) +
                    YDPStringUtils.checkString(orderDetail.getSender_city()) +
                    YDPStringUtils.checkString(orderDetail.getSender_county()) +
                    YDPStringUtils.checkString(orderDetail.getSender_address())));
            // The receiver line joins only province, city and county, while the sender line above
            // also adds the street address.
            receiverAddressText.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(orderDetail.getReceiver_province()) +
                    YDPStringUtils.checkString(orderDetail.getReceiver_city()) +
                    YDPStringUtils.checkString(orderDetail.getReceiver_county())));
            receiverDistanceText.setText(ConvertUtils.convertCountToTextNew(distance));

            // Always two decimals, e.g. 12.5 → "12.50".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            String delivery_pay_str = "";
            // Whether the income shows a number depends on Delivery_pay being empty or not, but
            // the number itself is parsed from deliveryTotal.
            if (YDPStringUtils.isEmpty(orderDetail.getDelivery_pay())) {
                delivery_pay_str = "";
            } else {
                delivery_pay_str += decimalFormat.format(Double.valueOf(deliveryTotal));
            }
            if (!YDPStringUtils.isEmpty(delivery_pay_str)) {
                incomeText.setText(delivery_pay_str);
            } else {
                incomeText.setText("暂无");
            }
        }
    }

    private void showRouteOnMap() {
        // A new RouteSearch is created on every call, and its listener handles only ride results.
        routeSearch = new RouteSearch(YDPWaitRobSendOrderDetailActivity.this);
        routeSearch.setRouteSearchListener(routeSearchListener);

        //path info
        double b_latitude = orderDetail.getPick_up_latitude();
        double b_longitude = orderDetail.getPick_up_longitude();
        double s_latitude = orderDetail.getConfirm_latitude();
        double s_longitude = orderDetail.getConfirm_longitude();
        //判断路线规划中点位的经纬度是否有空值
        if (b_latitude == 0 || b_longitude == 0 || s_latitude == 0 || s_longitude == 0) {
            return;
        }

        // The start marker goes at the courier's position and the second marker at the pickup
        // point. endPoint holds the confirm coordinates, but the query below ends at the pickup
        // point; endPoint only has to be non-null for searchRouteResult's check.
        startPoint = new LatLonPoint(latitude, longitude);
        LatLonPoint pickUpPoint = new LatLonPoint(b_latitude, b_longitude);
        endPoint = new LatLonPoint(s_latitude, s_longitude);

        LatLng startLatLng = ConvertUtils.convertToLatLng(startPoint);
        map.addMarker(new MarkerOptions().position(startLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));

        LatLng endLatLng = ConvertUtils.convertToLatLng(pickUpPoint);
        map.addMarker(new MarkerOptions().position(endLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));

        // This dialog is hidden when onRideRouteSearched runs.
        showDialog(getResources().getString(R.string.loading));
        //骑行路线：骑手当前位置到取件点
        searchRouteResult(4, 0, startPoint, pickUpPoint);
    }

    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            hideDialog();
            // The loading dialog is hidden first so that it closes on every outcome.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        // Only the first returned path is drawn, using the same two marker icons
                        // as the manual markers.
                        final RidePath ridePath = rideRouteResult.getPaths().get(0);

                        routeOverlay = new RideRouteIconOverlay(
                                YDPWaitRobSendOrderDetailActivity.this, map, ridePath,
                                rideRouteResult.getStartPos(),
                                rideRouteResult.getTargetPos());
                        routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                        // The overlay is drawn 500 ms later on the main thread; the map view from
                        // the base class is then made visible if it exists.
                        YDPUIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                redrawRouteOverlay();
                                if (mapView != null) {
                                    mapView.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    };

    public void searchRouteResult(int routeType, int mode, LatLonPoint startPoint,
                                  LatLonPoint endPoint) {
        // Checks the fields rather than the parameters. Without a prior showRouteOnMap both fields
        // are null, so the method shows a toast and returns.
        if (this.startPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (this.endPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // Only route type 4 issues a query. Any other type builds the FromAndTo pair and does
        // nothing with it.
        if (routeType == 4) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * Does nothing until a ride result has created an overlay. It clears whatever this overlay
     * drew before re-adding it, then zooms the camera to fit the route.
     */
    private void redrawRouteOverlay() {
        if (routeOverlay == null) {
            return;
        }
        routeOverlay.removeFromMap();
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }

    //获取详情回调
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // orderDetail must be assigned first because showRouteOnMap reads it, and
            // refreshOrderView then also writes the intent distance into it as receive_to_pick.
            orderDetail = response.getBody().getData();
            showRouteOnMap();
            refreshOrderView();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // A failed response only shows the server's remark; the earlier orderDetail is kept.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    /**
     * Asks the server for the courier's express partner credentials, keyed by deliveryManId. The
     * answer decides in findPartnerCallback whether grabOrder is called.
     */
    public void findPartnerByHttp() {
        YDPFindPartnerReq request = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request data = new YDPFindPartnerReq.Request();
        data.setDeliveryManId(user.deliveryManId);
        request.setData(data);
        request.setAction("capp.express.order.findPartner");
        request.setVersion("V1.0");
        findPartnerCallback.postStringAsync(request, true);
    }

    public SecureHttpTask findPartnerCallback = new SecureHttpTask<YDPFindPartnerReq, YDPFindPartnerRes>() {
        @Override
        public void onTrueMsg(YDPFindPartnerReq request, YDPFindPartnerRes response) {
            // A body whose result is false is ignored with no message. A missing partner id or
            // validation opens YDPPrintVipSettingActivity to set them; with both present, the
            // order is grabbed.
            if (response.getBody() != null && response.getBody().isResult()) {
                if (response.getBody().getData() != null) {
                    YDPFindPartnerRes.Response data = response.getBody().getData();
                    if (YDPStringUtils.isEmpty(data.getExpressPartnerid()) || YDPStringUtils.isEmpty(data.getExpressValidation())) {
                        Intent intent = new Intent(YDPWaitRobSendOrderDetailActivity.this, YDPPrintVipSettingActivity.class);
                        startActivity(intent);
                    } else {
                        grabOrder();
                    }
                } else {
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(YDPFindPartnerReq request, YDPFindPartnerRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    private void showGrabConfirmDialog() {
        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);

        // Uses the same tests as the tap handler, far distance first, so one tap raises only one
        // counter. The counters are static on LocationConfig and persist across screens while that
        // class stays loaded.
        if (5.0 < distance && 2 > LocationConfig.farDistanceTipCount) {
            LocationConfig.farDistanceTipCount = LocationConfig.farDistanceTipCount + 1;
            dialog.setMessage(Html.fromHtml("此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单"));
        } else if (2 > LocationConfig.normalTipCount) {
            LocationConfig.normalTipCount = LocationConfig.normalTipCount + 1;
            dialog.setMessage(Html.fromHtml("请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任"));
        }
        dialog.setCanceledOnTouchOutside(false);
        // Confirming continues into the same credential lookup as a direct tap; cancelling just
        // closes the dialog.
        dialog.setPositiveButton("确认抢单", new OnClickListener() {
            @Override
            public void onClick(View v) {
                findPartnerByHttp();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //请求用户信息
    private void requestUserInfo() {
        // Posts "capp.infoCheck.someBaseInfo" with the stored phone and deliveryManId. It runs at
        // creation and again from the GPS dialog's cancel button or a tap with GPS on.
        YDPGetUserInfoReq request = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        data.setPhone(user.phone);
        data.setDeliveryManId(user.deliveryManId);
        request.setData(data);
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");
        userInfoCallback.postStringAsync(request, true);
    }

    public SecureHttpTask userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            // The returned deliveryId is copied into user and saved through AppDataManager, and
            // grabOrder later sends it as the unit id.
            YDPGetUserInfoRes.Response data = response.getBody().getData();
            deliveryStatus = data.getDeliveryStatus();
            qualificationStatus = data.getQualificationStatus();

            user.deliveryId = data.getMan().getDeliveryId();
            AppDataManager.getInstance().saveUser(user);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    private void grabOrder() {
        YDPNewRobOrderReq request = new YDPNewRobOrderReq();
        YDPNewRobOrderReq.Request data = new YDPNewRobOrderReq.Request();
        if (!YDPStringUtils.isEmpty(orderDetail)) {
            data.setBatchId("");
            return;
        } else {
            data.setBatchId(orderDetail.getOrder_id());
        }
        //经纬度
        data.setLatitude(String.valueOf(latitude));
        data.setLongitude(String.valueOf(longitude));
        //地址编码
        data.setAdCode(adCode);
        data.setUnitId(user.getDeliveryId());
        //下单商户ID
        data.setShopId(orderDetail.getShop_id());
        //订单状态
        data.setOrderState("0");
        //即时单   预约单
        data.setIsTimely("");
        //倒计时长
        data.setLeftTime("");
        //订单类型
        data.setOrderType("" + orderDetail.getOrderType());
        //抢单骑手电话号码
        data.setKappPhone(user.getPhone());
        data.setSource("0");
        //版本号
        data.setVersion("1.14.5");
        //抢单骑手名字
        data.setKappName(user.getName());
        //抢单骑手ID
        data.setKappId(user.getDeliveryManId());
        //抢单骑手名字
        data.setDeliveryManName(user.getName());
        request.setData(data);
        // The request goes out through newPostStringAsync rather than postStringAsync, and
        // robOrderCallback handles the reply.
        request.setAction("cloudsKappApi.cloudsKappApi.wx.order.grabWxOrder");
        request.setVersion("V1.0");
        robOrderCallback.newPostStringAsync(request, true);
    }


    //抢单后的处理
    public SecureHttpTask robOrderCallback = new SecureHttpTask<YDPRobOrderReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPRobOrderReq request, YDPRobOrderRes response) {
            // On success, two CardItem events go out on the default EventBus, a success toast is
            // shown and the screen closes.
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 1));
            EventBus.getDefault().post(new CardItem<>("notjoblistchange", 1));
            //提示抢单成功
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
            //关闭页面
            finish();

        }

        @Override
        public void onFalseMsg(YDPRobOrderReq request, YDPRobOrderRes response) {
            // Failure shows a generic toast followed by the server's remark as a second toast.
            LogUtils.i(TAG, "onFalseMsg==抢单失败");
            //提示抢单失败
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };

    public void showToastCodeMsg(String code, String msg) {
        // Only the listed codes show the message as a toast; any other code passes silently with
        // no feedback.
        switch (code) {
            case "0":
            case "8001":
            case "8002":
            case "-8000":
            case "-8001":
            case "-8002":
            case "-8003":
            case "-8004":
            case "-8005":
            case "-8006":
            case "-8007":
            case "-8008":
            case "-8009":
                YDPUIUtils.showToastSafe(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // References are cleared before super.onDestroy, so async callbacks that arrive after this
        // see null for these fields.
        this.statusHelper = null;
        this.orderDetail = null;
        this.gpsDialog = null;
        this.gpsManager = null;
        super.onDestroy();
    }
}
