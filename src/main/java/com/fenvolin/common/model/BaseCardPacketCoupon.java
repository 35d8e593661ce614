/*
 * Serializable coupon record used as one row of the card list. getItemType always returns COUPON,
 * so a list of BaseCardItemData can tell it apart from bus cards, and the inherited group fields
 * carry its header. Every other member is a plain field with a getter and setter, with no checks
 * or conversions, so values are whatever the caller or deserializer set.
 */
package com.fenvolin.common.model;

public class BaseCardPacketCoupon extends BaseCardItemData {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as later
     * field changes stay compatible.
     */
    private static final long serialVersionUID = -4008406711570682023L;

    private String appKey;

    private String userId;

    private String couponId;

    private String couponName;

    /**
     * Use counts are stored as ints. Nothing here keeps remainTimes within effectiveTimes or above
     * zero, and both default to 0 when unset.
     */
    private int effectiveTimes;

    private int remainTimes;

    /**
     * Start and end times are kept as strings, so any parsing, comparison or formatting happens in
     * the caller.
     */
    private String startTime;

    private String endTime;

    /**
     * Status, category, code type, template kind and version are free strings; this class checks
     * them against no set of allowed values.
     */
    private String couponStatus;

    private String couponCategory;

    private String codeType;

    private String templateKind;

    private String templateId;

    private String couponVersion;

    private String iconUrl;

    private String useRule;

    /**
     * The getter and setter use this same spelling, so callers and any name-based mapping must use
     * it too.
     */
    private String temlateDescription;

    /**
     * floorAmount and amount are ints with no unit or range applied in this class, and both read 0
     * when never set.
     */
    private int floorAmount;

    private int amount;

    private String thirdExchangecode;

    private String templateVeriType;

    public int getAmount() {
        return amount;
    }


    public String getAppKey() {
        return appKey;
    }

    /**
     * This is fixed at COUPON whatever the fields hold, so even a coupon with no data renders as a
     * coupon row and not as EMPTY_COUPON.
     */
    @Override
    public int getItemType() {
        return COUPON;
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
}
