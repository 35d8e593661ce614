/*
 * Exception that carries a server error code next to its message, so RxNetObserver can pass both
 * to onFailure.
 */
package com.fenvolin.common.net;

/**
 * 通用异常处理
 */
public class CustomRxException extends Exception {

    private String mErrCode;

    public CustomRxException(String errCode, String errMsg) {
        super(errMsg);
        this.mErrCode = errCode;
    }

    public String getErrCode() {
        return mErrCode;
    }
}
