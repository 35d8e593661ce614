/*
 * Serializable account profile held inside LoginInfo; CommonRequestBody reads loginAccountId and
 * loginName from it to fill request fields. Every member is a plain field with a getter and setter
 * and no validation, so unset strings are null and unset ints are 0.
 */
package com.fenvolin.common.model;

import java.io.Serializable;

public class LoginAccountEntity implements Serializable {

    /**
     * This is spelled appkey with a lower-case k, while CommonRequestBody and BaseCardPacketCoupon
     * use appKey; the accessors here follow this field's spelling.
     */
    private String appkey;

    private String loginName;

    private String loginAccountId;

    private String nickName;

    private String avatar;

    private String level;

    private String remark;

    /**
     * gender, deviceType and status are raw ints, and this class defines no meaning for their
     * values.
     */
    private int gender;

    private int deviceType;

    private int status;

    private String signature;

    private String source;

    public String getAppkey() {
        return appkey;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getGender() {
        return gender;
    }

    public String getLevel() {
        return level;
    }

    /**
     * CommonRequestBody copies this value as is, so a null id here arrives there as null, not "".
     */
    public String getLoginAccountId() {
        return loginAccountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSignature() {
        return signature;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
