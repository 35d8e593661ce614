/*
 * Holds one coupon order as Strings and maps its orderStatus code to a display colour and a label.
 * The two mappings are independent and cover different sets of codes.
 */
package com.fenvolin.yantaibus.net.response;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class CouponOrder implements Serializable {

    private String orderStatus;
    private String orderNo;
    private String buyTime;
    private String showName;
    private String tranAmt;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getShowName() {
        return showName;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    /**
     * Codes "1" and "2" both get #FE6D12, and everything else, including "3", null and unknown
     * codes, gets #C0C0C0. The colour string is parsed again on every call.
     */
    public int getStatusColor() {
        if (TextUtils.equals("1", orderStatus) || TextUtils.equals("2", orderStatus)) {
            return Color.parseColor("#FE6D12");
        }
        return Color.parseColor("#C0C0C0");
    }

    /**
     * Maps "1" to pending payment, "2" to payment success and "3" to closed. Any other value, or
     * null, gives an empty string, while getStatusColor still returns grey for it.
     */
    public String getStatusString() {
        if (TextUtils.equals("1", orderStatus)) {
            return "待支付";
        } else if (TextUtils.equals("2", orderStatus)) {
            return "支付成功";
        } else if (TextUtils.equals("3", orderStatus)) {
            return "已关闭";
        }
        return "";
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }
}
