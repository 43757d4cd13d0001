// Stand-in for the AMap SDK class BusRouteResult: the answer to a bus route search, which the app never
// starts; it only appears in RouteSearch.OnRouteSearchListener.
package com.amap.api.services.route;

public class BusRouteResult {
}
