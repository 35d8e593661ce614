/*
 * A stand-in for the WeChat open SDK (com.tencent.mm.opensdk), because the served SDK's classes
 * carry no stack map frames and fail the JVM's verifier here. Only the members the app calls.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
