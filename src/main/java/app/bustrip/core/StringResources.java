/*
 * Re-exports three string ids; location_not_set keeps its R name, while the other two drop the
 * bus_ prefix of theirs.
 */
package app.bustrip.core;

import com.fenvolin.yantaibus.R;

/**
 * String resources of the bus-trip screens.
 */
public final class StringResources {
    public static final int location_not_set = R.string.location_not_set;
    public static final int endStationFormat = R.string.bus_end_station_format;
    public static final int remind_cancelled = R.string.bus_remind_cancelled;
}
