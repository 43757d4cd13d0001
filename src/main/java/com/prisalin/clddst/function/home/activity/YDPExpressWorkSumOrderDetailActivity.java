/*
 * Shows one express order's details and a riding route between its pickup and delivery points on a
 * map. init reads the order id and status from intent extras. onCreate starts location and, when
 * an id is present, posts a detail request whose success callback fills the text views and then
 * plans the route. Route planning parses the order's pickup and confirm coordinates, drops two
 * markers, and starts the same ride search twice, 500 ms apart, through one shared listener. That
 * listener draws each returned path, using isFirstRoute to choose icons for the first result and
 * to zoom on a later one.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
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
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.YDPExpressModernistsOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 订单详情界面
 */
public class YDPExpressWorkSumOrderDetailActivity extends BaseMapActivity {
    private TextView addressText;// 地址
    private TextView receiverNameText;// 用户名
    private TextView receiverOrderTimeText;// 取单时间
    private TextView thirdSquareText;// 第三方
    private TextView orderNoText;// 订单编号
    private TextView orderTimeText;// 下单时间
    private TextView arriveOrderTimeText;// 送达时间
    private TextView incomeText;// 收益
    private TextView networkNameText;// 网点
    private TextView stateText;// 状态
    private TextView exceptionReasonText;// 异常原因
    private TextView remarkText;//备注
    private LinearLayout reasonLayout;// 异常原因
    private LinearLayout topLayout;
    private LinearLayout remarkLayout;
    /**
     * Holds the data part of the detail response. It is null until the request succeeds, and the
     * click handler and fillOrderViews return early while it is null.
     */
    private YDPExpressModernistsOrderDetailRes.Response orderResponse;
    /**
     * Falls back to an empty string when the intent has no order_statue extra, and fillOrderViews
     * then shows 暂无.
     */
    private String orderStatus;//订单状态
    private String orderId;
    private LoginUser loginUser;
    private MapView orderMapView;
    /**
     * Both values are overwritten on each location fix in onLocationReceived and stay 0 until the
     * first fix.
     */
    private double pickUpLatitudeValue = 0;// 定位纬度
    private double pickUpLongitudeValue = 0;// 定位经度
    /**
     * Built in planRoute from the response's coordinate strings. searchRouteResult refuses to
     * search while this point or confirmPoint is null.
     */
    private LatLonPoint pickUpPoint;
    private LatLonPoint confirmPoint;
    private SystemFunctionManager functionManager;
    private RouteSearch routeSearch;
    /**
     * Cleared by the first successful ride result, so any later result is drawn with the pickup
     * and delivery icons and zoomed to.
     */
    private boolean isFirstRoute = true;//是否为首次路线规划结果
    private int pendingCount = 0;
    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_express_work_sum_order_datail);
        functionManager = new SystemFunctionManager(this);
        // The key is orderid in lower case. A missing extra leaves orderId null, and onCreate then
        // skips the detail request.
        orderId = getIntent().getStringExtra("orderid");
        loginUser = AppDataManager.getInstance().getUser();
        if (getIntent().getStringExtra("order_statue") != null) {
            orderStatus = getIntent().getStringExtra("order_statue");
        } else {
            orderStatus = "";
        }
    }
    /**
     * title信息
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);// 设置标题栏使用默认样式
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }
    
    @Override
    protected void initView() {
        addressText = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverOrderTimeText = (TextView) findViewById(R.id.tv_receiver_order_time);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        thirdSquareText = (TextView) findViewById(R.id.tv_third_square);
        arriveOrderTimeText = (TextView) findViewById(R.id.tv_arrive_order_time);
        incomeText = (TextView) findViewById(R.id.tv_ncome);
        networkNameText = (TextView) findViewById(R.id.tv_network_name);
        stateText = (TextView) findViewById(R.id.tv_state);
        exceptionReasonText = (TextView) findViewById(R.id.tv_exception_reason);
        reasonLayout = (LinearLayout) findViewById(R.id.ll_reason);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        remarkLayout = (LinearLayout) findViewById(R.id.ll_remark);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        orderMapView = (MapView) findViewById(R.id.map);
        
        // Opens the log detail screen for this order. Clicks made before the detail response
        // arrives do nothing.
        thirdSquareText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (orderResponse == null) {
                    return;
                }
                Intent intent = new Intent(YDPExpressWorkSumOrderDetailActivity.this,YDPLogDetailActivity.class);
                intent.putExtra("originId", orderResponse.getOriginId());
                // Concatenating with an empty string passes the order type as a String extra,
                // whatever type the getter returns.
                intent.putExtra("orderType", orderResponse.getOrderType()+"");// 订单类型
                intent.putExtra("orderId", orderResponse.getOrderId());
                startActivity(intent);
            }
        });
        
    }
    
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        startLocation();// 开启地图定位
        // 请求数据
        if (!YDPStringUtils.isEmpty(orderId)) {
            requestOrderDetail();
        }
    }
    
    /**
     * 获取mapview
     */
    @Override
    public MapView getMapView() {
        return orderMapView;
    }
    @Override
    protected void initLayout() {
        // Hides both the built-in locate button and the zoom controls on this map.
        setLocationButtonEnable(false);// 设置默认定位按钮是否显示
        setZoomControlsEnable(false);
    }
    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        // Only the latest fix is kept, because each fix replaces the previous latitude and
        // longitude.
        pickUpLatitudeValue = location.getLatitude();
        pickUpLongitudeValue = location.getLongitude();
        LogUtils.i(TAG, "定位成功" + pickUpLatitudeValue + "===" + pickUpLongitudeValue);
    }
    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
    }
    // 公用的异步回调
    public SecureHttpTask<YDPOrderDetailReq, YDPExpressModernistsOrderDetailRes> requestCallback =
    new SecureHttpTask<YDPOrderDetailReq, YDPExpressModernistsOrderDetailRes>() {
        // fillOrderViews runs even when the data is null, since it guards itself. Route planning
        // needs a non-null response.
        @Override
        public void onTrueMsg(YDPOrderDetailReq req, YDPExpressModernistsOrderDetailRes res) {
            // 成功返回
            orderResponse = res.getBody().getData();
            fillOrderViews();//填充界面项
            if (orderResponse != null) {
                planRoute();// 规划路线
            }
        }
        @Override
        public void onFalseMsg(YDPOrderDetailReq req, YDPExpressModernistsOrderDetailRes res) {
            // On failure the server's remark is shown as a toast, and no view or map content
            // changes.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };
    /**
     * 查询订单详情
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(orderId);
        req.setData(request);
        req.setAction("capp.express.order.findExpressOrderDetail");
        req.setVersion("V1.0");
        // Binds the task's progress dialog to this activity's context before the request is
        // posted.
        requestCallback.initDialog(mContext);
        requestCallback.postStringAsync(req, true);
    }
    /**
     * 配置界面显示
     */
    private void fillOrderViews() {
        if (orderResponse != null) {
            // A static flag on YDPExpressModernistsActivity decides whether the origin id gets a
            // YD prefix. For example, origin id 123 shows as YD123 when the flag is set, and as
            // 123 otherwise.
            if(YDPExpressModernistsActivity.showYD){
            	thirdSquareText.setText("YD" + YDPStringUtils.checkString(orderResponse.getOriginId()));
            }else{
                thirdSquareText.setText(YDPStringUtils.checkString(orderResponse.getOriginId()));
            }
            orderNoText.setText(YDPStringUtils.checkString(orderResponse.getOrderId()));
            orderTimeText.setText(YDPStringUtils.checkString(orderResponse.getCreateTime()));
            addressText.setText(YDPStringUtils.checkString(orderResponse.getReceiverAddress()));
            // The label and the time are split by a newline. A null time leaves only the label
            // line, such as 取单 followed by an empty second line.
            receiverOrderTimeText.setText("取单" + "\n"
                    + (orderResponse.getLPickUpTime() == null ? "" : orderResponse.getLPickUpTime()));
            arriveOrderTimeText.setText("送达" + "\n"
                    + (orderResponse.getLconfirmReceiveTime() == null ? "" : orderResponse.getLconfirmReceiveTime()));
            receiverNameText.setText(YDPStringUtils.isEmpty(orderResponse.getReceiverName()) ? "" : orderResponse.getReceiverName());
            networkNameText.setText(orderResponse.getBranchName());// 网点

            // The status comes from the intent extra, not from the response. An empty value shows
            // 暂无 instead of a mapped status text.
            if (orderStatus != null && !orderStatus.equals("")) {
                stateText.setText(YDPStringUtils.getOrderStatus(orderStatus)); // 根据状态码显示状态
            } else {
                stateText.setText("暂无");
            }
            
            // The exception row is shown only when abnormal info is non-empty. Otherwise it is
            // removed from the layout with GONE.
            if (!YDPStringUtils.isEmpty(orderResponse.getAbnormalInfo())) {
                reasonLayout.setVisibility(View.VISIBLE);
                exceptionReasonText.setText(orderResponse.getAbnormalInfo());// 异常原因
            } else {
                reasonLayout.setVisibility(View.GONE);
            }
            
            // The remark row is shown only when the order type equals "5"; any other type hides
            // it.
            if(orderResponse.getOrderType().equals("5")){
            	remarkLayout.setVisibility(View.VISIBLE) ;
            	remarkText.setText(orderResponse.getOrderRemark());
            }else{
            	remarkLayout.setVisibility(View.GONE) ;
            }
            
        }
    }
    /**
     * 规划路线
     */
    private void planRoute() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        String pickUpLatitude = orderResponse.getPickUpLatitude(); // 取单纬度
        String pickUpLongitude = orderResponse.getPickUpLongitude(); // 取单经度
        String confirmLatitude = orderResponse.getConfirmLatitude(); // 送达纬度
        String confirmLongitude = orderResponse.getConfirmLongitude(); // 送达经度
        
        // If any of the four coordinate strings is reported empty, planning stops before any
        // marker is drawn or the loading dialog is shown, so no route callback is left to hide a
        // dialog.
        if (YDPStringUtils.isEmpty(pickUpLatitude, pickUpLongitude, confirmLatitude, confirmLongitude)) {
            return;
        }
        
        // The strings must parse as decimals, since parseDouble throws otherwise; for example
        // "30.25" becomes 30.25. LatLonPoint takes latitude first and longitude second.
        pickUpPoint = new LatLonPoint(Double.parseDouble(pickUpLatitude), Double.parseDouble(pickUpLongitude));
        confirmPoint = new LatLonPoint(Double.parseDouble(confirmLatitude), Double.parseDouble(confirmLongitude));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(confirmPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        // The dialog is shown once here and hidden by whichever route callback arrives first.
        showDialog(getResources().getString(R.string.loading));
        // 搜索骑车路线
        searchRouteResult(4, 0, pickUpPoint, confirmPoint);
        // A second, identical search 500 ms later gives the listener a second result, which the
        // isFirstRoute flag draws with other icons and zooms to.
        YDPUIUtils.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                searchRouteResult(4, 0, pickUpPoint, confirmPoint);
            }
        }, 500);
    }
    
    
    /**
     * 查询路线
     * @param routeType 路线类型，4:骑行
     * @param mode     路线模式
     * @param startPoint 起点
     * @param endPoint 终点
     */
    public void searchRouteResult(final int routeType,final int mode,LatLonPoint startPoint, LatLonPoint endPoint) {
        // These checks use the fields rather than the startPoint and endPoint parameters, so
        // planRoute must have set both points first.
        if (pickUpPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (confirmPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only route type 4 issues a query. Any other type returns without a search, so no
        // callback follows.
        if (routeType == 4) {
            //规划骑车路线
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }
    
    
    /**
     * One listener serves both searches, and it can tell the results apart only by their arrival
     * order.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        
        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            // The loading dialog is dismissed before the error code is checked, so the first
            // callback always ends it.
            hideDialog();
            // Any other code only hides the dialog and leaves the map as it was.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Only the first path is drawn. A null or empty path list draws nothing
                        // and leaves the map's visibility as it was.
                        final RidePath ridePath = result.getPaths().get(0);
                        RideRouteIconOverlay overlay = new RideRouteIconOverlay(YDPExpressWorkSumOrderDetailActivity.this, map, ridePath,
                                result.getStartPos(), result.getTargetPos());
                        // The first successful result uses the rider and pickup icons and removes
                        // the overlay before adding it. A later result uses the pickup and
                        // delivery icons and zooms the camera to fit the route.
                        if(isFirstRoute){
                            isFirstRoute = false;
                            overlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                            overlay.removeFromMap();
                            overlay.addToMap();
                        }else{
                            overlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                            overlay.addToMap();
                            overlay.zoomToSpan();// 缩放至路线范围
                        }
                        // 显示地图
                        if (mapView != null) {
                            mapView.setVisibility(View.VISIBLE);
                        }
                    }
                    
                }
            } 
        }
        
        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            
        }
        
        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            
        }
        
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            
        }
        
    };
}
