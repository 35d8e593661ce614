/*
 * A stand-in for the WeChat open SDK (com.tencent.mm.opensdk), because the served SDK's classes
 * carry no stack map frames and fail the JVM's verifier here. Only the members the app calls.
 */
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request: errCode 0 done, -2 cancelled by the user, others failed. */
public class BaseResp {

    public int errCode;
}
