// Stand-in for the AMap SDK class Polyline: a line on the map (nothing is drawn).
package com.amap.api.maps.model;

public class Polyline {

    public void remove() {
    }
}
