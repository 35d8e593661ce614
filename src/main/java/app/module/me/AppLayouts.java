/*
 * Re-exports two layout ids, one for a fragment and one for a dialog.
 */
package app.module.me;

import com.fenvolin.yantaibus.R;

/**
 * Layouts of the me tab and its call dialog.
 */
public final class AppLayouts {
    public static final int fragmentMe = R.layout.fragment_me;
    public static final int dialogCall = R.layout.me_dialog_call;
}
