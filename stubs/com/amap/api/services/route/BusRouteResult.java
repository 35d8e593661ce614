// Stand-in for AMap's com.amap.api.services.route.BusRouteResult: AMap's route planning is AMap's
// cloud, which can't be reached here; RouteSearch's stand-in fills this from its data file.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult {
    private final RouteSearch.BusRouteQuery busQuery;
    final List<BusPath> paths = new ArrayList<>();

    BusRouteResult(RouteSearch.BusRouteQuery busQuery) {
        this.busQuery = busQuery;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public RouteSearch.BusRouteQuery getBusQuery() {
        return busQuery;
    }

    public LatLonPoint getStartPos() {
        return busQuery.getFromAndTo().getFrom();
    }

    public LatLonPoint getTargetPos() {
        return busQuery.getFromAndTo().getTo();
    }
}
