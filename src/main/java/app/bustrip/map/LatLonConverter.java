/*
 * Converts search-service LatLonPoint coordinates into map LatLng values, singly or as a list, for
 * drawing polylines.
 */
package app.bustrip.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

class LatLonConverter {
    /**
     * Builds a new list in input order; an empty input gives an empty list, and a null input
     * throws NullPointerException in the loop.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> pointList) {
        ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
        for (LatLonPoint p : pointList) {
            latLngList.add(toLatLng(p));
        }
        return latLngList;
    }

    public static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
