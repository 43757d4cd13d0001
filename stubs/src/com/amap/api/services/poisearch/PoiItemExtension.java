// Stand-in for the AMap SDK class PoiItemExtension: opening time and rating of a place.
package com.amap.api.services.poisearch;

public class PoiItemExtension {
    private final String opentime;
    private final String rating;

    public PoiItemExtension(String opentime, String rating) {
        this.opentime = opentime;
        this.rating = rating;
    }

    public String getOpentime() {
        return opentime;
    }

    public String getmRating() {
        return rating;
    }
}
