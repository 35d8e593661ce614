/*
 * Copies view ids from the app's R class; each name is the resource name in camelCase, e.g.
 * tvArticleTitle reads tv_article_title.
 */
package app.resources.ids;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the article detail and submit screens.
 */
public final class ViewIds {
    public static final int tvArticleTitle = R.id.tv_article_title;
    public static final int tvArticleAuthor = R.id.tv_article_author;
    public static final int tvArticleTime = R.id.tv_article_time;
    /**
     * Three separate ids, one per image view, with no indexed form, so a fourth image needs a new
     * id and field.
     */
    public static final int ivArticleImage1 = R.id.iv_article_image1;
    public static final int ivArticleImage2 = R.id.iv_article_image2;
    public static final int ivArticleImage3 = R.id.iv_article_image3;
    public static final int tvArticleContent = R.id.tv_article_content;
    public static final int etTitle = R.id.et_title;
    public static final int etContent = R.id.et_content;
    public static final int submitButton = R.id.submit_button;
    public static final int rvPictures = R.id.rv_pictures;
}
