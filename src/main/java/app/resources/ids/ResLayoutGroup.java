/*
 * Copies two layout ids, activity_article_detail and activity_submit_article, from the app's R
 * class under camelCase names.
 */
package app.resources.ids;

import com.fenvolin.yantaibus.R;

/**
 * Layouts of the article detail and submit screens.
 */
public final class ResLayoutGroup {
    public static final int activityArticleDetail = R.layout.activity_article_detail;
    public static final int activitySubmitArticle = R.layout.activity_submit_article;
}
