/*
 * Serializable configuration block for one content slot. It holds title, description, banner
 * image, detail link, position code, flag ints, timestamps and keys for a third city page. Every
 * accessor passes its value through unchanged except getArticleAuthor, which substitutes a fixed
 * default author label when none is set.
 */
package com.fenvolin.common.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ModeConfigBlock implements Serializable {

    private String id;

    /**
     * updateTime and createTime are longs with no unit or epoch applied in this class.
     */
    private long updateTime;

    private long createTime;

    /**
     * isImportant, shareFlag, articleSource, isNeedLogin and needVersion are raw ints. This class
     * gives no meaning to particular values and leaves them at 0 when unset.
     */
    private int isImportant;

    private String programPositionCode;

    private String title;

    private String description;

    private String bannerImageUrl;

    private int shareFlag;

    private int articleSource;

    /**
     * 作者
     */
    private String articleAuthor;

    /**
     * 网页链接
     */
    private String detailUrl;

    private int isNeedLogin;

    private String activityId;

    /**
     * thirdCityUrl, thirdCityKey and thirdModelKey are stored as given and read back unchanged.
     */
    private String thirdCityUrl;

    private String thirdCityKey;

    private String thirdModelKey;

    private int needVersion;

    public String getActivityId() {
        return activityId;
    }

    public String getArticleAuthor() {

        // TextUtils.isEmpty treats both null and "" as missing, so either one returns the default
        // label. A value of " " is not empty and is returned as is.
        if (TextUtils.isEmpty(articleAuthor)) {
            return "公交官方发布";
        }
        return articleAuthor;
    }

    public int getArticleSource() {
        return articleSource;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getId() {
        return id;
    }

    public int getIsImportant() {
        return isImportant;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public int getNeedVersion() {
        return needVersion;
    }

    public String getProgramPositionCode() {
        return programPositionCode;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public String getThirdCityKey() {
        return thirdCityKey;
    }

    public String getThirdCityUrl() {
        return thirdCityUrl;
    }

    public String getThirdModelKey() {
        return thirdModelKey;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * This stores the raw value, so null or "" may be set and getArticleAuthor still returns the
     * default; the raw empty value cannot be read back through the getter.
     */
    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleSource(int articleSource) {
        this.articleSource = articleSource;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsImportant(int isImportant) {
        this.isImportant = isImportant;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setNeedVersion(int needVersion) {
        this.needVersion = needVersion;
    }

    public void setProgramPositionCode(String programPositionCode) {
        this.programPositionCode = programPositionCode;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setThirdCityKey(String thirdCityKey) {
        this.thirdCityKey = thirdCityKey;
    }

    public void setThirdCityUrl(String thirdCityUrl) {
        this.thirdCityUrl = thirdCityUrl;
    }

    public void setThirdModelKey(String thirdModelKey) {
        this.thirdModelKey = thirdModelKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
