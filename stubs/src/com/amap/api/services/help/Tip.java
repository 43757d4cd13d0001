// Stand-in for the AMap SDK class Tip: one suggestion for a typed keyword (Inputtips suggests none, so
// none is made here).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String name;
    private LatLonPoint point;

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
