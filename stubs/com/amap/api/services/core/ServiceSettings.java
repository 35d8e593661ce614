// Stand-in for AMap's com.amap.api.services.core.ServiceSettings: AMap's search SDK can't run here
// (its answers come from AMap's cloud). The privacy calls are accepted; the stand-in sends nothing
// anywhere, so they change nothing.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
