/*
 * Re-exports five string ids, each without the bus_ prefix of its R name; callers resolve them
 * with getString.
 */
package app.bustrip.res;

import com.fenvolin.yantaibus.R;

/**
 * Strings of a station line's next bus.
 */
public final class StringResources {
    public static final int arrived = R.string.bus_arrived;
    public static final int arrivingSoon = R.string.bus_arriving_soon;
    public static final int noData = R.string.bus_no_data;
    public static final int notDeparted = R.string.bus_not_departed;
    public static final int stopsAway = R.string.bus_stops_away;
}
