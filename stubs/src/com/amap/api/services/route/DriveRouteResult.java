// Stand-in for the AMap SDK class DriveRouteResult: the answer to a drive route search, which the app never
// starts; it only appears in RouteSearch.OnRouteSearchListener.
package com.amap.api.services.route;

public class DriveRouteResult {
}
