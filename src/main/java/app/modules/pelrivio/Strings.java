/*
 * Re-exports one string id without the pelrivio_ prefix of its R name.
 */
package app.modules.pelrivio;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the bus-circle tab.
 */
public final class Strings {
    public static final int rationale_message = R.string.pelrivio_rationale_message;
}
