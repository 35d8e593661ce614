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

import com.fenvolin.common.utils.DeviceUtils;

/**
 * A centred dialog holding a caller's own layout, 80% of the screen wide. The layout is inflated
 * at once, so callers can bind getContentView() before show().
 */
public class CustomLayoutDialog extends Dialog {

    private final View contentView;

    public CustomLayoutDialog(Context context, @LayoutRes int layoutResId) {
        super(context, StyleIds.COMMON_DIALOG);
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (DeviceUtils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getContentView() {
        return contentView;
    }
}
