// Stand-in for the AMap SDK class BitmapDescriptor: a marker icon. The map draws no markers, so it
// holds no image.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
