/*
 * Lists fast-food shops near the stored device location and lets the user open a shop's detail
 * page or route to the shop. When the fragment becomes visible, onVisible reads the stored
 * location and loadData waits 200 ms. requestLocation then checks the host activity's GPS flag and
 * copies the city code, coordinates and address into fields. searchNearby runs an asynchronous
 * AMap POI search, and its callback rebuilds the shared locations list and hands it to the
 * adapter. Tapping a row opens the detail screen, while the row's location icon opens a bottom
 * popup that launches a map app if it is installed, or else a web route from the stored position.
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
import android.view.ViewGroup;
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
import com.prisalin.clddst.function.home.activity.YDPCateringShopDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPKnightPostActivity;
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
 * 附近快餐店列表
 */
public class YDPCateringShopFragment extends BaseFragment {
    /**
     * Anchor view for the map-choice popup, found in initView.
     */
    private LinearLayout contentLayout;
    private ListView locationListView;
    private LocationAdapter locationAdapter;
    /**
     * Shared by the search callback, which refills it, and the row click handler, which indexes
     * into it by list position, so both see the same entries in the same order.
     */
    List<ChangeLocation> locations = new ArrayList<>();
    /**
     * Set in init only when mContext is a YDPKnightPostActivity; the GPS check, the POI search,
     * the adapter and the popup all dereference it.
     */
    private YDPKnightPostActivity knightPostActivity;
    private ChangeLocation selectedLocation; // 选中的位置
    private GetLocationInfo locationInfo;
    private String cityCode;
    /**
     * currentLatitude, currentLongitude and currentAddress are the route start for the browser and
     * web-map fallbacks; they stay 0.0, 0.0 and null until requestLocation's posted runnable has
     * run.
     */
    private double currentLatitude;
    private double currentLongitude;
    private String currentAddress;

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_shop);
    }

    @Override
    protected void init() {
        // The cast is guarded, so on any other host knightPostActivity stays null.
        if (mContext instanceof YDPKnightPostActivity) {
            knightPostActivity = (YDPKnightPostActivity) mContext;
        }
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs each time the fragment becomes visible with this condition met, so every return to
        // this screen starts a fresh search.
        if (YDPStringUtils.isEmpty(getActivity())) {
            locationInfo = AppDataManager.getInstance().getLocationInfo();
            loadData();
        }
    }

    protected void loadData() {
        LogUtils.i(TAG, "加载load方法");
        // The 200 ms delay pushes the GPS check and the search to a later pass of the UI thread
        // instead of running them inside onVisible.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLocation();
            }
        }, 200);

    }

    private void requestLocation() {
        // The host's pageManager.isStartGPS() gates everything; when it returns false no field is
        // updated and only a toast is shown.
        if (knightPostActivity.pageManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The location is read again here, so a value stored after onVisible is still
                    // used; Double.valueOf throws on a null or non-numeric latitude or longitude
                    // string.
                    locationInfo = AppDataManager.getInstance().getLocationInfo();
                    cityCode = locationInfo.getCitycode();
                    currentLatitude = Double.valueOf(locationInfo.latitude);
                    currentLongitude = Double.valueOf(locationInfo.longitude);
                    // The address becomes the start label for the web route fallbacks in the
                    // popup.
                    currentAddress = locationInfo.getMyaddress();
                    searchNearby(Double.valueOf(locationInfo.latitude), Double.valueOf(locationInfo.longitude));
                }
            });

        } else {
            YDPUIUtils.showToastSafe("定位失敗，检查定位权限或gps是否打开");
        }
    }

    /**
     * 搜索获取附近的所有的快餐店
     */
    private void searchNearby(double lat, double lon) {
        // A null city code skips the search and shows only a debug toast, leaving the current list
        // as it is.
        if (cityCode != null) {
            // The '|'-separated keywords are alternatives, filtered by the fast-food type and
            // limited to the city; with page size 50 and page 0, only the first 50 results are
            // fetched.
            PoiSearch.Query query = new PoiSearch.Query("黄焖鸡|沙县小吃|兰州拉面|菜饭|水饺|包子", "快餐厅", cityCode);
            query.requireSubPois(false);
            query.setPageSize(50); // 设置每页返回多少条数据
            query.setPageNum(0); // 设置查询第几页，第一页从0开始算起
            PoiSearch poiSearch = new PoiSearch(knightPostActivity, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // On any other code or an empty result the old list is kept and only a debug
                    // toast appears.
                    if (i == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois().size() > 0) {
                        ArrayList<PoiItem> poiItems = poiResult.getPois();
                        // The list is cleared and refilled in place, so the adapter and the row
                        // click handler keep working on the same list object.
                        locations.clear();
                        locationAdapter.notifyDataSetChanged();
                        Collections.reverse(locations);
                        // Each PoiItem becomes one ChangeLocation in result order; coordinates are
                        // kept as strings, longitude in lng and latitude in lat, and are parsed
                        // back with Double.valueOf when routing.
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
                            // Opening time and rating are set only when the POI has an extension;
                            // otherwise those fields keep ChangeLocation's defaults.
                            if (poiItems.get(j).getPoiExtension() != null) {
                                changeLocation.setOpentime(poiItems.get(j).getPoiExtension().getOpentime());
                                changeLocation.setRating(poiItems.get(j).getPoiExtension().getmRating());
                            }
                            locations.add(changeLocation);
                        }
                        // Hands the rebuilt list to the adapter once all entries are added.
                        locationAdapter.setData(locations);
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
            // The call returns at once; results arrive later through onPoiSearched.
            poiSearch.searchPOIAsyn();// 异步搜索
        } else {
            YDPUIUtils.showToastDebug("定位失败，无法获取附近位置");
        }
    }

    /**
     * 点击事件监听
     */
    private BaseListViewAdapter.ViewClickListener viewClickListener = new BaseListViewAdapter.ViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.iv_location:
                    // This path takes the item from the adapter, while the row click path reads it
                    // from locations.
                    selectedLocation = locationAdapter.getItem(position);
                    showNavigationPopup(selectedLocation);
                    break;

            }
        }
    };

    @Override
    protected void initView(View view) {
        locationListView = view.findViewById(R.id.lv_location);
        // The adapter uses the host activity as its context, so knightPostActivity must already be
        // set when the view is built.
        locationAdapter = new LocationAdapter(knightPostActivity);
        locationListView.setAdapter(locationAdapter);
        contentLayout = view.findViewById(R.id.ll_content);
        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes straight into locations; the shop goes to the detail screen
                // as the "location" extra, which requires ChangeLocation to be a type putExtra
                // accepts.
                selectedLocation = locations.get(i);
                Intent intent = new Intent(knightPostActivity, YDPCateringShopDetailActivity.class);
                intent.putExtra("location", selectedLocation);
                startActivity(intent);
            }
        });
        locationAdapter.setViewClickListener(viewClickListener);
    }

    /**
     * 选择地图的弹窗
     */
    private void showNavigationPopup(ChangeLocation location) {
        View view = YDPUIUtils.inflate(knightPostActivity, R.layout.pop_choose_map);
        // The popup fills the screen width, and its height wraps the content.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 获取焦点
        popupWindow.setOutsideTouchable(true); // 设置点击屏幕其它地方弹出框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 要为popWindow设置一个背景才有效

        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView receiveAddressTv = view.findViewById(R.id.tv_receive_address);
        TextView gaodeTv = view.findViewById(R.id.tv_gaode);
        TextView baiduTv = view.findViewById(R.id.tv_baidu);
        // The shop name is shown as the popup's heading line.
        receiveAddressTv.setText(location.getName());
        gaodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the AMap app installed, a route link carrying only the destination is
                // opened, so the app plans from its own position; the try/catch keeps a failed
                // launch from ending the click handler.
                if (isAvilible(getContext(), "com.autonavi.minimap")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?" +
                                "sourceApplication=" + "com.prisalin.app" +
                                "&dlat=" + location.getLat() +
                                "&dlon=" + location.getLng() +
                                "&dev=0" +
                                "&t=0"));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                    } catch (Exception e) {
                        // 异常处理
                        e.printStackTrace();
                    }
                } else {//没安装
                    YDPUIUtils.showToastSafe("暂未安装高德地图,打开网页版地图");
                    // The fallback uses the fields filled in requestLocation as the start; if that
                    // runnable never ran, the start is 0.0, 0.0.
                    openBrowserMap(currentLatitude, currentLongitude, currentAddress, Double.valueOf(location.getLat()), Double.valueOf(location.getLng()), location.getAddress());
                }

                // Dismissal runs on both branches and triggers the dismiss listener, which
                // restores the window alpha.
                popupWindow.dismiss();
            }
        });
        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The installed-app branch sends only the shop coordinates to a geocoder link; the
                // fallback also passes the shop's city as the web route's region.
                if (isAvilible(getContext(), "com.baidu.BaiduMap")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/geocoder?location=" + location.getLat() + "," + location.getLng()));
                    knightPostActivity.startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    openBaiduMap(currentLatitude, currentLongitude, currentAddress, Double.valueOf(location.getLat()), Double.valueOf(location.getLng()), location.getAddress(), location.getCity());
                }
                popupWindow.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that was dimmed when the popup was shown.
                backgroundAlpha(1f);
            }
        });
        // The popup is shown at the bottom of the window, anchored to contentLayout, and the host
        // window is then dimmed to half opacity until dismissal resets it.
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window, not just this fragment's view.
        WindowManager.LayoutParams lp = knightPostActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        knightPostActivity.getWindow().setAttributes(lp);
    }

    /**
     * 开始网页版高德进行路线规划
     */
    public void openBrowserMap(double startLatitude, double startLongitude, String startAddress, double endLatitude, double endLongitude, String endAddress) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        // The web link orders each point as longitude, latitude, then the encoded address, the
        // reverse of the parameter order; for example, a start latitude of 31.2 and longitude of
        // 121.4 becomes from=121.4,31.2,<encoded address>.
        Uri mUri = Uri.parse("http://uri.amap.com/navigation?" + "from="
                + startLongitude + "," + startLatitude + "," + Uri.encode(startAddress) + "&to=" + endLongitude + "," + endLatitude + "," + Uri.encode(endAddress) + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0");
        intent.setData(mUri);
        startActivity(intent); //启动调用

    }

    /**
     * 打开百度地图进行路线规划
     */
    public void openBaiduMap(double startLatitude, double startLongitude, String startAddress, double endLatitude, double endLongitude, String endAddress, String city) {
        // Doubles are turned into strings with String.valueOf before formatting, and the module
        // argument is fixed here.
        String uri = getWebBaiduMapUri(String.valueOf(startLatitude), String.valueOf(startLongitude), startAddress, String.valueOf(endLatitude), String.valueOf(endLongitude), endAddress, city, "clddst");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent); //启动调用
    }

    /**
     * 获取百度地图网页版路线规划的WEBAPP
     *
     * @param module         命名
     */
    public static String getWebBaiduMapUri(String startLatitude, String startLongitude, String startAddress, String endLatitude, String endLongitude, String endAddress, String city, String module) {
        // Placeholders %1$s to %8$s take, in order: start latitude, start longitude, start name,
        // end latitude, end longitude, end name, region and source; unlike the AMap web link,
        // latitude comes first.
        String format = "http://api.map.baidu.com/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s" +
                "&destination=latlng:%4$s,%5$s|name:%6$s" +
                "&mode=driving&region=%7$s" +
                "&output=html" +
                "&src=%8$s";

        // Addresses and city are URI-encoded, while coordinates and module are inserted as given;
        // for example, start 31.2,121.4 gives origin=latlng:31.2,121.4|name:<encoded address>.
        return String.format(format, startLatitude, startLongitude, Uri.encode(startAddress), endLatitude, endLongitude, Uri.encode(endAddress), Uri.encode(city), module);
    }

    /**
     * 判断软件是否安装
     *
     * @param packageName 安装包
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Collects the name of every installed package and checks for an exact match, so the cost
        // grows with the number of installed apps; flag 0 requests no extra package details.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // A null package list leaves pName empty, so the result is false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationAdapter != null) {
            // Clears the adapter's data when the view is torn down.
            locationAdapter.clear();
        }

    }
}
