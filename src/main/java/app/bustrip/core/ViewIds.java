/*
 * Re-exports ten view ids, each under the camelCase spelling of its R id.
 */
package app.bustrip.core;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the line stations rows.
 */
public final class ViewIds {
    /**
     * The arrived and leaved constants come as icon-and-number pairs, four distinct ids in all.
     */
    public static final int arrivedBusIcon = R.id.arrivedBusIcon;
    public static final int arrivedBusNo = R.id.arrivedBusNo;
    public static final int crowd = R.id.crowd;
    public static final int crowdUpper = R.id.crowdUpper;
    public static final int lastStationIcon = R.id.lastStationIcon;
    public static final int leavedBusIcon = R.id.leavedBusIcon;
    public static final int leavedBusNo = R.id.leavedBusNo;
    public static final int nearestIcon = R.id.nearestIcon;
    public static final int stationName = R.id.stationName;
    public static final int stationOrder = R.id.stationOrder;
}
