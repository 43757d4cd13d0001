// Stand-in for the AMap SDK class RideRouteResult: the ride routes found between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideRouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<RidePath> paths;
    private final RouteSearch.RideRouteQuery rideQuery;

    RideRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<RidePath> paths,
                    RouteSearch.RideRouteQuery rideQuery) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
        this.rideQuery = rideQuery;
    }

    /** The query this result answers. */
    public RouteSearch.RideRouteQuery getRideQuery() {
        return rideQuery;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
