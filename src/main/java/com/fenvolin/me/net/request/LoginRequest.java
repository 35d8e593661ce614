/*
 * Login request body that adds an invite code, password, verification code and verifyFlag to
 * CommonRequestBody. All four are plain strings with no checks. Any field a caller does not set
 * stays null, so a login may fill only the ones it needs.
 */
package com.fenvolin.me.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class LoginRequest extends CommonRequestBody {
    private String inviteCode;
    private String password;
    private String verifyCode;
    private String verifyFlag;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
