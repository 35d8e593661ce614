/*
 * Passes its seven arguments unchanged to MessageDialog, left button text and listener first, then
 * the right.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A MessageDialog with a title, a message and two buttons; the listeners dismiss it themselves.
 */
public class CusMessageDialog extends MessageDialog {

    public CusMessageDialog(@NonNull Context context, String title, String msg, String lBtnTxt, View.OnClickListener lListener, String rBtnTxt, View.OnClickListener rListener) {
        super(context, title, msg, lBtnTxt, lListener, rBtnTxt, rListener);
    }
}
