/*
 * Holds the purchase detail of one coupon activity as Strings and lists, and turns two of its
 * String flags into booleans through canBuy and isSellOut. Setters fill the fields and getters
 * return them as stored. The two helpers read buyFlag and sellOutFlag at call time, so they
 * reflect the latest setter call. Each flag is tested on its own, so an object can report canBuy
 * and isSellOut as true together.
 */
package com.fenvolin.yantaibus.net.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CouponDetail implements Serializable {

    /**
     * Fixes the stream version, so instances serialized earlier still read back after compatible
     * field changes; changing the value makes them fail to read.
     */
    private static final long serialVersionUID = 8167853046227855468L;

    private String activityName;
    private String originalPrice;
    private String preferentialPrice;
    private String discountDesc;
    private String salePriceDesc;
    private String advImageUrl;
    private String buyFlag;
    /**
     * The limit is a String, and nothing in this class parses it or checks it against anything.
     */
    private String buyNumberLimit;
    private String buyAgreementUrl;
    /**
     * The list fields are null until set and are returned by reference without copying.
     * Serializing the object needs each list instance and its elements to be serializable.
     */
    private List<String> buyNoteList;
    private String activityBroadcast;
    private List<CouponPayChannelListItem> payChannelList;
    private List<TemplateListItem> singleTemplateList;
    private String sellOutFlag;
    private List<String> imageList;

    public String getActivityName() {
        return activityName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getSalePriceDesc() {
        return salePriceDesc;
    }

    public String getAdvImageUrl() {
        return advImageUrl;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public String getBuyNumberLimit() {
        return buyNumberLimit;
    }

    public String getBuyAgreementUrl() {
        return buyAgreementUrl;
    }

    public List<String> getBuyNoteList() {
        return buyNoteList;
    }

    public String getActivityBroadcast() {
        return activityBroadcast;
    }

    public List<CouponPayChannelListItem> getPayChannelList() {
        return payChannelList;
    }

    public List<TemplateListItem> getSingleTemplateList() {
        return singleTemplateList;
    }

    public String getSellOutFlag() {
        return sellOutFlag;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setSalePriceDesc(String salePriceDesc) {
        this.salePriceDesc = salePriceDesc;
    }

    public void setAdvImageUrl(String advImageUrl) {
        this.advImageUrl = advImageUrl;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public void setBuyNumberLimit(String buyNumberLimit) {
        this.buyNumberLimit = buyNumberLimit;
    }

    public void setBuyAgreementUrl(String buyAgreementUrl) {
        this.buyAgreementUrl = buyAgreementUrl;
    }

    public void setBuyNoteList(List<String> buyNoteList) {
        this.buyNoteList = buyNoteList;
    }

    public void setActivityBroadcast(String activityBroadcast) {
        this.activityBroadcast = activityBroadcast;
    }

    public void setPayChannelList(List<CouponPayChannelListItem> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public void setSingleTemplateList(List<TemplateListItem> singleTemplateList) {
        this.singleTemplateList = singleTemplateList;
    }

    public void setSellOutFlag(String sellOutFlag) {
        this.sellOutFlag = sellOutFlag;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * TextUtils.equals handles null, so a null buyFlag returns false. Only the exact text "1"
     * allows buying; "0", "" or "true" do not.
     */
    public boolean canBuy() {
        return TextUtils.equals(buyFlag, "1");
    }

    /**
     * Applies the same exact-match rule as canBuy to sellOutFlag: "1" means sold out, and null or
     * any other value means not sold out.
     */
    public boolean isSellOut() {
        return TextUtils.equals(sellOutFlag, "1");
    }
}
