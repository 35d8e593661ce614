// Stand-in for AMap's com.amap.api.services.route.RouteBusLineItem: AMap's route planning is
// AMap's cloud, which can't be reached here; the ride of a trip planned by RouteSearch's stand-in,
// from a boarding to an alighting station of one direction of a stored line.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem extends BusLineItem {
    private final int board;
    private final int alight;
    private float distance;

    RouteBusLineItem(StandIn.Line line, int board, int alight) {
        super(line);
        this.board = board;
        this.alight = alight;
        for (int i = board; i < alight; i++) {
            distance += RouteSearch.distance(getBusStations().get(i).getLatLonPoint(), getBusStations().get(i + 1).getLatLonPoint());
        }
    }

    public BusStationItem getDepartureBusStation() {
        return getBusStations().get(board);
    }

    public BusStationItem getArrivalBusStation() {
        return getBusStations().get(alight);
    }

    /** The stations passed between boarding and alighting. */
    public List<BusStationItem> getPassStations() {
        return new ArrayList<>(getBusStations().subList(board + 1, alight));
    }

    public int getPassStationNum() {
        return alight - board - 1;
    }

    public List<LatLonPoint> getPolyline() {
        return new ArrayList<>(getDirectionsCoordinates().subList(board, alight + 1));
    }

    /** Metres ridden. */
    public float getDistance() {
        return distance;
    }

    /** Seconds ridden. */
    public float getDuration() {
        return distance / RouteSearch.BUS_SPEED;
    }
}
