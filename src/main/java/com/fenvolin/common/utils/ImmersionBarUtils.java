/*
 * Applies one status-bar style to an activity or a fragment: a transparent bar, content fitted
 * below it, keyboard handling off, and dark or light icons chosen by isDarkFont.
 */
package com.fenvolin.common.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

public class ImmersionBarUtils {
    public static void setStatusBarMode(Activity activity, boolean isDarkFont) {
        ImmersionBar bar = ImmersionBar.with(activity);
        bar.fitsSystemWindows(true);
        bar.keyboardEnable(false);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(isDarkFont);
        // The settings take effect only when init is called, so it must come last.
        bar.init();
    }
    public static void setStatusBarMode(Fragment activity, boolean isDarkFont) {
        ImmersionBar bar = ImmersionBar.with(activity);
        bar.fitsSystemWindows(true);
        bar.keyboardEnable(false);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(isDarkFont);
        bar.init();
    }
}
