/*
 * Tests picking places for route planning. It covers keyword search in SearchPoiActivity with its
 * history list, and setting a home address from a point chosen on SelectMapPointActivity, then
 * deleting it. It borrows waitUntil, settle and clearHistories from LinePlanTest, so the plan
 * history is emptied before each test and main-looper time advances while waiting. Screens are
 * chained by hand: each intent a screen starts is taken from its shadow to build the next one, and
 * results go back through receiveResult.
 */
package com.fenvolin.bustrip;

import static com.fenvolin.bustrip.LinePlanTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.bustrip.activity.AddressSettingActivity;
import com.fenvolin.bustrip.activity.LinePlanResultActivity;
import com.fenvolin.bustrip.activity.SearchPoiActivity;
import com.fenvolin.bustrip.activity.SelectMapPointActivity;
import com.fenvolin.yantaibus.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Places by keyword with their history, a point picked on the map, home and company. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    @Before
    public void clearHistory() throws InterruptedException {
        // Each test starts with no place history, which the keyword test's first check depends on.
        LinePlanTest.clearHistories();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent searchFromHome() {
        // How the home tab opens the search for the end of a route.
        return new Intent(RuntimeEnvironment.getApplication(), SearchPoiActivity.class)
                .putExtra("is_form_home", true).putExtra("line_plan_type", "line_plan_end");
    }

    /**
     * The list has header views, so its adapter wraps the place adapter. Unwrapping counts places
     * only, without the header or the clear-history footer.
     */
    private static ListAdapter places(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ListView tapFirstPlace(SearchPoiActivity search) {
        ListView list = search.findViewById(R.id.poiList);
        // The row is built from the wrapped adapter at index 0, but the click uses list position
        // 1, because one header sits before the first place.
        View row = places(list).getView(0, null, list);
        list.performItemClick(row, 1, 0);
        return list;
    }

    @Test
    public void searchesPlacesByKeywordAndKeepsOneHistoryRowPerPlace() throws Exception {
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, searchFromHome()).setup().get();
        ListView list = search.findViewById(R.id.poiList);
        EditText input = search.findViewById(R.id.searchInput);
        // With no history, the clear-history text reads 暂无历史记录.
        waitUntil(() -> "暂无历史记录".equals(text(search, R.id.clearHistoryText)));

        // A blank keyword searches nothing.
        input.setText("   ");
        search.findViewById(R.id.searchButton).performClick();
        // There is nothing to wait for, so settle gives any search time to run before checking
        // that none did.
        LinePlanTest.settle();
        assertEquals(0, places(list).getCount());

        input.setText("烟台大学");
        search.findViewById(R.id.searchButton).performClick();
        waitUntil(() -> places(list).getCount() == 1);
        assertEquals("烟台大学", text(places(list).getView(0, null, list), R.id.tv_poi_title));

        tapFirstPlace(search);
        Intent plan = shadowOf(search).getNextStartedActivity();
        assertEquals(LinePlanResultActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("烟台大学", plan.getStringExtra("line_plan_address_name"));
        assertEquals("line_plan_end", plan.getStringExtra("line_plan_type"));
        // Picking a place starts planning with it as the end, and the search screen finishes.
        assertTrue(search.isFinishing());

        // The next search lists the place as history; picking it again keeps one row.
        SearchPoiActivity again = Robolectric.buildActivity(SearchPoiActivity.class, searchFromHome()).setup().get();
        ListView history = again.findViewById(R.id.poiList);
        waitUntil(() -> places(history).getCount() == 1);
        // Once a history row exists, the footer reads 清除历史记录.
        assertEquals("清除历史记录", text(again, R.id.clearHistoryText));
        assertEquals("烟台大学", text(places(history).getView(0, null, history), R.id.tv_poi_title));
        tapFirstPlace(again);
        SearchPoiActivity third = Robolectric.buildActivity(SearchPoiActivity.class, searchFromHome()).setup().get();
        ListView history3 = third.findViewById(R.id.poiList);
        waitUntil(() -> places(history3).getCount() == 1);
        // Settling, then counting again, checks that the repeated pick does not add a second row
        // later.
        LinePlanTest.settle();
        assertEquals(1, places(history3).getCount());

        // One tap on the footer asks, and 立即清除 empties the history.
        history3.getAdapter().getView(history3.getAdapter().getCount() - 1, null, history3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitUntil(() -> "暂无历史记录".equals(text(third, R.id.clearHistoryText)));
        assertEquals(0, places(history3).getCount());
    }

    @Test
    public void setsHomeToAPointPickedOnTheMapThenDeletesIt() throws Exception {
        AddressSettingActivity settings = Robolectric.buildActivity(AddressSettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.address_list);
        // Two rows, home first then company, both unset. An unset row shows its prompt and hides
        // the delete icon.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("设置家的地址", text(list.getChildAt(0), R.id.tv_address));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());

        list.getChildAt(0).performClick();
        // Tapping the home row opens the place search, and its intent is used to build that screen
        // here.
        Intent searchIntent = shadowOf(settings).getNextStartedActivity();
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, searchIntent).setup().get();
        search.findViewById(R.id.selectOnMapButton).performClick();
        Intent pick = shadowOf(search).getNextStartedActivity();
        SelectMapPointActivity map = Robolectric.buildActivity(SelectMapPointActivity.class, pick).setup().get();
        // The map moves to the device on Nanda Street and names the place under its centre.
        waitUntil(() -> map.findViewById(R.id.infoWindowTitle) != null);
        View window = map.findViewById(R.id.infoWindowTitle);
        assertEquals("振华商厦", ((TextView) window).getText().toString());
        window.performClick();
        // Tapping the window sets a result carrying the point's coordinates, with latitude 37.5392
        // for 振华商厦.
        Intent point = shadowOf(map).getResultIntent();
        assertEquals(37.5392, ((LatLng) point.getParcelableExtra("line_plan_lalng")).latitude, 1e-6);
        // Results are handed back by hand: from the map to the search, then from the search to the
        // settings, passing on the result the search set before finishing.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, point);
        assertTrue(search.isFinishing());
        shadowOf(settings).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitUntil(() -> "振华商厦".equals(text(list.getChildAt(0), R.id.tv_address)));
        // Once set, the row is titled 家 and shows the place name.
        assertEquals("家", text(list.getChildAt(0), R.id.tv_title));

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the delete brings back the unset prompt, and the list still holds both rows.
        dialog.findViewById(R.id.dialog_delete).performClick();
        waitUntil(() -> "设置家的地址".equals(text(list.getChildAt(0), R.id.tv_address)));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
