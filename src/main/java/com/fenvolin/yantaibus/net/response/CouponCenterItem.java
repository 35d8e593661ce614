/*
 * Holds one coupon-center list entry as Strings and derives one boolean from it, whether the entry
 * is sold out, using sellOutFlag.
 */
package com.fenvolin.yantaibus.net.response;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form depends on the JVM-computed value for
 * the current field set.
 */
public class CouponCenterItem implements Serializable {

    private String activityId;
    private String activityName;
    private String imageUrl;
    /**
     * Both prices stay Strings; nothing here parses or compares them.
     */
    private String originalPrice;
    private String preferentialPrice;
    private String sellOutFlag;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public String getSellOutFlag() {
        return sellOutFlag;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public void setSellOutFlag(String sellOutFlag) {
        this.sellOutFlag = sellOutFlag;
    }

    /**
     * True only for the exact text "1". A null flag fails the first check, and values such as "0",
     * "" or " 1" fail TextUtils.equals, so all of them count as not sold out.
     */
    public boolean isSoldOut() {
        return sellOutFlag != null && TextUtils.equals(sellOutFlag, "1");
    }
}
