/*
 * Re-exports one string id under the same spelling as its R name.
 */
package app.modules.bustrip;

import com.fenvolin.yantaibus.R;

/**
 * String resources of the address setting screen.
 */
public final class StringResources {
    public static final int address_setting_title = R.string.address_setting_title;
}
