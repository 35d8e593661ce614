/*
 * One shared instance runs initAll, which takes the application context from MyCustomApp and
 * switches on each SDK in turn. Nothing records that it ran, so each call repeats every step.
 */
package com.fenvolin.yantaibus.utils;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.fenvolin.yantaibus.MyCustomApp;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts, once the user has agreed to the privacy terms, the SDKs that may run only after that:
 * the map, location and search privacy flags, push collection, analytics and crash reports.
 */
public class PrivacyUtils {
    private static final PrivacyUtils INSTANCE = new PrivacyUtils();

    public static PrivacyUtils getInstance() {
        return INSTANCE;
    }

    public void initAll() {
        Context context = MyCustomApp.getInstance().getApplicationContext();
        // The three AMap parts, search, maps and location, each keep their own privacy flags, so
        // all three are set, the shown flags before the agreed one.
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        JCollectionAuth.setAuth(context, true);
        // No push secret is given; the last argument is null.
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        CrashReport.initCrashReport(context);
    }
}
