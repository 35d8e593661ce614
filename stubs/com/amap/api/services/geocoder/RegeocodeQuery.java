// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeQuery: AMap's geocoding is AMap's
// cloud, which can't be reached here; GeocodeSearch's stand-in answers it from its data file.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public void setExtensions(String extensions) {
    }
}
