/*
 * Lets the user pick a place, filling one list from two asynchronous sources and returning the
 * tapped entry as a ChangeLocation extra. A location fix from the AMap client starts a POI search
 * within 1000 metres of it. Text typed into the keyword box starts an input-tips query, and each
 * tip is reverse-geocoded into an entry. Both paths clear and refill the same locations list that
 * the adapter shows and the click handler indexes, and both stop the location client after a
 * successful answer. The tipRound counter lets late geocode answers from an older tip list be
 * dropped.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.home.adapter.LocationAdapter;
import com.prisalin.clddst.function.home.bean.ChangeLocation;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 位置选择页面
 */
public class YDPLocationActivity extends BaseActivity implements LocationSource {
    /**
     * Created in initLocationClient; deactivate sets it to null, which is why onDestroy checks it
     * before use.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private ListView locationList;
    private EditText keywordInput;

    private LocationAdapter adapter;
    private LatLng latLng;
    private OnLocationChangedListener locationChangedListener;
    private String formatAddress;
    private String provinceName;
    private String cityName;
    private String district;
    private String adCode;
    private LoginUser user;
    /**
     * These five are static, so the latest successful fix is held by the class and seen by every
     * instance of this activity, not just the one that received it.
     */
    private static double latitude;
    private static double longitude;
    private static String province;
    private static String city;
    private static String cityCode;
    /**
     * Backing list for the screen: the adapter is given this list and the click handler reads
     * locations.get(i), so a row's position must match its index here.
     */
    private List<ChangeLocation> locations = new ArrayList<>();
    private String keyword = "";
    private String sign;
    private Boolean searchPending = true;
    /**
     * Counts successful input-tip answers; each reverse-geocode request captures the value at send
     * time, and its answer is dropped if a newer tip list has arrived since.
     */
    private int tipRound = 0;
    private LatLonPoint point;

    @Override
    protected void init() {
        super.init();
        initLocationClient();
        setContentView(R.layout.activity_location);
        user = AppDataManager.getInstance().getUser();
        // The extra is read under the key "sgin"; a non-empty value is written into the keyword
        // box in onCreate.
        sign = getIntent().getStringExtra("sgin");
    }

    @Override protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("编辑寄件人");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        super.initView();
        locationList = (ListView) findViewById(R.id.lv_location);
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        adapter = new LocationAdapter(YDPLocationActivity.this);
        locationList.setAdapter(adapter);
        initEvent();
        bindKeywordWatcher();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires locationClient from initLocationClient and keywordInput from initView to exist
        // already; a successful fix then leads to the nearby POI search.
        locationClient.startLocation();

        if (!YDPStringUtils.isEmpty(sign)) {
            // setText fires the keyword watcher, so a prefilled value starts an input-tip search
            // straight away, alongside the location fix.
            keywordInput.setText(sign);
        }
    }

    private void initEvent() {
        locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter shows; the chosen ChangeLocation
                // goes back in the result Intent under the key "location".
                ChangeLocation location = locations.get(i);
                Intent intent = new Intent();
                intent.putExtra("location", location);
                // The caller must look for the location extra rather than check for RESULT_OK.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    private void bindKeywordWatcher() {
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including one made by setText, sends a new tips request without
                // cancelling earlier ones.
                keyword = String.valueOf(s);
                if (YDPStringUtils.isEmpty(keyword)) {
                    // An empty box sends no request and leaves the current list as it is.
                    return;
                }
                InputtipsQuery inputquery = new InputtipsQuery(keyword, "");
                inputquery.setCityLimit(true);
                Inputtips inputTips = new Inputtips(YDPLocationActivity.this, inputquery);
                inputTips.setInputtipsListener(inputtipsListener);
                inputTips.requestInputtipsAsyn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据Poi Search Keywords来搜索对应的位置坐标
     */
    private Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {

        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            // Only a successful answer touches the list; any other code is shown raw in a toast.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                // Bumping the round before sending geocode requests makes answers still pending
                // from the previous tip list fail the round check and be ignored.
                tipRound++;
                // The list is emptied here and refilled as geocode answers return, in arrival
                // order rather than tip order, and a tip whose lookup fails gets no row. Example:
                // tips A, B, C whose answers return as C, A, B show rows C, A, B.
                locations.clear();
                adapter.notifyDataSetChanged();
                Collections.reverse(locations);
                for (int i = 0; i < tipList.size(); i++) {
                    point = tipList.get(i).getPoint();
                    String tipName = tipList.get(i).getName();
                    // One asynchronous reverse-geocode request per tip, each carrying the tip's
                    // name to label the resulting entry.
                    reverseGeocode(point, tipName);
                }
                if (!tipList.isEmpty()) {
                    point = tipList.get(0).getPoint();
                }

                searchPending = false;
                // Stopping further fixes keeps a later fix from starting the nearby search, which
                // would clear and replace the tip results.
                locationClient.stopLocation();

            } else {
                YDPUIUtils.showToastSafe(String.valueOf(rCode));
            }
        }
    };

    /**
     * 初始化AMapLocationClient并设置监听回调
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(this);
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        // The listener is attached before any startLocation call, so the first fix already reaches
        // locationListener.
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 根据条件创建AMapLocationClientOption
     *
     * @return AMapLocationClientOption
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode, a 30000 ms (30 s) network timeout, and address data requested so the
        // fix carries province, city and city code; without a city code the nearby search is
        // skipped.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setHttpTimeOut(30000);
        option.setNeedAddress(true);
        return option;
    }

    /**
     * 逆地理编码获取地址
     */
    private String reverseGeocode(LatLonPoint latLonPoint, String tipName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(YDPLocationActivity.this);
        // Captures the round current when the request is sent, to compare with tipRound when the
        // answer arrives.
        final int round = tipRound;
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // Every request of the latest tip list writes the shared address fields, so they hold
            // whichever of those answers arrived last.
            @Override public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A stale answer returns here, before touching the list or the adapter.
                if (round != tipRound) {
                    return;
                }
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        formatAddress = regeocodeAddress.getFormatAddress();
                        provinceName = regeocodeAddress.getProvince();
                        cityName = regeocodeAddress.getCity();
                        district = regeocodeAddress.getDistrict();
                        adCode = regeocodeAddress.getAdCode();
                        ChangeLocation location = new ChangeLocation();
                        location.setName(tipName);
                        location.setAddress(formatAddress);
                        location.setArea(district);
                        location.setCity(cityName);
                        location.setProvince(provinceName);
                        location.setAdCode(adCode);
                        // Coordinates come from the tip's own point, not from the geocoded
                        // address, and are stored as decimal strings.
                        location.setLng(String.valueOf(latLonPoint.getLongitude()));
                        location.setLat(String.valueOf(latLonPoint.getLatitude()));

                        locations.add(location);
                    }
                }
                // Runs for failed lookups too, so the adapter is refreshed with whatever the list
                // already holds.
                adapter.setData(locations);
            }

            @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Looks up the address within a 200-metre radius of the tip's point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
        // The answer arrives later on the listener, so the value returned here is whatever
        // formatAddress held from an earlier answer, or null before any.
        return formatAddress;
    }

    /**
     * 以定位点作为中心点周边搜索
     */
    private void searchNearbyPois(double latitude, double longitude) {
        // cityCode is only set by a successful fix; without it the search is skipped and a debug
        // toast is shown.
        if (cityCode != null) {
            // Searches the current keyword, which is empty when nothing was typed, limited to the
            // listed categories separated by | and to the fix's city.
            PoiSearch.Query query = new PoiSearch.Query(keyword,
                    "生活服务|餐饮服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
                    cityCode);
            query.requireSubPois(false);
            // Only one page of up to 50 POIs is fetched; further pages are not requested.
            query.setPageSize(50);//设置每页返回的数据
            query.setPageNum(0);//设置查询第几页

            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int resultCode) {
                    // A failed code, a null result or an empty POI list leaves the current list
                    // unchanged.
                    if (resultCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPois().size() <= 0) {
                        YDPUIUtils.showToastDebug("搜索附近失败");
                        return;
                    }
                    final ArrayList<PoiItem> pois = result.getPois();
                    // Replaces the whole list, including any rows from input tips, with one row
                    // per POI in the order returned.
                    locations.clear();
                    adapter.notifyDataSetChanged();
                    Collections.reverse(locations);
                    for (int i = 0; i < pois.size(); i++) {
                        String snippet = pois.get(i).getSnippet();
                        String province = pois.get(i).getProvinceName();
                        String city = pois.get(i).getCityName();
                        String area = pois.get(i).getAdName();
                        String name = pois.get(i).getTitle();
                        ChangeLocation location = new ChangeLocation();
                        location.setArea(area);
                        location.setCity(city);
                        location.setProvince(province);
                        location.setName(name);
                        // The POI snippet serves as the address, and the POI's own area, city,
                        // province and ad code are used, so no reverse geocode is needed.
                        location.setAddress(snippet);
                        location.setLng(String.valueOf(pois.get(i).getLatLonPoint().getLongitude()));
                        location.setLat(String.valueOf(pois.get(i).getLatLonPoint().getLatitude()));
                        location.setAdCode(pois.get(i).getAdCode());
                        locations.add(location);
                    }
                    adapter.setData(locations);
                    // Stopping after the first answered search means one fix fills the list once
                    // rather than re-searching on every update.
                    locationClient.stopLocation();
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int resultCode) {

                }
            });
            // Limits results to a circle of 1000 metres around the given fix.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
            poiSearch.searchPOIAsyn();//异步搜索
        } else {
            YDPUIUtils.showToastDebug("定位失败，无法获取附近位置");
        }
    }

    /**
     * 定位结果回调
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means success; any other code is only logged.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    province = aMapLocation.getProvince();
                    city = aMapLocation.getCity();
                    cityCode = aMapLocation.getCityCode();
                    String district = aMapLocation.getDistrict();
                    String street = aMapLocation.getStreet();
                    String streetNumber = aMapLocation.getStreetNum();
                    String aoiName = aMapLocation.getAoiName();
                    LatLonPoint endPoint = new LatLonPoint(latitude, longitude);
                    // Parses the logged-in user's stored latitude and longitude; a null user or a
                    // null or non-numeric value throws here, before the nearby search below is
                    // reached.
                    latLng = new LatLng(Double.valueOf(user.getLat()), Double.valueOf(user.getLon()));
                    // Each successful fix starts a nearby search until a search answer or a tips
                    // answer stops the client.
                    searchNearbyPois(latitude, longitude);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());

                }
            } else {
                YDPUIUtils.showToastDebug("定位失败");
            }

        }
    };

    @Override protected void onDestroy() {
        // locationClient is null after deactivate, hence the check.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps the given listener and starts fixes again, which feed locationListener as before.
        locationChangedListener = onLocationChangedListener;
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            // Destroys the client rather than only stopping it, and the field is then cleared.
            locationClient.onDestroy();
        }
        locationClient = null;
    }
}
