// Stand-in for the AMap SDK class GeocodeResult: the answer to an address lookup, which the app never
// asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
