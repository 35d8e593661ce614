// Stand-in for AMap's com.amap.api.services.busline.BusStationItem: AMap's bus line search is
// AMap's cloud, which can't be reached here; a station of a line of the stand-in's data file.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class BusStationItem implements Serializable {
    private final String busStationName;
    private final LatLonPoint latLonPoint;

    BusStationItem(String busStationName, LatLonPoint latLonPoint) {
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
