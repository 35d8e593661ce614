/*
 * info and error forward the message under the fixed tag; the three tagged methods have empty
 * bodies, so no call writes anything.
 */
package com.fenvolin.common.utils;

import androidx.annotation.NonNull;

public class LogUtils {
    private static final String TAG = "YANTAI_LOG";

    public static void info(String msg) {
        logInfo(TAG, msg);
    }


    public static void error(String msg) {
        logError(TAG, msg);
    }

    public static void logDebug(@NonNull String tag, String msg) {
    }

    public static void logInfo(@NonNull String tag, String msg) {
    }

    public static void logError(@NonNull String tag, String msg) {
    }
}
