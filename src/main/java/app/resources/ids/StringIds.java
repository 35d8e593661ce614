/*
 * Copies two string ids from the app's R class under camelCase names that drop the pelrivio_
 * prefix of the resource names.
 */
package app.resources.ids;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the article detail and submit screens.
 */
public final class StringIds {
    public static final int articleDetailTitle = R.string.pelrivio_article_detail_title;
    public static final int submitArticleTitle = R.string.pelrivio_submit_article_title;
}
