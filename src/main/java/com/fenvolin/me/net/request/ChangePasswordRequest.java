/*
 * Request body for a password change. It adds the new password, the verification code the user
 * received and a verifyFlag to CommonRequestBody. It is a plain holder filled through setters,
 * with no validation, and unset fields stay null.
 */
package com.fenvolin.me.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class ChangePasswordRequest extends CommonRequestBody {

    private String modifyPassword;
    private String verifyCode;
    private String verifyFlag;

    public String getModifyPassword() {
        return modifyPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setModifyPassword(String modifyPassword) {
        this.modifyPassword = modifyPassword;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
