/*
 * Shows one article passed in the launching intent under "key_article": its title, formatted
 * author and update time, up to three banner images and the description. The banner string is
 * split into URLs. Each image that is shown gets a click handler that opens PhotoBrowseActivity
 * for that one URL. If the extra is missing, nothing is bound and the views keep whatever state
 * the layout gives them.
 */
package com.fenvolin.pelrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.ids.DrawableIds;
import app.resources.ids.ResLayoutGroup;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.resources.ids.util.ImageUrlUtils;

import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;
import com.fenvolin.common.activity.PhotoBrowseActivity;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.ImageLoader2;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.utils.TimeUtils;
import com.fenvolin.common.widget.DebouncedClickListener;

import java.util.List;

public class ArticleDetailActivity extends BaseVMActivity<BaseViewModel> {

    @Override
    protected String getCommonTitleStr() {
        return getString(StringIds.articleDetailTitle);
    }

    @Override
    protected int getLayoutResId() {
        return ResLayoutGroup.activityArticleDetail;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        TextView titleText = findViewById(ViewIds.tvArticleTitle);
        TextView sourceText = findViewById(ViewIds.tvArticleAuthor);
        TextView timeText = findViewById(ViewIds.tvArticleTime);
        ImageView image1 = findViewById(ViewIds.ivArticleImage1);
        ImageView image2 = findViewById(ViewIds.ivArticleImage2);
        ImageView image3 = findViewById(ViewIds.ivArticleImage3);
        TextView contentText = findViewById(ViewIds.tvArticleContent);

        // The cast expects the extra to have been stored as a PelriVioArticleItem; a null result
        // skips all binding below.
        PelriVioArticleItem articleItem = (PelriVioArticleItem) getIntent().getSerializableExtra("key_article");
        if (articleItem != null) {
            titleText.setText(articleItem.getTitle());
            sourceText.setText(StringUtils.formatText(articleItem.getArticleAuthor()));
            timeText.setText(TimeUtils.formatTime(articleItem.getUpdateTime()));
            // The branches below fill image views according to how many URLs were split out. Zero
            // URLs shows none, and one or two fill that many views. Any count of three or more
            // fills all three views, so a fourth URL onward is never shown.
            List<String> imageUrls = ImageUrlUtils.splitUrls(articleItem.getBannerImageUrl());
            if (imageUrls.size() > 0) {
                if (imageUrls.size() == 1) {
                    image1.setVisibility(View.VISIBLE);
                    // The same drawable is passed for both placeholder arguments of loadImage.
                    ImageLoader2.loadImage(this, imageUrls.get(0), DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder, image1);
                    setPhotoClickListener(image1, imageUrls.get(0));
                } else if (imageUrls.size() == 2) {
                    image1.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(this, imageUrls.get(0), DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder, image1);
                    image2.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(this, imageUrls.get(1), DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder, image2);
                    setPhotoClickListener(image1, imageUrls.get(0));
                    setPhotoClickListener(image2, imageUrls.get(1));
                } else {
                    image1.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(this, imageUrls.get(0), DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder, image1);
                    image2.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(this, imageUrls.get(1), DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder, image2);
                    image3.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(this, imageUrls.get(2), DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder, image3);
                    setPhotoClickListener(image1, imageUrls.get(0));
                    setPhotoClickListener(image2, imageUrls.get(1));
                    setPhotoClickListener(image3, imageUrls.get(2));
                }
            }
            // The description is set whether or not any image URLs were found.
            contentText.setText(articleItem.getDescription());
        }
    }

    /**
     * The anonymous listener captures imagePath, so each view opens its own URL rather than the
     * last one bound.
     */
    private void setPhotoClickListener(View view, String imagePath) {
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only the single tapped URL is passed under "path", not the full list.
                Intent intent = new Intent(ArticleDetailActivity.this, PhotoBrowseActivity.class);
                intent.putExtra("path", imagePath);
                startActivity(intent);
            }
        });
    }
}
