/*
 * Shows a map with electric-vehicle repair stations near the user's stored location. onCreateView
 * inflates the layout, binds the MapView, reads location info from AppDataManager and configures
 * the map in initMap. When the host is a YDPKnightPostMapActivity, a delayed locate step centres
 * the camera on those coordinates and starts an asynchronous POI search within 3000 m. Search
 * results replace the locations list and are redrawn as markers whose titles hold list indexes, so
 * tapping a marker opens a detail screen for that location. The lifecycle overrides forward each
 * event to the MapView.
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
import com.prisalin.clddst.function.home.activity.YDPKnightPostMapActivity;
import com.prisalin.clddst.function.home.activity.YDPMaintenanceLocationDetailActivity;
import com.prisalin.clddst.function.home.bean.ChangeLocation;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YDPNewMaintenanceLocationMapFragment extends Fragment
{
	private View rootView;
	/**
	 * aMap is taken from this view in initMap and is reset to null whenever a new view replaces
	 * the old one, so it always belongs to the current mapView.
	 */
	private MapView mapView;
	private AMap aMap;
	/**
	 * Set only when the host is a YDPKnightPostMapActivity; moveToCurrentLocation and the POI
	 * search both read it.
	 */
	private YDPKnightPostMapActivity activity;
	private GetLocationInfo locationInfo;
	private double longitude, latitude;
	private String cityCode;
	private ChangeLocation selectedLocation;
	/**
	 * Positions in this list are written into marker titles, so it must keep the same order as the
	 * markers drawn from it.
	 */
	List<ChangeLocation> locations = new ArrayList<ChangeLocation>(); 
	/**
	 * Holds the markers added by addMarkers so the next search can remove them before adding new
	 * ones.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	private boolean initialLocate = true; // 指示是否首次定位；
	private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
		@Override
		public void onCameraChange(CameraPosition cameraPosition) {
			if (cameraPosition != null) {
				CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
				aMap.moveCamera(update);
			}
		}

		@Override
		public void onCameraChangeFinish(CameraPosition cameraPosition) {
			onCameraPositionChanged(cameraPosition);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LogUtils.d("zh", "onCreateView进来了");
		// The layout is inflated with no parent container, and the new view is returned as the
		// fragment's root.
		rootView = View.inflate(getActivity(), R.layout.fragment_post_map, null);
		if (mapView != null)
		{
			// The previous view's map is released before the new view's map is set up.
			mapView.onDestroy();
			aMap = null;
			markers.clear();
		}
		mapView = (MapView) rootView.findViewById(R.id.map);
		// The MapView must receive onCreate with the saved state before initMap calls getMap on
		// it.
		mapView.onCreate(savedInstanceState);
		// This snapshot is read later, when the delayed locate step runs.
		locationInfo = AppDataManager.getInstance().getLocationInfo();
		initMap();
		return rootView;
	}
	
	private void initMap()
	{
		if (aMap == null)
		{
			aMap = mapView.getMap();
		}
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(true);
		// Sets zoom level 15 at start; moveToCurrentLocation uses the same level when it
		// recentres.
		CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
		aMap.moveCamera(zoom);
		// The locate step runs only for this host type because it needs the host's pageManager.
		if (getActivity() instanceof YDPKnightPostMapActivity)
		{
			activity = (YDPKnightPostMapActivity) getActivity();
			scheduleLocate();
		}

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// The transparent stroke and fill hide the accuracy circle around the my-location dot.
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示

		aMap.setMapType(AMap.MAP_TYPE_NORMAL);

		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker)
					{
						// The title is the index string set in addMarkers. For example, a marker
						// titled "2" maps to locations.get(2).
						String index = marker.getTitle();//实质内容
						selectedLocation = locations.get(Integer.parseInt(index));
						Intent intent = new Intent(activity, YDPMaintenanceLocationDetailActivity.class);
						intent.putExtra("location", selectedLocation);
						startActivity(intent);
						// Returning true marks the click as handled by this listener.
						return true;
					}
				});
	}

	protected void scheduleLocate() {
		// Waits 200 ms before locating.
		YDPUIUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				moveToCurrentLocation();
			}
		}, 200);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && YDPStringUtils.isEmpty(getActivity())) {
			// 延迟定位并移动至当前位置
			scheduleLocate();
		}
	}

	private void moveToCurrentLocation() {
		// When the page manager reports that GPS has not started, no search runs and a toast is
		// shown.
		if(activity.pageManager.isStartGPS())
		{
			// move to current location
			YDPUIUtils.post(new Runnable() {
				@Override
				public void run() {
					// The search starts before the camera move, and both use the coordinates just
					// read from locationInfo.
					latitude = Double.valueOf(locationInfo.latitude);
					longitude = Double.valueOf(locationInfo.longitude);
					cityCode = locationInfo.getCitycode();
					searchNearby(latitude, longitude);
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(latitude, longitude), 15));
				}
			});
		}else
			YDPUIUtils.showToastSafe("定位失敗，检查定位权限或gps是否打开");
	}
	
	protected void onCameraPositionChanged(CameraPosition cameraPosition) {
	}

	private void searchNearby(double latitude, double longitude)
	{
		// Without a city code, neither the query nor the bound can be built, so only a debug toast
		// is shown.
		if(cityCode != null)
		{
			PoiSearch.Query query = new PoiSearch.Query("电动车", "维修站点", cityCode);
			// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，
			// 第三个参数表示poi搜索区域（空字符串代表全国）
			query.requireSubPois(false);// 是否获取子POI
			// With page size 50 and page 0, at most the first 50 matching stations are returned.
			query.setPageSize(50);// 设置每页最多返回多少条poiitem
			query.setPageNum(0);// 设置查第一页

			PoiSearch poiSearch = new PoiSearch(activity, query);
			poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
						//OnPoiSearchListener的查询回调方法
						public void onPoiSearched(PoiResult result, int rCode)
						{
							// A failed or empty search keeps the previous locations.
							if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null&& result.getPois().size() > 0)
							{
								ArrayList<PoiItem> items = result.getPois();
								locations.clear();
								Collections.reverse(locations);
								for(int i = 0; i < items.size(); i++)
								{
									String addressName = items.get(i).getSnippet();
									String provinceName = items.get(i).getProvinceName();
									String cityName = items.get(i).getCityName();
									String adName = items.get(i).getAdName();
									String title = items.get(i).getTitle();
									String poiId = items.get(i).getPoiId();
									ChangeLocation location = new ChangeLocation();
									location.setArea(adName);
									location.setCity(cityName);
									location.setProvince(provinceName);
									location.setName(title);
									location.setAddress(addressName);
									location.setId(poiId);
									// Coordinates are stored as strings, and addMarkers parses
									// them back with Double.parseDouble.
									location.setLng(String.valueOf(items.get(i).getLatLonPoint().getLongitude()));
									location.setLat(String.valueOf(items.get(i).getLatLonPoint().getLatitude()));
									location.setAdCode(items.get(i)
											.getAdCode());
									location.setType(items.get(i)
											.getTypeDes());

								    //得到扩展信息，靠PoiItemExtension类实现，目前包含营业时间、评分、酒店属性值信息、商户属性值信息等
									if( items.get(i).getPoiExtension() != null)
									{
										location.setOpentime(items.get(i).getPoiExtension().getOpentime());
										location.setRating(items.get(i).getPoiExtension().getmRating());
									}

									locations.add(location);
								}
								// The markers are rebuilt from the refilled list, so the marker
								// indexes match the new order.
								addMarkers();
							} else
							{
								YDPUIUtils.showToastDebug("搜索附近失败");
							}
						}

						//OnPoiSearchListener的PoiItem的Id查询的回调方法
						public void onPoiItemSearched(PoiItem poiItem, int rCode)
						{

						}
					});
			// The bound limits results to a 3000 m radius around the located point, within the
			// city code set on the query.
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000));
			// The search is asynchronous, and results arrive in the listener above.
			poiSearch.searchPOIAsyn();
		}else
         YDPUIUtils.showToastDebug("定位失败，无法获取附近位置");
	}

	/**
	 * 往地图上添加Marker
	 */
	private void addMarkers()
	{
		// Removes the markers from the previous search so that stale indexes cannot point into the
		// new list.
		for (Marker marker : markers)
		{
			marker.remove();
		}
		markers.clear();
		for(int i = 0 ; i< locations.size() ; i++)
		{
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(new LatLng(Double.parseDouble(locations.get(i).getLat()),
							Double.parseDouble(locations.get(i).getLng())));
			markerOption.draggable(false);//true设置Marker可拖动
			// The title carries only the index i. The click listener parses it back to find the
			// location.
			markerOption.title(String.valueOf(i));//实质内容

			// The icon is a bitmap rendered from an inflated view that shows the station name.
			markerOption.icon(BitmapDescriptorFactory
					.fromView(createMarkerView(locations.get(i).getName()))); //选择View

			selectedLocation = locations.get(i);
			// addMarker returns the marker it placed, which is kept here so it can be removed
			// later.
			markers.add(aMap.addMarker(markerOption));
		}
	}

	/*
	 * 将view转换成bitmap添加到marker上
	 */
	protected View createMarkerView(String title) {
		// Each call inflates a fresh view, so every marker gets its own bitmap.
		View view = getActivity().getLayoutInflater().inflate(R.layout.mymarker, null);
		TextView textView = (TextView) view.findViewById(R.id.marker_tv_val);
		textView.setText(title);
		return view;
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		LogUtils.d("zh", "onResume进来了");
		// Forwards resume to the MapView so that it resumes rendering.
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		LogUtils.d("zh", mapView+":onPause");
		// Forwards pause to the MapView.
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		LogUtils.d("zh", mapView+":onSaveInstanceState");
		// Saves the MapView's state into the same bundle that onCreateView later passes to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogUtils.d("zh", mapView+":onDestroy进来了");
		// The map reference is dropped before the MapView it came from is destroyed.
		aMap = null;
		mapView.onDestroy();
	}
}
