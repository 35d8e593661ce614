/*
 * Exposes one animation id, the same R.anim value as app.bus.trip.AnimResources.refreshRotate.
 */
package app.bustrip.core;

import com.fenvolin.yantaibus.R;

/**
 * Animations of the bus trip screens.
 */
public final class AnimResources {
    public static final int refreshRotate = R.anim.bus_refresh_rotate;
}
