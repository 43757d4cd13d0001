// Stand-in for the AMap SDK class UiSettings: the map's control settings. The map draws no controls,
// so they have no effect here.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
