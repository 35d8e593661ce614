/*
 * Serializable holder for the result of a self-open card call, with seven String fields: card
 * number, card status, card type, channel id, code status, user id and app id. Each field has a
 * plain getter and setter and stays null until set. Status and type values are kept as Strings, so
 * any check on them is a string comparison. Being Serializable, an instance can be passed whole
 * through Java serialization.
 */
package com.fenvolin.qrcode.net.response;

import java.io.Serializable;

public class SelfOpenCardResponse implements Serializable {

    private String cardNo;
    private String cardStatus;
    private String cardType;
    private String channelId;
    private String codeStatus;
    private String userId;
    private String xiaomaAppId;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCodeStatus() {
        return codeStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getXiaomaAppId() {
        return xiaomaAppId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCodeStatus(String codeStatus) {
        this.codeStatus = codeStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXiaomaAppId(String xiaomaAppId) {
        this.xiaomaAppId = xiaomaAppId;
    }
}
