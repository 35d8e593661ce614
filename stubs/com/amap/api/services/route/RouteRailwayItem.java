// Stand-in for AMap's com.amap.api.services.route.RouteRailwayItem: AMap's route planning is
// AMap's cloud, which can't be reached here. The stand-in plans no railway legs, so none is ever
// made; callers only test for one.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RouteRailwayItem extends Railway {
    public String getTrip() {
        return null;
    }

    public List<Railway> getAlters() {
        return new ArrayList<>();
    }
}
