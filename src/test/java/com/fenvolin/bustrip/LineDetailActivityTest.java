package com.fenvolin.bustrip;

import static com.fenvolin.bustrip.BusTestSupport.tap;
import static com.fenvolin.bustrip.BusTestSupport.texts;
import static com.fenvolin.bustrip.BusTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.fenvolin.bustrip.activity.CollectedLineActivity;
import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.activity.LineDetailMapActivity;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Jobs 8 and 10: a line's detail as a station row opens it, its map, and the collected lines.
 */
@RunWith(RobolectricTestRunner.class)
public class LineDetailActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BusTestSupport.startBackend();
    }

    /** As NearStationForHomeAdapter opens it: line 1 seen from the station 南大街. */
    private LineDetailActivity openLine1AtNanDaJie() {
        LineDetailStation station = new LineDetailStation();
        station.setStationId("S03");
        station.setStationName("南大街");
        station.setLatitude(37.539);
        station.setLongitude(121.401);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LineDetailActivity.class)
                .putExtra("line_name", "1路").putExtra("line_id", "L1-0").putExtra("select_station", station);
        LineDetailActivity activity = Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
        RecyclerView stations = activity.findViewById(R.id.stationsList);
        waitUntil(() -> stations.getAdapter().getItemCount() == 6);
        return activity;
    }

    @Test
    public void stationsAndTheNextBusShowAndTheDirectionSwitches() {
        LineDetailActivity activity = openLine1AtNanDaJie();
        assertTrue(texts(activity.findViewById(R.id.stationsList)).containsAll(Arrays.asList("火车站", "南大街", "第一海水浴场")));
        // The bus at station 2 has arrived there, one stop before 南大街 (station 3).
        assertEquals("1站后", ((TextView) activity.findViewById(R.id.firstBusStatus)).getText().toString());
        assertEquals("未发车", ((TextView) activity.findViewById(R.id.secondBusStatus)).getText().toString());

        tap(activity.findViewById(R.id.reverseTop));
        TextView start = activity.findViewById(R.id.startStation);
        waitUntil(() -> "第一海水浴场".equals(start.getText().toString()));
    }

    @Test
    public void collectingPutsTheLineInTheCollectedListAndUncollectingTakesItOut() {
        LineDetailActivity detail = openLine1AtNanDaJie();
        View favorite = detail.findViewById(R.id.favoriteIcon);
        tap(detail.findViewById(R.id.favoriteLayout));
        waitUntil(favorite::isSelected);

        CollectedLineActivity collected = Robolectric.buildActivity(CollectedLineActivity.class).setup().get();
        View list = collected.findViewById(R.id.collected_line_list);
        // The real-time data gives the stops between the nearest bus and 南大街.
        waitUntil(() -> texts(list).containsAll(Arrays.asList("1路", "南大街", "1站")));

        tap(detail.findViewById(R.id.favoriteLayout));
        View empty = collected.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && !favorite.isSelected());
    }

    @Test
    public void theMapShowsTheLine() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LineDetailMapActivity.class)
                .putExtra("line_name", "1路").putExtra("line_id", "L1-0");
        LineDetailMapActivity map = Robolectric.buildActivity(LineDetailMapActivity.class, intent).setup().get();
        TextView end = map.findViewById(R.id.tvEndStation);
        waitUntil(() -> "第一海水浴场".equals(end.getText().toString()));
        com.amap.api.maps.MapView mapView = map.findViewById(R.id.lineMapView);
        // The overlay frames the line, which lies in Yantai, not at the map's default place.
        waitUntil(() -> Math.abs(mapView.getMap().getCameraPosition().target.latitude - 37.54) < 0.05);
    }
}
