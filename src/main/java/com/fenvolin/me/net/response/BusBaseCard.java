/*
 * One card entry from the account's card list. It holds issuer, city, channel, status and
 * identifier fields behind plain getters and setters. getItemType returns a constant, so list code
 * working with BaseCardItemData can tell this item class apart from others. MyCardPackViewModel
 * scans a list of these and keeps the first one whose channelId is 3.
 */
package com.fenvolin.me.net.response;

import com.fenvolin.common.model.BaseCardItemData;

public class BusBaseCard extends BaseCardItemData {

    /**
     * A fixed serialVersionUID keeps the declared serialization version the same when fields are
     * added or removed.
     */
    private static final long serialVersionUID = 7078059828555513815L;

    private String companyName;
    private String cityCode;
    /**
     * channelId, cardStatus and codeStatus are ints, so they read 0 when never set.
     * MyCardPackViewModel matches channelId against 3, so an unset channel never matches.
     */
    private int channelId;
    private int cardStatus;
    private int codeStatus;
    private String areaShort;
    private String appKey;
    private String appId;
    private String cardNo;
    private String companyNum;
    private String cardName;
    private String cardType;
    /**
     * Like the other string fields, it stays null until set.
     */
    private String xiaomaCardId;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAreaShort() {
        return areaShort;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNum() {
        return companyNum;
    }

    public String getXiaomaCardId() {
        return xiaomaCardId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAreaShort(String areaShort) {
        this.areaShort = areaShort;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }

    public void setXiaomaCardId(String xiaomaCardId) {
        this.xiaomaCardId = xiaomaCardId;
    }

    /**
     * Constant type tag 11 for this item class. Every instance reports it, whatever its fields
     * hold.
     */
    @Override
    public int getItemType() {
        return 11;
    }
}
