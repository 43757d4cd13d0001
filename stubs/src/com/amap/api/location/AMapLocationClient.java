// Stand-in for the AMap SDK class AMapLocationClient: there is no GPS or location server here, so each
// startLocation() reports one fix taken from the System properties "amap.latitude" and
// "amap.longitude" (a fixed point in Shanghai when they are unset) to the listener, on the main thread.
// The area and place of the fix come from "amap.province", "amap.city", "amap.district",
// "amap.citycode", "amap.adcode", "amap.street", "amap.streetnum", "amap.poiname" and "amap.aoiname"
// (those of the fixed point when unset); the address from "amap.address", else it is built from
// them. A setting that is not a number gives a failed fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final double DEFAULT_LATITUDE = 31.230416;
    private static final double DEFAULT_LONGITUDE = 121.473701;
    /** Error code of a fix whose setting cannot be read. */
    private static final int ERROR_BAD_SETTING = 1;
    /** Location type of a fix from the setting. */
    private static final int TYPE_SETTING = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A stop or destroy before this runs cancels the fix.
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("amap");
        location.setTime(System.currentTimeMillis());
        String lat = System.getProperty("amap.latitude");
        String lon = System.getProperty("amap.longitude");
        try {
            location.setLatitude(lat == null ? DEFAULT_LATITUDE : Double.parseDouble(lat.trim()));
            location.setLongitude(lon == null ? DEFAULT_LONGITUDE : Double.parseDouble(lon.trim()));
        } catch (NumberFormatException e) {
            location.errorCode = ERROR_BAD_SETTING;
            location.errorInfo = "bad amap.latitude/amap.longitude: " + lat + "," + lon;
            return location;
        }
        location.locationType = TYPE_SETTING;
        location.setAccuracy(0f);
        if (option.isNeedAddress()) {
            location.province = System.getProperty("amap.province", "上海市");
            location.city = System.getProperty("amap.city", "上海市");
            location.district = System.getProperty("amap.district", "黄浦区");
            location.cityCode = System.getProperty("amap.citycode", "021");
            location.adCode = System.getProperty("amap.adcode", "310101");
            location.street = System.getProperty("amap.street", "人民大道");
            location.streetNum = System.getProperty("amap.streetnum", "200号");
            location.poiName = System.getProperty("amap.poiname", "人民广场");
            location.aoiName = System.getProperty("amap.aoiname", "人民广场");
            String area = location.province.equals(location.city)
                    ? location.city : location.province + location.city;
            location.address = System.getProperty("amap.address", area + location.district
                    + location.street + location.streetNum + location.poiName);
        }
        return location;
    }
}
