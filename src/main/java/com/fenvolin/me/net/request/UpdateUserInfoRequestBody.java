/*
 * Holds four user fields beside the common request fields, each set and read through its own
 * accessor pair. The strings read as null until set. Gender is a plain int, so an unset gender
 * reads as 0, the same as an explicit 0.
 */
package com.fenvolin.me.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Request body for changing the user's info. It adds the avatar, nickname, gender and signature
 * to the common request fields.
 */
public class UpdateUserInfoRequestBody extends CommonRequestBody {

    private String avatar;
    private String nickName;
    private int gender;
    private String signature;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
