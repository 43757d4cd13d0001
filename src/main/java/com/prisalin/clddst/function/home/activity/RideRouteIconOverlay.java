/*
 * Lets the caller pick the start and end marker images of a ride route overlay.
 * setBitmapDescriptor turns two drawable resource ids into descriptors, and the overridden getters
 * return them. Until setBitmapDescriptor runs, both getters return null.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

/**
 * 绘制骑行图层类<br>
 * 实现导航节点的自定义
 */
public class RideRouteIconOverlay extends RideRouteOverlay {
    private BitmapDescriptor startIcon, endIcon;

    public RideRouteIconOverlay(Context context, AMap amap, RidePath path, LatLonPoint start,
                                LatLonPoint end) {
        super(context, amap, path, start, end);
    }

    @Override
    protected BitmapDescriptor getEndIcon() {
        return endIcon;
    }

    @Override
    protected BitmapDescriptor getStartIcon() {
        return startIcon;
    }

    /**
     * 设置节点marker图标
     */
    public void setBitmapDescriptor(int startBit, int endBit) {
        startIcon = BitmapDescriptorFactory.fromResource(startBit);
        endIcon = BitmapDescriptorFactory.fromResource(endBit);
    }

}
