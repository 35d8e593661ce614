/*
 * Drives StationDetailAndNearbyTest's two screens, StationDetailActivity and
 * NearByStationForHomeFragment, under Robolectric against a shared test backend that is started
 * once per class. openStation builds the station object the activity expects under the
 * "station_key" extra. Network answers arrive only after setup returns, so each test waits with
 * waitUntil on the text of a view subtree before it asserts. The nearby test hosts the fragment in
 * a bare FragmentActivity, so only the fragment's own views are searched.
 */
package com.fenvolin.bustrip;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.texts;
import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.fenvolin.bustrip.activity.StationDetailActivity;
import com.fenvolin.bustrip.fragment.NearByStationForHomeFragment;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A station's detail as the station rows open it, and the home tab's nearby stations.
 */
@RunWith(RobolectricTestRunner.class)
public class StationDetailAndNearbyTest {

    /**
     * Runs once per class, so every test reads the same backend and its fixed data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Only the id and name vary; every station opened here gets the same coordinates. setup()
     * takes the activity through create, start and resume, so its request is already under way
     * when this returns.
     */
    private StationDetailActivity openStation(String id, String name) {
        LineDetailStation station = new LineDetailStation();
        station.setStationId(id);
        station.setStationName(name);
        station.setLatitude(37.5445);
        station.setLongitude(121.3975);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationDetailActivity.class)
                .putExtra("station_key", station);
        return Robolectric.buildActivity(StationDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aStationListsItsLinesWithTheirNextBuses() {
        StationDetailActivity activity = openStation("S02", "北马路");
        View lines = activity.findViewById(R.id.rvStationLines);
        // Waiting until both line numbers appear means the list has bound; the assertion below
        // then reads the same settled rows.
        waitUntil(() -> texts(lines).containsAll(Arrays.asList("1路", "17路")));
        // Line 1's bus has arrived at 北马路; line 17's came from the station before it.
        assertTrue(texts(lines).containsAll(Arrays.asList("开往 第一海水浴场", "到站", "1站")));
    }

    @Test
    public void anUnknownStationShowsTheEmptyViewAndTheServerMessage() {
        // "S99" is not in the backend's data, which answers with an error message instead of a
        // list of lines.
        StationDetailActivity activity = openStation("S99", "无此站");
        View empty = activity.findViewById(R.id.layoutEmpty);
        // The empty view only turns visible once the failed answer is handled, so the toast is
        // checked after this wait.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("站点不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNearbyStationsOfThePositionShowWithTheirLines() {
        // The location stand-in puts the device by 南大街.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearByStationForHomeFragment fragment = new NearByStationForHomeFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null when the wait
        // below reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil(() -> texts(fragment.getView()).contains("南大街"));
        assertTrue(texts(fragment.getView()).containsAll(Arrays.asList("1路", "开往第一海水浴场")));
    }
}
