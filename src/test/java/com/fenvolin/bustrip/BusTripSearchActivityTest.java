/*
 * Drives the bus search screen end to end against the test backend. Each test builds a fresh
 * search activity, types a keyword, waits for the result views, then taps rows and checks the
 * intent each tap starts. A line opens line detail with its id, a station opens station detail,
 * and a place opens route planning with its name. A bus number jumps straight to its line without
 * any tap. Started intents are read back through Robolectric's activity shadow, so no target
 * screen actually runs.
 */
package com.fenvolin.bustrip;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.tap;
import static com.fenvolin.TestSupport.texts;
import static com.fenvolin.TestSupport.viewWithText;
import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenvolin.bustrip.activity.BusTripSearchActivity;
import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.activity.LinePlanResultActivity;
import com.fenvolin.bustrip.activity.StationDetailActivity;
import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bus search, as the home screen's search box opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTripSearchActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class, so every keyword search reaches the same backend data.
        TestSupport.startBackend();
    }

    private BusTripSearchActivity activity;
    private View results;

    /**
     * Every call builds a new activity, so each test begins with an empty box and fresh result
     * views. The fields keep the latest activity for the assertions.
     */
    private void search(String keyword) throws InterruptedException {
        activity = Robolectric.buildActivity(BusTripSearchActivity.class).setup().get();
        results = activity.findViewById(R.id.search_result);
        // The box reports its text half a second after the last change, the opening empty text
        // included (which is skipped): typing starts after that, as a user's would.
        Thread.sleep(600);
        ((EditText) activity.findViewById(R.id.search_input)).setText(keyword);
    }

    @Test
    public void aLineFoundOpensItsDetailAndStaysInTheHistory() throws Exception {
        search("17");
        // Results arrive asynchronously, so the texts under the result view are polled until the
        // line row appears.
        waitUntil(() -> texts(results).contains("17路 ->开往莱山区政府"));
        tap(viewWithText(results, "17路 ->开往莱山区政府"));
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is read once.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("L17-0", opened.getStringExtra("line_id"));

        ((EditText) activity.findViewById(R.id.search_input)).setText("");
        waitUntil(() -> texts(results).contains("历史记录") && texts(results).contains("17路 ->开往莱山区政府"));
    }

    @Test
    public void aStationAndPlacesAreFound() throws Exception {
        search("火车站");
        // Waiting for 查看更多地点 means the places part has arrived; the station heading is checked
        // after it.
        waitUntil(() -> texts(results).contains("查看更多地点"));
        assertTrue(texts(results).contains("站点"));
        tap(viewWithText(results, "火车站"));
        assertEquals(StationDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Expanding the places shows 烟台火车站. Tapping it starts route planning, with that name
        // passed as the address.
        tap(viewWithText(results, "查看更多地点"));
        tap(viewWithText(results, "烟台火车站"));
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinePlanResultActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("烟台火车站", plan.getStringExtra("line_plan_address_name"));
    }

    @Test
    public void aBusNumberOpensItsLine() throws Exception {
        search("鲁F10103");
        // No row is tapped: a bus-number search starts the line screen by itself.
        // peekNextStartedActivity leaves the intent queued, so it can be taken on the next line.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("L1-1", opened.getStringExtra("line_id"));
        assertEquals("鲁F10103", opened.getStringExtra("bus_no"));
    }

    @Test
    public void nothingFoundShowsTheNoResultView() throws Exception {
        search("不存在的线路");
        View noResult = activity.findViewById(R.id.no_result);
        // The no-result view and the result list swap visibility: one is VISIBLE and the other is
        // GONE.
        waitUntil(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }
}
