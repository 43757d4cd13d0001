/*
 * Shows an order's pick-up and delivery points on an AMap map, plans cycling routes between them,
 * and offers phone calls and a hand-off to an external navigation app. init reads the order and
 * fromFlag, the simple class name of the detail screen that opened this one, and onCreate starts
 * location and fills the text views. Each fix in onLocationReceived stores the rider's position
 * and then plans either one leg (rider to pick-up) or two legs (pick-up to destination, then rider
 * to pick-up), depending on fromFlag. Asynchronous ride results arrive in routeSearchListener,
 * which draws each path as an overlay whose icons depend on fromFlag and on the query's start
 * point. The navigation intents read the points set during planning, so they show a toast until a
 * fix has arrived.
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
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

/**
 * 地图展示
 */
public class YDPMapDetailActivity extends BaseMapActivity {

    /**
     * Views bound in initView; the phone and navigation views may then be hidden according to
     * fromFlag.
     */
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView shopPhoneView;
    private TextView receiverPhoneView;
    private TextView routeNavigationView;
    private ImageView locationButton;
    private LatLonPoint myPoint;//我的位置
    private LatLonPoint destinationPoint;//收货地址
    private LatLonPoint pickUpPoint;//取货地址
    private YDPOrderDetailRes.Response orderDetail;
    private TextView receiverDistanceView;
    private TextView arriveDistanceView;

    private SystemFunctionManager systemFunctionManager;
    /**
     * Rebuilt for every ride result, so it refers to the most recently received path.
     */
    private RideRouteIconOverlay routeOverlay;
    /**
     * Recreated by both planning methods on every location fix and bound to routeSearchListener;
     * searchRouteResult sends its query through whichever instance was set last.
     */
    private RouteSearch routeSearch;// 路径规划查询类对象
    /**
     * Filled by showOrderInfo and checked by the call buttons; both stay null when no order was
     * passed, which makes the call buttons show the no-contact toast.
     */
    private String senderPhone;
    private String receiverPhone;
    /**
     * Rider position from the latest fix; the planning methods build myPoint from these two
     * values.
     */
    private double myLatitude;
    private double myLongitude;
    /**
     * Decides which buttons are hidden, which plan runs on a fix, which icons each result gets and
     * which point the navigation apps target.
     */
    private String fromFlag;
    /**
     * Copied from the order on each fix and read only when the pick-up-to-destination leg is
     * drawn.
     */
    private double receiveLatitude;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_map_datail);
        // The order is read before any view exists; showOrderInfo skips filling the text when it
        // is null.
        orderDetail = getIntent().getParcelableExtra("extra_detail_data");
        fromFlag = getIntent().getStringExtra("extra_order_details_from_flag");
        systemFunctionManager = new SystemFunctionManager(this);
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
        routeNavigationView = (TextView) findViewById(R.id.tv_route_navigation);
        locationButton = (ImageView) findViewById(R.id.iv_location);
        shopPhoneView.setOnClickListener(viewClickListener);
        receiverPhoneView.setOnClickListener(viewClickListener);
        routeNavigationView.setOnClickListener(viewClickListener);
        locationButton.setOnClickListener(viewClickListener);
        // Phone buttons are hidden for seven launching screens: YDPWaitRobOrderDetailActivity and
        // the six send-order detail screens listed below it.
        if(YDPStringUtils.equals(fromFlag, YDPWaitRobOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPWaitRobSendOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendWaitReceiverOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendWaitArriveOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendArriveredOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendAbnormalOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendCancleOrderDetailActivity.class.getSimpleName())) {

            shopPhoneView.setVisibility(View.GONE);
            receiverPhoneView.setVisibility(View.GONE);
        }
        // The navigation button is hidden only for the three screens
        // YDPArriveredOrderDetailActivity, YDPCancleOrderDetailActivity and
        // YDPAbnormalOrderDetailActivity.
        if(YDPStringUtils.equals(fromFlag, YDPArriveredOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPCancleOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPAbnormalOrderDetailActivity.class.getSimpleName())) {
            routeNavigationView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is only requested here; no route is planned until onLocationReceived gets a
        // fix. showOrderInfo needs the views, so the base onCreate must already have run initView.
        startLocation();
        showOrderInfo();
    }

    @Override
    public MapView getMapView() {
        // Hands the layout's MapView (R.id.map) to the base class.
        return (MapView) findViewById(R.id.map);
    }

    @Override
    protected void initLayout() {
        // The SDK's own location button and zoom controls are turned off; the iv_location image
        // triggers relocation instead.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        // Every fix replans from scratch: both planning methods clear the map and rebuild
        // routeSearch, so repeated fixes do not stack markers or overlays.
        receiveLatitude = orderDetail.getReceive_latitude();
        myLatitude = location.getLatitude();
        myLongitude = location.getLongitude();
        // These six send-order flags plan only the rider-to-pick-up leg; every other flag,
        // including YDPWaitRobOrderDetailActivity, plans both legs.
        if(YDPStringUtils.equals(fromFlag, YDPWaitRobSendOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendWaitReceiverOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendWaitArriveOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendArriveredOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendAbnormalOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(fromFlag, YDPSendCancleOrderDetailActivity.class.getSimpleName())) {

            planRouteDirect();
        } else {
            planRouteWithPickUp();
        }

    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        // Only logs; the points keep their earlier values, so without an earlier fix the
        // navigation actions show the locating toast.
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * Places the pick-up and destination markers, requests the pick-up-to-destination leg at once,
     * adds the rider marker, and requests the rider-to-pick-up leg 500 ms later.
     */
    private void planRouteWithPickUp() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        double pick_up_latitude = orderDetail.getPick_up_latitude();
        double pick_up_longitude = orderDetail.getPick_up_longitude();
        double confirm_latitude = orderDetail.getConfirm_latitude();
        double confirm_longitude = orderDetail.getConfirm_longitude();

        // All three points come from this fix and the order, so the queries, the listener's
        // start-point test and the navigation intents all use the same values.
        myPoint = new LatLonPoint(myLatitude, myLongitude);
        pickUpPoint = new LatLonPoint(pick_up_latitude, pick_up_longitude);
        destinationPoint = new LatLonPoint(confirm_latitude, confirm_longitude);
        // Clearing first removes the markers and overlays from any earlier fix before the new ones
        // are added.
        map.clear();
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(destinationPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        // The first ride result hides this loading dialog, whatever its error code; the delayed
        // second request shows none.
        showDialog(getResources().getString(R.string.loading));
        // Strategy 0 is passed unchanged into the RideRouteQuery built by searchRouteResult.
        searchRouteResult(4, 0, pickUpPoint, destinationPoint);// 路径规划
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(myPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        // The listener treats the result that starts at the pick-up point as the pick-up to
        // destination leg. The second request goes out after this delay.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchRouteResult(4, 0, myPoint, pickUpPoint);// 路径规划
            }
        }, 500);
    }

    /**
     * 直接到终点
     */
    private void planRouteDirect() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        double pick_up_latitude = orderDetail.getPick_up_latitude();
        double pick_up_longitude = orderDetail.getPick_up_longitude();
        myPoint = new LatLonPoint(myLatitude, myLongitude);
        pickUpPoint = new LatLonPoint(pick_up_latitude, pick_up_longitude);
        double confirm_latitude = orderDetail.getConfirm_latitude();
        double confirm_longitude = orderDetail.getConfirm_longitude();
        destinationPoint = new LatLonPoint(confirm_latitude, confirm_longitude);
        // Only the rider-to-pick-up leg is queried, although markers for all three points are
        // placed.
        map.clear();
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(myPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(destinationPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
        map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
        searchRouteResult(4, 0, myPoint, pickUpPoint);// 路径规划
    }

    /**
     * Builds a FromAndTo from the given points and sends an asynchronous ride query when mode is
     * 4; any other mode returns without a request. The result comes back through
     * routeSearchListener.
     */
    public void searchRouteResult(int mode, int strategy, LatLonPoint startPoint,
                                  LatLonPoint endPoint) {
        // The guard checks the myPoint and destinationPoint fields, which both planning methods
        // set before calling, rather than the arguments.
        if (myPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (destinationPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // mode 4 为骑行
        if (mode == 4) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                    fromAndTo, strategy);
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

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
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            // hideDialog runs first so that the loading dialog also closes on failure; an error
            // code, a null result or an empty path list then draws nothing.
            hideDialog();
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Only the first returned path is drawn, between the start and target
                        // positions carried by the result.
                        final RidePath ridePath = result.getPaths().get(0);
                        routeOverlay = new RideRouteIconOverlay(YDPMapDetailActivity.this, map,
                                ridePath, result.getStartPos(),
                                result.getTargetPos());
                        if (routeOverlay == null) {
                            return;
                        }
                        // These five send-order flags draw the rider-to-pick-up leg after calling
                        // removeFromMap on the new overlay; YDPSendWaitArriveOrderDetailActivity
                        // draws it with the same icons but without that call.
                        if(YDPStringUtils.equals(fromFlag, YDPWaitRobSendOrderDetailActivity.class.getSimpleName()) ||
                                YDPStringUtils.equals(fromFlag, YDPSendWaitReceiverOrderDetailActivity.class.getSimpleName()) ||
                                YDPStringUtils.equals(fromFlag, YDPSendArriveredOrderDetailActivity.class.getSimpleName()) ||
                                YDPStringUtils.equals(fromFlag, YDPSendAbnormalOrderDetailActivity.class.getSimpleName()) ||
                                YDPStringUtils.equals(fromFlag, YDPSendCancleOrderDetailActivity.class.getSimpleName())) {

                            routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal,
                                    R.drawable.homepage_details_takemap_normal);
                            routeOverlay.removeFromMap();
                            routeOverlay.addToMap();
                            routeOverlay.zoomToSpan();
                        } else if(YDPStringUtils.equals(fromFlag, YDPSendWaitArriveOrderDetailActivity.class.getSimpleName())){
                            routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal,
                                    R.drawable.homepage_details_takemap_normal);
                            routeOverlay.addToMap();
                            routeOverlay.zoomToSpan();
                        } else {
                            // The query's start point separates the two legs from planRouteWithPickUp. The
                            // leg starting at the pick-up point is drawn with pick-up and
                            // destination icons. The other leg is drawn with rider and pick-up
                            // icons and zooms to its own span.
                            if(pickUpPoint.equals(result.getRideQuery().getFromAndTo().getFrom())) {
                                routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal,
                                        R.drawable.homepage_details_reachmap_normal);
                                routeOverlay.removeFromMap();
                                routeOverlay.addToMap();
                                // Zooms to this leg only when receiveLatitude is below zero; for
                                // example -1.0 zooms, while 31.2 leaves the zoom to the rider leg,
                                // which always calls zoomToSpan.
                                if(0 > receiveLatitude) {
                                    routeOverlay.zoomToSpan();
                                }
                            } else {
                                routeOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal,
                                        R.drawable.homepage_details_takemap_normal);
                                routeOverlay.addToMap();
                                routeOverlay.zoomToSpan();
                            }

                        }
                        // The map view is made visible once a path has been drawn.
                        if (mapView != null) {
                            mapView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    };

    /**
     * Index 0 opens the first listed app's navigation and index 1 the second; closing the dialog
     * without a choice does nothing.
     */
    private void showMapChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.choose_map_soft));
        builder.setItems(new String[]{"高德地图" , "百度地图"}, new DialogInterface.OnClickListener() {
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
        builder.create().show();
    }

    private void openAmapNavigation() {
        // Needs pickUpPoint and destinationPoint, which exist only after a location fix has run
        // one of the planning methods.
        if (pickUpPoint == null || destinationPoint == null) {
            YDPUIUtils.showToastSafe("正在定位，请稍后再试");
            return;
        }
        try {
            if (isAppInstalled("com.autonavi.minimap")) {
                Intent intent;
                // From YDPWaitArriveOrderDetailActivity the target is destinationPoint; from every
                // other screen it is pickUpPoint.
                if(YDPStringUtils.equals(fromFlag, YDPWaitArriveOrderDetailActivity.class.getSimpleName())) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("androidamap://route?sourceApplication=com.example.app&dlat=" +
                                    destinationPoint.getLatitude() + "&dlon=" + destinationPoint.getLongitude() + "&dev=0&t=1"));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("androidamap://route?sourceApplication=com.example.app&dlat=" +
                                    pickUpPoint.getLatitude() + "&dlon=" + pickUpPoint.getLongitude() + "&dev=0&t=1"));
                }

                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
            } else {
                YDPUIUtils.showToastSafe("没有安装高德地图客户端，请先下载该地图应用");
            }
        } catch (Exception e) {
            // Failures such as no activity handling the URI are only printed; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    private void openBaiduNavigation() {
        // Unlike openAmapNavigation, this also needs myPoint, because the URI sends the rider's
        // fix as the origin.
        if (myPoint == null || pickUpPoint == null || destinationPoint == null) {
            YDPUIUtils.showToastSafe("正在定位，请稍后再试");
            return;
        }
        try {
            if (isAppInstalled("com.baidu.BaiduMap")) {
                Intent intent = new Intent();
                // Same target rule as openAmapNavigation: the destination for
                // YDPWaitArriveOrderDetailActivity, otherwise the pick-up point.
                if(YDPStringUtils.equals(fromFlag, YDPWaitArriveOrderDetailActivity.class.getSimpleName())) {
                    intent.setData(Uri
                            .parse("baidumap://map/direction?origin=name:我的位置|latlng:"
                                    + myPoint.getLatitude()
                                    + ","
                                    + myPoint.getLongitude()
                                    + "&destination="
                                    + destinationPoint.getLatitude()
                                    + ","
                                    + destinationPoint.getLongitude()
                                    + "&mode=transit&sy=0&index=0&target=1&coord_type=gcj02"));
                } else {
                    intent.setData(Uri
                            .parse("baidumap://map/direction?origin=name:我的位置|latlng:"
                                    + myPoint.getLatitude()
                                    + ","
                                    + myPoint.getLongitude()
                                    + "&destination="
                                    + pickUpPoint.getLatitude()
                                    + ","
                                    + pickUpPoint.getLongitude()
                                    + "&mode=transit&sy=0&index=0&target=1&coord_type=gcj02"));
                }

                // Setting the package sends the intent only to the app that isAppInstalled has
                // just checked.
                intent.setPackage("com.baidu.BaiduMap");
                startActivity(intent);
            } else {
                YDPUIUtils.showToastSafe("没有安装百度地图客户端，请先下载该地图应用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a package as installed when the package manager knows it.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showOrderInfo() {
        // Distances go through ConvertUtils.convertCountToText and text fields through
        // checkString; with no order, the views keep their layout text and both phone fields stay
        // null.
        if (orderDetail != null) {
            senderPhone = orderDetail.getSender_phone();
            receiverPhone = orderDetail.getReceiver_phone();
            receiverDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            arriveDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
            shopNameView.setText(YDPStringUtils.checkString(orderDetail.getSender_name()));
            shopAddressView.setText(YDPStringUtils.checkString(orderDetail.getSender_address()));
            receiverNameView.setText(YDPStringUtils.checkString(orderDetail.getReceiver_name()));
            receiverAddressView.setText(YDPStringUtils.checkString(orderDetail.getReceiver_address()));
        }
    }

    private final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_call_shop_phone:
                // The number must be non-empty and pass StringUtils.isNumeric; otherwise a
                // no-contact toast is shown instead of starting a call.
                if (!YDPStringUtils.isEmpty(senderPhone) && StringUtils.isNumeric(senderPhone)) {
                    new SystemFunctionManager(mContext).callPhone(senderPhone);
                } else {
                    Toast.makeText(YDPMapDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_call_receiver_phone:
                if (!YDPStringUtils.isEmpty(receiverPhone) && StringUtils.isNumeric(receiverPhone)) {
                    new SystemFunctionManager(mContext).callPhone(receiverPhone);
                } else {
                    Toast.makeText(YDPMapDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_route_navigation:
                // The chosen app can start only after a fix has set the route points; before that
                // it shows the locating toast.
                showMapChooser();
                break;
            case R.id.iv_location:
                // Requests a new fix, which plans and draws the routes again.
                startLocation();
                break;
            default:
                break;
            }
        }
    };
}
