/*
 * Holds one coupon order's details as strings and derives display values from two of them: a
 * payment channel label from payChannelId, and a status label and color from orderStatus. Apart
 * from those derived getters and isPayFailed, every accessor returns or stores its field
 * unchanged. The class is Serializable with a fixed serialVersionUID, so a serialized instance
 * stays readable only while that value stays the same.
 */
package com.fenvolin.yantaibus.net.response;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class CouponOrderDetailResponse implements Serializable {
    private static final long serialVersionUID = 9057373876151141800L;
    private String payChannelId;
    private String payChannelName;
    private String orderNo;
    private String preferentialAmt;
    private String gatewayId;
    private String gatewayOrderNo;
    private String buyTime;
    private String tranAmt;
    private String merchantName;
    private String showName;
    private String orderStatus;
    private String originalPrice;

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    /**
     * When payChannelId is non-empty, the label comes from the id and the stored payChannelName is
     * ignored. "2" and "3" each have their own label, while "1" and any unlisted id share the
     * default label; for example, id "7" gives the same text as "1". Only a null or empty id falls
     * back to payChannelName.
     */
    public String getPayChannelName() {
        if (!TextUtils.isEmpty(payChannelId)) {
            switch (payChannelId) {
                case "2":
                    return "微信支付";
                case "3":
                    return "一网通银行卡支付";
                case "1":
                default:
                    return "支付宝支付";
            }
        } else {
            return payChannelName;
        }
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPreferentialAmt() {
        return preferentialAmt;
    }

    public void setPreferentialAmt(String preferentialAmt) {
        this.preferentialAmt = preferentialAmt;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Statuses "1" and "2" get the first color and every other value, including null, gets the
     * second. Color.parseColor accepts these "#RRGGBB" strings, so it does not throw here.
     */
    public int getStatusColor() {
        if (TextUtils.equals("1", orderStatus) || TextUtils.equals("2", orderStatus)) {
            return Color.parseColor("#FE6D12");
        }
        return Color.parseColor("#4C93FF");
    }

    /**
     * Only the statuses "1" through "4" have labels. Anything else, including null, returns an
     * empty string rather than null, so a text view bound to it shows nothing.
     */
    public String getStatusString() {
        if (TextUtils.equals("1", orderStatus)) {
            return "待支付";
        } else if (TextUtils.equals("2", orderStatus)) {
            return "支付中...";
        } else if (TextUtils.equals("3", orderStatus)) {
            return "支付成功";
        } else if (TextUtils.equals("4", orderStatus)) {
            return "支付取消";
        } else {
            return "";
        }
    }

    /**
     * Returns true only when orderStatus is exactly "1", the same status getStatusString labels as
     * awaiting payment. TextUtils.equals accepts null, so a missing status gives false.
     */
    public boolean isPayFailed() {
        return TextUtils.equals(orderStatus, "1");
    }
}
