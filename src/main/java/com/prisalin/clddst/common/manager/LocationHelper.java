/*
 * Keeps the courier's current position. startLocation stores the logged-in user, stops any running
 * client and starts a new LocationHelper2 with a long argument of 5000, and all fixes go to one
 * shared callback. A fix with a non-empty area code copies coordinates, codes, address, place name
 * and the courier's ids and phone into one GetLocationInfo, which goes to AppDataManager. Failures
 * are only logged.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 定位助手
 */
public class LocationHelper {
    private String tag = getClass().getName();
    private Context context;
    private GeocodeSearch geocodeSearch;
    private LocationHelper2 locationClient;
    final GetLocationInfo locationInfo = new GetLocationInfo();
    private LoginUser courier;

    public LocationHelper(Context context) {
        this.context = context;
        geocodeSearch = new GeocodeSearch(this.context);

    }

    /**
     * 开始定位（高德）
     */
    public void startLocation(LoginUser courier) {
        // A null courier leaves everything untouched, including any client already running.
        if (null != courier) {
            this.courier = courier;
            // Stopping first means a repeat call leaves only one client feeding the callback.
            stopLocation();
            locationClient = new LocationHelper2(context, 5 * 1000L);
            locationClient.startLocation(locationListener);
        }
    }

    /**
     * 定位回调
     */
    private LocationHelper2.LocationCallback locationListener = new LocationHelper2.LocationCallback() {
        @Override
        public void onLocationSuccess(AMapLocation location) {
            long time = System.currentTimeMillis();
            // The time is set on every callback, even when the fix is skipped below because its
            // area code is empty.
            locationInfo.setTime(time + "");
            if (!YDPStringUtils.isEmpty(location.getAdCode())) {
                locationInfo.setLatitude(YDPStringUtils.checkString(String.valueOf(location.getLatitude())));
                locationInfo.setLongitude(YDPStringUtils.checkString(String.valueOf(location.getLongitude())));
                locationInfo.setAdcode(YDPStringUtils.checkString(String.valueOf(location.getAdCode())));
                locationInfo.setDeliveryId(YDPStringUtils.checkString(courier.deliveryId));
                locationInfo.setDeliveryManId(YDPStringUtils.checkString(courier.deliveryManId));
                locationInfo.setPhone(YDPStringUtils.checkString(courier.phone));
                locationInfo.setCitycode(YDPStringUtils.checkString(location.getCityCode()));
                locationInfo.setMyaddress(YDPStringUtils.checkString(location.getAddress()));
                locationInfo.setPoiName(YDPStringUtils.checkString(location.getPoiName()));
                AppDataManager.getInstance().saveGpsInfo(locationInfo);
                LogUtils.i(tag, "定位成功===" + locationInfo.toString());

            }
        }

        @Override
        public void onLocationFailed() {
            if (null != locationInfo) {
                LogUtils.i(tag, "定位失败===" + locationInfo.toString());
            }
        }
    };


    /**
     * 关闭定位
     */
    public void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

}
