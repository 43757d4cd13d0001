/*
 * Shows nearby fast-food shops as markers on an AMap MapView and opens a shop's detail screen when
 * its marker is tapped. onCreateView inflates a fresh layout and snapshots the stored location,
 * and the map view's lifecycle is forwarded from this fragment's own callbacks. initMap sets up
 * the map and, inside a YDPKnightPostMapActivity, starts loading. Loading waits 200 ms, checks the
 * host's GPS flag, centres the camera and runs an asynchronous POI search. The search callback
 * rebuilds locations and redraws one marker per entry, each titled with its list index.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.home.activity.YDPCateringShopDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPKnightPostMapActivity;
import com.prisalin.clddst.function.home.bean.ChangeLocation;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 附近快餐店地图坐标点的fragment
 */
public class YDPCateringShopMapFragment extends Fragment {
    private View rootView;
    /**
     * Taken from mapView in initMap; it is nulled when the view is recreated and in onDestroy.
     */
    private AMap aMap;
    private MapView mapView;
    private YDPKnightPostMapActivity mapActivity;
    /**
     * Rebuilt by the search callback; marker titles are indexes into this list, so it must match
     * the markers currently drawn.
     */
    List<ChangeLocation> locations = new ArrayList<>();
    /**
     * Set by addMarkers to the last entry drawn and by a marker tap to the tapped shop.
     */
    private ChangeLocation lastLocation;
    /**
     * Markers currently on the map, kept so the next search can remove them.
     */
    private List<Marker> markers = new ArrayList<>();
    private GetLocationInfo locationInfo;
    private String cityCode;
    /**
     * latitude and longitude are parsed in requestLocation and used to centre the camera.
     */
    private double latitude;
    private double longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("dbg", "onCreateView进来了");
        // A new view is inflated on every call, so a mapView left from an earlier view is
        // destroyed first.
        rootView = View.inflate(getActivity(), R.layout.fragment_post_map, null);
        if (mapView != null) {
            // The previous view's map is released before the new view's map is set up.
            mapView.onDestroy();
            aMap = null;
            // The old Marker handles belong to the destroyed map, so the list is only emptied.
            markers.clear();
        }
        mapView = rootView.findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        // The location is read only here, so requestLocation works from this snapshot until the
        // view is created again.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        initMap(); // 初始化地图
        return rootView;
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMyLocationEnabled(true);//可触发定位并显示当前位置
        aMap.getUiSettings().setZoomControlsEnabled(true);// 显示默认的缩放按钮
        // The map starts at zoom 15 before any location is known; requestLocation later moves to
        // the device position at the same zoom.
        CameraUpdate update = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(update);
        // Loading starts here only inside YDPKnightPostMapActivity; on any other host mapActivity
        // stays null.
        if (getActivity() instanceof YDPKnightPostMapActivity) {
            mapActivity = (YDPKnightPostMapActivity) getActivity();
            loadData();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置定位蓝点精度圆圈的边框颜色的方法。
        // The accuracy circle's fill and stroke are both transparent, so only the location dot
        // shows.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1);//设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 普通地图
        // Returning true marks the tap as handled by this listener.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String index = marker.getTitle();
                // The title is the index string set in addMarkers; for example, title "3" picks
                // locations.get(3), and a non-numeric title would throw NumberFormatException.
                lastLocation = locations.get(Integer.parseInt(index));
                Intent intent = new Intent(mapActivity, YDPCateringShopDetailActivity.class);
                intent.putExtra("location", lastLocation);
                startActivity(intent);
                return true;
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads and attaches the camera listener each time the fragment becomes visible with
        // this condition met; aMap is dereferenced, so the map must already exist.
        if (isVisibleToUser && YDPStringUtils.isEmpty(getActivity())) {
            loadData();
            aMap.setOnCameraChangeListener(cameraChangeListener);
        }
    }

    protected void loadData() {
        // The 200 ms delay runs the GPS check on a later pass of the UI thread.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLocation();
            }
        }, 200);

    }

    private void requestLocation() {
        // mapActivity is set only in initMap, so this check depends on initMap having found that
        // host.
        if (mapActivity.pageManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Values come from the snapshot taken in onCreateView; Double.valueOf throws
                    // on a null or non-numeric coordinate string.
                    cityCode = locationInfo.getCitycode();
                    latitude = Double.valueOf(locationInfo.latitude);
                    longitude = Double.valueOf(locationInfo.longitude);
                    searchNearby(Double.valueOf(locationInfo.latitude), Double.valueOf(locationInfo.longitude));
                    // The camera moves to the device position at zoom 15 right after the search
                    // starts, without waiting for results.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                }
            });
        } else {
            YDPUIUtils.showToastSafe("定位失敗，检查定位权限或gps是否打开");
        }
    }

    /**
     * 地图视角改变监听
     */
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Applies the reported camera position again on every change.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
            aMap.moveCamera(update);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Finished moves go to onCameraChanged, which does nothing here unless it is
            // overridden.
            onCameraChanged(cameraPosition);

        }
    };


    protected void onCameraChanged(CameraPosition cameraPosition) {
    }

    /**
     * 创建marker的view
     */
    protected View createMarkerView(String title) {
        // Inflated without a parent, so the view is used only to render the marker icon with the
        // shop name.
        View markerView = getActivity().getLayoutInflater().inflate(R.layout.castingmarker, null);
        TextView tv = (TextView) markerView.findViewById(R.id.marker_tv_val);
        tv.setText(title);
        return markerView;
    }

    /**
     * 搜索获取附近的所有的快餐店
     */
    private void searchNearby(double lat, double lon) {
        // A null city code skips the search with only a debug toast, leaving the markers
        // unchanged.
        if (cityCode != null) {
            // This is the same query as the list screen: six keywords, the fast-food type, the
            // first 50 results in the city, within 3000 m of (lat, lon).
            PoiSearch.Query query = new PoiSearch.Query("黄焖鸡|沙县小吃|兰州拉面|菜饭|水饺|包子", "快餐厅", cityCode);
            query.requireSubPois(false);
            query.setPageSize(50); // 设置每页返回多少条数据
            query.setPageNum(0); // 设置查询第几页，第一页从0开始算起
            PoiSearch poiSearch = new PoiSearch(mapActivity, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // On any other code or an empty result the markers stay as they were and a
                    // debug toast appears.
                    if (i == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois().size() > 0) {
                        ArrayList<PoiItem> poiItems = poiResult.getPois();
                        // Cleared and refilled in place, so marker indexes line up with this list.
                        locations.clear();
                        Collections.reverse(locations);
                        // Result order decides each shop's index and therefore its marker title.
                        for (int j = 0; j < poiItems.size(); j++) {
                            String address = poiItems.get(j).getSnippet();
                            String province = poiItems.get(j).getProvinceName();
                            String city = poiItems.get(j).getCityName();
                            String area = poiItems.get(j).getAdName();
                            String name = poiItems.get(j).getTitle();
                            String id = poiItems.get(j).getPoiId();
                            ChangeLocation changeLocation = new ChangeLocation();
                            changeLocation.setArea(area);
                            changeLocation.setCity(city);
                            changeLocation.setProvince(province);
                            changeLocation.setName(name);
                            changeLocation.setAddress(address);
                            changeLocation.setId(id);
                            changeLocation.setLng(String.valueOf(poiItems.get(j).getLatLonPoint().getLongitude()));
                            changeLocation.setLat(String.valueOf(poiItems.get(j).getLatLonPoint().getLatitude()));
                            changeLocation.setAdCode(poiItems.get(j).getAdCode());
                            changeLocation.setType(poiItems.get(j).getTypeDes());
                            // Opening time and rating are copied only when the POI has an
                            // extension.
                            if (poiItems.get(j).getPoiExtension() != null) {
                                changeLocation.setOpentime(poiItems.get(j).getPoiExtension().getOpentime());
                                changeLocation.setRating(poiItems.get(j).getPoiExtension().getmRating());
                            }
                            locations.add(changeLocation);
                        }
                        // Markers are redrawn only after the whole list has been rebuilt.
                        addMarkers();
                    } else {
                        YDPUIUtils.showToastDebug("搜索附近失败");
                    }
                }


                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }

            });
            // 以(lat,lon)为中心搜索范围为3000米的周边Poi
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 3000));
            // Results arrive later through onPoiSearched.
            poiSearch.searchPOIAsyn();// 异步搜索
        } else {
            YDPUIUtils.showToastDebug("定位失败，无法获取附近位置");
        }
    }

    /**
     * 添加Marker
     */
    private void addMarkers() {
        // Markers from the previous search are taken off the map first, so only the current
        // results show.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (int i = 0; i < locations.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            // The stored strings are parsed back with Double.parseDouble; LatLng takes latitude
            // first, then longitude.
            markerOption.position(new LatLng(Double.parseDouble(locations.get(i).getLat()), Double.parseDouble(locations.get(i).getLng())));
            markerOption.draggable(false);
            // The index as title links each marker to its list entry; for example, the first shop
            // gets title "0".
            markerOption.title(String.valueOf(i));
            // The icon is a bitmap rendered from the inflated marker view.
            markerOption.icon(BitmapDescriptorFactory.fromView(createMarkerView(locations.get(i).getName())));
            // After the loop, lastLocation holds the final entry.
            lastLocation = locations.get(i);
            // The returned Marker is kept so the next call can remove it.
            markers.add(aMap.addMarker(markerOption));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("dbg", "onResume进来了");
        // onResume, onPause, onSaveInstanceState and onDestroy each forward the fragment's
        // matching callback to the MapView, which needs them to manage its rendering.
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("dbg", mapView + ":" + "onPause");
        mapView.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("dbg", mapView + ":" + "onSaveInstanceState");
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("dbg", mapView + ":" + "onDestroy进来了");
        // Clears aMap so that a later initMap fetches the map from the new view.
        aMap = null;
        mapView.onDestroy();
    }

}
