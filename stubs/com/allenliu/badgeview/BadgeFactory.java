// Stand-in for BadgeView's factory (com.allenliu.badgeview is not served here): makes a badge.
package com.allenliu.badgeview;

import android.content.Context;

public class BadgeFactory {

    public static BadgeView create(Context context) {
        return new BadgeView(context);
    }
}
