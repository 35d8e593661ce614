// Stand-in for Umeng's set-up call (the served com.umeng.umsdk:common classes fail the JVM's
// verifier, so they can't run here): nothing is reported anywhere, so set-up only marks it done.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
