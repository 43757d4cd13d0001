/*
 * Shows one order that is waiting for pickup and lets the courier cancel it, accept it or go on to
 * package entry. The launching Intent supplies the order number, timing flags, coordinates,
 * distance, money and receive time. Location starts at creation, and a fix (or a failure with no
 * detail loaded yet) requests the order detail. A successful detail response stores orderDetail,
 * draws markers and two ride routes on the map, and fills the views. Cancel reasons load in
 * parallel; orderDetail, the current coordinates and selectedReason/selectedIndex are shared by
 * the callbacks, the click listener, the cancel dialog and its adapter.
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
import com.prisalin.clddst.common.ui.widget.tagview.OrderTimeTextViewNew;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPDeliveryManCancelReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryManCancelRes;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPReceiveShopReq;
import com.prisalin.clddst.function.home.net.YDPReceiveShopRes;
import com.prisalin.clddst.function.login.model.LoginUser;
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

/**
 * 待揽件订单详情
 */

public class YDPSendWaitReceiverOrderDetailActivity extends BaseMapActivity {

    private TextView goodInfoText;
    private TextView remarkText;
    private TextView shopAddressText;
    private TextView robOrderTimeText;
    private TextView orderNoText;
    private TextView orderTimeText;
    private TextView distanceText;
    private TextView incomeText;
    private TextView shopNameText;
    private OrderTimeTextViewNew countDownView;
    private SystemFunctionManager systemFunctionManager;
    private TextView receiverAddressText;
    private TextView payText;
    /**
     * Comes from the "distance" extra and is 0 when the extra is absent; it is only displayed and
     * forwarded, never recomputed from the current fix.
     */
    private double distance;
    /**
     * Only "0" and "1" are handled in refreshOrderView: "0" uses the countdown view and "1" the
     * scheduled-time text; any other value leaves both views as the layout set them.
     */
    private String isTimely;
    /**
     * Read two ways depending on isTimely: as a long count for "0", or as a "yyyy-MM-dd HH:mm:ss"
     * date string for "1".
     */
    private String flagTimes;
    /**
     * These Intent coordinates, kept as strings, are sent only with the cancel request;
     * receive-shop and the package screen use the current fix instead.
     */
    private String latitude;
    private String longitude;
    private LoginUser loginUser;
    /**
     * Stays null until the exception reason request succeeds; the cancel dialog's adapter and its
     * row clicks read it directly.
     */
    private List<YDPExceptionReasonRes.DataBean> exceptionReasons;
    /**
     * The adapter highlights the row at this index; starting at 0 matches selectedReason
     * defaulting to the first reason.
     */
    private int selectedIndex = 0;
    /**
     * The reason whose fields go into the cancel request; it stays null when the reason list is
     * null or empty, and then confirm does nothing.
     */
    private YDPExceptionReasonRes.DataBean selectedReason;
    private MapView orderMapView;
    /**
     * Not shown on this screen; it is passed unchanged to the package detail screen.
     */
    private String receiveTime;
    /**
     * Key for the detail, cancel and package requests; when it is empty the location callbacks
     * never request the detail.
     */
    private String orderNo;

    @Override
    protected void init() {
        // Every field set below except distance and loginUser comes from a string extra, so a
        // missing extra leaves that field null.
        super.init();
        setContentView(R.layout.activity_ydp_send_wait_receiver_order_detail);
        systemFunctionManager = new SystemFunctionManager(this);
        orderNo = getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        // Supplies the phone and delivery ids sent with the cancel and receive-shop requests.
        loginUser = AppDataManager.getInstance().getUser();
        distance = getIntent().getDoubleExtra("distance",0);
        money = getIntent().getStringExtra("money");
        receiveTime = getIntent().getStringExtra("receiveTime");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // The left arrow image is replaced after the shared top bar is set, so the change only
        // affects this screen.
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        // The cancel, package and shop-name views all share clickListener, which branches on the
        // view id.
        goodInfoText = (TextView) findViewById(R.id.tv_good_info);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        shopAddressText = (TextView) findViewById(R.id.tv_shop_address);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        robOrderTimeText = (TextView) findViewById(R.id.tv_rob_order_time);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        distanceText = (TextView) findViewById(R.id.tv_receiver_distance);
        payText = (TextView) findViewById(R.id.tv_order_pay);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        TextView cancelText = (TextView) findViewById(R.id.tv_cancel);
        countDownView = (OrderTimeTextViewNew) findViewById(R.id.tv_count_down_new);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        incomeText= (TextView) findViewById(R.id.tv_ncome);
        cancelText.setOnClickListener(clickListener);
        //初始化地图操作
        orderMapView = (MapView) findViewById(R.id.map);
        countTimeText = (TextView) findViewById(R.id.tv_count_time);
        packageText = (TextView) findViewById(R.id.tv_package);
        packageText.setOnClickListener(clickListener);
        shopNameText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderMapView is read right after super.onCreate, so initView must already have assigned it
        // by then. Location starts here, and its first fix triggers the detail request.
        startLocation();
        // orderDetail is passed as it stands at click time, so it is null before the first detail
        // response arrives.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });
        // Runs independently of location, so the reasons and the order detail can arrive in either
        // order.
        requestExceptionReasons();
    }

    private void requestExceptionReasons() {
        // Asks for reasons of type "cancel_code"; unlike the detail and cancel requests, it is
        // posted with false as the second argument.
        YDPExceptionReasonReq req = new YDPExceptionReasonReq();
        YDPExceptionReasonReq.Request request = new YDPExceptionReasonReq.Request();
        request.setReasonType("cancel_code");
        req.setData(request);
        req.setAction("capp.order.exceptionReason");
        req.setVersion("V1.0");
        exceptionReasonCallback.initDialog(mContext);
        exceptionReasonCallback.postStringAsync(req, false);
    }

    private TextView packageText;
    /**当前纬度*/
    private double currentLatitude;
    /**当前经度*/
    private double currentLongitude;

    @Override
    public MapView getMapView() {
        // Hands this layout's map view to BaseMapActivity, which the map setup there relies on.
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        // Both built-in map controls are turned off for this screen.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        currentLatitude = aMapLocation.getLatitude();
        currentLongitude = aMapLocation.getLongitude();
        LogUtils.i(TAG, "定位成功"+currentLatitude + "===" + currentLongitude);
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG,"定位失败");
        // Only the first load is attempted here; the current coordinates keep their default of 0
        // and drawRoute uses them as they are.
        if (orderDetail == null && !YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    public SecureHttpTask exceptionReasonCallback = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {
        @Override
        public void onTrueMsg(YDPExceptionReasonReq ydpExceptionReasonReq, YDPExceptionReasonRes ydpExceptionReasonRes) {
            // The first reason becomes the default selection, matching selectedIndex 0 in the
            // dialog.
            exceptionReasons = ydpExceptionReasonRes.getBody().getData();
            if(!ListUtils.isEmpty(exceptionReasons)){
                selectedReason = exceptionReasons.get(0);
            }
        }

        @Override
        public void onFalseMsg(YDPExceptionReasonReq ydpExceptionReasonReq, YDPExceptionReasonRes ydpExceptionReasonRes) {
            // The server's remark text is shown as is, and exceptionReasons keeps its previous
            // value.
            YDPUIUtils.showToastSafe(ydpExceptionReasonRes.getBody().getRemark());
        }
    };

    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // drawRoute runs before refreshOrderView; it may return early when coordinates are 0,
            // but the views are refreshed either way.
            orderDetail = response.getBody().getData();
            drawRoute();
            refreshOrderView();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * Called from both location callbacks and after a successful receive-shop, so accepting the
     * order reloads and relabels this screen.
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
     * The timing block uses only Intent extras. For "0" with flagTimes "0" or "-5", the countdown
     * shows the timeout text; "90" goes to setTimes(90); null shows "--". For "1" the date is
     * reformatted to "MM/dd HH:mm" with a delivery suffix.
     */
    private void refreshOrderView() {
        if ("0".equals(isTimely)) {
            //即时单
            countDownView.setVisibility(View.VISIBLE);
            countTimeText.setVisibility(View.GONE);
            if (flagTimes!=null){
                if ((Long.parseLong(flagTimes))<=0){
                    countDownView.setText("超时");
                }else {
                    countDownView.setTimes(Long.valueOf(flagTimes));
                }
            }else {
                countDownView.setText("--");
            }

        } else if ("1".equals(isTimely)) {
            //预约单
            countDownView.setVisibility(View.GONE);
            countTimeText.setVisibility(View.VISIBLE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if(flagTimes!=null){
                Date date = null;
                try
                {
                    date = dateFormat.parse(flagTimes);  //传入一个指定格式的日期字符串
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");  //定义输出格式
                String shishi = simpleDateFormat.format(date);
                countTimeText.setText(shishi+"送达");
            }else {
                countTimeText.setText("--");
            }
        }
        if (orderDetail!=null){
            orderTypeText.setText("快递揽件");
            orderNoText.setText(YDPStringUtils.checkString(orderDetail.getOrder_id()));
            orderTimeText.setText(orderDetail.getOrder_time());

            // A weight of exactly "5" is shown as a less-than-5KG label; any other value, such as
            // "3", becomes "3KG", followed by the cargo type.
            if(orderDetail.getCargo_weight().equals("5"))
            {
                goodInfoText.setText("小于5KG" +orderDetail.getCargo_type());
            }else {
                goodInfoText.setText(YDPStringUtils.checkString(orderDetail.getCargo_weight()+"KG") + orderDetail.getCargo_type());
            }
            remarkText.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));

            // Sender province, city, county and street are joined with no separator, and each part
            // goes through checkString first.
            shopAddressText.setText(YDPStringUtils.checkString(
                    YDPStringUtils.checkString(orderDetail.getSender_province())+
                            YDPStringUtils.checkString(orderDetail.getSender_city())+
                            YDPStringUtils.checkString(orderDetail.getSender_county())+
                            YDPStringUtils.checkString(orderDetail.getSender_address())));
            // The receiver address is built the same way, except that only the first three parts
            // are wrapped together before the street is appended.
            receiverAddressText.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(orderDetail.getReceiver_province())
                    + YDPStringUtils.checkString(orderDetail.getReceiver_city())+
                    YDPStringUtils.checkString(orderDetail.getReceiver_county()))+
                    YDPStringUtils.checkString(orderDetail.getReceiver_address()));

            // Uses the distance extra rather than a distance between the current fix and the order
            // points.
            distanceText.setText(ConvertUtils.convertCountToTextNew(distance));
            shopNameText.setText(YDPStringUtils.isEmpty(orderDetail.getSender_name()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getSender_name()));
            robOrderTimeText.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));

            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String price = "";
            if (!YDPStringUtils.isEmpty(orderDetail.getDelivery_pay())) {
                price += decimalFormat.format(Double.valueOf(orderDetail.getDelivery_pay()));
            }
            // Income shows the money extra with a currency suffix; the same value is forwarded to
            // the package screen.
            incomeText.setText(money + "元");

            // Statuses 1 and 2 share one label, and any value outside 0 to 4 falls back to the
            // placeholder text.
            if (orderDetail.getOrder_pay_status()==0){
                payText.setText("尚未支付");
            }else if (orderDetail.getOrder_pay_status()==1){
                payText.setText("已经支付");
            }else if (orderDetail.getOrder_pay_status()==2){
                payText.setText("已经支付");
            }else if (orderDetail.getOrder_pay_status()==3){
                payText.setText("系统异常");
            }else if (orderDetail.getOrder_pay_status()==4){
                payText.setText("已退款");
            }else {
                payText.setText("暂无");
            }

        }

        // Order types 5 and 6 with delivery_status 0 get the accept label; all others get the
        // pickup label. clickListener tests the same condition to choose between receiveShop and
        // the package screen.
        if(orderDetail.getOrderType() == 5 || orderDetail.getOrderType() == 6) {
            if (orderDetail.getDelivery_status() == 0) {
                packageText.setText("接单");
            } else {
                packageText.setText("揽件");
            }
        }else{
            packageText.setText("揽件");
        }

    }

    /**
     * Created again on every drawRoute call, with routeSearchListener attached each time.
     */
    private RouteSearch routeSearch;
    /**
     * Only the ride callback does any work, because searchRouteResult issues ride queries only.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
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
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            // Both queries from drawRoute report here, so the loading dialog shown there is closed
            // by whichever result arrives first.
            hideDialog();
            // On any other code the loading dialog is still closed above, but nothing is drawn.
            if (i == AMapException.CODE_AMAP_SUCCESS) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        // Only the first returned path is drawn for each leg.
                        final RidePath ridePath = rideRouteResult.getPaths()
                                .get(0);
                        // Uses the map from BaseMapActivity, with the start and target positions
                        // taken from the result itself.
                        RideRouteIconOverlay ridePathOverlay = new RideRouteIconOverlay(YDPSendWaitReceiverOrderDetailActivity.this, map,
                                ridePath, rideRouteResult.getStartPos(),
                                rideRouteResult.getTargetPos());
                        // The leg that does not start at the pick-up point gets rider-to-pickup
                        // icons; the leg from the pick-up point is the pickup-to-delivery leg and
                        // zooms to it.
                        if (!pickUpPoint.equals(rideRouteResult.getRideQuery().getFromAndTo().getFrom())) {
                            //骑手-->取货点 取货点、送货点标记
                            ridePathOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                            ridePathOverlay.removeFromMap();
                            ridePathOverlay.addToMap();
                        } else {
                            //取货点去送货点 凸显起始点、终点，禁用路线中个标记
                            ridePathOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            ridePathOverlay.addToMap();
                            ridePathOverlay.zoomToSpan();
                        }

                        // mapView is a separate field from orderMapView, and it is made visible
                        // only after a leg has been drawn.
                        if (mapView!=null){
                            mapView.setVisibility(View.VISIBLE);
                        }


                    }
                }
            }
        }
    };

    /**
     * Set in drawRoute; pickUpPoint also lets the ride callback tell the two legs apart by their
     * start point.
     */
    private LatLonPoint currentPoint;
    private LatLonPoint pickUpPoint;
    private LatLonPoint confirmPoint;
    /**
     * Null until the first detail response, then replaced by each later response.
     */
    private YDPOrderDetailRes.Response orderDetail;

    /**
     * Places rider, pickup and delivery markers and starts two ride searches. If any pickup or
     * delivery coordinate is exactly 0, it returns after creating routeSearch and currentPoint,
     * with no markers, no dialog and no routes.
     */
    private void drawRoute() {
        //初始化路径规划类
        routeSearch = new RouteSearch(YDPSendWaitReceiverOrderDetailActivity.this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        //初始化骑手--一商家--》用户的位置
        currentPoint = new LatLonPoint(currentLatitude, currentLongitude);
        double pick_up_latitude = orderDetail.getPick_up_latitude();
        double pick_up_longitude = orderDetail.getPick_up_longitude();
        double confirm_latitude = orderDetail.getConfirm_latitude();
        double confirm_longitude = orderDetail.getConfirm_longitude();


        if (pick_up_latitude == 0 || pick_up_longitude == 0
                || confirm_latitude == 0 || confirm_longitude == 0) return;

        pickUpPoint = new LatLonPoint(pick_up_latitude, pick_up_longitude);
        confirmPoint = new LatLonPoint(confirm_latitude, confirm_longitude);

        //在地图上制定三个点绘制标记
        //1、骑手
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(currentPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        //2、取货点
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        //3、送货点
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(confirmPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        // Closed in onRideRouteSearched by the first leg result.
        showDialog(getResources().getString(R.string.loading));
        //规划骑手到取货点的路线
        searchRouteResult(4, 0, currentPoint, pickUpPoint);
        //先查看骑手到取货点再查看取货点到送货点的路线
        //延迟执行绘制取货点到送货点的路线
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                //规划取货点到送货点的路线
                searchRouteResult(4, 0, pickUpPoint, confirmPoint);
            }
        }, 500);
    }

    /**
     * Needs routeSearch set by drawRoute first. A null start or end shows a toast and sends
     * nothing; only routeType 4 issues a query, and other types are ignored. mode is passed to
     * RideRouteQuery unchanged.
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
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        if (routeType == 4) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

    //取消订单的选择类型
    private void showCancelDialog() {
        // Builds a full-width dialog anchored to the bottom, listing exceptionReasons as they are
        // when it opens.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.pop_cancel_order_type);
        Window win = dialog.getWindow();

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_reason);

        TextView dialogHint = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        dialogHint.setText(getResources().getString(R.string.hint_choose_cancel_order_reason));

        ImageView cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        ImageView confirm = (ImageView) dialog.findViewById(R.id.iv_confirm);

        final ReasonAdapter adapter = new ReasonAdapter(mContext);
        adapter.setData(exceptionReasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The reason is updated before the index check, so tapping the highlighted row
                // still sets it; the adapter is refreshed only when the index changes.
                selectedReason = exceptionReasons.get(i);
                if (selectedIndex == i) return;
                selectedIndex = i;
                adapter.notifyDataSetChanged();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until both the detail and a reason are present; the dialog stays
                // open after the request is posted.
                if (orderDetail == null || selectedReason == null) return;
                // Sends the Intent coordinates, not the current fix, and the order type as a
                // decimal string; for example, 5 becomes "5".
                cancelOrder(latitude, longitude,orderDetail.getOrderType()+"");
            }
        });
        dialog.show();
    }

    /**
     * Requires orderDetail and selectedReason to be non-null, which the confirm handler checks.
     * The reason, principal and both fines come from selectedReason, the ids and phone come from
     * loginUser, and the shop id comes from orderDetail.
     */
    private void cancelOrder(String latitude, String longitude, String orderType) {
        YDPDeliveryManCancelReq req = new YDPDeliveryManCancelReq();
        YDPDeliveryManCancelReq.Request request = new YDPDeliveryManCancelReq.Request();
        request.setOrderId(orderNo);
        request.setReason(selectedReason.getReason());
        request.setPhone(loginUser.phone);
        request.setPrincipal(selectedReason.getPrincipal());
        request.setKnightFines(selectedReason.getKnightFines());
        request.setMerchantsFines(selectedReason.getMerchantsFines());
        request.setDeliveryId(loginUser.deliveryId);
        request.setDeliveryManId(loginUser.deliveryManId);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOrderType(orderType);
        request.setShopId(orderDetail.getShop_id());
        request.setVersion("1.14.5");

        req.setData(request);
        req.setAction("capp.new.order.deliveryManCancel");
        req.setVersion("V1.0");
        cancelOrderCallback.initDialog(mContext);
        cancelOrderCallback.postStringAsync(req, true);
    }

    public SecureHttpTask cancelOrderCallback = new SecureHttpTask<YDPDeliveryManCancelReq, YDPDeliveryManCancelRes>() {

        @Override
        public void onTrueMsg(YDPDeliveryManCancelReq req, YDPDeliveryManCancelRes res) {
            YDPUIUtils.showToastSafe("取消订单成功");
            // Posts an "orderdatachange" event on the default EventBus so other screens can
            // refresh their order data before this one finishes.
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 1));
            ActivityNavigator.goToCancelOrderActivity(mContext);
            finish();
        }

        @Override
        public void onFalseMsg(YDPDeliveryManCancelReq req, YDPDeliveryManCancelRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    public SecureHttpTask receiveShopCallback = new SecureHttpTask<YDPReceiveShopReq, YDPReceiveShopRes>() {

        @Override
        public void onTrueMsg(YDPReceiveShopReq req, YDPReceiveShopRes res) {
            // The detail is reloaded so the new delivery status changes the button label and click
            // branch.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            requestOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPReceiveShopReq req, YDPReceiveShopRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    private TextView orderTypeText;

    /**
     * Sends the current fix as the receive location, turned into strings by concatenation; for
     * example, 31.25 becomes "31.25". Unlike the other requests, no initDialog call comes before
     * the post.
     */
    private void receiveShop(String orderId, String shopId) {
        YDPReceiveShopReq req = new YDPReceiveShopReq();
        YDPReceiveShopReq.Request request = new YDPReceiveShopReq.Request();
        request.setDeliveryId(loginUser.getDeliveryId());
        request.setDeliveryManId(loginUser.getDeliveryManId());
        request.setShopId(shopId);
        request.setOrderId(orderId);
        request.setReceive_longitude(currentLongitude+"");
        request.setReceive_latitude(currentLatitude+"");
        req.setData(request);

        req.setAction("capp.order.receiveShop");
        req.setVersion("V1.0");
        receiveShopCallback.postStringAsync(req, true);
    }

    private TextView countTimeText;
    /**
     * Filled only when the shop name is tapped.
     */
    private String senderPhone;
    private String money;

    /**
     * Handles the three views registered in initView, branching on the view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel: //取消订单
                    orderMapView.setFocusable(true);
                    orderMapView.setFocusableInTouchMode(true);
                    showCancelDialog();
                    break;
                case R.id.tv_package: //揽件
                    // Taps are ignored until a detail response has arrived.
                    if (orderDetail == null) break;
                    // Same condition as the label in refreshOrderView: for these types with
                    // delivery_status 0, the tap accepts the order instead of opening the package
                    // screen.
                    if(orderDetail.getOrderType() == 5 || orderDetail.getOrderType() == 6) {
                        if (orderDetail.getDelivery_status() == 0) {
                            receiveShop(orderDetail.getOrder_id(), orderDetail.getShop_id());
                            break;
                        }
                    }
                    // Forwards the order fields to the package screen; the "sender_country" and
                    // "receiver_country" keys carry county values, and "lat"/"log" carry the
                    // current fix as strings.
                    Intent intent = new Intent(YDPSendWaitReceiverOrderDetailActivity.this,YDPPackageDetailActivity.class);
                    intent.putExtra("extra_order_no", orderDetail.getOrder_id());
                    intent.putExtra("extra_distance", distance);
                    intent.putExtra("sender_name", orderDetail.getSender_name());
                    intent.putExtra("sender_phone", orderDetail.getSender_phone());
                    intent.putExtra("receiver_name", orderDetail.getReceiver_name());
                    intent.putExtra("receiver_phone", orderDetail.getReceiver_phone());
                    intent.putExtra("receiver_address", orderDetail.getReceiver_address());
                    intent.putExtra("sender_address", orderDetail.getSender_address());
                    intent.putExtra("good_type", orderDetail.getCargo_type());
                    intent.putExtra("id_card", orderDetail.getId_card());
                    intent.putExtra("money", money);
                    intent.putExtra("weight", orderDetail.getCargo_weight());
                    intent.putExtra("shopid", orderDetail.getShop_id());
                    intent.putExtra("lat", YDPStringUtils.checkString(currentLatitude+""));
                    intent.putExtra("log", YDPStringUtils.checkString(currentLongitude+""));
                    intent.putExtra("originId", orderDetail.getOrigin_id());
                    intent.putExtra("real_name", orderDetail.getContacts_name());
                    intent.putExtra("receiveTime",receiveTime);

                    intent.putExtra("sender_province",orderDetail.getSender_province());
                    intent.putExtra("sender_city",orderDetail.getSender_city());
                    intent.putExtra("sender_country",orderDetail.getSender_county());

                    intent.putExtra("receiver_province",orderDetail.getReceiver_province());
                    intent.putExtra("receiver_city",orderDetail.getReceiver_city());
                    intent.putExtra("receiver_country",orderDetail.getReceiver_county());
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // package screen does not return here.
                    finish();
                    break;
                case R.id.tv_shop_name: //联系商家
                    if (orderDetail == null) break;
                    senderPhone = orderDetail.getSender_phone();
                    // The sender phone must be non-empty and numeric by StringUtils.isNumeric
                    // before a call is started; otherwise a toast reports that no contact is
                    // available.
                    if (!YDPStringUtils.isEmpty(senderPhone) && StringUtils.isNumeric(senderPhone)) {
                        SystemFunctionManager functionManager = new SystemFunctionManager(mContext);
                        functionManager.callPhone(senderPhone);
                    } else {
                        Toast.makeText(YDPSendWaitReceiverOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };

    /**
     * Shows each reason's text and marks the row at the outer selectedIndex as selected, the value
     * the dialog's row click updates before it calls notifyDataSetChanged.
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
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView reason = (TextView) convertView.findViewById(R.id.tv_reason);
            reason.setText(YDPStringUtils.checkString(getItem(position).getReason()));
            // setSelected drives the row's selected look, so only the row at selectedIndex appears
            // chosen.
            reason.setSelected((selectedIndex == position));
            return convertView;
        }
    }
}
