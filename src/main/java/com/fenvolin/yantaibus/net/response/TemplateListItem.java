/*
 * Describes a coupon template. It holds a quantity and an effective-times count as ints, and name,
 * icon URL, face value description and start and end times as strings. Every method is a plain
 * getter or setter.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;

public class TemplateListItem implements Serializable {

    private static final long serialVersionUID = -74442222955349663L;

    /**
     * Both int counts read as 0 when never set, so a 0 here cannot be told apart from an absent
     * value.
     */
    private int couponQuantity;
    private int effectiveTimes;
    /**
     * The start and end times are kept as unparsed strings. Nothing here checks their format or
     * that the start comes before the end.
     */
    private String endTime;
    /**
     * Holds the ready-made face value text as given, so any formatting of the value is already
     * done before it is stored here.
     */
    private String faceValueDesc;
    private String iconUrl;
    private String startTime;
    private String templateName;

    public int getCouponQuantity() {
        return couponQuantity;
    }

    public void setCouponQuantity(int couponQuantity) {
        this.couponQuantity = couponQuantity;
    }

    public int getEffectiveTimes() {
        return effectiveTimes;
    }

    public void setEffectiveTimes(int effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFaceValueDesc() {
        return faceValueDesc;
    }

    public void setFaceValueDesc(String faceValueDesc) {
        this.faceValueDesc = faceValueDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
