// Stand-in for AMap's com.amap.api.services.route.RouteBusWalkItem: AMap's route planning is
// AMap's cloud, which can't be reached here; a straight walk of a trip planned by RouteSearch's
// stand-in, in one walk step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RouteBusWalkItem implements Serializable {
    private final LatLonPoint origin;
    private final LatLonPoint destination;
    private final List<WalkStep> steps;

    RouteBusWalkItem(LatLonPoint origin, LatLonPoint destination, String destinationName) {
        this.origin = origin;
        this.destination = destination;
        float distance = RouteSearch.distance(origin, destination);
        steps = Collections.singletonList(new WalkStep("步行" + (int) distance + "米到达" + destinationName,
                distance, origin, destination));
    }

    public LatLonPoint getOrigin() {
        return origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    public float getDistance() {
        return steps.get(0).getDistance();
    }

    /** Seconds. */
    public long getDuration() {
        return (long) steps.get(0).getDuration();
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
