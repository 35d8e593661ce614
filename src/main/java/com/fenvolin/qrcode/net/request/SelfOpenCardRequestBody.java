/*
 * Carries the user id and mobile number beside the common request fields. Both read as null until
 * set, and neither is checked here.
 */
package com.fenvolin.qrcode.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Asks the server to open the self card for a user.
 */
public class SelfOpenCardRequestBody extends CommonRequestBody {

    private String userId;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
