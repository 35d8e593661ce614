/*
 * Swallows clicks that AppHelper.isRapidClick flags against the time of the last accepted click;
 * only accepted clicks update lastClickTime and reach onSingleClick.
 */
package com.fenvolin.common.widget;

import android.view.View;

import com.fenvolin.common.utils.AppHelper;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = -1;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();

        if(!AppHelper.isRapidClick(lastClickTime, currentClickTime)) {
            lastClickTime = currentClickTime;
            onSingleClick(v);
        }

    }

}
