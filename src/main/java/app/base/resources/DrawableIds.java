/*
 * Re-exports three drawable ids from R as constants; each is an id, not an image, so callers load
 * the picture through a Context.
 */
package app.base.resources;

import com.fenvolin.yantaibus.R;

/**
 * Drawables of the login screen.
 */
public final class DrawableIds {
    public static final int sendCodeIcon = R.drawable.me_ic_send_code;
    public static final int passwordShown = R.drawable.me_ic_password_shown;
    public static final int passwordHidden = R.drawable.me_ic_password_hidden;
}
