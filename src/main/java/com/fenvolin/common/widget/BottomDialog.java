/*
 * Subclass of ActionSheetDialog that adds only getDialogView, returning the same view as
 * getContentView.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * The ActionSheetDialog under the name its callers use, the layout's view as getDialogView().
 */
public class BottomDialog extends ActionSheetDialog {

    public BottomDialog(Context context, @LayoutRes int layoutResId) {
        super(context, layoutResId);
    }

    public View getDialogView() {
        return getContentView();
    }
}
