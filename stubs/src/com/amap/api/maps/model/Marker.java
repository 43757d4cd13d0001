// Stand-in for the AMap SDK class Marker: a marker on the map (nothing is drawn).
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    /** Made by the map. */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
    }

    public void setPosition(LatLng position) {
    }

    public void setVisible(boolean visible) {
    }
}
