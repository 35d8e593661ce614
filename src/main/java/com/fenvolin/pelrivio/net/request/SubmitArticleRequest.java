/*
 * Carries five article fields as plain strings beside the common request fields. Nothing here
 * checks or trims them, and each reads as null until its setter runs.
 */
package com.fenvolin.pelrivio.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Request body for publishing an article: its module code, title, text, picture addresses and
 * author.
 */
public class SubmitArticleRequest extends CommonRequestBody {

    private String code;
    private String title;
    private String description;
    /**
     * One string holds the pictures; this class imposes no format on it.
     */
    private String bannerImageUrl;
    /**
     * The author is whatever the caller sets; nothing here fills it in from the login.
     */
    private String articleAuthor;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }
}
