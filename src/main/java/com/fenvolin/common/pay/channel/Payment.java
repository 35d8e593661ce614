/*
 * Single-method contract for a payment channel; in the shown channels, start begins a payment
 * whose outcome later arrives through a callback.
 */
package com.fenvolin.common.pay.channel;

public interface Payment {
    void start();
}
