/*
 * Holds what a payment needs: the activity, the PayWay, the order info and a description. The
 * Builder takes the activity in its constructor and gathers the rest through chainable setters.
 * build copies everything into a new PayParams, which PayManager.init then keeps.
 */
package com.fenvolin.common.pay;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class PayParams {

    /**
     * The activity is held weakly so a pending payment does not keep a finished screen alive;
     * getActivity returns null once it is collected.
     */
    private WeakReference<Activity> activityRef;
    private PayWay payWay;
    private String orderInfo;
    private String description;

    public String getOrderInfo() {
        return orderInfo;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public String getDescription() {
        return description;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    /**
     * The Builder keeps a strong activity reference until it is discarded, and a PayWay left unset
     * reaches PayManager as null.
     */
    public static class Builder {
        PayWay payWay;
        String orderInfo;
        String description;
        Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public PayParams build() {
            PayParams params = new PayParams();
            params.setActivity(activity);
            params.setPayWay(payWay);
            params.setDescription(description);
            params.setOrderInfo(orderInfo);
            return params;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPayWay(PayWay payWay) {
            this.payWay = payWay;
            return this;
        }

        public Builder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }
    }

}
