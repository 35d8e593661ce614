/*
 * Re-exports three style ids of the kind a Dialog constructor takes as its theme.
 */
package app.common;

import com.fenvolin.yantaibus.R;

public final class StyleIds {
    public static final int COMMON_DIALOG = R.style.CommonDialog;
    public static final int CONFIRM_DIALOG = R.style.CommonConfirmDialog;
    public static final int LOADING_DIALOG = R.style.CommonLoadingDialog;
}
