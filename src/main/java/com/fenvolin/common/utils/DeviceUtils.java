/*
 * Reads the device id and the display width.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {


    public static String getAndroidId() {
        // Needs AppHelper's Application to be set; an empty or null id becomes "", so callers
        // never get null.
        String androidID = Settings.System.getString(AppHelper.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidID)) {
            return "";
        } else {
            return androidID;
        }
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Full width in pixels of the default display, taken from the context's WindowManager.
        return outMetrics.widthPixels;
    }

}
