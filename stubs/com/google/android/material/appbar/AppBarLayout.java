// Stand-in for Material Components' AppBarLayout, because Material is not in the build:
// SmartRefreshLayout 2 (jetified) hands an AppBarLayout.OnOffsetChangedListener to the app bar of
// a CoordinatorLayout, and the JVM's verifier loads that interface before any such layout exists.
// The app has no CoordinatorLayout, so nothing here is ever called.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
