/*
 * Copies two string ids from the app's R class; location_failed reads bus_location_failed, the
 * same id that StringRes.location_failed holds.
 */
package app.resources;

import com.fenvolin.yantaibus.R;

/**
 * String resources of the route planning.
 */
public final class Strings {
    public static final int default_origin_name = R.string.default_origin_name;
    public static final int location_failed = R.string.bus_location_failed;
}
