// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch: AMap's geocoding is AMap's
// cloud, which can't be reached here. Reverse geocoding answers from the stand-in's data file
// (StandIn), asynchronously on the main looper: the address of the place nearest the point, and
// as pois that place followed by the other places within the query's radius, nearest first.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationAsyn(RegeocodeQuery query) {
        StandIn.post(() -> {
            LatLonPoint point = query.point;
            List<StandIn.Place> places = new ArrayList<>(StandIn.data().places);
            places.sort((a, b) -> Float.compare(distance(point, a), distance(point, b)));
            RegeocodeAddress address = new RegeocodeAddress();
            StandIn.Place nearest = places.get(0);
            StandIn.City city = nearest.cityInfo();
            address.formatAddress = city.province + city.name + nearest.district + nearest.address;
            address.pois = new ArrayList<>();
            for (StandIn.Place p : places) {
                if (p == nearest || distance(point, p) <= query.radius) {
                    address.pois.add(p.toPoiItem());
                }
            }
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static float distance(LatLonPoint point, StandIn.Place place) {
        return StandIn.distance(point.getLatitude(), point.getLongitude(), place.lat, place.lng);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
