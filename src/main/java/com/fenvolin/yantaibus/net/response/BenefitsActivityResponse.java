/*
 * Holds the decoded payload of a benefits response as plain serializable beans that have no logic
 * of their own. The outer object carries two independent lists. One is a list of
 * ActivityByTypeBean groups, and each group nests its own list of ActivityListBean entries under
 * contentList. The other is a flat list of EquityListBean records. Values enter only through the
 * setters and leave through the getters, with no validation, copying or defaulting, so unset
 * references stay null, ints stay 0 and the boolean stays false.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level container whose two lists are not linked to each other, so either one can be null or
 * empty regardless of the other.
 */
public class BenefitsActivityResponse implements Serializable {

    /**
     * Fixed stream version identifier; keeping it unchanged lets previously serialized instances
     * deserialize after compatible edits, while changing it makes those older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5433712493421585448L;
    /**
     * Stays null until setActivityList is called; no empty-list default is provided.
     */
    private List<ActivityByTypeBean> activityList;
    /**
     * Also null by default, and populated independently of activityList.
     */
    private List<EquityListBean> equityList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this response.
     */
    public List<ActivityByTypeBean> getActivityList() {
        return activityList;
    }

    /**
     * Same sharing as getActivityList: callers receive the live list and may get null.
     */
    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    /**
     * Keeps the caller's list reference as-is, so later changes the caller makes to that list show
     * through getActivityList.
     */
    public void setActivityList(List<ActivityByTypeBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * Accepts null, which returns the list to its initial unset state.
     */
    public void setEquityList(List<EquityListBean> equityList) {
        this.equityList = equityList;
    }

    /**
     * One group of activities: the group's own display data plus its ActivityListBean entries in
     * contentList. Nothing in this class sorts groups or filters entries; numberIndex and
     * topStatus are stored verbatim, and any ordering or pinning is left to the code that reads
     * them.
     */
    public static class ActivityByTypeBean implements Serializable {


        /**
         * Serialization identifier for this nested class, kept separately because each nested
         * class is serialized as a class of its own.
         */
        private static final long serialVersionUID = -17077482952384077L;
        /**
         * 优惠类型
         */
        private List<ActivityListBean> contentList;
        /**
         * 描述
         */
        private String description;

        /**
         * Kept as a raw string with no URL parsing or validation; empty or malformed values pass
         * through unchanged.
         */
        private String explainUrl;
        /**
         * id
         */
        private String id;
        /**
         * 序号
         */
        private int numberIndex;
        /**
         * 是否置顶
         */
        private int topStatus;
        /**
         * 标题
         */
        private String typeName;

        /**
         * Returns the live nested list, which may be null if the group carried no entries.
         */
        public List<ActivityListBean> getContentList() {
            return contentList;
        }

        public String getDescription() {
            return description;
        }

        public String getExplainUrl() {
            return explainUrl;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns 0 when the field was never set, which cannot be told apart from an explicit 0.
         */
        public int getNumberIndex() {
            return numberIndex;
        }

        /**
         * Held as an int rather than a boolean, so any integer value is stored as given; with
         * nothing set it reads 0.
         */
        public int getTopStatus() {
            return topStatus;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setContentList(List<ActivityListBean> contentList) {
            this.contentList = contentList;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExplainUrl(String explainUrl) {
            this.explainUrl = explainUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumberIndex(int numberIndex) {
            this.numberIndex = numberIndex;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * One activity entry inside a group's contentList. It is a flat record of text, int and
     * boolean fields with no derived values: prices, counts and times are returned exactly as set,
     * and timestamps are kept as strings.
     */
    public static class ActivityListBean implements Serializable {

        /**
         * Separate serialization identifier for this nested class; changing it breaks reading
         * instances written earlier.
         */
        private static final long serialVersionUID = 2325989071760422380L;
        /**
         * 活动滚动语句
         */
        private String activityBroadcast;
        /**
         * 活动描述
         */
        private String activityDescribe;
        /**
         * 活动结束时间
         */
        private String activityEndTime;
        /**
         * id
         */
        private String activityId;
        /**
         * 活动名称
         */
        private String activityName;
        /**
         * 规则描述
         */
        private String activityRuleTxt;
        /**
         * 活动开始时间
         */
        private String activityStartTime;
        /**
         * 品牌方Id
         */
        private int brandMerchantsId;
        /**
         * 品牌商名称
         */
        private String brandMerchantsName;
        /**
         * Int with default 0; nothing here relates it to discountPrice or orginalPrice, so callers
         * must work out any combination of the three.
         */
        private int buyDiscount;
        /**
         * 渠道Id
         */
        private String channelId;
        /**
         * 渠道名称
         */
        private String channelName;
        /**
         * 活动图片
         */
        private String coverUrl;
        /**
         * 卡券创建时间
         */
        private String createTime;
        /**
         * Plain string with no format imposed; stored and returned untouched.
         */
        private String createUser;
        /**
         * The field name begins with "is", so its accessors are isIsEquityCard and
         * setIsEquityCard, and under JavaBeans naming the resulting property is called
         * isEquityCard.
         */
        private boolean isEquityCard;
        /**
         * 折扣
         */
        private int discountPrice;
        /**
         * 折扣的文字描述
         */
        private String discountWriting;
        /**
         * 模板底图
         */
        private String firstTemplateType;
        /**
         * 网关 三方平台
         */
        private String gatewayName;
        /**
         * 网关渠道号
         */
        private String gatewayType;
        /**
         * 序号
         */
        private int indexNum;
        /**
         * 是否可以购买
         */
        private String isPayStartTime;
        /**
         * 每个用户最多购买次数
         */
        private int maxPayCount;
        /**
         * 商户ID
         */
        private String merchantId;
        /**
         * 商户名称
         */
        private String merchantName;
        /**
         * 原价
         */
        private int orginalPrice;
        /**
         * 已领取人数
         */
        private int partakeNum;
        /**
         * Int defaulting to 0. The partakeNum and partakeTime fields are separate values, and
         * neither is computed from the other here.
         */
        private int partakeTime;
        /**
         * 支付协议
         */
        private String payAgreement;
        /**
         * Integer code stored verbatim; its allowed values are not checked in this class.
         */
        private int preferentialSubsidiesType;
        /**
         * 多少钱的文字描述
         */
        private String priceWriting;
        /**
         * The count and the time are two independent fields, the count held as an int and the time
         * as unformatted text.
         */
        private int putOnRaleCount;
        private String putOnRaleTime;
        /**
         * 已经投入的量
         */
        private int putOnSum;
        /**
         * 活动状态
         */
        private int status;
        /**
         * Integer code stored without range checks; reads 0 when unset.
         */
        private int triggerType;
        /**
         * 活动最后修改时间
         */
        private String updateTime;
        /**
         * Int count defaulting to 0, stored alongside warningPhone with no link enforced between
         * them.
         */
        private int warningCount;
        private String warningPhone;

        /**
         * Public, mutable instance fields rather than static constants. Each instance gets its own
         * copy when it is constructed, and any code can reassign it. Because these fields are not
         * transient, they are written out with the object during Java serialization.
         */
        public String coupon = "1";
        /**
         * Same pattern as coupon: a per-instance public string that can be overwritten.
         */
        public String card = "2";

        /**
         * Same per-instance public pattern as coupon and card, so two objects can hold different
         * values after reassignment.
         */
        public String surprise = "4";

        public String getActivityBroadcast() {
            return activityBroadcast;
        }

        public String getActivityDescribe() {
            return activityDescribe;
        }

        /**
         * Returned as the raw string with no parsing, so comparing start and end times requires
         * the caller to parse both.
         */
        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getActivityRuleTxt() {
            return activityRuleTxt;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public int getBrandMerchantsId() {
            return brandMerchantsId;
        }

        public String getBrandMerchantsName() {
            return brandMerchantsName;
        }

        public int getBuyDiscount() {
            return buyDiscount;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        /**
         * Int with default 0; values are kept in whatever units the producer supplied, and no
         * conversion happens here.
         */
        public int getDiscountPrice() {
            return discountPrice;
        }

        public String getDiscountWriting() {
            return discountWriting;
        }

        public String getFirstTemplateType() {
            return firstTemplateType;
        }


        public String getGatewayName() {
            return gatewayName;
        }

        public String getGatewayType() {
            return gatewayType;
        }

        public int getIndexNum() {
            return indexNum;
        }

        /**
         * Despite the is-prefix this is a String, so callers test its text rather than a boolean;
         * it is null when absent.
         */
        public String getIsPayStartTime() {
            return isPayStartTime;
        }

        /**
         * Returns 0 when unset; this class only carries the limit and does not enforce it.
         */
        public int getMaxPayCount() {
            return maxPayCount;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        /**
         * Same int storage as discountPrice; nothing derives one price from another.
         */
        public int getOrginalPrice() {
            return orginalPrice;
        }

        public int getPartakeNum() {
            return partakeNum;
        }

        public int getPartakeTime() {
            return partakeTime;
        }

        public String getPayAgreement() {
            return payAgreement;
        }

        public int getPreferentialSubsidiesType() {
            return preferentialSubsidiesType;
        }

        public String getPriceWriting() {
            return priceWriting;
        }

        public int getPutOnRaleCount() {
            return putOnRaleCount;
        }

        public String getPutOnRaleTime() {
            return putOnRaleTime;
        }

        public int getPutOnSum() {
            return putOnSum;
        }

        public int getStatus() {
            return status;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getWarningCount() {
            return warningCount;
        }

        public String getWarningPhone() {
            return warningPhone;
        }

        /**
         * Reads the boolean field, which is false for any instance where setIsEquityCard was never
         * called.
         */
        public boolean isIsEquityCard() {
            return isEquityCard;
        }

        public void setActivityBroadcast(String activityBroadcast) {
            this.activityBroadcast = activityBroadcast;
        }

        public void setActivityDescribe(String activityDescribe) {
            this.activityDescribe = activityDescribe;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityRuleTxt(String activityRuleTxt) {
            this.activityRuleTxt = activityRuleTxt;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public void setBrandMerchantsId(int brandMerchantsId) {
            this.brandMerchantsId = brandMerchantsId;
        }

        public void setBrandMerchantsName(String brandMerchantsName) {
            this.brandMerchantsName = brandMerchantsName;
        }

        public void setBuyDiscount(int buyDiscount) {
            this.buyDiscount = buyDiscount;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setDiscountWriting(String discountWriting) {
            this.discountWriting = discountWriting;
        }

        public void setFirstTemplateType(String firstTemplateType) {
            this.firstTemplateType = firstTemplateType;
        }


        public void setGatewayName(String gatewayName) {
            this.gatewayName = gatewayName;
        }

        public void setGatewayType(String gatewayType) {
            this.gatewayType = gatewayType;
        }

        public void setIndexNum(int indexNum) {
            this.indexNum = indexNum;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this qualifier and
         * still writes the field.
         */
        public void setIsEquityCard(boolean equityCard) {
            isEquityCard = equityCard;
        }

        public void setIsPayStartTime(String isPayStartTime) {
            this.isPayStartTime = isPayStartTime;
        }

        public void setMaxPayCount(int maxPayCount) {
            this.maxPayCount = maxPayCount;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setOrginalPrice(int orginalPrice) {
            this.orginalPrice = orginalPrice;
        }

        public void setPartakeNum(int partakeNum) {
            this.partakeNum = partakeNum;
        }

        public void setPartakeTime(int partakeTime) {
            this.partakeTime = partakeTime;
        }

        public void setPayAgreement(String payAgreement) {
            this.payAgreement = payAgreement;
        }

        public void setPreferentialSubsidiesType(int preferentialSubsidiesType) {
            this.preferentialSubsidiesType = preferentialSubsidiesType;
        }

        public void setPriceWriting(String priceWriting) {
            this.priceWriting = priceWriting;
        }

        public void setPutOnRaleCount(int putOnRaleCount) {
            this.putOnRaleCount = putOnRaleCount;
        }

        public void setPutOnRaleTime(String putOnRaleTime) {
            this.putOnRaleTime = putOnRaleTime;
        }

        public void setPutOnSum(int putOnSum) {
            this.putOnSum = putOnSum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setWarningCount(int warningCount) {
            this.warningCount = warningCount;
        }

        public void setWarningPhone(String warningPhone) {
            this.warningPhone = warningPhone;
        }
    }

    /**
     * Flat equity record carried in the outer equityList. Unlike the other nested classes it
     * declares no serialVersionUID. Java serialization therefore uses an identifier computed from
     * the class structure, and adding, removing or renaming members changes that identifier and
     * breaks reading older streams.
     */
    public static class EquityListBean implements Serializable {

        /**
         * Int amounts default to 0; amount and floorAmount are independent, and no comparison
         * between them happens here.
         */
        private int amount;
        private String appKey;
        private String couponCategory;
        private String couponId;
        private String couponName;
        private String couponStatus;
        private String couponVersion;
        /**
         * The effectiveTimes and remainTimes fields are separate ints; remainTimes is not
         * recalculated from effectiveTimes here.
         */
        private int effectiveTimes;
        /**
         * Start and end times stay as text and are ordered or validated only by callers.
         */
        private String endTime;
        private int floorAmount;
        private String iconUrl;
        private int remainTimes;
        private String startTime;
        private String templateId;
        private String templateVeriType;
        private String useTemplateType;
        private String userId;

        public int getAmount() {
            return amount;
        }

        public String getAppKey() {
            return appKey;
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

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateVeriType() {
            return templateVeriType;
        }

        public String getUseTemplateType() {
            return useTemplateType;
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

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateVeriType(String templateVeriType) {
            this.templateVeriType = templateVeriType;
        }

        public void setUseTemplateType(String useTemplateType) {
            this.useTemplateType = useTemplateType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
