/*
 * Re-exports a single string id under a shorter name without the bus_ prefix.
 */
package app.bustrip.module;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the collected lines screen.
 */
public final class StringResources {
    public static final int cancel_remind_hint = R.string.bus_cancel_remind_hint;
}
