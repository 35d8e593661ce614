/*
 * Reports the kind of the active connection as 0, 1 or 2, for callers that keep one instance
 * around.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    private final Context context;

    public NetworkHelper(Context context) {
        // Holding the application context keeps a long-lived helper from holding an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * 1 on Wi-Fi, 2 on any other connected network, 0 when not connected.
     */
    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like no active network, so the method returns 0
        // instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only TYPE_WIFI gives 1; mobile, Ethernet or any other connected type gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
