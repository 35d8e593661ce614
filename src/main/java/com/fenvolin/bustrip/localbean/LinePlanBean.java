/*
 * Mutable summary of one transit plan for display: title and subtitle text, a tag string, step
 * count, cost, walking distance, duration in minutes, and the BusPath it was built from. A new
 * instance starts with null strings and zero numbers, and every field is filled only through its
 * setter.
 */
package com.fenvolin.bustrip.localbean;

import com.amap.api.services.route.BusPath;

public class LinePlanBean {
    private String title;
    private String subTitle;
    private String rightTag;
    private int steps;
    private float cost;
    private float walkDistance;
    private long timeMinutes;
    private BusPath originalData;

    public LinePlanBean() {}

    public float getCost() {
        return cost;
    }

    public BusPath getOriginalData() {
        return originalData;
    }

    public String getRightTag() {
        return rightTag;
    }

    public int getSteps() {
        return steps;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getTimeMinutes() {
        return timeMinutes;
    }

    public String getTitle() {
        return title;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setCost(float mCost) {
        this.cost = mCost;
    }

    public void setOriginalData(BusPath mOriginalData) {
        this.originalData = mOriginalData;
    }

    public void setRightTag(String mRightTag) {
        this.rightTag = mRightTag;
    }

    public void setSteps(int mSteps) {
        this.steps = mSteps;
    }

    public void setSubTitle(String mSubTitle) {
        this.subTitle = mSubTitle;
    }

    public void setTimeMinutes(long mTimeMinutes) {
        this.timeMinutes = mTimeMinutes;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public void setWalkDistance(float mWalkDistance) {
        this.walkDistance = mWalkDistance;
    }

    /**
     * The four tag values are distinct string codes "0" to "3", the same type as rightTag; nothing
     * in this class checks that rightTag holds one of them.
     */
    public static final String TAG_FAST="0";
    public static final String TAG_WALK_LESS="1";
    public static final String TAG_TRANSFER_LESS="2";
    public static final String TAG_COST_LESS="3";
}
