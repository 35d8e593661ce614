/*
 * Exercises the bus-circle feature under Robolectric against the shared local backend: the list
 * with paging and tap-through, the rule that picks a row layout from the picture count, the submit
 * screen's checks, a failed upload and a full send-then-list round trip. Backend data lives for
 * the whole class, so articles sent by one test sit at the top of the list for later ones. For
 * that reason the seeded articles are found by counting from the end. openList and addPicture
 * measure and lay out their RecyclerView themselves so that rows exist as child views before
 * getChildAt reads them.
 */
package com.fenvolin.pelrivio;

import static com.fenvolin.me.MeTestSupport.newPhone;
import static com.fenvolin.me.MeTestSupport.register;
import static com.fenvolin.me.MeTestSupport.type;
import static com.fenvolin.me.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.me.MeTestSupport;
import com.fenvolin.pelrivio.activity.ArticleDetailActivity;
import com.fenvolin.pelrivio.activity.SubmitArticleActivity;
import com.fenvolin.pelrivio.adapter.UploadPicAdapter;
import com.fenvolin.pelrivio.fragment.PelriVioFragment;
import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;
import com.fenvolin.pelrivio.viewmodel.SubmitArticleViewModel;
import com.fenvolin.yantaibus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * The bus-circle list from the backend, an article's detail, and an article with two
 * pictures written, sent and then listed.
 */
@RunWith(RobolectricTestRunner.class)
public class BusCircleJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        MeTestSupport.startBackend();
    }

    /**
     * Logging out on both sides keeps each test's login from carrying into the next.
     */
    @Before
    @After
    public void loggedOut() {
        MeTestSupport.logOut();
    }

    /** The bus-circle tab in a host, with its first page loaded and laid out. */
    private static RecyclerView openList(int rows) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PelriVioFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // rows is a minimum, not an exact count, because articles sent in other tests are listed
        // too.
        waitUntil(() -> list.getAdapter().getItemCount() >= rows);
        // An exact 1080 by 4000 size gives the list room to bind every row as a child. While all
        // rows fit, child index i is adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The row index is a child index, which matches the adapter position only because the list is
     * laid out from the top and never scrolled.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void theListShowsTheBackendsArticlesAndPagesOn() {
        RecyclerView list = openList(2);
        int rows = list.getAdapter().getItemCount();
        // the stored articles come last, after any that tests have sent
        assertEquals("我的早班车", title(list, rows - 2));
        assertEquals("海边的46路", title(list, rows - 1));
        assertEquals("2024-05-16", ((TextView) list.getChildAt(rows - 2).findViewById(R.id.time_text)).getText().toString());

        // the backend holds one page only: loading more keeps the rows and says so
        SmartRefreshLayout refresh = ((Activity) list.getContext()).findViewById(R.id.refresh_layout);
        // autoLoadMore fires the load-more path as a user's upward swipe would.
        refresh.autoLoadMore();
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // An empty next page leaves the row count as it was.
        assertEquals(rows, list.getAdapter().getItemCount());
        // Waiting for RefreshState.None leaves the refresh layout idle before the row is tapped.
        waitUntil(() -> refresh.getState() == RefreshState.None);

        // A seeded article opens a web page, with its address passed in the url extra. A sent
        // article opens the in-app detail screen instead, as the last test shows.
        list.getChildAt(rows - 2).performClick();
        Intent web = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals("https://h.transit.example/article/1.html", web.getStringExtra("url"));
    }

    @Test
    public void threePicturesOrMoreMakeAPictureOnlyRow() {
        // getItemType is worked out from bannerImageUrl on each call, so it follows the latest
        // value set. Two addresses give image-with-text. Three addresses, even with a space and an
        // empty entry among them, give picture-only. Null does not throw and falls back to
        // image-with-text.
        PelriVioArticleItem item = new PelriVioArticleItem();
        item.setBannerImageUrl("https://img.example/1.png,https://img.example/2.png");
        assertEquals(PelriVioArticleItem.TYPE_IMG_WITH_TEXT, item.getItemType());
        item.setBannerImageUrl("https://img.example/1.png, https://img.example/2.png,,https://img.example/3.png");
        assertEquals(PelriVioArticleItem.TYPE_ONLY_IMG, item.getItemType());
        item.setBannerImageUrl(null);
        assertEquals(PelriVioArticleItem.TYPE_IMG_WITH_TEXT, item.getItemType());
    }

    @Test
    public void titleAndTextAreAskedForBeforeSending() throws InterruptedException {
        // The send button checks the title first and the content second. Each failed check shows
        // its toast and stops the send.
        register(newPhone(), "abc123");
        SubmitArticleActivity activity = Robolectric.buildActivity(SubmitArticleActivity.class).setup().get();
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_title, "早高峰");
        Thread.sleep(600); // the button takes one tap in half a second
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入标题内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureThatCannotBeReadIsNotAdded() {
        register(newPhone(), "abc123");
        SubmitArticleActivity activity = Robolectric.buildActivity(SubmitArticleActivity.class).setup().get();
        // The view model is taken with the activity as owner, so it is the same instance the
        // screen observes. Uploading a file that does not exist ends in the generic error toast.
        new ViewModelProvider(activity).get(SubmitArticleViewModel.class).uploadImage(new File("/no/such/picture.png"));
        waitUntil(() -> "未知错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView pictures = activity.findViewById(R.id.rv_pictures);
        // The one item left is the add slot, so the failed upload added nothing.
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    /** Taps the add slot, picks an album picture, and waits until it is uploaded and shown. */
    private static void addPicture(SubmitArticleActivity activity, int shown) {
        RecyclerView pictures = activity.findViewById(R.id.rv_pictures);
        // Laid out each time because the adapter grows by one item per picture and the add slot
        // moves to the new last child.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 400);
        // The add slot is always the last child, so it is found there after each picture.
        pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.add_button).performClick();
        // Item 1 of the chooser dialog is the album choice, which starts a pick for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A different uri per call, numbered by shown, keeps the two picks apart. The content
        // resolver shadow serves three bytes for it, so the picture can be read and uploaded.
        Uri picture = Uri.parse("content://media/external/images/media/" + shown);
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The item count is the pictures plus the add slot, so the second call, with shown 2,
        // waits for three items.
        waitUntil(() -> ((UploadPicAdapter) pictures.getAdapter()).getItems().size() == shown + 1);
    }

    @Test
    public void anArticleWithTwoPicturesIsSentAndThenListed() {
        register(newPhone(), "abc123");
        SubmitArticleActivity activity = Robolectric.buildActivity(SubmitArticleActivity.class).setup().get();
        type(activity, R.id.et_title, "海边的早班车");
        type(activity, R.id.et_content, "六点的1路看日出");
        addPicture(activity, 1);
        addPicture(activity, 2);
        activity.findViewById(R.id.submit_button).performClick();
        // The screen finishes only once the backend has accepted the article, so finishing is the
        // signal to check the success toast.
        waitUntil(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // At least three rows: the two seeded articles plus this one, which the backend lists
        // first.
        RecyclerView list = openList(3);
        assertEquals("海边的早班车", title(list, 0));
        // A sent article opens the detail screen with the whole item serialized under key_article.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        PelriVioArticleItem item = (PelriVioArticleItem) detail.getSerializableExtra("key_article");
        // The two uploaded pictures are kept as one comma-joined string on the item.
        assertEquals(2, item.getBannerImageUrl().split(",").length);

        ArticleDetailActivity shown = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        assertEquals("六点的1路看日出", ((TextView) shown.findViewById(R.id.tv_article_content)).getText().toString());
        // The detail screen shows one image view per picture, so the second is visible and the
        // third is gone.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_article_image2).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.iv_article_image3).getVisibility());
        // The author recorded by the backend is the sender's current nickname.
        assertEquals(LoginManager.getNickName2(), item.getArticleAuthor());
    }
}
