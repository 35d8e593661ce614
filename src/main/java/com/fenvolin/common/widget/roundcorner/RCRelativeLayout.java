/*
 * Adds no behaviour of its own: both constructors, the one for code and the one for XML inflation
 * with attributes, pass straight to RelativeLayout.
 */
package com.fenvolin.common.widget.roundcorner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The rounded container of the coupon cards. No radius is set on it anywhere, so it lays out and
 * draws as a plain RelativeLayout.
 */
public class RCRelativeLayout extends RelativeLayout {

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
