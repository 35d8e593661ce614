// Stand-in for AMap's com.amap.api.maps.MapsInitializer: AMap's map SDK renders natively and can't
// run here. The privacy calls are accepted; the stand-in sends nothing anywhere, so they change
// nothing.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
