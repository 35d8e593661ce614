package com.fenvolin.bustrip;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.tap;
import static com.fenvolin.TestSupport.texts;
import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fenvolin.bustrip.activity.CollectedLineActivity;
import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.activity.LineDetailMapActivity;
import com.fenvolin.bustrip.database.CollectedLineDatabase;
import com.fenvolin.bustrip.database.dao.CollectedLineDao;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A line's detail as a station row opens it, its map, and the collected lines.
 */
@RunWith(RobolectricTestRunner.class)
public class LineDetailActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class; every test here loads line data or real-time bus data from
        // it.
        TestSupport.startBackend();
    }

    /** As NearStationForHomeAdapter opens it: line 1 seen from one of its stations. */
    private LineDetailActivity openLine1At(String id, String name) {
        // The selected station travels as an extra and only its id and name are set; the screen
        // counts stops to it, as the status check below shows.
        LineDetailStation station = new LineDetailStation();
        station.setStationId(id);
        station.setStationName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineDetailActivity.class)
                .putExtra("line_name", "1路").putExtra("line_id", "L1-0").putExtra("select_station", station);
        LineDetailActivity activity = Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
        RecyclerView stations = activity.findViewById(R.id.stationsList);
        waitUntil(() -> stations.getAdapter().getItemCount() == 6);
        return activity;
    }

    @Test
    public void stationsAndTheNextBusShowAndTheDirectionSwitches() {
        LineDetailActivity activity = openLine1At("S03", "南大街");
        assertTrue(texts(activity.findViewById(R.id.stationsList)).containsAll(Arrays.asList("火车站", "南大街", "第一海水浴场")));
        // The bus at station 2 has arrived there, one stop before 南大街 (station 3).
        assertEquals("1站后", ((TextView) activity.findViewById(R.id.firstBusStatus)).getText().toString());
        // With no second bus under way, the second status reads 未发车.
        assertEquals("未发车", ((TextView) activity.findViewById(R.id.secondBusStatus)).getText().toString());
        TextView planTime = activity.findViewById(R.id.nextDeparture);
        // After the last departure of the day there is none left to show.
        waitUntil(() -> planTime.getText().toString().matches("下一班预计发车时间:(\\d\\d:\\d\\d|暂无排班数据)"));

        // Reversing loads the other direction, whose first station is the outbound end, 第一海水浴场.
        tap(activity.findViewById(R.id.reverseTop));
        TextView start = activity.findViewById(R.id.startStation);
        waitUntil(() -> "第一海水浴场".equals(start.getText().toString()));
    }

    @Test
    public void aLineOpenedForItsBusRefreshes() throws Exception {
        // As a search by bus number opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineDetailActivity.class)
                .putExtra("line_name", "1路").putExtra("line_id", "L1-1").putExtra("bus_no", "鲁F10103");
        LineDetailActivity activity = Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
        RecyclerView stations = activity.findViewById(R.id.stationsList);
        waitUntil(() -> stations.getAdapter().getItemCount() == 6);
        // Settling lets pending loads finish before the tap and after it, since there is no
        // visible change to wait on. The count staying at six shows the refresh replaced the
        // stations rather than appending them.
        LinePlanTest.settle();
        tap(activity.findViewById(R.id.refreshLayout));
        LinePlanTest.settle();
        assertEquals(6, stations.getAdapter().getItemCount());
    }

    @Test
    public void collectingPutsTheLineInTheCollectedListAndUncollectingTakesItOut() throws Exception {
        // A new user has collected nothing (the database outlives a test in this JVM).
        CollectedLineDatabase.getDatabase(RuntimeEnvironment.getApplication()).collectedLineDao().deleteAll();
        LineDetailActivity detail = openLine1At("S03", "南大街");
        View favorite = detail.findViewById(R.id.favoriteIcon);
        tap(detail.findViewById(R.id.favoriteLayout));
        // The icon turns selected only once the collect has gone through, so its state is polled
        // rather than checked at once.
        waitUntil(favorite::isSelected);

        // The collected-line screen is built while the detail screen stays alive, so both react to
        // the same database rows.
        CollectedLineActivity collected = Robolectric.buildActivity(CollectedLineActivity.class).setup().get();
        View list = collected.findViewById(R.id.collected_line_list);
        // The real-time data gives the stops between the nearest bus and 南大街.
        waitUntil(() -> texts(list).containsAll(Arrays.asList("1路", "南大街", "1站")));

        // A second tap within half a second counts as the same tap.
        Thread.sleep(600);
        tap(detail.findViewById(R.id.favoriteLayout));
        View empty = collected.findViewById(R.id.empty_view);
        // Uncollecting removes the only row. The collected screen shows its empty view, and the
        // icon loses its selected state.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && !favorite.isSelected());
    }

    @Test
    public void aReminderSetOnTheLineAlertsOnceItsBusArrivesAndThenStops() {
        // Cleared first, so the only row with a reminder is the one this test sets.
        CollectedLineDao collected = CollectedLineDatabase.getDatabase(RuntimeEnvironment.getApplication()).collectedLineDao();
        collected.deleteAll();
        LineDetailActivity detail = openLine1At("S02", "北马路");
        tap(detail.findViewById(R.id.reminderLayout));
        // Line 1's bus has arrived at 北马路: the alert manager's poll finds it.
        NotificationManager notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification alert = shadowOf(notifications).getAllNotifications().get(0);
        // The alert text names both the line and the station.
        assertEquals("1路已到达北马路站", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After alerting, the reminder is switched off in its row, so the remind count for the app
        // key goes back to zero.
        waitUntil(() -> collected.getRemindCountForRx("YOUR_APP_KEY").blockingGet() == 0);
    }

    @Test
    public void theMapShowsTheLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineDetailMapActivity.class)
                .putExtra("line_name", "1路").putExtra("line_id", "L1-0");
        // The end-station label and the camera are both polled, because they are set only after
        // the line's stations load.
        LineDetailMapActivity map = Robolectric.buildActivity(LineDetailMapActivity.class, intent).setup().get();
        TextView end = map.findViewById(R.id.tvEndStation);
        waitUntil(() -> "第一海水浴场".equals(end.getText().toString()));
        com.amap.api.maps.MapView mapView = map.findViewById(R.id.lineMapView);
        // The overlay frames the line, which lies in Yantai, not at the map's default place.
        waitUntil(() -> Math.abs(mapView.getMap().getCameraPosition().target.latitude - 37.54) < 0.05);
    }
}
