/*
 * Copies one drawable id, me_ic_send_code, from the app's R class under the name getCodeIcon.
 */
package app.resources2;

import com.fenvolin.yantaibus.R;

/**
 * Drawables of the register and password screens.
 */
public final class Drawables {
    public static final int getCodeIcon = R.drawable.me_ic_send_code;
}
