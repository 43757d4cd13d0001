/*
 * Base for route overlays on an AMap. Subclasses set mAMap and the start and end points, then draw
 * through addStartAndEndMarker, addStationMarker and addPolyLine. Those methods record every
 * marker and polyline they put on the map. removeFromMap takes all recorded items off the map and
 * empties the records. zoomToSpan fits the camera around the start, the end and every recorded
 * polyline point. The add methods need mAMap set first, while zoomToSpan simply returns without
 * it.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的基类：记下添加到地图上的起终点、节点marker和线路，
 * 以便整体移除，或把地图缩放到能看到整条路线。
 */
public class BaseRouteOverlay {
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /** 节点marker是否显示 */
    protected boolean nodeIconVisible = true;

    private Marker startMarker;
    private Marker endMarker;
    /**
     * These lists are the overlay's own record of what it drew, kept so removeFromMap and
     * zoomToSpan can reach items without asking the map.
     */
    private final List<Marker> stationMarkers = new ArrayList<Marker>();
    private final List<Polyline> allPolyLines = new ArrayList<Polyline>();
    private final List<LatLng> allPoints = new ArrayList<LatLng>();

    /**
     * The context is not used. The map comes only from subclasses assigning mAMap.
     */
    public BaseRouteOverlay(Context context) {
    }

    /**
     * 从地图上移除本图层添加的所有marker和线路
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
        // Clearing allPoints as well keeps a later zoomToSpan from fitting points of a removed
        // route.
        allPoints.clear();
    }

    /**
     * 把地图移到路线中心，缩放到能看到起点、终点和整条线路
     */
    public void zoomToSpan() {
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        double south = Math.min(startPoint.latitude, endPoint.latitude);
        double north = Math.max(startPoint.latitude, endPoint.latitude);
        double west = Math.min(startPoint.longitude, endPoint.longitude);
        double east = Math.max(startPoint.longitude, endPoint.longitude);
        for (LatLng point : allPoints) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        // 每放大一级，可见的经纬度范围减半；再少一级给四周留出边距
        double span = Math.max(Math.max(north - south, east - west), 0.0001);
        // Example: a span of 0.05 degrees gives log2(360/0.05) = log2(7200) ≈ 12.8, which floors
        // to 12, minus one margin level gives 11. The 0.0001 floor keeps a single-point route from
        // dividing by zero.
        float zoom = (float) Math.floor(Math.log(360 / span) / Math.log(2)) - 1;
        // Clamped to 3 through 19. A tiny route (span 0.0001 gives 20) stops at 19, and a very
        // wide one never goes below 3.
        zoom = Math.max(3, Math.min(19, zoom));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng((south + north) / 2, (west + east) / 2), zoom));
    }

    /**
     * Needs mAMap, startPoint and endPoint set. It does not remove earlier start and end markers,
     * so call removeFromMap before drawing a new route.
     */
    protected void addStartAndEndMarker() {
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(getStartIcon()).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(getEndIcon()).title("终点"));
    }

    protected void addStationMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
            // Points are recorded only when the polyline was actually created, so zoomToSpan
            // covers exactly what is drawn.
            allPoints.addAll(options.getPoints());
        }
    }

    /** 起点图标，null 时用地图默认的marker */
    protected BitmapDescriptor getStartIcon() {
        return null;
    }

    /** 终点图标，null 时用地图默认的marker */
    protected BitmapDescriptor getEndIcon() {
        return null;
    }

    /**
     * Default opaque ARGB colour and width for subclasses building PolylineOptions. Override these
     * to restyle the route.
     */
    protected int getRouteColor() {
        return 0xFF278BF8;
    }

    protected float getRouteWidth() {
        return 18f;
    }
}
