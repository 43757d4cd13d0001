/*
 * Wraps an AMap location client set to high accuracy with address lookup and repeated updates, and
 * passes each result to one callback supplied by the caller. The interval given at construction
 * controls how long updates continue. With the default of -1 the shared listener stops the client
 * after the first result, which gives a single fix. startLocation stores the callback and starts
 * the client, stopLocation stops and destroys it, and destroy then drops the references. Two
 * helpers turn a fix into readable text or start an asynchronous reverse-geocode query.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * <p>功     能：高德定位辅助类</p>
 */

public class LocationHelper2 {
    private static final String TAG = LocationHelper2.class.getSimpleName();
    public interface LocationCallback {
        void onLocationSuccess(AMapLocation amapLocation);

        void onLocationFailed();
    }

    public GeocodeSearch geocodeSearch;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LocationCallback callback;
    /**
     * A negative value means a single fix; the two-argument constructor overwrites it after the
     * client is set up.
     */
    private long interval = -1L;

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // 未设置间隔时只定位一次
            if (interval < 0L) {
                // The stop happens before the result is checked, so a failed first fix also ends a
                // single-fix request, and startLocation must be called again to retry.
                locationClient.stopLocation();
            }

            // A null result is ignored and neither callback method runs.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();
                    amapLocation.getLatitude();
                    amapLocation.getLongitude();
                    amapLocation.getAccuracy();

                    if (callback != null) {
                        callback.onLocationSuccess(amapLocation);
                    }

                } else {
                    // A non-zero error code reports failure first and then logs the code and
                    // message.
                    if (callback != null) {
                        callback.onLocationFailed();
                    }
                    LogUtils.w(TAG, "AMapError Location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    public LocationHelper2(Context context) {
        setupLocationClient(context, -1L);
    }

    public LocationHelper2(Context context, long interval) {
        setupLocationClient(context, interval);
        this.interval = interval;
    }

    private void setupLocationClient(Context context, long interval) {
        locationClient = new AMapLocationClient(CappApplication.getmContext());

        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // Repeated mode is always requested; single-fix behaviour comes only from the listener
        // stopping the client.
        locationOption.setOnceLocation(false);
        // An interval of 0 is neither negative nor positive, so updates continue at the library's
        // default period.
        if (interval > 0L) {
            locationOption.setInterval(interval);
        }

        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Replaces any earlier callback, so only the latest one receives results.
     */
    public void startLocation(LocationCallback callback) {
        this.callback = callback;
        locationClient.startLocation();
    }

    /**
     * Stops and destroys the client; call this before destroy(), because destroy nulls
     * locationClient and this method would then throw.
     */
    public void stopLocation() {
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    public void destroy() {
        locationClient = null;
        locationOption = null;
        callback = null;
    }

    public AMapLocationClient getLocationClient() {
        return locationClient;
    }

    public AMapLocationClientOption getLocationOption() {
        return locationOption;
    }

    /**
     * 将定位信息转化成地址信息（文字方式）
     *
     * @param amapLocation
     * @return
     */
    public String convertLocationToAddress(AMapLocation amapLocation) {
        // Null input gives null.
        if (amapLocation == null) {
            return null;
        }

        amapLocation.getProvince();
        amapLocation.getCity();
        amapLocation.getDistrict();

        String address1 = amapLocation.getAddress();
        String street = amapLocation.getStreet();//道路街道
        String streetNum = amapLocation.getStreetNum();//门牌号
        String poiName = amapLocation.getPoiName();//兴趣点名称
        LogUtils.i(TAG, address1 + "==" + street + "==" + streetNum + "==" + poiName);
        // The point-of-interest name is preferred; otherwise street and number are joined with no
        // separator, e.g. "Main Rd" and "8" give "Main Rd8", and a null part appears as "null".
        if (!YDPStringUtils.isEmpty(poiName)) {
            return poiName;
        } else {
            return street + streetNum;
        }
    }

    /**
     * 根据经纬度转化为地址信息
     * @param context
     */
    public void initConvertLatLngToAddress(Context context, LatLng latLng) {
        // A new search object is stored in the public field on each call, and the query, with a
        // radius of 200, is sent right away; results arrive asynchronously, and this class
        // registers no search listener.
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        geocodeSearch = new GeocodeSearch(context);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

    }

}
