// Stand-in for AMap's com.amap.api.services.route.WalkStep: AMap's route planning is AMap's cloud,
// which can't be reached here; the single straight step of a stand-in walk.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class WalkStep implements Serializable {
    private final String instruction;
    private final float distance;
    private final List<LatLonPoint> polyline;

    WalkStep(String instruction, float distance, LatLonPoint from, LatLonPoint to) {
        this.instruction = instruction;
        this.distance = distance;
        this.polyline = Arrays.asList(from, to);
    }

    public String getInstruction() {
        return instruction;
    }

    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return distance / RouteSearch.WALK_SPEED;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
