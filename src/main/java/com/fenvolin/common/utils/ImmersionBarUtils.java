package com.fenvolin.common.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class ImmersionBarUtils {
    public static void setStatusBarMode(Activity activity, boolean isDarkFont) {
        com.gyf.immersionbar.g bar = com.gyf.immersionbar.g.g0(activity);
        bar.n(true);
        bar.L(false);
        bar.d0();
        bar.a0(isDarkFont);
        bar.C();
    }
    /**
     * Same call sequence as the Activity overload; only the starting factory differs for a
     * fragment.
     */
    public static void setStatusBarMode(Fragment activity, boolean isDarkFont) {
        com.gyf.immersionbar.g bar = com.gyf.immersionbar.g.h0(activity);
        bar.n(true);
        bar.L(false);
        bar.d0();
        bar.a0(isDarkFont);
        bar.C();
    }
}
