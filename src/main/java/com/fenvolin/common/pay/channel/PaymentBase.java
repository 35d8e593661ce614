/*
 * Holds the payment parameters and result listener that each channel subclass reads when it starts
 * and when it reports a result code.
 */
package com.fenvolin.common.pay.channel;

import com.fenvolin.common.pay.PayManager;
import com.fenvolin.common.pay.PayParams;

public abstract class PaymentBase implements Payment {
    protected PayParams payInfo;
    protected PayManager.ResultListener callback;

    public PaymentBase(PayParams payInfo, PayManager.ResultListener callback) {
        this.payInfo = payInfo;
        this.callback = callback;
    }

}
