/*
 * Adds one activity id to the common request fields; it reads as null until setActivityId runs.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class CouponBuyDetailRequestBody extends CommonRequestBody {

    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
