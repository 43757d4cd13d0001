// Stand-in for the AMap SDK class AMapException: the result codes of the search services.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
