/*
 * Response model for one coupon order: the order's own fields plus a productList of
 * ProductListBean entries. Besides plain accessors, it turns raw string codes into display values:
 * getPayChannelName maps payType to a payment label, getStatusString maps orderStatus to a status
 * label, and getStatusColor picks one of two colours from orderStatus. None of these derived
 * values is cached, so a setter call changes their next result at once. Amounts are Strings at the
 * order level but ints inside each product entry.
 */
package com.fenvolin.yantaibus.net.response;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityOrderDetailsResponse implements Serializable {

    /**
     * Serialization version id for this Serializable class; changing it stops data written under
     * the old id from deserializing.
     */
    private static final long serialVersionUID = -5560182573045883262L;
    private String createTime;
    private int id;
    private String gatewayType;
    private String phone;
    private String userId;
    private String busiOrderNo;
    /**
     * tranAmt and originAmt are kept as Strings exactly as received; nothing in this class parses
     * or formats them.
     */
    private String tranAmt;
    private String originAmt;
    private String subject;
    /**
     * Raw payment code; only getPayChannelName interprets it.
     */
    private String payType;
    private String channelId;
    /**
     * Raw status code, compared as text against "1" to "5"; isPayFailed, getStatusString and
     * getStatusColor all read it.
     */
    private String orderStatus;
    private String appSource;
    private String merchantId;
    private String activityId;
    private String couponId;
    private int count;
    /**
     * Stays null until setProductList is called; getProductList hands back this same list object.
     */
    private List<ProductListBean> productList;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getGatewayType() {
        return gatewayType;
    }


    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getBusiOrderNo() {
        return busiOrderNo;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public String getOriginAmt() {
        return originAmt;
    }

    public String getSubject() {
        return subject;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * "2" and "3" each get their own label. Any other non-empty code, such as "1" or an unknown
     * value, falls to the default label. A null or empty payType returns an empty string, so a
     * missing code never shows the default label.
     */
    public String getPayChannelName() {
        // This guard also keeps null out of the switch, because a switch on a null String throws
        // NullPointerException.
        if (!TextUtils.isEmpty(payType)) {
            switch (payType) {
                case "2":
                    return "微信支付";
                case "3":
                    return "一网通银行卡支付";
                default:
                    return "支付宝支付";
            }
        }
        return "";
    }

    public String getChannelId() {
        return channelId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getAppSource() {
        return appSource;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCount() {
        return count;
    }

    /**
     * True only when orderStatus is exactly "1"; TextUtils.equals handles null, so a null status
     * gives false.
     */
    public boolean isPayFailed() {
        return TextUtils.equals(orderStatus, "1");
    }

    /**
     * Checks orderStatus against "1" through "5" in turn and returns the fixed label for the first
     * match; null or any other code, such as "6", returns an empty string.
     */
    public String getStatusString() {
        if (TextUtils.equals("1", orderStatus)) {
            return "待支付";
        } else if (TextUtils.equals("2", orderStatus)) {
            return "支付成功";
        } else if (TextUtils.equals("3", orderStatus)) {
            return "已关闭";
        } else if (TextUtils.equals("4", orderStatus)) {
            return "退款中";
        } else if (TextUtils.equals("5", orderStatus)) {
            return "退款成功";
        }
        return "";
    }

    /**
     * Statuses "1" and "2" share the first colour, and everything else gets the second colour,
     * including "3" to "5", null and unknown codes. The hex literals are well-formed, so
     * Color.parseColor does not throw here, though it parses them again on every call.
     */
    public int getStatusColor() {
        if (TextUtils.equals("1", orderStatus) || TextUtils.equals("2", orderStatus)) {
            return Color.parseColor("#FE6D12");
        } else {
            return Color.parseColor("#4C93FF");
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBusiOrderNo(String busiOrderNo) {
        this.busiOrderNo = busiOrderNo;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public void setOriginAmt(String originAmt) {
        this.originAmt = originAmt;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * A new payType changes getPayChannelName's very next result, since the label is never stored.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * A new orderStatus takes effect at once in isPayFailed, getStatusString and getStatusColor,
     * since none of them caches its result.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list show through
     * getProductList.
     */
    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * One entry of productList. It only stores and returns values, with no derived getters and no
     * checks. Unset ints read 0, unset strings read null, and cashCoupon reads false.
     */
    public static class ProductListBean implements Serializable {

        private int id;
        private String templateId;
        private int couponQuantity;
        /**
         * amount, floorAmount and aboveAmount are ints, unlike the order-level String amounts, so
         * they can be compared without parsing.
         */
        private int amount;
        private int floorAmount;
        private int aboveAmount;
        private String templateName;
        private String temlateDescription;
        private String validPeriodType;
        private int effectiveTimes;
        /**
         * periodStartTime and periodEndTime stay Strings as received; nothing here parses them as
         * times.
         */
        private String periodStartTime;
        private String periodEndTime;
        private String templateStatus;
        private String templateCategory;
        private String useTemplateType;
        private String useRule;
        private String useThreshold;
        private int dailyUseLimit;
        private String appKeyConf;
        private int templateWeight;
        private String iconUrl;
        /**
         * Because cashCoupon is a boolean, its getter follows the bean pattern isCashCoupon rather
         * than getCashCoupon.
         */
        private boolean cashCoupon;
        private String templateVeriType;
        private String createTime;
        private String createUser;
        private String updateTime;
        private String updateUser;
        private String templateType;
        private String templateKind;

        public int getId() {
            return id;
        }

        public String getTemplateId() {
            return templateId;
        }

        public int getCouponQuantity() {
            return couponQuantity;
        }

        public int getAmount() {
            return amount;
        }

        public int getFloorAmount() {
            return floorAmount;
        }

        public int getAboveAmount() {
            return aboveAmount;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getTemlateDescription() {
            return temlateDescription;
        }

        public String getValidPeriodType() {
            return validPeriodType;
        }

        public int getEffectiveTimes() {
            return effectiveTimes;
        }

        public String getPeriodStartTime() {
            return periodStartTime;
        }

        public String getPeriodEndTime() {
            return periodEndTime;
        }

        public String getTemplateStatus() {
            return templateStatus;
        }

        public String getTemplateCategory() {
            return templateCategory;
        }

        public String getUseTemplateType() {
            return useTemplateType;
        }

        public String getUseRule() {
            return useRule;
        }

        public String getUseThreshold() {
            return useThreshold;
        }

        public int getDailyUseLimit() {
            return dailyUseLimit;
        }

        public String getAppKeyConf() {
            return appKeyConf;
        }

        public int getTemplateWeight() {
            return templateWeight;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public boolean isCashCoupon() {
            return cashCoupon;
        }

        public String getTemplateVeriType() {
            return templateVeriType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public String getTemplateType() {
            return templateType;
        }

        public String getTemplateKind() {
            return templateKind;
        }

        /**
         * The setters from here on mirror the getters one to one and store each value without
         * validation.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setCouponQuantity(int couponQuantity) {
            this.couponQuantity = couponQuantity;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setFloorAmount(int floorAmount) {
            this.floorAmount = floorAmount;
        }

        public void setAboveAmount(int aboveAmount) {
            this.aboveAmount = aboveAmount;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setTemlateDescription(String temlateDescription) {
            this.temlateDescription = temlateDescription;
        }

        public void setValidPeriodType(String validPeriodType) {
            this.validPeriodType = validPeriodType;
        }

        public void setEffectiveTimes(int effectiveTimes) {
            this.effectiveTimes = effectiveTimes;
        }

        public void setPeriodStartTime(String periodStartTime) {
            this.periodStartTime = periodStartTime;
        }

        public void setPeriodEndTime(String periodEndTime) {
            this.periodEndTime = periodEndTime;
        }

        public void setTemplateStatus(String templateStatus) {
            this.templateStatus = templateStatus;
        }

        public void setTemplateCategory(String templateCategory) {
            this.templateCategory = templateCategory;
        }

        public void setUseTemplateType(String useTemplateType) {
            this.useTemplateType = useTemplateType;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        public void setUseThreshold(String useThreshold) {
            this.useThreshold = useThreshold;
        }

        public void setDailyUseLimit(int dailyUseLimit) {
            this.dailyUseLimit = dailyUseLimit;
        }

        public void setAppKeyConf(String appKeyConf) {
            this.appKeyConf = appKeyConf;
        }

        public void setTemplateWeight(int templateWeight) {
            this.templateWeight = templateWeight;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setCashCoupon(boolean cashCoupon) {
            this.cashCoupon = cashCoupon;
        }

        public void setTemplateVeriType(String templateVeriType) {
            this.templateVeriType = templateVeriType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public void setTemplateKind(String templateKind) {
            this.templateKind = templateKind;
        }

    }
}
