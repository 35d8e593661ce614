/*
 * Adds one activetyId string to CommonRequestBody; the setter stores it and the getter returns it
 * unchanged, with no checks.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class BuyCouponDetailRequestBody extends CommonRequestBody {

    private String activetyId;

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }
}
