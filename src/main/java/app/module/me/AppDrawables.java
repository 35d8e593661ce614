/*
 * Re-exports two avatar drawable ids; which one shows is chosen by the caller.
 */
package app.module.me;

import com.fenvolin.yantaibus.R;

/**
 * Drawables of the me tab.
 */
public final class AppDrawables {
    public static final int avatarLoggedIn = R.drawable.me_ic_avatar_logged_in;
    public static final int avatarLoggedOut = R.drawable.me_ic_avatar_logged_out;
}
