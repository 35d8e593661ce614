/*
 * Wraps one Payment and forwards start to it; a null payment makes start do nothing.
 */
package com.fenvolin.common.pay.channel;

public class PaymentController {

    private Payment payment;

    public PaymentController(Payment payment) {
        this.payment = payment;
    }

    public void start() {
        if (payment != null) {
            payment.start();
        }
    }
}
