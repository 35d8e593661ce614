/*
 * Request body for paying for an activity's coupons, with an activityId, an int count and a pay
 * channel id on top of CommonRequestBody. Its id field is spelled activityId, while the other
 * purchase bodies in this package use activetyId.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class CouponPayRequestBody extends CommonRequestBody {

    private String activityId;
    private int    count;
    private String payChannelId;


    public String getActivityId() {
        return activityId;
    }

    public int getCount() {
        return count;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }
}
