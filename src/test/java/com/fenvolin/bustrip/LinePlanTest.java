/*
 * Tests route planning: the result screen from the device's place to a picked end, one plan's
 * step-by-step detail, how plans are tagged and described, and the plan history on the home tab.
 * The helpers here are shared with PlacesTest. clearHistories empties the plan history database
 * before each test, while waitUntil and settle move the main looper forward as background work
 * runs in real time. Activities are built by Robolectric, and each intent they start is read from
 * their shadow and fed to the next screen by hand. View models are fetched through AppHelper's
 * store owner, and the history test reads back, through that owner, the locations the home
 * fragment set.
 */
package com.fenvolin.bustrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.bustrip.activity.LinePlanDetailActivity;
import com.fenvolin.bustrip.activity.LinePlanResultActivity;
import com.fenvolin.bustrip.activity.SearchPoiActivity;
import com.fenvolin.bustrip.database.PlanHistoryDatabase;
import com.fenvolin.bustrip.fragment.LinePlanForHomeFragment;
import com.fenvolin.bustrip.localbean.LinePlanBean;
import com.fenvolin.bustrip.localbean.TranferStationEntity;
import com.fenvolin.bustrip.viewmodel.LinePlanCommonLocationViewModel;
import com.fenvolin.bustrip.viewmodel.LinePlanResultViewModel;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.yantaibus.R;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Route planning from the result screen to one plan's detail, and the plan history. */
@RunWith(RobolectricTestRunner.class)
public class LinePlanTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    @Before
    public void clearHistory() throws InterruptedException {
        // Runs before every test, so history rows saved by one test never show up in another.
        clearHistories();
    }

    static void clearHistories() throws InterruptedException {
        // Room will not clear tables on the main thread, so the clear runs on a new thread. join
        // waits for it, so the tables are empty before the test goes on.
        Thread clear = new Thread(() -> PlanHistoryDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each advancing the main looper by 20 ms and then sleeping 10 ms so
        // background threads can post their results. That comes to four seconds of looper time and
        // two of real sleep before giving up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checking once more after the loop fails the test with a plain assertion if the condition
        // never held, instead of returning silently.
        assertTrue(done.getAsBoolean());
    }

    static void settle() throws InterruptedException {
        // A fixed ten rounds of 100 ms on the looper and 60 ms of sleep, one second of looper time
        // in all. It serves steps with no condition to poll, such as a tap whose expected outcome
        // is that nothing changes.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(60);
        }
    }

    /**
     * Reads a TextView's text by id under a view; the overload below does the same within an
     * activity. An id that is not a TextView fails with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * No start is given, so the result screen plans from the device's own location, shown as 我的位置.
     */
    private static Intent planTo(String name, double lat, double lng) {
        // What SearchPoiActivity sends when a place is picked as the end.
        return new Intent(RuntimeEnvironment.getApplication(), LinePlanResultActivity.class)
                .putExtra("line_plan_lalng", new LatLng(lat, lng))
                .putExtra("line_plan_address_name", name)
                .putExtra("line_plan_type", "line_plan_end");
    }

    @Test
    public void plansFromMyLocationToAPlaceAndShowsThePlansSteps() throws Exception {
        // The device stands on Nanda Street; only line 46 goes on to the university.
        ActivityController<LinePlanResultActivity> controller = Robolectric.buildActivity(LinePlanResultActivity.class,
                planTo("烟台大学", 37.4783, 121.4522)).setup();
        LinePlanResultActivity result = controller.get();
        RecyclerView list = result.findViewById(R.id.line_plan_list_view);
        // Polling for one child waits until the single plan row has been laid out, not just added
        // to the adapter.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("我的位置", text(result, R.id.start_address_view));
        View row = list.getChildAt(0);
        FlexboxLayout steps = row.findViewById(R.id.fl_step_container);
        assertEquals(1, steps.getChildCount());
        assertEquals("46路", text(steps.getChildAt(0), R.id.tv_step));
        // Total time is in minutes, with hours in front only when needed, for example 35分钟 or
        // 1小时5分钟.
        assertTrue(text(row, R.id.tv_total_time).matches("(\\d+小时)?\\d+分钟"));
        // The first argument is the failure message, so a mismatch prints the actual text. The
        // pattern is distance with two decimals, walking metres, then the fare.
        assertTrue(text(row, R.id.tv_transfer_info), text(row, R.id.tv_transfer_info).matches("约\\d+\\.\\d\\d公里 • 步行\\d+米 • 票价约2\\.0 元"));

        row.findViewById(R.id.rl_line_plan).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(LinePlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        LinePlanDetailActivity detailActivity = Robolectric.buildActivity(LinePlanDetailActivity.class, detail).setup().get();
        ViewPager pager = detailActivity.findViewById(R.id.planPager);
        waitUntil(() -> pager.getChildCount() == 1);
        ListView stepList = pager.getChildAt(0).findViewById(R.id.content_list_view);
        // Four steps: the start, the ride on 46, the walk from the stop, and the end. Each view is
        // built straight from the adapter, without laying out the list.
        assertEquals(4, stepList.getAdapter().getCount());
        assertEquals("起点 我的位置", text(stepList.getAdapter().getView(0, null, stepList), R.id.tv_step_title));
        View ride = stepList.getAdapter().getView(1, null, stepList);
        assertEquals("46路", text(ride, R.id.tv_step_title));
        assertTrue(text(ride, R.id.tv_step_detail).contains("南大街上车"));
        assertEquals("步行", text(stepList.getAdapter().getView(2, null, stepList), R.id.tv_step_title));
        assertEquals("终点 烟台大学", text(stepList.getAdapter().getView(3, null, stepList), R.id.tv_step_title));

        // Picking an island no stored line reaches as the new end gives no plan.
        result.findViewById(R.id.end_address_view).performClick();
        assertEquals(SearchPoiActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Pause, a new intent with REORDER_TO_FRONT, then resume: this plays the screen being
        // brought back by the place search, so the new end arrives through onNewIntent.
        controller.pause();
        controller.newIntent(planTo("养马岛", 37.4556, 121.6135).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        controller.resume();
        waitUntil(() -> "暂时无法规划出具体的线路方案".equals(ShadowToast.getTextOfLatestToast()));
        // A failed plan also empties the previous list, while the end label still takes the new
        // place.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("养马岛", text(result, R.id.end_address_view));

        // A point picked on the map as the end stays the end when the screen resumes.
        result.findViewById(R.id.end_address_view).performClick();
        Intent search = shadowOf(result).getNextStartedActivity();
        controller.pause();
        // The result is delivered while the screen is paused, as happens when the search screen
        // finishes and returns here.
        shadowOf(result).receiveResult(search, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("line_plan_address_name", "烟台大学").putExtra("line_plan_lalng", new LatLng(37.4783, 121.4522)));
        controller.resume();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("烟台大学", text(result, R.id.end_address_view));
    }

    /**
     * Builds a place of type OTHER with a name and coordinates, the form the planner takes for a
     * start or an end.
     */
    private static TranferStationEntity station(String name, double lat, double lng) {
        TranferStationEntity station = new TranferStationEntity(TranferStationEntity.OTHER);
        station.setAddressName(name);
        station.setLatLng(new LatLng(lat, lng));
        return station;
    }

    @Test
    public void tagsTheFastestLeastWalkingFewestRidesAndCheapestPlans() throws Exception {
        LinePlanResultViewModel model = AppHelper.getViewModel(AppHelper.getViewModelStoreOwner(), LinePlanResultViewModel.class);
        model.getLiveData();
        // Lines 17 and 46 both run from Nanda Street to the Laishan government.
        model.searchBusRouteByStrategy(station("振华商厦", 37.5392, 121.4013), station("莱山区人民政府", 37.5122, 121.4453), 0);
        waitUntil(() -> model.getPlanResultsLiveData().getValue() != null);
        List<LinePlanBean> plans = model.getPlanResultsLiveData().getValue();
        // Both lines cover the trip, so two plans come back, with 17 ahead of 46.
        assertEquals(2, plans.size());
        LinePlanBean first = plans.get(0);
        assertEquals("17路", first.getTitle());
        assertEquals("46路", plans.get(1).getTitle());
        // The shown minutes are the plan's raw duration divided by 60.
        assertEquals(first.getOriginalData().getDuration() / 60, first.getTimeMinutes());
        // The first plan carries every tag the test name lists, joined by dashes. The second
        // carries none, which leaves its tag null rather than empty.
        assertEquals("0-1-2-3", first.getRightTag());
        assertEquals(null, plans.get(1).getRightTag());
        assertEquals("约5.44公里 • 步行69米 • 票价约2.0 元", first.getSubTitle());
    }

    @Test
    public void keepsOneHistoryRowPerRouteNewestFirstAndReplaysIt() throws Exception {
        LinePlanResultViewModel model = AppHelper.getViewModel(AppHelper.getViewModelStoreOwner(), LinePlanResultViewModel.class);
        TranferStationEntity station = station("烟台火车站", 37.5473, 121.3928);
        // Three saves over two routes. The 100 ms pauses space them out so their order holds. The
        // repeat of 滨海广场 replaces its first row and becomes the newest, leaving two rows.
        model.saveTransferHistory(station, station("滨海广场", 37.5443, 121.4213));
        Thread.sleep(100);
        model.saveTransferHistory(station, station("烟台大学", 37.4783, 121.4522));
        Thread.sleep(100);
        model.saveTransferHistory(station, station("滨海广场", 37.5443, 121.4213));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinePlanForHomeFragment home = new LinePlanForHomeFragment();
        // commitNow attaches the fragment at once, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        LinearLayout history = home.getView().findViewById(R.id.ll_history);
        waitUntil(() -> history.getChildCount() == 2);
        assertEquals("滨海广场", text(history.getChildAt(0), R.id.tv_end));
        assertEquals("烟台大学", text(history.getChildAt(1), R.id.tv_end));

        // Tapping a history row starts the result screen and writes that row's start and end into
        // the common location view model, which the assertions below read back.
        history.getChildAt(1).performClick();
        assertEquals(LinePlanResultActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        LinePlanCommonLocationViewModel locations = AppHelper.getViewModel(AppHelper.getViewModelStoreOwner(), LinePlanCommonLocationViewModel.class);
        assertEquals("烟台火车站", locations.getOriginStation().getAddressName());
        assertEquals(37.4783, locations.getTransferStation().getLatLng().latitude, 1e-9);
        assertEquals("烟台大学", text(home.getView(), R.id.tv_end));

        // The swap button turns the route round and plans it.
        home.getView().findViewById(R.id.iv_swap).performClick();
        assertEquals(LinePlanResultActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The labels swap as well, not only the planned route.
        assertEquals("烟台大学", text(home.getView(), R.id.tv_start));
        assertEquals("烟台火车站", text(home.getView(), R.id.tv_end));
    }
}
