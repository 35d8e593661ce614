/*
 * Re-exports one drawable id under a name without the bus_ prefix of its R name.
 */
package app.resources;

import com.fenvolin.yantaibus.R;

/**
 * Drawables of the station alert.
 */
public final class AppDrawables {
    public static final int notificationLargeIcon = R.drawable.bus_notification_large_icon;
}
