/*
 * Shows one order's pickup and delivery points on an AMap map, draws riding routes between them,
 * and offers call and navigation actions. init reads the order detail from the intent, along with
 * a flag that names the launching screen. initView uses that flag to hide the phone buttons or the
 * navigation button, and onCreate starts location and fills the text fields. Each location fix
 * calls searchRoutes, which sets the current, pickup and delivery points, adds markers and
 * requests a pickup-to-delivery ride route; when the order has a positive receive latitude it also
 * requests a receive-to-pickup route 500 ms later. The route callback tells the results apart by
 * their start point, and the navigation chooser hands the destination to AMap or Baidu Maps.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.OrderDetailRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

/**
 * 详情页地图
 */
public class MapDetailActivity extends BaseMapActivity {

    private TextView shopNameView, shopAddressView, shopPhoneView, receiverNameView, receiverAddressView,
            receiverPhoneView, receiverDistanceView, arriveDistanceView, routeNavView;
    private ImageView locationButton;

    /**
     * fromFlag holds the simple class name of the detail screen that opened this one and decides
     * which views are hidden and where navigation leads. The two phone fields are copied from the
     * order in fillOrderInfo for the click handler.
     */
    private String fromFlag, senderPhone, receiverPhone;

    // 系统工具类
    private SystemFunctionManager functionManager;

    private OrderDetailRes.Response orderDetail;

    /**
     * Copied from the order on each location fix. A positive value means a receive point exists,
     * and the route callback also reads it to decide whether the pickup route zooms the map.
     */
    private double receiveLatitude;

    // 当前位置
    private double currentLatitude;
    /**
     * Both coordinates are overwritten by every fix and become currentPoint in searchRoutes.
     */
    private double currentLongitude;

    /**
     * Recreated on every searchRoutes call, with routeSearchListener attached each time.
     */
    private RouteSearch routeSearch;
    /**
     * Replaced by every route result, so it refers only to the most recently drawn path.
     */
    private RideRouteIconOverlay routeOverlay;

    // 起点
    private LatLonPoint currentPoint;

    // 接货位置
    private LatLonPoint pickPoint;
    /**
     * pickPoint and confirmPoint stay null until the first location fix reaches searchRoutes,
     * which sets them together with currentPoint.
     */
    private LatLonPoint confirmPoint;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_map_datail);

        // fillOrderInfo checks this for null, but onLocationReceived and searchRoutes expect it to
        // be present.
        orderDetail = getIntent().getParcelableExtra("extra_detail_data");

        fromFlag = getIntent().getStringExtra("extra_order_details_from_flag");
        functionManager = new SystemFunctionManager(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("地图详情");
    }

    @Override
    protected void initView() {
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
        shopPhoneView = (TextView) findViewById(R.id.tv_call_shop_phone);

        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverPhoneView = (TextView) findViewById(R.id.tv_call_receiver_phone);
        receiverDistanceView = (TextView) findViewById(R.id.tv_receiver_distance);

        arriveDistanceView = (TextView) findViewById(R.id.tv_arrive_distance);

        routeNavView = (TextView) findViewById(R.id.tv_route_navigation);
        locationButton = (ImageView) findViewById(R.id.iv_location);


        shopPhoneView.setOnClickListener(clickListener);
        receiverPhoneView.setOnClickListener(clickListener);
        routeNavView.setOnClickListener(clickListener);
        locationButton.setOnClickListener(clickListener);

        // 待抢单订单隐藏电话
        if (StringUtils.equals(fromFlag, WaitRobOrderDetailActivity.class.getSimpleName())) {
            shopPhoneView.setVisibility(View.GONE);
            receiverPhoneView.setVisibility(View.GONE);
        }

        // 已送达、已取消、异常订单隐藏路线导航
        if (StringUtils.equals(fromFlag, ArriveredOrderDetailActivity.class.getSimpleName()) ||
                StringUtils.equals(fromFlag, CancleOrderDetailActivity.class.getSimpleName()) ||
                StringUtils.equals(fromFlag, AbnormalOrderDetailActivity.class.getSimpleName())) {
            routeNavView.setVisibility(View.GONE);
        }
    }

    /**
     * Location is started before the fields are filled; routes are drawn only later, when
     * onLocationReceived gets a fix.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 定位当前位置获取起点
        startLocation();

        // 填充数据
        fillOrderInfo();
    }

    /**
     * 填充数据
     */
    private void fillOrderInfo() {
        if (orderDetail != null) {
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();

            // receive_to_pick feeds the receiver distance label and pick_to_confirm feeds the
            // arrival distance label, both passed through ConvertUtils.convertCountToText.
            receiverDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            arriveDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));


            shopNameView.setText(StringUtils.checkString(orderDetail.getSender_name()));
            shopAddressView.setText(StringUtils.checkString(orderDetail.getSender_address()));

            receiverNameView.setText(StringUtils.checkString(orderDetail.getReceiver_name()));
            receiverAddressView.setText(StringUtils.checkString(orderDetail.getReceiver_address()));
        }
    }



    @Override
    public MapView getMapView() {
        return (MapView) findViewById(R.id.map);
    }

    @Override
    protected void initLayout() {
        // The map's own location button and zoom controls are turned off, and the iv_location
        // image does the relocating instead.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation location) {
        // Every fix, including those that follow a press of the locate button, reruns
        // searchRoutes, which adds the markers and sends the searches again.
        super.onLocationReceived(location);
        // 当前位置
        receiveLatitude = orderDetail.getReceive_latitude();
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();

        // 计算地图路线
        searchRoutes();
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * 在地图上规划路线
     */
    private void searchRoutes() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);


        double receiveLongitude = orderDetail.getReceive_longitude();
        double pickLatitude = orderDetail.getPick_up_latitude();
        double pickLongitude = orderDetail.getPick_up_longitude();
        double confirmLatitude = orderDetail.getConfirm_latitude();
        double confirmLongitude = orderDetail.getConfirm_longitude();


        // currentPoint is not a route endpoint; it serves the null check in searchRouteResult and
        // is the origin for Baidu navigation.
        currentPoint = new LatLonPoint(currentLatitude, currentLongitude);
        pickPoint = new LatLonPoint(pickLatitude, pickLongitude);
        confirmPoint = new LatLonPoint(confirmLatitude, confirmLongitude);

        // 设置起点和终点的bitmap
        map.addMarker(new MarkerOptions().position(
                ConvertUtils.convertToLatLng(pickPoint)).icon(
                BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_takemap_normal)));
        // Pickup gets the take icon and delivery gets the reach icon, the same pair the callback
        // gives the pickup-to-delivery overlay.
        map.addMarker(new MarkerOptions().position(
                ConvertUtils.convertToLatLng(confirmPoint)).icon(
                BitmapDescriptorFactory
                        .fromResource(R.drawable.homepage_details_reachmap_normal)));

        // 先查找取货地址到收货地址的骑行路线，
        // 接单位置纬度大于0时再查找接单位置到取货地址的路线
        showDialog(getResources().getString(R.string.loading));
        // routeType 4 selects ride mode, and mode 0 is passed unchanged to RideRouteQuery. The
        // loading dialog opened above is hidden by whichever result arrives first.
        searchRouteResult(4, 0, pickPoint, confirmPoint);

        // For example, a receive latitude of 0 sends only the pickup-to-delivery search, while
        // 30.5 also adds the receive marker and a second search.
        if (receiveLatitude > 0) {
            // Final so that the delayed Runnable can read it.
            final LatLonPoint receivePoint = new LatLonPoint(receiveLatitude, receiveLongitude);

            map.addMarker(new MarkerOptions().position(
                    ConvertUtils.convertToLatLng(receivePoint)).icon(
                    BitmapDescriptorFactory
                            .fromResource(R.drawable.homepage_details_knightlmap_normal)));

            // The second search starts 500 ms later. The callback tells the two apart by the
            // start point of the query each result answers.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchRouteResult(4, 0, receivePoint, pickPoint);
                }
            }, 500);
        }
    }


    /**
     * 开始搜索路径规划方案，routeType为4时按骑行模式查询
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint interventionPoint, LatLonPoint endPoint) {
        // Only currentPoint and confirmPoint are checked; the route itself runs from
        // interventionPoint to endPoint, and any routeType other than 4 sends nothing.
        if (currentPoint == null) {
            UIUtils.showToastSafe("起点未设置");
        } else if (confirmPoint == null) {
            UIUtils.showToastSafe("终点点未设置");
        } else {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(interventionPoint, endPoint);


            if (routeType == 4) {
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
                routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
            }
        }
    }

    /**
     * 路径规划回调
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        // Only ride searches are issued, so the bus, drive and walk callbacks have nothing to
        // handle.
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
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
            // Called for every result, so with two searches the dialog is already hidden when the
            // second one arrives.
            hideDialog();
            // Any other code, a null result or an empty path list shows the no-result toast.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        // Only the first returned path is drawn.
                        final RidePath ridePath = rideRouteResult.getPaths().get(0);

                        routeOverlay = new RideRouteIconOverlay(MapDetailActivity.this, map, ridePath,
                                rideRouteResult.getStartPos(),
                                rideRouteResult.getTargetPos());

                        /**
                         * 从取货地址出发的结果绘制取货地址到收货地址的路线，
                         * 其他结果绘制接单位置到取货地址的路线
                         */
                        if (routeOverlay != null) {
                            // The pick-to-confirm result is drawn after clearing the overlay. The
                            // other is added without removal, so both routes stay on the map.
                            if (pickPoint.equals(rideRouteResult.getRideQuery().getFromAndTo().getFrom())) {
                                // Trace: with a receive latitude of 0 only this result arrives,
                                // and it zooms to its own span. With a positive receive latitude
                                // this result does not zoom, and zooming is left to the
                                // receive-to-pickup result.
                                routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal,
                                        R.drawable.homepage_details_reachmap_normal);
                                routeOverlay.removeFromMap();
                                routeOverlay.addToMap();

                                // 地图自动根据路径放大
                                if (receiveLatitude <= 0) {
                                    routeOverlay.zoomToSpan();
                                }
                            } else {
                                // Receive route: the receive-point icon sits at the start, the
                                // take icon at the pickup end, and the map always zooms to this
                                // path.
                                routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal,
                                        R.drawable.homepage_details_takemap_normal);
                                routeOverlay.addToMap();

                                routeOverlay.zoomToSpan();
                            }
                            // mapView comes from the base class and is made visible once a route
                            // has been drawn.
                            if (mapView != null) {
                                mapView.setVisibility(View.VISIBLE);
                            }

                        }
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
            switch (v.getId()) {
                case R.id.tv_call_shop_phone:        // 拨打商家电话
                    // A call is placed only when the phone is non-empty and passes the numeric
                    // check; otherwise a no-contact toast is shown. The receiver phone follows the
                    // same rule.
                    if (!StringUtils.isEmpty(senderPhone)
                            && com.yundasys.appset.util.StringUtils.isNumeric(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    } else {
                        Toast.makeText(MapDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_call_receiver_phone:    // 拨打收件人电话
                    if (!StringUtils.isEmpty(receiverPhone)
                            && com.yundasys.appset.util.StringUtils.isNumeric(receiverPhone)) {
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    } else {
                        Toast.makeText(MapDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_location:               // 定位当前位置
                    // Clearing removes every marker and route line, and the next fix redraws them
                    // through searchRoutes.
                    map.clear();
                    startLocation();
                    break;
                case R.id.tv_route_navigation:       // 路线导航
                    showMapChooser();
                    break;
            }
        }
    };

    /**
     * 显示地图选择界面
     */
    private void showMapChooser() {
        // Checking currentPoint alone is enough here because searchRoutes assigns all three points
        // in one pass.
        if (currentPoint == null) {
            UIUtils.showToastSafe("起点未设置");
            return;
        }
        // 提示可以选择导航的app
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.choose_map_soft));

        // Item order matters: index 0 opens AMap and index 1 opens Baidu Maps in the switch below.
        builder.setItems(new String[]{"高德地图", "百度地图"
                }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        openAmapNavigation();
                        break;
                    case 1:
                        openBaiduNavigation();
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 高德地图
     */
    private void openAmapNavigation() {
        // Any exception while building or starting the intent is only printed, with no message
        // shown to the user.
        try {
            // 高德地图
            if (isAppInstalled("com.autonavi.minimap")) {
                // 从WaitArriveOrderDetailActivity进来的导航到收货地址
                if (StringUtils.equals(fromFlag, WaitArriveOrderDetailActivity.class.getSimpleName())) {
                    // From the awaiting-delivery screen the destination is the delivery point;
                    // from any other screen it is the pickup point. AMap receives only a
                    // destination.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=com.example.app"
                            + "&dlat=" + confirmPoint.getLatitude()
                            + "&dlon=" + confirmPoint.getLongitude() + "&dev=0&t=1"));
                    intent.addCategory("android.intent.category.DEFAULT");
                    startActivity(intent);
                } else {
                    // 其他页面进来的导航到取货地址
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=com.example.app"
                            + "&dlat=" + pickPoint.getLatitude()
                            + "&dlon=" + pickPoint.getLongitude() + "&dev=0&t=1"));
                    intent.addCategory("android.intent.category.DEFAULT");
                    startActivity(intent);
                }

            } else {
                UIUtils.showToastSafe("没有安装高德地图客户端，请先下载该地图应用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度地图
     */
    private void openBaiduNavigation() {
        try {
            // 百度地图
            if (isAppInstalled("com.baidu.BaiduMap")) {
                // Baidu receives the current position as origin plus a destination, which follows
                // the same awaiting-delivery rule for choosing delivery or pickup.
                Intent intent = new Intent();
                if (StringUtils.equals(fromFlag, WaitArriveOrderDetailActivity.class.getSimpleName())) {
                    // currentPoint and the destination points are set only after a location fix;
                    // showMapChooser offers navigation only once they are.
                    intent.setData(Uri.parse("baidumap://map/direction?origin=name:我的位置|latlng:" +
                            currentPoint.getLatitude() + "," + currentPoint.getLongitude() + "" +
                            "&destination=" + confirmPoint.getLatitude() + "," + confirmPoint.getLongitude() + "&mode=transit&sy=0&index=0&target=1"));
                } else {
                    intent.setData(Uri.parse("baidumap://map/direction?origin=name:我的位置|latlng:" +
                            currentPoint.getLatitude() + "," + currentPoint.getLongitude() + "" +
                            "&destination=" + pickPoint.getLatitude() + "," + pickPoint.getLongitude() + "&mode=transit&sy=0&index=0&target=1"));
                }

                // Limiting the intent to the Baidu package keeps other apps from handling the URI.
                intent.setPackage("com.baidu.BaiduMap");
                startActivity(intent);
            } else {
                UIUtils.showToastSafe("没有安装百度地图客户端，请先下载该地图应用");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检测某包名应用是否已经安装
     */
    private boolean isAppInstalled(String packageName) {
        // A package counts as installed when the package manager knows it.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the only outcome treated as not installed.
            return false;
        }
    }
}
