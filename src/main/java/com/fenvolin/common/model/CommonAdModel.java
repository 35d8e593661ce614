/*
 * Serializable holder for one ad or banner entry, with an image url, title, description, detail
 * url, jump type, login flag and id, each read and written through plain accessors.
 */
package com.fenvolin.common.model;

import java.io.Serializable;

public class CommonAdModel implements Serializable {

    /**
     * The fields are package-private, so code in this package can read or set them without the
     * accessors.
     */
    String bannerImageUrl;

    int jumpType;

    String title;

    String description;

    String detailUrl;

    int isNeedLogin;

    int id;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This returns the raw int rather than a boolean; its paired setter is named setNeedLogin.
     */
    public int isNeedLogin() {
        return isNeedLogin;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setNeedLogin(int needLogin) {
        isNeedLogin = needLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
