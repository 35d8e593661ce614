/*
 * Adds nothing to MessageDialog; the layout id goes unchanged to its constructor.
 */
package com.fenvolin.common.widget;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * A MessageDialog holding the caller's own layout; its buttons dismiss it themselves.
 */
public class CommonDialog extends MessageDialog {

    public CommonDialog(@NonNull Context context, @LayoutRes int layoutResId) {
        super(context, layoutResId);
    }
}
