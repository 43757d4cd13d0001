/*
 * Shows one pick-up order that is waiting for the courier to arrive, draws a riding route on the
 * map, and lets the courier report an exception or go on to printing. onCreate starts location and
 * asks the server for exception reasons at the same time. A location result (or a location
 * failure) requests the order detail. Its callback stores the order, starts the ride route search
 * from the device's last coordinates to the pick-up point, and then fills the views. The order,
 * the last coordinates and the selected reason are shared fields read later by the click handlers
 * and by submitException.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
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

import de.greenrobot.event.EventBus;

import java.util.List;

public class YDPSendWaitArriveOrderDetailActivity extends BaseMapActivity {
    private boolean isFirstLocation = true;
    private LoginUser user;
    /**
     * Last location fix. It is the route start and is sent with an exception report. It stays 0.0
     * until a fix arrives.
     */
    private double latitude;
    private double longitude;
    private TextView printButton;
    private LatLonPoint startPoint;
    private LatLonPoint confirmPoint;
    /**
     * Null until orderDetailCallback succeeds. Most click handlers and submitException return
     * early or do nothing while it is null.
     */
    private YDPOrderDetailRes.Response order;
    /**
     * Order id from the "extra_order_no" extra. If it is empty, the detail is never requested, so
     * the page stays blank.
     */
    private String orderNo;
    private String isTimely;
    private SystemFunctionManager functionManager;
    /**
     * Reasons from the server. selectedReason starts as the first entry and selectedIndex as 0, so
     * both point at the same row until the user taps another one.
     */
    private List<YDPExceptionReasonRes.DataBean> reasons;
    private YDPExceptionReasonRes.DataBean selectedReason;
    private int selectedIndex = 0;
    private MapView orderMapView;
    /**
     * Income text taken from the intent rather than from the order. It is shown on this page and
     * forwarded to the print screen.
     */
    private String money;
    private String flagTimes;
    private Double distance;
    /**
     * On success it stores the reason list and preselects its first element. Confirming the reason
     * dialog without tapping a row therefore submits that first reason. With an empty list,
     * selectedReason stays null and showHandleDialog shows nothing.
     */
    public SecureHttpTask reasonCallback = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {

        @Override
        public void onTrueMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes result) {
            reasons = result.getBody().getData();
            if (!ListUtils.isEmpty(reasons)) {
                selectedReason = reasons.get(0);
            }
        }

        @Override
        public void onFalseMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes result) {
            // 服务器提示信息
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };
    /**
     * The order must be assigned before searchRoute runs, because searchRoute reads the order's
     * coordinates. Binding comes after the route search is started.
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes result) {
            order = result.getBody().getData();
            searchRoute();
            bindOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes result) {
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };
    private RouteSearch routeSearch;
    private String senderPhone;
    /**
     * Only the ride callback does work, because searchRouteResult issues ride queries only.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int rCode) {
            // Closes the loading dialog opened in searchRoute whatever the result code is.
            hideDialog();

            // Any other code draws nothing and shows no message.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null
                        && result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    RidePath ridePath = result.getPaths().get(0);
                    RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(
                            YDPSendWaitArriveOrderDetailActivity.this, map, ridePath, result
                            .getStartPos(), result.getTargetPos());
                    rideRouteOverlay.setBitmapDescriptor(R.drawable.ydp_homepage_details_knightlmap_normal, R.drawable.ydp_homepage_details_takemap_normal);
                    // Removing the previous overlay keeps a second route result from leaving the
                    // earlier route on the map. lastRideRouteOverlay then holds the one to remove
                    // next time.
                    if (lastRideRouteOverlay != null) {
                        lastRideRouteOverlay.removeFromMap();
                    }
                    lastRideRouteOverlay = rideRouteOverlay;
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    // mapView is the inherited field. It is made visible only after a route has
                    // been drawn.
                    if (mapView != null) {
                        mapView.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    };
    private LatLonPoint pickUpPoint;
    private RideRouteIconOverlay lastRideRouteOverlay;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_send_wait_arrive_order_detail);
        functionManager = new SystemFunctionManager(this);
        orderNo = getIntent().getStringExtra("extra_order_no");
        distance = getIntent().getDoubleExtra("distance",0);
        isTimely=getIntent().getStringExtra("is_timely");
        flagTimes=getIntent().getStringExtra("flag_times");
        // Its phone and ids are copied into every exception report.
        user = AppDataManager.getInstance().getUser();
        money=getIntent().getStringExtra("money");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);

    }

    private TextView goodInfoText;
    private TextView remarkText;
    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView incomeText;
    private TextView receiverNameText;
    private TextView receiverAddressText;
    private TextView toShopTimeText;
    private TextView robOrderTimeText;
    private TextView orderNoText;
    private TextView orderTimeText;
    private TextView payStatusText;
    private ScrollView scrollView;
    private TextView orderTypeText;
    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // Binds the detail text views. The abnormal and print buttons share clickListener, which
        // dispatches by view id.
        goodInfoText = (TextView) findViewById(R.id.tv_good_info);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressText = (TextView) findViewById(R.id.tv_shop_address);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        toShopTimeText = (TextView) findViewById(R.id.tv_to_shop_time);
        robOrderTimeText = (TextView) findViewById(R.id.tv_rob_order_time);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        payStatusText = (TextView) findViewById(R.id.tv_order_pay);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        incomeText = (TextView) findViewById(R.id.tv_ncome);
        TextView abnormalBtn = (TextView) findViewById(R.id.tv_abnormal);
        printButton = (TextView) findViewById(R.id.tv_print);
        scrollView = (ScrollView) findViewById(R.id.sv);
        abnormalBtn.setOnClickListener(clickListener);
        printButton.setOnClickListener(clickListener);
        orderMapView = (MapView) findViewById(R.id.map);
        // A map tap opens the map detail screen with the current order. That order may still be
        // null if the detail has not arrived.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ActivityNavigator.gotoMapDetailActivity(mContext, order, TAG);
            }
        });
        // Calls the sender only when the phone is non-empty and StringUtils.isNumeric accepts it.
        // Otherwise a "no contact" toast is shown.
        shopNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order == null) {
                    return;
                }
                senderPhone = order.getSender_phone();
                // 非空判断和是否为数字的判断
                if (YDPStringUtils.isEmpty(order.getSender_phone()) || !StringUtils.isNumeric(order.getSender_phone())) {
                    Toast.makeText(YDPSendWaitArriveOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                } else {
                    SystemFunctionManager systemFunctionManager = new SystemFunctionManager(mContext);
                    systemFunctionManager.callPhone(order.getSender_phone());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order detail is not requested here. It is requested from onLocationReceived, so the
        // route start already holds the device's coordinates when the detail arrives, or from
        // onLocationFailure when no fix is available.
        startLocation();
        // Reasons are fetched in parallel with location, so they are usually ready before the
        // abnormal button is tapped.
        requestExceptionReasons();
    }

    /**
     * Asks the server for reasons of type "abnormity_code". The result goes to reasonCallback.
     */
    private void requestExceptionReasons() {
        YDPExceptionReasonReq request = new YDPExceptionReasonReq();
        YDPExceptionReasonReq.Request requestData = new YDPExceptionReasonReq.Request();
        requestData.setReasonType("abnormity_code");
        request.setData(requestData);
        request.setAction("capp.order.exceptionReason");
        request.setVersion("V1.0");
        reasonCallback.initDialog(mContext);
        reasonCallback.postStringAsync(request, false);
    }

    @Override
    public MapView getMapView() {
        return orderMapView;
    }

    /**
     * 初始化地图按钮/控件
     */
    @Override
    protected void initLayout() {
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation amapLocation) {
        super.onLocationReceived(amapLocation);

         latitude = amapLocation.getLatitude();
         longitude = amapLocation.getLongitude();
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
        if(!YDPStringUtils.isEmpty(orderNo)){
            requestOrderDetail();
        }

    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
        if (order == null && !YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }
    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq request = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request requestData = new YDPOrderDetailReq.Request();
        requestData.setOrderId(orderNo);

        request.setData(requestData);
        request.setAction("capp.order.getOrder");
        request.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(request, true);
    }

    /**
     * 订单详情赋值
     */
    private void bindOrderDetail() {
        if (order != null) {
            orderTypeText.setText("快递揽件");
            orderNoText.setText(YDPStringUtils.checkString(order.getOrder_id()));
            orderTimeText.setText(YDPStringUtils.checkString(order.getOrder_time()));
            // Weight "5" is shown as "小于5KG" (under 5 kg) plus the cargo type. Any other value,
            // for example "3", is shown as "3KG" plus the type.
            if(order.getCargo_weight().equals("5")){
                goodInfoText.setText("小于5KG" + order.getCargo_type());
            }else{
                goodInfoText.setText(YDPStringUtils.checkString(order.getCargo_weight() + "KG") + order.getCargo_type());

            }
            remarkText.setText(YDPStringUtils.checkString(order.getOrder_remark()));
            // The address is province, city, county and street joined with no separator.
            shopAddressText.setText(
                    YDPStringUtils.checkString(YDPStringUtils.checkString(order.getSender_province()) +
                            YDPStringUtils.checkString(order.getSender_city()) +
                            YDPStringUtils.checkString(order.getSender_county()) +
                            YDPStringUtils.checkString(order.getSender_address())));
            receiverAddressText.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(order.getReceiver_province()) +
                    YDPStringUtils.checkString(order.getReceiver_city()) +
                    YDPStringUtils.checkString(order.getReceiver_county())) + YDPStringUtils.checkString(order.getReceiver_address()));
            robOrderTimeText.setText(DateFormatUtils.getDateAndTime(order.getReceive_time()));
            toShopTimeText.setText(DateFormatUtils.getDateAndTime(order.getPick_up_time()));
            // An empty receiver or sender name is shown as "暂无" (none).
            receiverNameText.setText(YDPStringUtils.isEmpty(order.getReceiver_name())?"暂无":YDPStringUtils.checkString(order.getReceiver_name()));
            shopNameText.setText(YDPStringUtils.isEmpty(order.getSender_name())?"暂无":YDPStringUtils.checkString(order.getSender_name()));
            if (money != null){
                incomeText.setText(money);
            }else {
                incomeText.setText("暂无");
            }
            // Pay status mapping: 0 is unpaid, 1 and 2 are both paid, 3 is a system error, 4 is
            // refunded, and any other value is shown as "暂无".
            if (order.getOrder_pay_status() == 0) {
                payStatusText.setText("尚未支付");
            } else if (order.getOrder_pay_status() == 1) {
                payStatusText.setText("已经支付");
            }  else if (order.getOrder_pay_status() == 2) {
                payStatusText.setText("已经支付");
            }  else if (order.getOrder_pay_status() == 3) {
                payStatusText.setText("系统异常");
            }  else if (order.getOrder_pay_status() == 4) {
                payStatusText.setText("已退款");
            } else {
                payStatusText.setText("暂无");
            }
            // The paid statuses 1 and 2 get the plain 17sp print button. Any other status gets a
            // gray 11sp button with an "unpaid" note. The print click handler checks the same two
            // statuses, so the unpaid button opens nothing.
            if (order.getOrder_pay_status() == 1 || order.getOrder_pay_status() == 2) {
                //设置不同背景并设置文字大小
                printButton.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                printButton.setText("打印电子面单");
                printButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            } else {
                //加文字提示
                printButton.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle));
                printButton.setText("打印电子面单\n(用户尚未支付)");
                printButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            }
        }
    }
    /**
     * Creates a new RouteSearch on each call. If any of the receive, pick-up or confirm
     * coordinates is exactly 0, it returns before the loading dialog, so no route is drawn.
     */
    private void searchRoute() {

        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        double endLatitude = order.getReceive_latitude();
        double endLongitude = order.getReceive_longitude();
        double askLatitude=order.getPick_up_latitude();
        double askLongitude=order.getPick_up_longitude();
        double confirmLatitude=order.getConfirm_latitude();
        double confirmLongitude=order.getConfirm_longitude();
        if (endLatitude == 0 || endLongitude == 0 || askLatitude == 0 || askLongitude == 0 || confirmLatitude == 0 || confirmLongitude == 0) {
            return;
        }
        new LatLonPoint(endLatitude, endLongitude);
        pickUpPoint=new LatLonPoint(askLatitude, askLongitude);
        // The route is drawn from the device's current position (startPoint) to the pick-up
        // coordinates (pickUpPoint). confirmPoint is built from the confirm coordinates and is only
        // checked for null.
        startPoint = new LatLonPoint(latitude, longitude);
        confirmPoint=new LatLonPoint(confirmLatitude,confirmLongitude);
        // This dialog is closed in onRideRouteSearched.
        showDialog(getResources().getString(R.string.loading));
        // Mode 4 selects a ride query, and 0 is passed through as the ride query's mode.
        searchRouteResult(4, 0, startPoint, pickUpPoint);

    }

    /**
     * The null checks read the fields this.startPoint and this.confirmPoint, not the parameters.
     * The route itself uses the parameters. Any busMode other than 4 does nothing and leaves the
     * loading dialog open.
     */
    public void searchRouteResult(final int busMode, int walkMode, final LatLonPoint startPoint, final LatLonPoint endPoint) {
        if (this.startPoint == null) {

            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (this.confirmPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);

        // 4 为骑行路径规划
        if (busMode == 4) {
            // walkMode is used as the ride query mode. The result arrives asynchronously in
            // routeSearchListener.
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                    fromAndTo, walkMode);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }
    /**
     * 取货原因提示框
     */
    private void showReasonDialog() {

        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.batch_pop_cancel_order_type);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowLayoutParams);
        window.setGravity(Gravity.BOTTOM);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_reason);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.tv_confirm);

        final ReasonAdapter adapter = new ReasonAdapter(mContext);
        adapter.setData(reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedReason is set before the same-index check, so tapping the highlighted
                // row still selects it. Only a change of index redraws the list to move the
                // highlight.
                selectedReason = reasons.get(position);
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens the handling dialog for the chosen reason, then closes the list.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHandleDialog();
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * 选择原因后给出的处理办法
     *
     */
    private void showHandleDialog() {
        if (selectedReason == null) {
            return;
        }
        final MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);
        builder.setMessage(YDPStringUtils.checkString(selectedReason.getHandling()));
        builder.setPositiveButton("我已处理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitException("0");
                builder.dismiss();
            }
        });
        // Touching outside does not close it, so the dialog ends through one of its two buttons.
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeButton("稍后", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitException("1");
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * On success it posts an "orderdatachange" CardItem with value 2 on EventBus, opens the
     * abnormal order screen, and finishes this one.
     */
    public SecureHttpTask abnormalCallback = new SecureHttpTask<YDPDeliveryManExceptionReq, YDPDeliveryManExceptionRes>() {

        @Override
        public void onTrueMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes result) {
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 2));
            ActivityNavigator.goToAbnormalOrderActivity(YDPSendWaitArriveOrderDetailActivity.this, null);
            finish();
        }

        @Override
        public void onFalseMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes result) {
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };
    /**
     * @param isDel 0 不删除订单 1 删除订单
     */
    private void submitException(String isDel) {
        if (order == null) {
            return;
        }
        YDPDeliveryManExceptionReq request = new YDPDeliveryManExceptionReq();
        YDPDeliveryManExceptionReq.Request requestData = new YDPDeliveryManExceptionReq.Request();
        requestData.setOrderId(orderNo);
        requestData.setPhone(user.phone);
        requestData.setDeliveryId(user.deliveryId);
        requestData.setDeliveryManId(user.deliveryManId);
        requestData.setDeliveryManName(user.getName());
        // Concatenating with an empty string turns the order type value into its text form.
        requestData.setOrderType(order.getOrderType()+ "");
        requestData.setLatitude(latitude + "");
        requestData.setLongitude(longitude + "");
        requestData.setReason(selectedReason.getReason());
        requestData.setIsDel(isDel);
        requestData.setHandling(YDPStringUtils.checkString(selectedReason.getHandling()));
        requestData.setShopId(order.getShop_id());
        // Sends a fixed client version string inside the data, separate from the request's own
        // "V1.0".
        requestData.setVersion("1.14.5");
        request.setData(requestData);
        request.setAction("capp.new.order.deliveryManException");
        request.setVersion("V1.0");
        abnormalCallback.initDialog(mContext);
        abnormalCallback.postStringAsync(request, true);
    }

    /**
     * Reads the outer selectedIndex, so the highlight follows whichever row the dialog's click
     * listener last chose.
     */
    private class ReasonAdapter extends BaseListViewAdapter<YDPExceptionReasonRes.DataBean> {

        public ReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView reasonText = (TextView) convertView.findViewById(R.id.tv_reason);
            reasonText.setText(YDPStringUtils.checkString(getItem(position).getReason()));
            // Only the row at selectedIndex is marked selected, and every other row is cleared
            // when views are reused.
            reasonText.setSelected(selectedIndex == position);
            return convertView;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_cancel_reason;
        }
    }
    /**
     * Routes clicks by view id. Only the abnormal and print buttons are registered with this
     * listener in initView.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_abnormal) {
                //取货异常
                showReasonDialog();
            } else if (id == R.id.tv_print) {
                // Opens printing only for a loaded order with pay status 1 or 2. It passes the
                // order id, money and "waitArrive" as the source, then finishes this screen.
                if (order != null && (order.getOrder_pay_status() == 1 || order.getOrder_pay_status() == 2)) {
                    Intent intent = new Intent(YDPSendWaitArriveOrderDetailActivity.this, YDPPrintOrderActivity.class);
                    intent.putExtra("extra_order_no", order.getOrder_id());
                    intent.putExtra("money", money);
                    intent.putExtra("from", "waitArrive");
                    startActivity(intent);
                    finish();
                }
            } else if (id == R.id.tv_shop_name) {
                // Applies the same call-or-toast rule as the shop name listener set in initView.
                senderPhone = order.getSender_phone();
                // 非空判断和是否为数字的判断
                if (YDPStringUtils.isEmpty(order.getSender_phone()) || !StringUtils.isNumeric(order.getSender_phone())) {
                    Toast.makeText(YDPSendWaitArriveOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                } else {
                    new SystemFunctionManager(mContext).callPhone(order.getSender_phone());
                }
            }
        }
    };
}
