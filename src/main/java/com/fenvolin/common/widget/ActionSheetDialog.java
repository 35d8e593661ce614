/*
 * Bottom-anchored, full-width dialog whose layout is inflated once in the constructor and kept as
 * the content view for the caller to bind.
 */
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
 * A sheet that rises from the bottom edge, full width, showing the given layout. The content is
 * inflated at once, so callers can bind getContentView() before show().
 */
public class ActionSheetDialog extends Dialog {

    private final View contentView;

    public ActionSheetDialog(Context context, @LayoutRes int layoutResId) {
        super(context, StyleIds.COMMON_DIALOG);
        // Inflated with no parent, so the root's own layout width and height are ignored, and the
        // window settings below size the sheet.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(contentView);
        Window window = getWindow();
        // Gravity BOTTOM pins the window to the lower edge; setLayout then spans the full width
        // while the height follows the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getContentView() {
        return contentView;
    }
}
