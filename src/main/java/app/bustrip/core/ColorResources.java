/*
 * Holds one colour resource id; being an id, it is turned into a colour value with
 * ContextCompat.getColor or Resources.getColor before use.
 */
package app.bustrip.core;

import com.fenvolin.yantaibus.R;

/**
 * Colours of the bus trip screens.
 */
public final class ColorResources {
    public static final int nearestStationName = R.color.bus_nearest_station_name;
}
