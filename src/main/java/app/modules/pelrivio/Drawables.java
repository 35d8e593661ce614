/*
 * Re-exports two drawable ids, each named as its R name without the pelrivio_ prefix.
 */
package app.modules.pelrivio;

import com.fenvolin.yantaibus.R;

/**
 * Drawables of the bus-circle tab and its list.
 */
public final class Drawables {
    public static final int place_holder = R.drawable.pelrivio_place_holder;
    public static final int default_image = R.drawable.pelrivio_default_image;
}
