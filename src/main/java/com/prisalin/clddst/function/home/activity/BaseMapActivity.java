/*
 * Hosts an AMap map view and feeds device location fixes into the map's location layer and into
 * hook methods for subclasses. onCreate runs initLayout, initMap and initLocation in that order,
 * so a subclass must have its layout in place before getMapView is asked for the MapView. Fixes
 * flow from LocationHelper2 through locationListener to the map's OnLocationChangedListener and
 * then to onLocationReceived, while camera and touch events are passed to other overridable hooks.
 * Activity lifecycle calls are forwarded to the MapView, and onDestroy releases both the map and
 * the location helper.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.prisalin.clddst.common.manager.LocationHelper2;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

/**
 * @description 支持定位的地图界面
 */
public abstract class BaseMapActivity extends BaseActivity {
    public MapView mapView;   //地图
    public AMap map;
    public UiSettings uiSettings;
    /**
     * Created in initLocation and set back to null in onDestroy, which is why startLocation and
     * deactivate check it first.
     */
    private LocationHelper2 locationHelper;
    /**
     * These three flags are changed only through their setters; the first two are read just once,
     * during onCreate, so a subclass must set them before initMap and initLocation run.
     */
    private boolean locationButtonEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean locationIconVisible = true;

    /**
     * Storing the listener the map passes to activate replaces the no-op default, so fixes reach
     * the location layer; deactivate also stops LocationHelper2 updates.
     */
    private LocationSource locationSource = new LocationSource() {

        @Override
        public void activate(
                OnLocationChangedListener listener) {
            locationChangedListener = listener;
        }

        @Override
        public void deactivate() {
            // Setting null rather than restoring the no-op makes the check in onLocationSuccess
            // skip the location layer.
            locationChangedListener = null;
            if (locationHelper != null) {
                locationHelper.stopLocation();
            }
        }
    };

    private LocationHelper2.LocationCallback locationListener = new LocationHelper2.LocationCallback() {
        @Override
        public void onLocationSuccess(AMapLocation location) {
            // Hiding the icon only suppresses the map update; onLocationReceived still runs for
            // every fix.
            if (locationChangedListener != null && locationIconVisible) {
                locationChangedListener.onLocationChanged(location);
            }
            onLocationReceived(location);
        }

        @Override
        public void onLocationFailed() {
            YDPUIUtils.showToastSafe("定位失败");
            onLocationFailure();
        }
    };
    /**
     * Starts as a no-op so fixes are harmlessly dropped until the map activates the location
     * source and swaps in its own listener.
     */
    protected LocationSource.OnLocationChangedListener locationChangedListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
        }
    };

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initLocation reads map and uiSettings without null checks, so getMapView
        // must return a non-null view for initMap to fill them in first.
        initLayout();
        initMap(savedInstanceState);
        initLocation();
    }

    protected void initMap(Bundle savedInstanceState) {
        mapView = getMapView();
        if (mapView != null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
            // The saved state is handed to the MapView so it can restore itself across recreation.
            mapView.onCreate(savedInstanceState);
            uiSettings.setZoomControlsEnabled(zoomControlsEnabled);
            map.setOnCameraChangeListener(cameraChangeListener);
            map.setOnMapTouchListener(mapTouchListener);
        }
    }

    protected void initLocation() {
        locationHelper = new LocationHelper2(mContext);
        //设置定位监听 实现LocationSource接口
        map.setLocationSource(locationSource);
        // 是否显示定位按钮
        uiSettings.setMyLocationButtonEnabled(locationButtonEnabled);
        // 是否可触发定位并显示定位层
        map.setMyLocationEnabled(true);
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * initLocation only wires up the location source; nothing requests fixes until a subclass
     * calls this.
     */
    protected void startLocation() {
        if (locationHelper != null) {
            locationHelper.startLocation(locationListener);
        }
    }

    protected abstract void initLayout();

    public abstract MapView getMapView();

    /**
     * Decodes the drawable on each call and makes the marker draggable; returns null when no map
     * is bound (before initMap, without a MapView, or after onDestroy).
     */
    public Marker addMarker(String title, String snippet, LatLng latLng, int drawableId) {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);//设置经纬度
        markerOptions.title(title).snippet(snippet);
        //设置是否可拖动，默认为false
        markerOptions.draggable(true);

        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        BitmapDescriptor iconDesc = BitmapDescriptorFactory.fromBitmap(iconBitmap);
        markerOptions.icon(iconDesc);
        //调用AMap.addMarker(markerOptions) 方法，往地图上添加Marker对象
        if (map != null) {
            return map.addMarker(markerOptions);
        }
        return null;
    }

    /**
     * 添加自定义Marker
     */
    public Marker addMarker(String title, String snippet, LatLng latLng, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);//设置经纬度
        markerOptions.title(title).snippet(snippet);
        //设置是否可拖动，默认为false
        markerOptions.draggable(true);

        BitmapDescriptor iconDesc = BitmapDescriptorFactory.fromBitmap(bitmap);
        markerOptions.icon(iconDesc);
        //调用AMap.addMarker(markerOptions) 方法，往地图上添加Marker对象
        if (map != null) {
            return map.addMarker(markerOptions);
        }
        return null;
    }

    /**
     * 绘制一条线段
     *
     * @param colorStr 颜色，如 #ffff0000
     */
    public void addLine(List<LatLng> latLngs, int width, String colorStr) {
        if (map != null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(latLngs);
            polylineOptions.width(width);
            polylineOptions.color(Color.parseColor(colorStr));
            map.addPolyline(polylineOptions);
        }
    }

    public void moveSight(LatLng latLng, int zoom) {
        // The int zoom is widened to float; tilt and bearing are reset to 0, and moveCamera jumps
        // there without animation.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, zoom, 0, 0));
        if (map != null) {
            map.moveCamera(mCameraUpdate);
        }
    }

    /**
     * Returns null when either string is null or not a number.
     */
    public LatLng createLatLng(String latitude, String longitude) {
        // Double.valueOf throws NullPointerException for null and NumberFormatException for
        // non-numeric text, and both are caught here; ("30.5", "114.3") gives LatLng(30.5, 114.3).
        try {
            Double lat = Double.valueOf(latitude);
            Double lng = Double.valueOf(longitude);
            return new LatLng(lat, lng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the fields afterwards turns later calls to the marker, line and camera helpers
        // into no-ops instead of touching a destroyed map.
        if (mapView != null) {
            mapView.onDestroy();    //释放地图资源
        }
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        locationHelper = null;
        mapView = null;
        map = null;
    }

    /**
     * The MapView needs the activity's resume, pause and save-state calls forwarded to it in order
     * to manage its own rendering and state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void setLocationButtonEnable(boolean enable) {
        this.locationButtonEnabled = enable;
    }

    public void setZoomControlsEnable(boolean enable) {
        this.zoomControlsEnabled = enable;
    }

    public boolean isLocationIconVisible() {
        return locationIconVisible;
    }

    public void setLocationIconVisible(boolean visible) {
        this.locationIconVisible = visible;
    }

    /**
     * Takes the token after the first space and keeps its first five characters, e.g. "day
     * 12:34:56" gives "12:34"; the input needs a space and a second token at least five characters
     * long.
     */
    public String getTime(String string) {
        String[] str = string.split(" ");
        return str[1].substring(0, 5);
    }

    /**
     * These hooks are empty by default; subclasses override the ones they need.
     */
    protected void onLocationReceived(AMapLocation location) {
        // 定位成功后的业务处理
    }

    protected void onMapTouch(MotionEvent motionEvent) {
        // 地图被触摸

    }

    protected void onMapCameraChange(CameraPosition cameraPosition) {
        // camera发生变化的处理

    }

    protected void onMapCameraChangeFinish(CameraPosition cameraPosition) {
        // camera变化完成的处理

    }

    protected void onLocationFailure() {
        // 定位失败的处理
    }


    /**
     * Field initializers run before onCreate, so both listeners exist by the time initMap
     * registers them with the map.
     */
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            onMapCameraChange(cameraPosition);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            onMapCameraChangeFinish(cameraPosition);
        }
    };

    private AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            onMapTouch(motionEvent);
        }
    };

}
