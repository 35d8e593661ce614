// Stand-in for JPush/JCore's JCollectionAuth (the JPush SDK is not served here and collects
// nothing): keeps whether the user allowed data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }
}
