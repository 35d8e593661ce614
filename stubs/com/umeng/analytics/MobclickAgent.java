// Stand-in for Umeng analytics' page counting (the served com.umeng.umsdk:common classes fail the
// JVM's verifier, so they can't run here): analytics reports to a server that can't be had, so the
// page calls are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
