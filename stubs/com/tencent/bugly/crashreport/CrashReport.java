// Stand-in for Bugly's crash report (the served SDK sends reports to its own servers, which can't
// be reached from here): set-up and caught exceptions are accepted, and the exceptions are logged
// instead of sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    /**
     * Does nothing, unlike Bugly, which starts catching and reporting crashes here.
     */
    public static void initCrashReport(Context context) {
    }

    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", thr);
    }
}
