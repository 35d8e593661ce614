// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: AMap's map SDK renders natively
// and can't run here; the stand-in draws nothing, so this only names the icon's source.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    private View view;
    private int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public final void recycle() {
        view = null;
        resourceId = 0;
    }
}
