/*
 * Shows repair stations near the rider's current position in a list and offers turn-by-turn
 * navigation to one of them. After the view is built, init hands off to loadLocations, which waits
 * briefly, checks GPS through the host activity and then reads the last known location.
 * searchNearby then queries the AMap POI service within a radius around that point and rebuilds
 * the shared locations list, which the adapter displays. Tapping a row opens the detail screen.
 * Tapping the row's location icon opens a bottom popup that launches the AMap or Baidu Maps app,
 * or falls back to its web route page.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.home.activity.YDPKnightPostActivity;
import com.prisalin.clddst.function.home.activity.YDPMaintenanceLocationDetailActivity;
import com.prisalin.clddst.function.home.adapter.LocationAdapter;
import com.prisalin.clddst.function.home.bean.ChangeLocation;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 周边维修站
 */
public class YDPMaintenanceLocationFragment extends BaseFragment {

    /**
     * Row taps index locations while icon taps use adapter.getItem, so both rely on the adapter
     * being fed this same list in the same order.
     */
    private ListView                              listView;
    private LocationAdapter                       adapter;
    /**
     * Rebuilt on each successful search and handed to the adapter, so it is the single source of
     * the rows shown.
     */
    List<ChangeLocation> locations = new ArrayList<>();
    /**
     * Set only when the hosting context is a YDPKnightPostActivity; the search, the adapter and
     * the popup all use it as their Context.
     */
    private YDPKnightPostActivity knightPostActivity;
    private LinearLayout contentLayout;

    /**
     * Filled from the stored location each time the popup opens, and used as the route start for
     * the web fallbacks.
     */
    private double currentLatitude,currentLongitude;
    private String address,cityCode;
    private ChangeLocation selectedLocation;
    private GetLocationInfo       locationInfo;

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_post);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        // Loading starts only under the knight-post activity, because fetchCurrentLocation reads
        // that activity's pageManager.
        if(mContext instanceof YDPKnightPostActivity){
            knightPostActivity = (YDPKnightPostActivity) mContext;
            loadLocations();
        }
    }

    /**
     * 加载附近维修站点数据
     */
    protected void loadLocations() {
        LogUtils.i(TAG,"加载load方法");
        // Runs the location check 200 ms later rather than at once.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchCurrentLocation();
            }
        },200);
    }

    private void fetchCurrentLocation() {
        // When GPS is off, only a toast is shown, and the list keeps whatever it held before.
        if (knightPostActivity.pageManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    locationInfo = AppDataManager.getInstance().getLocationInfo();
                    // cityCode must be set before searchNearby, which skips the query and shows a
                    // debug toast if it is null.
                    cityCode = locationInfo.getCitycode();
                    // The stored coordinates are strings, and Double.valueOf throws
                    // NumberFormatException if one is not numeric.
                    searchNearby(Double.valueOf(locationInfo.latitude), Double
                            .valueOf(locationInfo.longitude));
                }
            });
        } else {
            YDPUIUtils.showToastSafe("定位失敗，检查定位权限或gps是否打开");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads the stored location and searches again when the fragment becomes visible and
        // this check on the activity passes.
        if(YDPStringUtils.isEmpty(getActivity())){
            locationInfo = AppDataManager.getInstance().getLocationInfo();
            loadLocations();
        }
    }

    /**
     * 搜索附近
     */
    private void searchNearby(double latitude, double longitude) {
        if(cityCode!=null){
            // Searches keyword and category within the city code, taking only the first page of at
            // most 50 results without sub-POIs.
            PoiSearch.Query query=new PoiSearch.Query("电动车","维修站点",cityCode);
            query.requireSubPois(false);
            query.setPageSize(50);
            query.setPageNum(0);
            PoiSearch poiSearch=new PoiSearch(knightPostActivity,query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult,int i) {
                    // A failed or empty result leaves the previous list and adapter untouched and
                    // only shows a debug toast.
                    if(i==AMapException.CODE_AMAP_SUCCESS&&poiResult!=null&&poiResult.getPois().size()>0){
                        ArrayList<PoiItem> poiItems=poiResult.getPois();
                        locations.clear();
                        // The adapter is told of the cleared list before the refill, then setData
                        // gives it the rebuilt list.
                        adapter.notifyDataSetChanged();
                        Collections.reverse(locations);
                        for(int j=0;j<poiItems.size();j++){
                            String snippet=poiItems.get(j).getSnippet();
                            String provinceName=poiItems.get(j).getProvinceName();
                            String cityName=poiItems.get(j).getCityName();
                            String adName=poiItems.get(j).getAdName();
                            String title=poiItems.get(j).getTitle();
                            String poiId=poiItems.get(j).getPoiId();
                            ChangeLocation model=new ChangeLocation();
                            model.setArea(adName);
                            model.setCity(cityName);
                            model.setProvince(provinceName);
                            model.setName(title);
                            model.setAddress(snippet);
                            model.setId(poiId);
                            // Coordinates are kept as strings, and showMapChooser later parses
                            // them back with Double.valueOf for the web routes.
                            model.setLng(String.valueOf(poiItems.get(j).getLatLonPoint().getLongitude()));
                            model.setLat(String.valueOf(poiItems.get(j).getLatLonPoint().getLatitude()));
                            model.setAdCode(poiItems.get(j).getAdCode());
                            model.setType(poiItems.get(j).getTypeDes());
                            // The extension holding opening hours and rating may be null, in which
                            // case those two fields are left unset on the model.
                            if(poiItems.get(j).getPoiExtension()!=null){
                                model.setOpentime(poiItems.get(j).getPoiExtension().getOpentime());
                                model.setRating(poiItems.get(j).getPoiExtension().getmRating());
                            }
                            locations.add(model);
                        }
                        adapter.setData(locations);
                    }else {
                        YDPUIUtils.showToastDebug("搜索附近失败");
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem,int i) {

                }
            });
            // Limits results to a 3000 m radius around the given point. The reply arrives later
            // through onPoiSearched.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude,longitude),3000));
            poiSearch.searchPOIAsyn();
        }else{
            YDPUIUtils.showToastDebug("定位失败，无法获取附近位置");
        }
    }

    @Override
    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_location);
        adapter = new LocationAdapter(knightPostActivity);
        listView.setAdapter(adapter);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes locations directly, so the list must not change between
                // display and tap.
                selectedLocation = locations.get(position);
                Intent intent = new Intent(knightPostActivity, YDPMaintenanceLocationDetailActivity.class);
                // The detail screen receives the model as the "location" extra.
                intent.putExtra("location",selectedLocation);
                startActivity(intent);
            }
        });
        adapter.setViewClickListener(viewClickListener);
    }

    /**
     * 设置点击事件
     */
    private BaseListViewAdapter.ViewClickListener viewClickListener = new BaseListViewAdapter.ViewClickListener() {
        @Override
        public void onClick(View v, int position) {
            switch (v.getId()) {
                case R.id.iv_location:
                    // Only the iv_location view in a row reacts; clicks from other row views fall
                    // through the switch.
                    selectedLocation = adapter.getItem(position);
                    showMapChooser(selectedLocation);
                    break;
            }
        }
    };


    /**
     * 显示导航地图选择框
     */
    private void showMapChooser(final ChangeLocation location) {
        // The popup's buttons each dismiss it after acting, which triggers the listener that
        // restores full window opacity.
        View chooseMapView = YDPUIUtils.inflate(knightPostActivity, R.layout.pop_choose_map);

        // 2.创建弹框
        final PopupWindow popupWindow = new PopupWindow(chooseMapView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 获取焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());// 设置背景为空目的: 1.响应物理键back 2.响应外部触摸
        //取消
        TextView cancelTextView = (TextView) chooseMapView.findViewById(R.id.tv_cancel);
        TextView addressTextView = (TextView) chooseMapView.findViewById(R.id.tv_receive_address);
        TextView gaodeTextView = (TextView) chooseMapView.findViewById(R.id.tv_gaode);
        TextView baiduTextView = (TextView) chooseMapView.findViewById(R.id.tv_baidu);
        addressTextView.setText(location.getName());

        // Reads the stored position again so each route starts from the latest known location, not
        // the one used for the search.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        currentLatitude = Double.valueOf(locationInfo.latitude);
        currentLongitude = Double.valueOf(locationInfo.longitude);
        address = locationInfo.getMyaddress();
        gaodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //先判断有没有安装高德地图
                boolean isAvilible = isAvilible(getContext(), "com.autonavi.minimap");
                if (isAvilible) {
                    try {
                        // Opens the AMap app's route screen to the station. Only the destination
                        // is passed, and a failure to launch is printed rather than shown.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=com.prisalin.clddst&dlat="+location.getLat()+"&dlon="+location.getLng()+"&dev=0&t=0"));
                        intent.addCategory("android.intent.category.DEFAULT");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    YDPUIUtils.showToastSafe("暂未安装高德地图,打开网页版地图");
                //如果没安装高德地图的话，使用高德网页地图
                openBrowserMap(currentLatitude,currentLongitude,address,Double.valueOf(location.getLat())
                        ,Double.valueOf(location.getLng()),location.getAddress());
                }
                // Dismissal runs whether or not a map was launched, so the dimmed background is
                // always restored.
                popupWindow.dismiss();
            }
        });
        baiduTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //判断百度地图应用是否安装
                boolean isAvilible =isAvilible(getContext(),"com.baidu.BaiduMap");
                if(isAvilible){
                    // Passes the station as a geocoder location with latitude before longitude,
                    // unlike the AMap web URL.
                    Intent in =new Intent(Intent.ACTION_VIEW,Uri.parse("baidumap://map/" + "geocoder?location=" + location.getLat()+","+location.getLng()));
                    knightPostActivity.startActivity(in);
                }else {
                    Toast.makeText(getContext(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    // The Baidu web fallback also needs the city name, which becomes the route's
                    // region parameter.
                    openBaiduMap(currentLatitude,currentLongitude,address,Double.valueOf(location.getLat())
                            ,Double.valueOf(location.getLng()),location.getAddress(),location.getCity());
                }
                popupWindow.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 3.弹框关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // 4.显示
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);// 显示在窗口底部
        // Dims the host window to half opacity while the popup is up; onDismiss sets it back to
        // 1.0.
        backgroundAlpha(0.5f);
    }

    /**
     * 设置屏幕的背景透明度
     */
    public void backgroundAlpha(float f) {
        // Changes alpha on the whole activity window, so every view in the activity dims, not only
        // this fragment.
        WindowManager.LayoutParams layoutParams = knightPostActivity.getWindow().getAttributes();
        layoutParams.alpha = f;
        knightPostActivity.getWindow().setAttributes(layoutParams);
    }

    public void openBrowserMap(double startLatitude, double startLongitude, String startName, double endLatitude, double endLongitude
            , String endName) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // Name parts are URI-encoded so that spaces or commas in an address don't break the query
        // string.
        i.setData(Uri.parse("http://uri.amap.com/navigation?from=" + startLongitude + "," + startLatitude + "," + Uri.encode(startName) + "&to=" + endLongitude + "," + endLatitude + "," + Uri.encode(endName) + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0"));
        startActivity(i);
    }

    public void openBaiduMap(double startLatitude, double startLongitude, String startName, double endLatitude, double endLongitude
            , String endName, String cityName) {
        // Coordinates become strings through String.valueOf, for example 30.5 becomes "30.5",
        // before they are formatted into the Baidu URL.
        Uri u = Uri.parse(getWebBaiduMapUri(String.valueOf(startLatitude), String.valueOf(startLongitude), startName, String.valueOf(endLatitude)
                , String.valueOf(endLongitude), endName, cityName, "clddst"));
        startActivity(new Intent(Intent.ACTION_VIEW, u));
    }

    public static String getWebBaiduMapUri(String la, String lo, String address,String endLa, String endLo, String endName,
                                           String city, String packageName) {
        // Uses positional format indexes, so with la "30.5" and lo "114.3" the origin reads
        // latlng:30.5,114.3|name:<encoded address>; destination, city and source fill slots 4 to 8
        // the same way.
        String uri = String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:" +
                        "%6$s&mode=driving&region=%7$s&output=html&src=%8$s",
                la, lo, Uri.encode(address),endLa,endLo , Uri.encode(endName), Uri.encode(city), packageName);
        return uri;
    }

    /**
     * Decides whether an app is installed by listing every installed package and checking for an
     * exact package-name match; a null package list gives false.
     */
    public static boolean isAvilible(Context mContext, String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();//获取packagemanager
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is cleared when the view is torn down, and adapter may still be null if
        // initView never ran.
        if (adapter != null) {
            adapter.clear();
        }
    }

}
