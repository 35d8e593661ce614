/*
 * Article record from the server that extends ModeConfigBlock with an author code, a release id
 * and an exam state. It picks its list view type from the banner image field.
 */
package com.fenvolin.pelrivio.net.response;

import android.text.TextUtils;

import app.modules.pelrivio.util.ImageUrlUtils;

import com.fenvolin.common.model.ModeConfigBlock;
import com.fenvolin.common.widget.recycleview.ItemTypeProvider;

import java.io.Serializable;

public class PelriVioArticleItem extends ModeConfigBlock implements Serializable, ItemTypeProvider {
    public static final int TYPE_IMG_WITH_TEXT = 2;
    public static final int TYPE_ONLY_IMG = 3;
    private String code; //如果作者为用户，则为此值为2
    private String releaseId;
    private String examState;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * TextUtils.equals is null-safe, so a missing code returns false rather than throwing.
     */
    public boolean asUserSubmit() {
        return TextUtils.equals(code, "2");
    }

    public String getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public String getExamState() {
        return examState;
    }

    public void setExamState(String examState) {
        this.examState = examState;
    }

    @Override
    public int getItemType() {
        // An empty banner, or one that splits into fewer than three URLs, gives
        // TYPE_IMG_WITH_TEXT. E.g. two URLs give TYPE_IMG_WITH_TEXT, and three or more give
        // TYPE_ONLY_IMG.
        if (TextUtils.isEmpty(getBannerImageUrl()) || ImageUrlUtils.splitImageUrls(getBannerImageUrl()).size() < 3) {
            return TYPE_IMG_WITH_TEXT;
        }
        return TYPE_ONLY_IMG;
    }
}
