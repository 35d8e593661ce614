/*
 * Generic callback that reports either a result or an error code with its message.
 */
package com.fenvolin.common.net;

public interface ResultCallback<T> {

    /**
     * 成功后
     */
    void onSuccess(T t);

    /**
     * 失败后
     */
    void onFailure(String errCode, String errMsg) ;
}
