/*
 * A non-cancelable, centered progress dialog. It can be created only through showLoading, which
 * builds it, shows it and returns it so the caller can dismiss it later.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;
import app.common.ResourceIds;
import app.common.StyleIds;

public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context, StyleIds.LOADING_DIALOG);
        View inflate = LayoutInflater.from(context).inflate(LayoutResourceIds.LOADING_DIALOG, null);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(ButtonIds.PROGRESS_BAR);
        // From API 23 on, the progress bar's indeterminate drawable is replaced by one loaded from
        // the application context's resources; older versions keep the layout's own drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Resources appRes = context.getApplicationContext().getResources();
            progressBar.setIndeterminateDrawable(appRes.getDrawable(ResourceIds.RESOURCE_ID));
        }
        setContentView(inflate);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // With this off, the back key does not close the dialog, so only the caller's dismiss
        // removes it.
        this.setCancelable(false);
        window.setAttributes(layoutParams);
    }

    public static LoadingDialog showLoading(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }


}
