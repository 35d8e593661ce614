/*
 * Re-exports three string ids; phoneNumber is a string resource, so the number it holds is read
 * with getString.
 */
package app.module.me;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the me tab.
 */
public final class AppStrings {
    public static final int phoneNumber = R.string.me_service_phone;
    public static final int defaultNickName = R.string.me_default_nick_name;
    public static final int notLoggedIn = R.string.me_not_logged_in;
}
