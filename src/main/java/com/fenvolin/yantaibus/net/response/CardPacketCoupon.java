/*
 * Holds one coupon for a card-pack list as a bean that extends BaseCardItemData and adds
 * coupon-specific fields with plain getters and setters. Its only behaviour is getItemType, which
 * returns a fixed value, so every instance reports the same item type whatever its fields hold.
 * All other state is stored and returned unchanged, with no validation or defaults beyond Java's
 * null, 0 and false.
 */
package com.fenvolin.yantaibus.net.response;

import com.fenvolin.common.model.BaseCardItemData;

/**
 * 卡包优惠券
 */
public class CardPacketCoupon extends BaseCardItemData {

    /**
     * Fixed serialization identifier; changing it makes previously serialized instances of this
     * class unreadable.
     */
    private static final long serialVersionUID = -6716352669230407805L;
    /**
     * Int fields default to 0; amount and floorAmount are independent, and nothing here compares
     * them.
     */
    private int amount;
    private String appKey;
    /**
     * Kept as a string, so any code value is accepted without validation.
     */
    private String codeType;
    private String couponCategory;
    private String couponId;
    private String couponName;
    private String couponStatus;
    private String couponVersion;
    /**
     * Stored separately from remainTimes; neither is derived from the other, and both read 0 when
     * unset.
     */
    private int effectiveTimes;
    /**
     * Start and end are text, so ordering or expiry checks need the caller to parse them first.
     */
    private String endTime;
    private int floorAmount;
    private String iconUrl;
    private int remainTimes;
    private String startTime;
    private String temlateDescription;
    private String templateId;
    /**
     * Another free-form string; no set of allowed kinds is checked here.
     */
    private String templateKind;
    private String templateVeriType;
    /**
     * Stored as text with no format checks; null when absent.
     */
    private String thirdExchangecode;
    private String useRule;
    private String userId;

    public int getAmount() {
        return amount;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCouponCategory() {
        return couponCategory;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getCouponVersion() {
        return couponVersion;
    }

    public int getEffectiveTimes() {
        return effectiveTimes;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFloorAmount() {
        return floorAmount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTemlateDescription() {
        return temlateDescription;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateKind() {
        return templateKind;
    }

    public String getTemplateVeriType() {
        return templateVeriType;
    }

    public String getThirdExchangecode() {
        return thirdExchangecode;
    }

    public String getUseRule() {
        return useRule;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setCouponCategory(String couponCategory) {
        this.couponCategory = couponCategory;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponVersion(String couponVersion) {
        this.couponVersion = couponVersion;
    }

    public void setEffectiveTimes(int effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFloorAmount(int floorAmount) {
        this.floorAmount = floorAmount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTemlateDescription(String temlateDescription) {
        this.temlateDescription = temlateDescription;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateKind(String templateKind) {
        this.templateKind = templateKind;
    }

    public void setTemplateVeriType(String templateVeriType) {
        this.templateVeriType = templateVeriType;
    }

    public void setThirdExchangecode(String thirdExchangecode) {
        this.thirdExchangecode = thirdExchangecode;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Overrides the base class's item type with a constant that ignores every field, so changing
     * the coupon data never changes the type reported.
     */
    @Override
    public int getItemType() {
        // Returned literally, so any code that dispatches on item types must use this same value
        // to recognise a coupon row.
        return 12;
    }

}
