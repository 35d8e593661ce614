/*
 * Carries one coupon's data: an id, alwaysUseFlag and mockEffectiveDays as ints, and the rest as
 * strings such as name, kind, unit, face value, icon URL and usage text. Every method is a plain
 * getter or setter with no checks or derived values. The int fields read as 0 when they are never
 * set, and the strings read as null.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;

/**
 * Description:弹窗数据模型
 *
 */
public class CouponPopupResponse implements Serializable {
    /**
     * The stream uses this value to match serialized data to the class. Changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6104559323693507522L;
    private int id;
    /**
     * Stored as a raw int and not interpreted anywhere in this class, so the meaning of each value
     * lies with whoever reads it.
     */
    private int alwaysUseFlag;
    private String appKey;
    private String couponId;
    private String couponKind;
    private String couponName;
    private String couponUnit;
    private String faceValue;
    /**
     * Kept as an int while mockEndTime and mockStarTime are strings. The class does no date
     * arithmetic between them, and it does not check whether they agree.
     */
    private int mockEffectiveDays;
    private String mockEndTime;
    private String mockStarTime;
    private String themeIconUrl;
    private String useDesc;

    public int getAlwaysUseFlag() {
        return alwaysUseFlag;
    }

    public void setAlwaysUseFlag(int alwaysUseFlag) {
        this.alwaysUseFlag = alwaysUseFlag;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponUnit() {
        return couponUnit;
    }

    public void setCouponUnit(String couponUnit) {
        this.couponUnit = couponUnit;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public int getMockEffectiveDays() {
        return mockEffectiveDays;
    }

    public void setMockEffectiveDays(int mockEffectiveDays) {
        this.mockEffectiveDays = mockEffectiveDays;
    }

    public String getMockEndTime() {
        return mockEndTime;
    }

    public void setMockEndTime(String mockEndTime) {
        this.mockEndTime = mockEndTime;
    }

    public String getMockStarTime() {
        return mockStarTime;
    }

    public void setMockStarTime(String mockStarTime) {
        this.mockStarTime = mockStarTime;
    }

    public String getThemeIconUrl() {
        return themeIconUrl;
    }

    public void setThemeIconUrl(String themeIconUrl) {
        this.themeIconUrl = themeIconUrl;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
