// Stand-in for the AMap SDK class Photo: a picture of a place (PoiSearch finds none, so none is made
// here).
package com.amap.api.services.poisearch;

public class Photo {
    private String url;

    public String getUrl() {
        return url;
    }
}
