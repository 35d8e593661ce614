/*
 * Checks that NoticeActivity lists the backend's two notices, shows the first one's title and
 * content, and hides its empty view.
 */
package com.fenvolin.yantaibus.activity;

import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The notice list. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    @Test
    public void listsTheBackendsNotices() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notice_list);
        // The notices arrive asynchronously, so the adapter count is awaited first; the forced
        // layout after it creates the row views read below.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("1路临时绕行公告", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("因道路施工，1路临时绕行北马路", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // ll_empty stays hidden once notices are present.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
    }
}
