/*
 * Carries the result of a coupon purchase request as six string fields with getters and setters,
 * serializable under a fixed version identifier. Every value, including tranAmt and
 * orderExpiredTime, is kept as text, so any numeric or time handling is left to the caller.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;

public class BuyCouponResponse implements Serializable {

    private static final long serialVersionUID = 6778633796045004509L;
    private String gatewayId;
    private String gatewayOrderNo;
    private String orderExpiredTime;
    private String orderNo;
    private String signature;
    /**
     * The amount is a String, so its formatting and precision stay exactly as received; parse it
     * before doing arithmetic.
     */
    private String tranAmt;

    public String getGatewayId() {
        return gatewayId;
    }

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public String getOrderExpiredTime() {
        return orderExpiredTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSignature() {
        return signature;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    public void setOrderExpiredTime(String orderExpiredTime) {
        this.orderExpiredTime = orderExpiredTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }
}
