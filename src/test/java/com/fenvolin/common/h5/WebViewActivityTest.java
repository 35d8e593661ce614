/*
 * Follows a web page from NavigationUtils.openWebView into WebViewActivity, and then from the
 * page's JavaScript bridge into PhotoBrowseActivity. The test finds the WebView by walking the
 * container, and uses its shadow to check the loaded URL and to fire the title callback. It calls
 * the "imagelistener" bridge object as a page script would. The photo browser shows its image only
 * after the main looper has run, so the test idles the looper until a drawable appears, then drags
 * the photo down to close the browser.
 */
package com.fenvolin.common.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.common.ButtonIds;

import com.fenvolin.common.activity.PhotoBrowseActivity;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.DragPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** A 1x1 PNG, as a page hands its image to the bridge. */
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
            + "AAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * Depth-first search that returns the first WebView in the tree, or null. It is needed because
     * the WebView sits somewhere below webContainer rather than at a known index.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensItsUrlShowsThePageTitleAndTheBridgeOpensThePhoto() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openWebView(home, "http://127.0.0.1:8080/notice.html");
        Intent intent = shadowOf(home).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = findWebView(page.findViewById(ButtonIds.webContainer));
        ShadowWebView shadowWebView = shadowOf(webView);
        // The URL given to openWebView reaches the WebView unchanged.
        assertEquals("http://127.0.0.1:8080/notice.html", shadowWebView.getLastLoadedUrl());
        // The page reports its title as it loads.
        shadowWebView.getWebChromeClient().onReceivedTitle(webView, "公交公告");
        assertEquals("公交公告", ((TextView) page.findViewById(ButtonIds.titleContent)).getText().toString());

        // The page's script calls the bridge with an image; the photo browser opens with it.
        CommonJSApi bridge = (CommonJSApi) shadowWebView.getJavascriptInterface("imagelistener");
        // The data URI is passed on as the "path" extra exactly as given.
        bridge.openImage(IMAGE);
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(IMAGE, photo.getStringExtra("path"));

        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, photo).setup().get();
        DragPhotoView photoView = browser.findViewById(ButtonIds.dragPhotoView);
        // Polls for at most 15 seconds, idling the main looper on each round so that work posted
        // back to it reaches the view; the 20 ms sleep gives any background loading time to
        // finish.
        long end = System.currentTimeMillis() + 15000;
        while (photoView.getDrawable() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("photo not shown");
            }
            Thread.sleep(20);
        }
        // Pulling the photo down far enough closes the browser.
        long now = SystemClock.uptimeMillis();
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 700, 0));
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 700, 0));
        // After ACTION_UP with a drag this long, the browser finishes itself.
        assertTrue(browser.isFinishing());
    }
}
