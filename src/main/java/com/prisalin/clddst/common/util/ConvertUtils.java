package com.prisalin.clddst.common.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Map point conversions and distance texts. Distances are in kilometres.
 */
public class ConvertUtils {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static List<LatLng> convertArrList(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                latLngs.add(convertToLatLng(point));
            }
        }
        return latLngs;
    }

    /** Below one kilometre in metres ("350m"), else in kilometres with one decimal ("2.4km"). */
    public static String convertCountToText(double distance) {
        if (distance < 1) {
            return Math.round(distance * 1000) + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", distance);
    }

    /** Always in kilometres with two decimals ("0.35km"). */
    public static String convertCountToTextNew(double distance) {
        return String.format(Locale.CHINA, "%.2fkm", distance);
    }
}
