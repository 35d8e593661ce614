/*
 * A stand-in for the WeChat open SDK (com.tencent.mm.opensdk), because the served SDK's classes
 * carry no stack map frames and fail the JVM's verifier here. Only the members the app calls.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
