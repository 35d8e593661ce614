// Stand-in for AMap's com.amap.api.services.busline.BusLineItem: AMap's bus line search is AMap's
// cloud, which can't be reached here; one direction of a line of the stand-in's data file
// (StandIn). Serializable so that a BusPath holding it can be parcelled.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandIn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusLineItem implements Serializable {
    private final String busLineId;
    private final String busLineName;
    private final List<BusStationItem> busStations = new ArrayList<>();
    private final List<LatLonPoint> directionsCoordinates = new ArrayList<>();
    private final List<LatLonPoint> bounds;

    /** Built by the stand-in from one direction of a stored line. */
    protected BusLineItem(StandIn.Line line) {
        busLineId = line.id;
        busLineName = line.name;
        double south = 90, west = 180, north = -90, east = -180;
        for (int i = 0; i < line.stations.size(); i++) {
            StandIn.Station s = line.stations.get(i);
            LatLonPoint point = new LatLonPoint(s.lat, s.lng);
            busStations.add(new BusStationItem(s.name, point));
            directionsCoordinates.add(point);
            south = Math.min(south, s.lat);
            north = Math.max(north, s.lat);
            west = Math.min(west, s.lng);
            east = Math.max(east, s.lng);
        }
        bounds = Arrays.asList(new LatLonPoint(south, west), new LatLonPoint(north, east));
    }

    public String getBusLineName() {
        return busLineName;
    }

    /**
     * Always the same type here; AMap gives each line its own type from its data.
     */
    public String getBusLineType() {
        return "普通公交";
    }

    public List<LatLonPoint> getDirectionsCoordinates() {
        return directionsCoordinates;
    }

    /** South-west and north-east corners of the line. */
    public List<LatLonPoint> getBounds() {
        return bounds;
    }

    public String getBusLineId() {
        return busLineId;
    }

    public String getOriginatingStation() {
        return busStations.get(0).getBusStationName();
    }

    public String getTerminalStation() {
        return busStations.get(busStations.size() - 1).getBusStationName();
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
