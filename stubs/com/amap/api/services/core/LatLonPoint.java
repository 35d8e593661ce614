// Stand-in for AMap's com.amap.api.services.core.LatLonPoint: AMap's search SDK can't run here
// (its answers come from AMap's cloud), so its classes are replaced by a small working stand-in.
package com.amap.api.services.core;

import java.io.Serializable;

public class LatLonPoint implements Serializable {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
