/*
 * Re-exports one colour id, turned into a colour with ContextCompat.getColor or
 * Resources.getColor.
 */
package app.modules.pelrivio;

import com.fenvolin.yantaibus.R;

/**
 * Colours of the bus-circle tab.
 */
public final class Colors {
    public static final int refreshBackground = R.color.pelrivio_refresh_background;
}
