package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import app.common.StyleIds;

/**
 * A full-width dialog at the bottom of the screen showing the given layout. The layout is
 * inflated at once, so callers can fill getDialogView() before show().
 */
public class BottomDialog extends Dialog {

    private final View dialogView;

    public BottomDialog(Context context, @LayoutRes int layoutResId) {
        super(context, StyleIds.COMMON_DIALOG);
        dialogView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(dialogView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getDialogView() {
        return dialogView;
    }
}
