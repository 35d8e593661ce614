/*
 * Serializable Gson mapping of a notice with a title, a detail URL, a jump type and an
 * xiaomaAppId, all kept as strings. LineDetailResponse and NearStationsAndLines each hold one.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineNotice implements Serializable {
    @SerializedName("detailUrl")
    private String detailUrl;
    @SerializedName("jumpType")
    private String jumpType;
    @SerializedName("title")
    private String title;
    @SerializedName("xiaomaAppId")
    private String xiaomaAppId;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public String getXiaomaAppId() {
        return xiaomaAppId;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXiaomaAppId(String xiaomaAppId) {
        this.xiaomaAppId = xiaomaAppId;
    }
}
