/*
 * Supported payment channels, each with a numeric code that toString returns; for example, WXPay
 * gives "1".
 */
package com.fenvolin.common.pay;

public enum PayWay {
    ALiPay(0), WXPay(1);

    int mPayWay;

    PayWay(int payWay) {
        this.mPayWay = payWay;
    }

    @Override
    public String toString() {
        return String.valueOf(mPayWay);
    }
}
