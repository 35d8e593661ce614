/*
 * Receives the final payment outcome, with each call tagged by its PayWay.
 */
package com.fenvolin.common.pay;

public interface PayCallback {
    void onSuccess(PayWay payWay);
    void onFailure(PayWay payWay, int code, String msg);
    void onCancel(PayWay payWay);
}
