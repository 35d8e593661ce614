// Stand-in for AMap's com.amap.api.services.route.BusPath: AMap's route planning is AMap's cloud,
// which can't be reached here. One planned trip of RouteSearch's stand-in: a step that walks to the
// boarding station and rides, then a step that walks from the alighting station (no bus line), as
// AMap's last step. Parcelable (screens pass it in a Bundle) through Java serialization.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class BusPath implements Parcelable, Serializable {
    private final List<BusStep> steps;
    private final float cost;
    private final float walkDistance;
    private final float distance;
    private final long duration;

    BusPath(LatLonPoint from, LatLonPoint to, RouteBusLineItem ride, float cost) {
        BusStep board = new BusStep();
        board.setWalk(new RouteBusWalkItem(from, ride.getDepartureBusStation().getLatLonPoint(),
                ride.getDepartureBusStation().getBusStationName()));
        board.setBusLine(ride);
        BusStep alight = new BusStep();
        alight.setWalk(new RouteBusWalkItem(ride.getArrivalBusStation().getLatLonPoint(), to, "终点"));
        steps = Arrays.asList(board, alight);
        this.cost = cost;
        walkDistance = board.getWalk().getDistance() + alight.getWalk().getDistance();
        distance = walkDistance + ride.getDistance();
        duration = board.getWalk().getDuration() + (long) ride.getDuration() + alight.getWalk().getDuration();
    }

    public float getCost() {
        return cost;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel source) {
            return (BusPath) source.readSerializable();
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
