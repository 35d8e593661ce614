/*
 * Re-exports three view ids; nameText here is R.id.nameText, not the R.id.name_text behind
 * app.module.me.AppIds.nameText.
 */
package app.bustrip.res;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the map labels.
 */
public final class IdResources {
    public static final int iconImage = R.id.iconImage;
    public static final int labelContainer = R.id.labelContainer;
    public static final int nameText = R.id.nameText;
}
