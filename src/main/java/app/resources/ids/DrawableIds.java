/*
 * Copies one drawable id, pelrivio_place_holder, from the app's R class.
 */
package app.resources.ids;

import com.fenvolin.yantaibus.R;

/**
 * Drawables of the article detail screen.
 */
public final class DrawableIds {
    public static final int imagePlaceholder = R.drawable.pelrivio_place_holder;
}
