// Stand-in for AMap's com.amap.api.services.route.RouteSearch: AMap's route planning is AMap's
// cloud, which can't be reached here. Bus routes are planned over the lines of the stand-in's data
// file (StandIn), asynchronously on the main looper: for each line direction of the query's city,
// walk from the start to a boarding station, ride, walk from the alighting station to the end,
// with both walks at most 1500 m and shorter together than walking the whole way; no path when no
// stored line serves both points. Walks go at 1.2 m/s, buses at 20 km/h.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandIn;

import java.util.Comparator;

public class RouteSearch {
    static final float MAX_WALK = 1500;
    static final float WALK_SPEED = 1.2f;
    static final float BUS_SPEED = 20 / 3.6f;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        StandIn.post(() -> {
            LatLonPoint from = query.fromAndTo.getFrom();
            LatLonPoint to = query.fromAndTo.getTo();
            BusRouteResult result = new BusRouteResult(query);
            StandIn.City city = StandIn.city(query.city);
            for (StandIn.Line line : StandIn.directions()) {
                if (city != null && !city.name.equals(line.city)) {
                    continue;
                }
                int board = -1, alight = -1;
                float bestWalk = distance(from, to);
                for (int i = 0; i < line.stations.size(); i++) {
                    for (int j = i + 1; j < line.stations.size(); j++) {
                        float walkTo = distance(from, line.stations.get(i));
                        float walkFrom = distance(to, line.stations.get(j));
                        if (walkTo <= MAX_WALK && walkFrom <= MAX_WALK && walkTo + walkFrom < bestWalk) {
                            bestWalk = walkTo + walkFrom;
                            board = i;
                            alight = j;
                        }
                    }
                }
                if (board >= 0) {
                    result.paths.add(new BusPath(from, to, new RouteBusLineItem(line, board, alight), line.price));
                }
            }
            Comparator<BusPath> order = Comparator.comparingLong(BusPath::getDuration);
            if (query.mode == 1) {
                order = Comparator.comparingDouble(BusPath::getCost).thenComparing(order);
            } else if (query.mode == 3) {
                order = Comparator.comparingDouble(BusPath::getWalkDistance).thenComparing(order);
            }
            result.paths.sort(order);
            if (listener != null) {
                listener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    static float distance(LatLonPoint a, LatLonPoint b) {
        return StandIn.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    private static float distance(LatLonPoint a, StandIn.Station s) {
        return StandIn.distance(a.getLatitude(), a.getLongitude(), s.lat, s.lng);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public void setExtensions(String extensions) {
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
