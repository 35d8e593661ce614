/*
 * Serializable result of a login, holding the account profile, session token, a status code and a
 * list of ThridUserListEntity entries. CommonRequestBody reads the account and token from the
 * instance LoginManager returns, and sends empty strings when the info or account is null.
 */
package com.fenvolin.common.model;

import java.io.Serializable;
import java.util.List;

public class LoginInfo implements Serializable {

    private LoginAccountEntity loginAccount;

    private String loginToken;

    private int status;

    private List<ThridUserListEntity> thridUserList;

    public LoginAccountEntity getLoginAccount() {
        return loginAccount;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public int getStatus() {
        return status;
    }

    public List<ThridUserListEntity> getThridUserList() {
        return thridUserList;
    }

    public void setLoginAccount(LoginAccountEntity loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThridUserList(List<ThridUserListEntity> thridUserList) {
        this.thridUserList = thridUserList;
    }

}
