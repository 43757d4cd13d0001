/*
 * Draws one planned cycling route on an AMap map. addToMap builds a single polyline: the start
 * point first, then each step's points in step order, then the end point. It also adds a direction
 * marker at each step's first point, plus the start and end markers. Drawing goes through helpers
 * inherited from BaseRouteOverlay.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.ConvertUtils;

import java.util.List;

/**
 * 骑行路线规划图层类。
 * 构造函数 参数RidePath 表示骑行路线规划的一个方案。
 */
public class RideRouteOverlay extends BaseRouteOverlay {
    /**
     * The route plan whose steps supply both the polyline points and the step markers.
     */
    private RidePath route;
    private PolylineOptions polylineOptions;
    /**
     * Step marker icon, loaded lazily from a drawable on the first addToMap and reused after that.
     */
    private BitmapDescriptor markerIcon = null;

    /**
     * 构造函数
     *
     * @param context      上下文对象
     * @param aMap         地图对象
     * @param ridePath     骑行路径规划的一个方案。
     * @param start        起点。
     * @param end          终点。
     */
    public RideRouteOverlay(Context context, AMap aMap, RidePath ridePath,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        // mAMap, startPoint and endPoint are inherited fields. The two endpoints are converted
        // from the search API's LatLonPoint to map LatLng here.
        this.mAMap = aMap;
        this.route = ridePath;
        this.startPoint = ConvertUtils.convertToLatLng(start);
        this.endPoint = ConvertUtils.convertToLatLng(end);
    }

    /**
     * 添加骑行线路到地图中。
     */
    public void addToMap() {
        // 初始化绘制线路
        initPolylineOptions();
        // Steps with missing or empty polyline data are skipped. Any other Throwable is printed and
        // swallowed. In that case drawPolyline is never reached and no line is drawn.
        try {
            List<RideStep> steps = route.getSteps();
            // 添加起点
            polylineOptions.add(this.startPoint);

            RideStep rideStep = null;
            for (int i = 0; i < steps.size(); i++) {

                rideStep = steps.get(i);
                // A step without points adds neither a marker nor line points, but the loop goes
                // on with the next step.
                if (rideStep.getPolyline() == null || rideStep.getPolyline().isEmpty()) {
                    continue;
                }
                // 添加节点
                LatLng latLng = ConvertUtils.convertToLatLng(rideStep.getPolyline().get(0));
                // 添加节点的图标
                addStepMarker(rideStep, latLng);
                // 添加该路段的线路点
                appendStepPolyline(rideStep);
            }
            // 添加终点
            polylineOptions.add(this.endPoint);
            // 添加起点终点marker
            addStartAndEndMarker();

            // 绘制一个骑行路线
            drawPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加该段路线到地图中
     *
     * @param rideStep
     */
    private void appendStepPolyline(RideStep rideStep) {
        List<LatLonPoint> mLatLonPoints = rideStep.getPolyline();
        List<LatLng> latLngs = ConvertUtils.convertArrList(mLatLonPoints);
        polylineOptions.addAll(latLngs);
    }

    /**
     * 路段节点图标显示到地图上。
     *
     * @param rideStep  每条线路的一段。
     * @param position  路段的位置。
     */
    private void addStepMarker(RideStep rideStep, LatLng position) {
        // Anchor (0.5, 0.5) centres the icon on the step's first point. Visibility follows the
        // inherited nodeIconVisible flag as it stands when the marker is created.
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + rideStep.getAction() + "\n道路:" + rideStep.getRoad())
                .snippet(rideStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(markerIcon));
    }

    private void initPolylineOptions() {
        if (markerIcon == null) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.amap_ride);
        }
        // A fresh PolylineOptions is made on each call, so calling addToMap again does not append
        // to the points of an earlier line.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        // Colour and width come from overridable getters, so subclasses can restyle the line.
        polylineOptions.color(getRouteColor()).width(getRouteWidth());
    }

    /**
     * 绘制骑行路线
     */
    private void drawPolyline() {
        // Called only after all points are added, so the route is drawn as one polyline.
        addPolyLine(polylineOptions);
    }

}
