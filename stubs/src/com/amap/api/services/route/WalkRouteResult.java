// Stand-in for the AMap SDK class WalkRouteResult: the answer to a walk route search, which the app never
// starts; it only appears in RouteSearch.OnRouteSearchListener.
package com.amap.api.services.route;

public class WalkRouteResult {
}
