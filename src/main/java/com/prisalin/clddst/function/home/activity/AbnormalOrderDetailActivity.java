/*
 * Shows the detail of one abnormal order on a map-backed screen and lets the courier mark it
 * handled or open its complaint. init reads the order number from the intent, and onCreate then
 * requests the order detail. Its success callback stores the response in orderDetail, which
 * initRoute, fillOrderDetail, the click handlers and the later requests all read. initRoute places
 * three markers and sends two ride-route queries, whose answers are drawn in routeSearchListener.
 * Tapping the abnormal row either posts a handling change, whose callback updates the same views
 * fillOrderDetail set, or fetches the complaint state and navigates by its result code.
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
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailRes;
import com.prisalin.clddst.function.home.net.ChangeHandingReq;
import com.prisalin.clddst.function.home.net.ChangeHandingRes;
import com.prisalin.clddst.function.home.net.OrderDetailReq;
import com.prisalin.clddst.function.home.net.OrderDetailRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.DateFormatUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.text.DecimalFormat;

/**
 * @desc 异常单详情
 */
public class AbnormalOrderDetailActivity extends BaseMapActivity {

    private TextView shopNameView;//商家名称
    private TextView shopAddressView;//商家地址
    private TextView receiverNameView;//收件人名称
    private TextView receiverAddressView;//收件人地址
    private TextView toShopTimeView;//到达商家时间
    private TextView receiverOrderTimeView;//到达取件地点时间
    private TextView abnormalOrderTimeView;//已确认订单时间
    private RelativeLayout abnormalLayout;//异常布局
    private TextView abnormalView;
    private TextView robOrderTimeView;
    private TextView isDealView;
    private TextView remarkView, goodInfoView;
    private TextView goodTypeView;//物品类型
    private TextView receiverDistanceView;//距寄件人距离
    private TextView arriveDistanceView;//到达距离
    private TextView dealStyleView;//处理方式
    private TextView abnormalReasonView;
    private TextView incomeView;
    private TextView moneyView;
    private TextView orderNoView;
    private TextView orderTimeView;
    private TextView thirdPartyBoardView;//第三方平台
    private TextView thirdSquareView;//第三方单号
    private TextView isOvertimeView;//是否超时
    private TextView immediatelyAppointmentView;
    private MapView mapView;
    private TextView complaintStateView;
    /**
     * Filled by fillOrderDetail from the response and read by the two call buttons; they stay null
     * until the detail has loaded, and the click then shows the no-contact toast.
     */
    private String senderPhone, receiverPhone;
    /**
     * orderNo comes from the launching intent and keys the detail and handling requests, while
     * orderId is taken from the detail response and keys the complaint request and the complaint
     * screens.
     */
    private String orderNo, isTimely, flagTimes, orderId;
    /**
     * Last location fix, written by onLocationReceived; both coordinates stay 0.0 until a fix
     * arrives.
     */
    private double latitude;
    private double longitude;
    private RouteSearch routeSearch;
    /**
     * Set once per detail response in initRoute; pickUpPoint also serves as the key that tells the
     * two route answers apart.
     */
    private LatLonPoint startPoint, endPoint, pickUpPoint;
    private OrderDetailRes.Response orderDetail;//订单详情数据
    private SystemFunctionManager functionManager;
    /**
     * Set only by a successful handling change. It overrides the server's unhandled flag for the
     * rest of this screen's life, so a second tap on the abnormal row goes to the complaint branch
     * instead of reopening the dialog.
     */
    private boolean handled;//本页已标记处理

    /**
     * 订单详情接口
     */
    public HttpCallback orderDetailCallback = new HttpCallback<OrderDetailReq, OrderDetailRes>() {
        @Override
        public void onTrueMsg(OrderDetailReq request, OrderDetailRes response) {
            // Everything below reads orderDetail, so it is stored first; initRoute runs before
            // fillOrderDetail, so the markers and route queries are started before the text fields
            // are filled.
            orderDetail = response.getBody().getData();
            orderId = orderDetail.getOrder_id();
            initRoute();
            fillOrderDetail();
        }

        // Nothing is done here, so after a failed detail request orderDetail keeps its earlier
        // value, null on first load, and the fields stay unfilled.
        @Override
        public void onFalseMsg(OrderDetailReq request, OrderDetailRes response) {
        }
    };
    /**
     * Only ride results are handled, because searchRouteResult sends ride queries only; the bus,
     * drive and walk callbacks are empty.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            // Called once per leg, so the loading dialog from initRoute is hidden as soon as the
            // first answer comes back, whatever its outcome.
            hideDialog();
            // An error code, a null result or path list, and an empty path list each show the same
            // no-result toast, and that leg is simply not drawn.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        // Only the first path the search offers is drawn.
                        RidePath ridePath = rideRouteResult.getPaths().get(0);
                        // The overlay gets the path plus the result's start and target positions;
                        // the icon pair it uses is set below per leg.
                        RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(AbnormalOrderDetailActivity.this, map, ridePath, rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());
                        // The leg to the pickup point is drawn with rider and pickup icons and does
                        // not zoom. The leg from pickup is drawn with pickup and arrival icons and
                        // zooms to its own span. Legs are told apart by the query's target point.
                        if (pickUpPoint.equals(rideRouteResult.getRideQuery().getFromAndTo().getTo())) {
                            // 绘制第一条路线
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                            rideRouteOverlay.removeFromMap();
                            rideRouteOverlay.addToMap();
                        } else {// 绘制第二条路线
                            rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            rideRouteOverlay.addToMap();
                            rideRouteOverlay.zoomToSpan();
                        }
                        // mapView is shown after any successful leg.
                        if (mapView != null)
                            mapView.setVisibility(View.VISIBLE);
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
            // One listener serves the three views wired in initView and branches on the clicked
            // view's id.
            switch (v.getId()) {
                case R.id.tv_call_shop_phone:
                    // A call is placed only when the number is non-empty and passes a numeric
                    // check; otherwise a toast says there is no contact.
                    if (StringUtils.isEmpty(senderPhone) || !com.yundasys.appset.util.StringUtils.isNumeric(senderPhone)) {
                        Toast.makeText(AbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        SystemFunctionManager functionManager = new SystemFunctionManager(mContext);
                        functionManager.callPhone(senderPhone);
                    }
                    break;
                case R.id.tv_call_receiver_phone:
                    if (StringUtils.isEmpty(receiverPhone) || !com.yundasys.appset.util.StringUtils.isNumeric(receiverPhone)) {
                        Toast.makeText(AbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        SystemFunctionManager functionManager = new SystemFunctionManager(mContext);
                        functionManager.callPhone(receiverPhone);
                    }
                    break;
                case R.id.tv_abnormal:
                    // Opens the handling dialog only while the server flag is 1 (unhandled) and
                    // the order has not been marked handled here; otherwise the tap requests
                    // complaint details when the complaint flag is 1, and does nothing when it
                    // isn't.
                    if (!handled && 1 == orderDetail.getIs_excep_handle()) {
                        showHandleDialog();
                    } else {
                        if (1 == orderDetail.getIs_complaint()) {
                            requestNotComplaintDetail();//未处理完成投诉详情
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Receives the answer to requestChangeHandling, which runs after the courier confirms in the
     * handling dialog.
     */
    public HttpCallback changeHandingCallback = new HttpCallback<ChangeHandingReq, ChangeHandingRes>() {
        @Override
        public void onTrueMsg(ChangeHandingReq request, ChangeHandingRes response) {
            // Mirrors the handled branch of fillOrderDetail (flag 0): the status text changes, and
            // the abnormal row is hidden when there is no complaint or relabelled to view the
            // complaint when there is one.
            handled = true;
            isDealView.setText("是否处理：已处理");
            if (orderDetail.getIs_complaint() == 0) {
                abnormalLayout.setVisibility(View.GONE);
            } else {
                abnormalView.setText("查看投诉");
            }
        }

        // On failure nothing changes, so the row still shows the unhandled state and can be tapped
        // again.
        @Override
        public void onFalseMsg(ChangeHandingReq request, ChangeHandingRes response) {
        }
    };
    public HttpCallback notComplaintCallback = new HttpCallback<NotComplaintDetailReq, NotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {
            // Opens one of four complaint screens by the arbitration result code, passing orderId;
            // any other code leaves the user on this page.
            switch (response.getBody().getData().getArbitrationResult()) {
                case "0":
                    ActivityNavigator.goToNoComplaintDetailActivity(AbnormalOrderDetailActivity.this, orderId);
                    break;
                case "1":
                    ActivityNavigator.goToArbitrationActivity(AbnormalOrderDetailActivity.this, orderId);
                    break;
                case "2":
                    ActivityNavigator.goToComplaintFailDetailActivity(AbnormalOrderDetailActivity.this, orderId);
                    break;
                case "3":
                    ActivityNavigator.goToComplaintSuccessDetailActivity(AbnormalOrderDetailActivity.this, orderId);
                    break;
            }
        }

        @Override
        public void onFalseMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {

        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_abnormal_order_datail);
        functionManager = new SystemFunctionManager(this);
        // Reads the order number and two flags from the launching intent under the keys
        // extra_order_no, is_timely and flag_times; an absent extra gives null.
        orderNo = getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Uses the shared top bar layout with the order detail title and a blue back arrow.
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    /**
     * 初始化View控件
     */
    @Override
    protected void initView() {
        // Looks up every view that fillOrderDetail and the callbacks fill later; the two call
        // views are kept local because only their click listener needs them.
        goodInfoView = (TextView) findViewById(R.id.tv_good_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
        TextView callShopPhoneView = (TextView) findViewById(R.id.tv_call_shop_phone);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        TextView callReceiverPhoneView = (TextView) findViewById(R.id.tv_call_receiver_phone);
        complaintStateView = (TextView) findViewById(R.id.tv_complaint_state);
        toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
        abnormalLayout = (RelativeLayout) findViewById(R.id.rl_abnormal);
        abnormalView = (TextView) findViewById(R.id.tv_abnormal);
        abnormalReasonView = (TextView) findViewById(R.id.tv_abnormal_reason);
        isDealView = (TextView) findViewById(R.id.tv_is_deal);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        receiverDistanceView = (TextView) findViewById(R.id.tv_receiver_distance);
        arriveDistanceView = (TextView) findViewById(R.id.tv_arrive_distance);
        dealStyleView = (TextView) findViewById(R.id.tv_deal_style);
        immediatelyAppointmentView = (TextView) findViewById(R.id.tv_immediately_appointment);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        receiverOrderTimeView = (TextView) findViewById(R.id.tv_receiver_order_time);
        abnormalOrderTimeView = (TextView) findViewById(R.id.tv_abnormal_order_time);
        moneyView = (TextView) findViewById(R.id.tv_money);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquareView = (TextView) findViewById(R.id.tv_third_square);
        isOvertimeView = (TextView) findViewById(R.id.tv_is_overtime);
        incomeView = (TextView) findViewById(R.id.tv_ncome);

        mapView = (MapView) findViewById(R.id.map);
        // Any tap on the map opens the map detail screen with the current orderDetail and this
        // screen's TAG.
        mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                //跳转到地图详情界面
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });

        // All three clickable views share clickListener, which branches on view id.
        callShopPhoneView.setOnClickListener(clickListener);
        callReceiverPhoneView.setOnClickListener(clickListener);
        abnormalView.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has set up the map before the detail request, whose callback adds
        // markers and routes to map.
        // orderNo is assigned only in init, so this check depends on init having run by this
        // point; with no order number nothing is requested and the page stays empty.
        if (!StringUtils.isEmpty(orderNo))
            requestOrderDetail();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    /**
     * 设置地图相关的属性
     */
    @Override
    protected void initLayout() {
        // With both set to false, the map shows no built-in location button or zoom controls.
        setLocationButtonEnable(false);// 设置默认定位按钮 icon
        setZoomControlsEnable(false);// 设置默认缩放按钮是否显示
    }

    /**
     * 定位成功回调
     */
    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        // Only the latest fix is kept; initRoute reads it once when the detail arrives, so later
        // fixes do not move the rider marker.
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    /**
     * 定位失败回调
     */
    @Override
    protected void onLocationFailure() {
        // A failed fix leaves latitude and longitude at their previous values, 0.0 if none has
        // arrived.
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        // Asks for the order by orderNo under action capp.order.getOrder, version V1.0; the
        // response is handled in orderDetailCallback.
        OrderDetailReq req = new OrderDetailReq();
        OrderDetailReq.Request request = new OrderDetailReq.Request();
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        // The callback's dialog is prepared with the context before the async post.
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(req, true);
    }

    /**
     * 填充订单详情
     */
    private void fillOrderDetail() {
        long currentTime = System.currentTimeMillis();
        Long arrive_order_time = null;
        String arrive_time = orderDetail.getEstimated_arrive_time();
        String is_overtime = orderDetail.getIs_overtime();
        String is_timely = orderDetail.getIs_timely();
        // arrive_order_time stays null when the estimated arrival is empty, and both branches
        // below then show that no required time is available. The overtime label just below is
        // hidden only for the exact string "0"; null or any other value shows it.
        if (StringUtils.notNull(arrive_time)) {
            arrive_order_time = DateUtils.convertTimeToLong(arrive_time);
        }
        //是否超时
        isOvertimeView.setVisibility("0".equals(is_overtime) ? View.GONE : View.VISIBLE);
        //立即
        if ("0".equals(is_timely)) {
            // is_timely equal to "0" takes this immediate branch, with a single latest delivery
            // time; null or any other value takes the appointment branch.
            if (arrive_order_time != null) {
                immediatelyAppointmentView.setText("最迟送达" + DateUtils.addDateMinutFinish(arrive_order_time) + "送达");
            } else
                immediatelyAppointmentView.setText("要求送达时间暂无");
        } else {//预约
            if (arrive_order_time != null) {
                // The appointment window is built from the same arrival stamp with offsets of -15
                // and 8, e.g. a stamp t gives addDateMinutApp(t, -15) and addDateMinutApp(t, 8),
                // joined by a dash.
                immediatelyAppointmentView.setText("要求：" + DateUtils.addDateMinutApp(arrive_order_time, -15) + "-" + DateUtils.addDateMinutApp(arrive_order_time, 8) + "送达");
            } else
                immediatelyAppointmentView.setText("要求送达时间暂无");
        }
        if (orderDetail != null) {
            orderNoView.setText(String.format(getResources().getString(R.string.order_no), StringUtils.checkString(orderDetail.getOrder_id())));
            orderTimeView.setText(String.format(getResources().getString(R.string.order_time), StringUtils.checkString(orderDetail.getOrder_time())));

            //物品金额保留2位小数
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            // An empty cargo price gives an empty string; otherwise the parsed value is printed
            // with exactly two decimals, e.g. "12.5" becomes 12.50 and "3" becomes 3.00; a value
            // Double.valueOf cannot parse throws NumberFormatException.
            String cargoPrice = StringUtils.isEmpty(orderDetail.getCargo_price()) ? "" : "" + moneyFormat.format(Double.valueOf(orderDetail.getCargo_price()));
            moneyView.setText(cargoPrice);

            // Stored for the call buttons in clickListener, which check them again on each tap.
            senderPhone = orderDetail.getSender_phone();//寄件人电话
            receiverPhone = orderDetail.getReceiver_phone();//收件人电话

            goodTypeView.setText(String.format(getResources().getString(R.string.cargo_type), StringUtils.checkString(orderDetail.getCargo_type())));
            goodInfoView.setText(String.format(getResources().getString(R.string.cargo_info), StringUtils.checkString(orderDetail.getOrder_infm())));
            remarkView.setText(String.format(getResources().getString(R.string.remark), StringUtils.checkString(orderDetail.getOrder_remark())));
            shopAddressView.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getSender_address())));
            receiverAddressView.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getReceiver_address())));
            // robOrderTimeView and toShopTimeView both show receive_time.
            robOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            toShopTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
            receiverOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getPick_up_time()));
            abnormalOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getConfirm_receive_time()));
            // The two distances come from the response's receive-to-pick and pick-to-confirm
            // values, turned into text by ConvertUtils.
            receiverDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            arriveDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            //是否投诉
            complaintStateView.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            abnormalReasonView.setText(String.format(getResources().getString(R.string.abnormal_reason), StringUtils.checkString(orderDetail.getAbnormal_type())));
            dealStyleView.setText(String.format(getResources().getString(R.string.deal_style), StringUtils.checkString(orderDetail.getHandling())));
            // An empty name shows 暂无 instead of a blank field; the sender name below follows the
            // same rule.
            receiverNameView.setText(StringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : StringUtils.checkString(orderDetail.getReceiver_name()));
            shopNameView.setText(StringUtils.isEmpty(orderDetail.getSender_name()) ? "暂无" : StringUtils.checkString(orderDetail.getSender_name()));

            //收入保留2位小数
            DecimalFormat moneyIncomFormat = new DecimalFormat("0.00");
            // Same two-decimal rule as the cargo price, but 元 is always appended, so an empty
            // delivery pay shows just 元.
            String deliveryPay = StringUtils.isEmpty(orderDetail.getDelivery_pay()) ? "" : "" + moneyIncomFormat.format(Double.valueOf(orderDetail.getDelivery_pay()));
            incomeView.setText(deliveryPay + "元");

            //平台
            if (orderDetail.getOrder_from().equals("yd") || orderDetail.getOrder_from().equals("YD") || orderDetail.getOrder_from().equals("PRISALIN") || orderDetail.getOrder_from().equals("prisalin")) {
                // The platform rows show for the four exact spellings of the order source listed
                // above, compared case-sensitively, and for "third"; any other source hides both
                // rows.
                thirdPartyBoardView.setText("第三方平台:韵达速递");
                thirdSquareView.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));
            } else if (orderDetail.getOrder_from().equals("third")) {
                thirdPartyBoardView.setText("第三方平台:其他速递");
                thirdSquareView.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));
            } else {
                thirdPartyBoardView.setVisibility(View.GONE);
                thirdSquareView.setVisibility(View.GONE);
            }
            // Flag 0 is the handled state and 1 the unhandled one; any other value leaves the
            // status text and the abnormal row as the layout set them. When handled, the row stays
            // only if the order has a complaint, relabelled to open it.
            switch (orderDetail.getIs_excep_handle()) {
                case 0:
                    isDealView.setText("是否处理：已处理");
                    if (orderDetail.getIs_complaint() == 0) {
                        abnormalLayout.setVisibility(View.GONE);
                    } else {
                        abnormalView.setText("查看投诉");
                    }
                    break;
                case 1:
                    isDealView.setText("是否处理：未处理");
                    abnormalLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 初始化路线查询
     */
    private void initRoute() {
        // A new RouteSearch is created on each detail response, wired to routeSearchListener so
        // both legs report there.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        double mStartLatitude = orderDetail.getReceive_latitude();
        double mStartLongitude = orderDetail.getReceive_longitude();
        double pickUpLatitude = orderDetail.getPick_up_latitude();//到达取件地点纬度
        double pickUpLongitude = orderDetail.getPick_up_longitude();//到达取件地点经度
        double mEndLatitude = orderDetail.getConfirm_latitude();//结束订单纬度
        double mEndLongitude = orderDetail.getConfirm_longitude();//结束订单经度

        // The route's first leg starts at this grab position from the response, not at the rider's
        // current location, which is used only for the rider marker.
        LatLonPoint mStartPoint = new LatLonPoint(mStartLatitude, mStartLongitude);//抢单位置
        // latitude and longitude hold the last fix from onLocationReceived and stay 0.0 until one
        // arrives, so this marker uses whatever fix exists when the detail response comes in.
        startPoint = new LatLonPoint(latitude, longitude);//骑手当前位置
        pickUpPoint = new LatLonPoint(pickUpLatitude, pickUpLongitude);//到达商家位置
        endPoint = new LatLonPoint(mEndLatitude, mEndLongitude);//结束订单位置
        //标记开始位置
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(startPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        //标记取件位置
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        //标记结束点位置
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));

        // The loading dialog stays up until the first route answer calls hideDialog.
        showDialog(getResources().getString(R.string.loading));

        // The two legs are queried separately and both answers land in onRideRouteSearched, which
        // tells them apart by each query's target point. The first leg runs from the
        // grab position to the pickup point; the second, from pickup to the end point, is sent 500
        // ms later.
        searchRouteResult(4, 0, mStartPoint, pickUpPoint);
        // The second query is posted with a 500 ms delay and reads the pickUpPoint and endPoint
        // fields when it runs.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchRouteResult(4, 0, pickUpPoint, endPoint);
            }
        }, 500);

    }

    /**
     * 路径规划
     *
     * @param routeType
     * @param mode
     * @param mStartPoint
     * @param mEndPoint
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        // These checks test the fields set in initRoute rather than the arguments, so the method
        // returns early with a toast if called before initRoute has run; once they are set, the
        // passed points are used.
        if (startPoint == null) {
            UIUtils.showToastSafe("起点未设置");
            return;
        }
        if (endPoint == null) {
            UIUtils.showToastSafe("终点点未设置");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Only routeType 4 is handled, as a ride query with the given mode; any other type builds
        // the FromAndTo and sends nothing.
        if (routeType == 4) {// 骑车路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            // The async call returns at once; the answer arrives later in onRideRouteSearched.
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

    /**
     * 异常订单处理
     */
    private void showHandleDialog() {
        // The dialog shows the order's handling text. Only 我已处理 sends a request, with status "0",
        // the value fillOrderDetail shows as handled; 稍后 just closes the dialog.
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setMessage(StringUtils.checkString(orderDetail.getHandling()));
        dialog.setPositiveButton("我已处理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestChangeHandling("0");
                dialog.dismiss();
            }
        });
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton("稍后", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 切换处理状态接口
     */
    private void requestChangeHandling(String status) {
        ChangeHandingReq req = new ChangeHandingReq();
        ChangeHandingReq.Request request = new ChangeHandingReq.Request();
        request.setStatus(status);
        // The handling change is keyed by orderNo from the intent, the same key used for the
        // detail request.
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.order.changeHandle");
        req.setVersion("V1.0");
        changeHandingCallback.initDialog(mContext);
        changeHandingCallback.postStringAsync(req, true);
    }

    /**
     * 未处理完成投诉详情
     */
    private void requestNotComplaintDetail() {
        // This request is keyed by orderId from the detail response; the arbitration result in its
        // answer decides which screen notComplaintCallback opens.
        NotComplaintDetailReq req = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request request = new NotComplaintDetailReq.Request();
        request.setOrderId(orderId);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        notComplaintCallback.postStringAsync(req, true);
    }
}
