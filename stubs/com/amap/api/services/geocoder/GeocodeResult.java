// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult: AMap's geocoding is AMap's
// cloud, which can't be reached here. Only the type is used (a listener's parameter); the
// stand-in does no forward geocoding, so none is ever made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
