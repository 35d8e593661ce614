/*
 * Exposes one animation id; app.bustrip.core.AnimResources holds the same R.anim value under the
 * same name, so either constant resolves the same animation.
 */
package app.bus.trip;

import com.fenvolin.yantaibus.R;

/**
 * Animations of the line detail screen.
 */
public final class AnimResources {
    public static final int refreshRotate = R.anim.bus_refresh_rotate;
}
