/*
 * Shows short or long toasts from a string or a string resource, using the application context so
 * that callers need no Activity. Any exception from creating or showing a toast is reported
 * through CrashReport.postCatchedException and is not rethrown to the caller.
 */
package com.fenvolin.common.utils;

import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;

public class ToastUtils {

    public static void showLongToast(String msg) {
        showToastText(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToastRes(int msgRes) {
        showToastRes(msgRes, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String msg) {
        showToastText(msg, Toast.LENGTH_SHORT);
    }

    private static void showToastRes(int msgRes, int duration) {
        try {
            Toast.makeText(AppHelper.getApplication(), msgRes, duration).show();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    private static void showToastText(String msg, int duration) {
        try {
            Toast.makeText(AppHelper.getApplication(), msg, duration).show();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }
}
