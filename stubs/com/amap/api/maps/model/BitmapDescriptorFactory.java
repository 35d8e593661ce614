// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory: AMap's map SDK renders
// natively and can't run here; the stand-in draws nothing, so no bitmap is made.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, 0);
    }
}
