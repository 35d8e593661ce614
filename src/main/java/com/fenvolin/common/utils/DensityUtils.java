/*
 * Static dp-to-pixel conversion; the other three methods only delegate to dp2px, so any change
 * there changes all four alike.
 */
package com.fenvolin.common.utils;

import android.content.Context;

/**
 * Converts dp to whole pixels for the context's display density, rounding to nearest: 10dp at
 * density 3 gives 30px, 6.5dp at density 1.5 gives 10px.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to nearest only when the product is zero or positive; a negative one is cut
        // toward zero, so -0.8dp at density 1 gives -0.3, then 0.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }
}
