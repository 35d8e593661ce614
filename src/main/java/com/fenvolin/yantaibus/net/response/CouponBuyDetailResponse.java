/*
 * Holds the detail of one coupon-sale activity: a flat set of scalar fields plus three lists of
 * nested records for payment gateways, coupon templates and display tags. Nothing here computes,
 * validates or cross-checks a value. Each getter returns its field as stored and each setter
 * overwrites it, so whatever fills the object through the implicit no-argument constructor and the
 * setters decides its content. The outer class and its three nested classes are all Serializable,
 * so an instance can be written out whole, list elements included, as long as each list object is
 * itself serializable.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Primitive int and boolean fields start at 0 and false, so a value that was never set reads the
 * same as an explicit zero or false. String and List fields start as null and stay null until
 * their setter runs.
 */
public class CouponBuyDetailResponse implements Serializable {
    /**
     * Pins the serialization stream version for the outer class. Changing it makes bytes written
     * under the old value fail to deserialize with InvalidClassException. Keeping it after adding
     * or removing fields lets default serialization default or skip the fields that differ.
     */
    private static final long serialVersionUID = -5836201862451494919L;

    /**
     * Numeric row key, separate from the String activityId below; nothing in this class relates
     * the two.
     */
    private int id;
    private String activityId;
    private String activityName;
    private String merchantId;
    private String merchantName;
    /**
     * Stock, purchase cap and warning threshold are independent ints; no setter checks that they
     * are non-negative or that one stays below another.
     */
    private int stockCount;
    /**
     * Both prices are plain ints with no unit conversion here. setDiscountPrice does not compare
     * against this value, so a discount above the original price is stored as given.
     */
    private int orginalPrice;
    private int discountPrice;
    /**
     * This display text and priceWriting are kept beside the numeric prices but are not derived
     * from orginalPrice or discountPrice, so changing a price does not refresh them.
     */
    private String discountWriting;
    private int preferentialSubsidiesType;
    private String priceWriting;
    private int maxPayCount;
    private int warningCount;
    private String warningPhone;
    /**
     * Every timestamp in this class, here and in the nested records, is a raw String. Nothing
     * parses or orders them, so a start time later than the end time is accepted.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String channelName;
    private String channelId;
    /**
     * Unlike merchantId, this id is an int, so comparing the two needs a conversion that this
     * class does not do.
     */
    private int brandMerchantsId;
    private String brandMerchantsName;
    private String createTime;
    private String updateTime;
    private String createUser;
    /**
     * A single gateway type and name kept beside gatewayList; the class does not keep them in step
     * with that list's entries.
     */
    private String gatewayType;
    private String gatewayName;
    private String coverUrl;
    private int triggerType;
    private String activityDescribe;
    /**
     * Unlike the String time fields, this one is an int, and it is never converted or compared to
     * them.
     */
    private int partakeTime;
    private String payAgreement;
    private String activityBroadcast;
    private String activityRuleTxt;
    private String putOnRaleTime;
    private String isPayStartTime;
    /**
     * Plain int; nothing here sorts or orders the lists by it.
     */
    private int indexNum;
    /**
     * Only stored and returned; nothing in this class reads it to change what any other getter
     * returns.
     */
    private boolean nullObject;
    /**
     * Its accessor pair is isIsEquityCard and setIsEquityCard, built from the full field name, so
     * a call to isEquityCard() on this class does not exist.
     */
    private boolean isEquityCard;
    /**
     * These counters and putOnRaleCount and putOnSum are independent ints; none is computed from
     * another or from the template list.
     */
    private int partakeNum;
    private int putOnRaleCount;
    private int putOnSum;
    /**
     * Status code held as a bare int. Unlike the flag helpers in the other coupon classes, this
     * class defines no constant or method to interpret it.
     */
    private int status;
    /**
     * Kept as its own String and not read from templateList, so it can disagree with the
     * templateType of that list's first element.
     */
    private String firstTemplateType;
    /**
     * The three lists are null until their setter is called and may also be empty, so callers that
     * iterate them must handle both cases. List itself is not Serializable, so serializing this
     * object needs the actual list instance to be a serializable implementation such as ArrayList.
     */
    private List<GatewayListBean> gatewayList;
    private List<TemplateListBean> templateList;
    private List<ActivityTagsBean> activityTags;


    /**
     * Each accessor in this class only returns or overwrites its own field, so they can be called
     * in any order and any number of times.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public int getOrginalPrice() {
        return orginalPrice;
    }

    public void setOrginalPrice(int orginalPrice) {
        this.orginalPrice = orginalPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountWriting() {
        return discountWriting;
    }

    public void setDiscountWriting(String discountWriting) {
        this.discountWriting = discountWriting;
    }

    public int getPreferentialSubsidiesType() {
        return preferentialSubsidiesType;
    }

    public void setPreferentialSubsidiesType(int preferentialSubsidiesType) {
        this.preferentialSubsidiesType = preferentialSubsidiesType;
    }

    public String getPriceWriting() {
        return priceWriting;
    }

    public void setPriceWriting(String priceWriting) {
        this.priceWriting = priceWriting;
    }

    public int getMaxPayCount() {
        return maxPayCount;
    }

    public void setMaxPayCount(int maxPayCount) {
        this.maxPayCount = maxPayCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(int warningCount) {
        this.warningCount = warningCount;
    }

    public String getWarningPhone() {
        return warningPhone;
    }

    public void setWarningPhone(String warningPhone) {
        this.warningPhone = warningPhone;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getBrandMerchantsId() {
        return brandMerchantsId;
    }

    public void setBrandMerchantsId(int brandMerchantsId) {
        this.brandMerchantsId = brandMerchantsId;
    }

    public String getBrandMerchantsName() {
        return brandMerchantsName;
    }

    public void setBrandMerchantsName(String brandMerchantsName) {
        this.brandMerchantsName = brandMerchantsName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public int getPartakeTime() {
        return partakeTime;
    }

    public void setPartakeTime(int partakeTime) {
        this.partakeTime = partakeTime;
    }

    public String getPayAgreement() {
        return payAgreement;
    }

    public void setPayAgreement(String payAgreement) {
        this.payAgreement = payAgreement;
    }

    public String getActivityBroadcast() {
        return activityBroadcast;
    }

    public void setActivityBroadcast(String activityBroadcast) {
        this.activityBroadcast = activityBroadcast;
    }

    public String getActivityRuleTxt() {
        return activityRuleTxt;
    }

    public void setActivityRuleTxt(String activityRuleTxt) {
        this.activityRuleTxt = activityRuleTxt;
    }

    public String getPutOnRaleTime() {
        return putOnRaleTime;
    }

    public void setPutOnRaleTime(String putOnRaleTime) {
        this.putOnRaleTime = putOnRaleTime;
    }

    public String getIsPayStartTime() {
        return isPayStartTime;
    }

    public void setIsPayStartTime(String isPayStartTime) {
        this.isPayStartTime = isPayStartTime;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public boolean isNullObject() {
        return nullObject;
    }

    public void setNullObject(boolean nullObject) {
        this.nullObject = nullObject;
    }

    public boolean isIsEquityCard() {
        return isEquityCard;
    }

    public void setIsEquityCard(boolean isEquityCard) {
        this.isEquityCard = isEquityCard;
    }

    public int getPartakeNum() {
        return partakeNum;
    }

    public void setPartakeNum(int partakeNum) {
        this.partakeNum = partakeNum;
    }

    public int getPutOnRaleCount() {
        return putOnRaleCount;
    }

    public void setPutOnRaleCount(int putOnRaleCount) {
        this.putOnRaleCount = putOnRaleCount;
    }

    public int getPutOnSum() {
        return putOnSum;
    }

    public void setPutOnSum(int putOnSum) {
        this.putOnSum = putOnSum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFirstTemplateType() {
        return firstTemplateType;
    }

    public void setFirstTemplateType(String firstTemplateType) {
        this.firstTemplateType = firstTemplateType;
    }

    /**
     * Returns the held list itself rather than a copy, so adding or removing elements through the
     * result changes this object's state.
     */
    public List<GatewayListBean> getGatewayList() {
        return gatewayList;
    }

    /**
     * Keeps the caller's reference as is, so later changes the caller makes to that list show up
     * here too.
     */
    public void setGatewayList(List<GatewayListBean> gatewayList) {
        this.gatewayList = gatewayList;
    }

    /**
     * Behaves like getGatewayList: the result may be null and is the same list this object holds.
     */
    public List<TemplateListBean> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<TemplateListBean> templateList) {
        this.templateList = templateList;
    }

    public List<ActivityTagsBean> getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(List<ActivityTagsBean> activityTags) {
        this.activityTags = activityTags;
    }

    /**
     * One payment gateway entry of the activity. It declares no serialVersionUID, so the JVM
     * derives one from the class shape. Any change to its fields or methods alters that value, and
     * instances written before the change can then no longer be read.
     */
    public static class GatewayListBean implements Serializable {

        private int id;
        /**
         * Carries its own activityId; nothing here checks that it matches the activityId of the
         * enclosing response.
         */
        private String activityId;
        private String payName;
        private String payType;
        /**
         * Int price for this entry, not cross-checked against the outer orginalPrice or
         * discountPrice.
         */
        private int payPrice;
        private String createTime;
        private String updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(int payPrice) {
            this.payPrice = payPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One coupon template attached to the activity. Like the other nested records it has no
     * explicit serialVersionUID and no validation.
     */
    public static class TemplateListBean implements Serializable {

        private int id;
        private String templateId;
        /**
         * amount, aboveAmount and floorAmount are independent ints; no setter enforces an order
         * between them or a non-negative range.
         */
        private int amount;
        /**
         * The threshold is a String while the amounts are ints, so comparing it with them needs a
         * parse that this class does not perform.
         */
        private String useThreshold;
        private String templateStatus;
        private int effectiveTimes;
        private String validPeriodType;
        private String periodStartTime;
        private String periodEndTime;
        private String templateName;
        private String templateType;
        private String templateKind;
        private String templateCategory;
        private int templateWeight;
        private int aboveAmount;
        private int floorAmount;
        private String appKeyConf;
        private String iconUrl;
        /**
         * Its accessors keep the field's spelling: getTemlateDescription and
         * setTemlateDescription.
         */
        private String temlateDescription;
        /**
         * An unset limit reads as 0, which this class cannot tell apart from a real limit of zero.
         */
        private int dailyUseLimit;
        private String useRule;
        private String createTime;
        private String updateTime;
        private String createUser;
        private String updateUser;
        private String useTemplateType;
        /**
         * Stored as given; it is not derived from any count on the outer response.
         */
        private int couponQuantity;
        private String templateVeriType;
        /**
         * Read through isCashCoupon, the boolean getter form; it is false when never set.
         */
        private boolean cashCoupon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getUseThreshold() {
            return useThreshold;
        }

        public void setUseThreshold(String useThreshold) {
            this.useThreshold = useThreshold;
        }

        public String getTemplateStatus() {
            return templateStatus;
        }

        public void setTemplateStatus(String templateStatus) {
            this.templateStatus = templateStatus;
        }

        public int getEffectiveTimes() {
            return effectiveTimes;
        }

        public void setEffectiveTimes(int effectiveTimes) {
            this.effectiveTimes = effectiveTimes;
        }

        public String getValidPeriodType() {
            return validPeriodType;
        }

        public void setValidPeriodType(String validPeriodType) {
            this.validPeriodType = validPeriodType;
        }

        public String getPeriodStartTime() {
            return periodStartTime;
        }

        public void setPeriodStartTime(String periodStartTime) {
            this.periodStartTime = periodStartTime;
        }

        public String getPeriodEndTime() {
            return periodEndTime;
        }

        public void setPeriodEndTime(String periodEndTime) {
            this.periodEndTime = periodEndTime;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public String getTemplateKind() {
            return templateKind;
        }

        public void setTemplateKind(String templateKind) {
            this.templateKind = templateKind;
        }

        public String getTemplateCategory() {
            return templateCategory;
        }

        public void setTemplateCategory(String templateCategory) {
            this.templateCategory = templateCategory;
        }

        public int getTemplateWeight() {
            return templateWeight;
        }

        public void setTemplateWeight(int templateWeight) {
            this.templateWeight = templateWeight;
        }

        public int getAboveAmount() {
            return aboveAmount;
        }

        public void setAboveAmount(int aboveAmount) {
            this.aboveAmount = aboveAmount;
        }

        public int getFloorAmount() {
            return floorAmount;
        }

        public void setFloorAmount(int floorAmount) {
            this.floorAmount = floorAmount;
        }

        public String getAppKeyConf() {
            return appKeyConf;
        }

        public void setAppKeyConf(String appKeyConf) {
            this.appKeyConf = appKeyConf;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTemlateDescription() {
            return temlateDescription;
        }

        public void setTemlateDescription(String temlateDescription) {
            this.temlateDescription = temlateDescription;
        }

        public int getDailyUseLimit() {
            return dailyUseLimit;
        }

        public void setDailyUseLimit(int dailyUseLimit) {
            this.dailyUseLimit = dailyUseLimit;
        }

        public String getUseRule() {
            return useRule;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUseTemplateType() {
            return useTemplateType;
        }

        public void setUseTemplateType(String useTemplateType) {
            this.useTemplateType = useTemplateType;
        }

        public int getCouponQuantity() {
            return couponQuantity;
        }

        public void setCouponQuantity(int couponQuantity) {
            this.couponQuantity = couponQuantity;
        }

        public String getTemplateVeriType() {
            return templateVeriType;
        }

        public void setTemplateVeriType(String templateVeriType) {
            this.templateVeriType = templateVeriType;
        }

        public boolean isCashCoupon() {
            return cashCoupon;
        }

        public void setCashCoupon(boolean cashCoupon) {
            this.cashCoupon = cashCoupon;
        }
    }

    /**
     * One display tag of the activity, holding tag text and an icon reference as unvalidated
     * Strings; it also has no explicit serialVersionUID.
     */
    public static class ActivityTagsBean implements Serializable {

        /**
         * The tag row's own numeric id, separate from the enclosing response's id.
         */
        private int id;
        private String activityId;
        private String activityTag;
        private String activityTagIcon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(String activityTag) {
            this.activityTag = activityTag;
        }

        public String getActivityTagIcon() {
            return activityTagIcon;
        }

        public void setActivityTagIcon(String activityTagIcon) {
            this.activityTagIcon = activityTagIcon;
        }
    }
}
