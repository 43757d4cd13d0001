// Stand-in for the AMap SDK class MyLocationStyle: how the map draws the courier's own position. The
// map draws nothing, so the style has no effect here.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
