/*
 * Re-exports eighteen view ids under camelCase names for their snake_case R ids.
 */
package app.modules.pelrivio;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the bus-circle tab, its article rows and the picture grid.
 */
public final class Ids {
    public static final int publishButton = R.id.publish_button;
    /**
     * refreshLayout here is R.id.refresh_layout, not the R.id.refreshLayout of
     * app.bus.trip.IdResources, so the two constants are not interchangeable.
     */
    public static final int refreshLayout = R.id.refresh_layout;
    public static final int recyclerView = R.id.recycler_view;
    public static final int articleContainer = R.id.article_container;
    public static final int bannerView = R.id.banner_view;
    public static final int emptyImage = R.id.empty_image;
    public static final int titleText = R.id.title_text;
    public static final int coverImage = R.id.cover_image;
    public static final int timeText = R.id.time_text;
    public static final int authorText = R.id.author_text;
    /**
     * imageOne to imageThree are distinct ids from coverImage, and the triple text ids differ from
     * timeText and authorText.
     */
    public static final int imageOne = R.id.image_one;
    public static final int imageTwo = R.id.image_two;
    public static final int imageThree = R.id.image_three;
    public static final int tripleTimeText = R.id.triple_time_text;
    public static final int tripleAuthorText = R.id.triple_author_text;
    public static final int addButton = R.id.add_button;
    public static final int picImage = R.id.pic_image;
    public static final int deleteButton = R.id.delete_button;
}
