/*
 * Copies bus_location_failed from the app's R class; it is the same id that
 * Strings.location_failed in app.resources holds.
 */
package app.resources.text;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the line detail view model.
 */
public final class StringRes {
    public static final int location_failed = R.string.bus_location_failed;
}
