/*
 * Calls BusTripServiceImpl's singleton directly against BackendServer and checks the decoded
 * payloads of search, lineDetail and nearbyStations. Each call returns an observable that
 * blockingFirst waits on, and getData or getMsg unwraps the response envelope. These tests
 * therefore pin the wire format and the backend's fixed data without involving any screen.
 */
package com.fenvolin.bustrip.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.fenvolin.bustrip.net.response.LineDetailResponse;
import com.fenvolin.bustrip.net.response.NearByStationResponse;
import com.fenvolin.bustrip.net.response.SearchResponse;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusTripServiceImplTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // ensureStarted lets this class reuse a server that another test class may already have
        // running.
        BackendServer.ensureStarted();
    }

    @Test
    public void searchFindsTheLinesAndStationsNamedByTheKeyword() {
        // The keyword "46" matches two lines, one per direction, and the assertions rely on their
        // order: index 0 starts at one end and index 1 at the other.
        SearchResponse lines = BusTripServiceImpl.getInstance().search("46").blockingFirst().getData();
        assertEquals(2, lines.getSearchedLineList().size());
        assertEquals("南大街", lines.getSearchedLineList().get(0).getStartStation());
        assertEquals("烟台大学", lines.getSearchedLineList().get(1).getStartStation());
        assertTrue(lines.getSearchedStationList().isEmpty());

        // A station keyword yields stations only; the line list comes back empty, not null.
        SearchResponse stations = BusTripServiceImpl.getInstance().search("广场").blockingFirst().getData();
        assertTrue(stations.getSearchedLineList().isEmpty());
        assertEquals(2, stations.getSearchedStationList().size());
        assertEquals("世茂广场", stations.getSearchedStationList().get(0).getStationName());
    }

    @Test
    public void lineDetailGivesTheAskedDirectionWithItsStopsAndBuses() {
        // "L17-1" asks for one direction, and getReverseId names the other, "L17-0". The second
        // lookup below uses that id, and it is the direction that carries a bus.
        LineDetailResponse detail = BusTripServiceImpl.getInstance().lineDetail("L17-1").blockingFirst().getData();
        assertEquals("17路", detail.getLine().getLineNum());
        assertEquals("L17-0", detail.getLine().getReverseId());
        assertEquals(5, detail.getStations().size());
        assertEquals("莱山区政府", detail.getStations().get(0).getStationName());
        assertEquals("汽车总站", detail.getStations().get(4).getStationName());
        assertTrue(detail.getBusInfo().isEmpty());

        assertEquals("鲁F17001", BusTripServiceImpl.getInstance().lineDetail("L17-0").blockingFirst()
                .getData().getBusInfo().get(0).getBusNo());
        // An unknown line id still completes the observable; the failure travels in the envelope's
        // msg, so getData is not read.
        assertEquals("线路不存在", BusTripServiceImpl.getInstance().lineDetail("L99-0").blockingFirst().getMsg().getMessage());
    }

    @Test
    public void nearbyStationsAreTheOnesAroundThePositionNearestFirst() {
        List<NearByStationResponse> near = BusTripServiceImpl.getInstance()
                .nearbyStations("121.4520", "37.4790", null, 1).blockingFirst().getData();
        assertEquals(1, near.size());
        assertEquals("烟台大学", near.get(0).getStationName());
        assertEquals("46路", near.get(0).getStationLines().get(0).getLineName());

        // From a point between two stations, the nearer one comes first in the list.
        near = BusTripServiceImpl.getInstance().nearbyStations("121.4000", "37.5390", null, 1).blockingFirst().getData();
        assertEquals("南大街", near.get(0).getStationName());
        assertEquals("北马路", near.get(1).getStationName());
    }
}
