/*
 * Request body for asking for a verification code, adding only a verifyFlag string to the common
 * request fields.
 */
package com.fenvolin.me.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class GetVerificationCodeRequestBody extends CommonRequestBody {

    private String verifyFlag;

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
