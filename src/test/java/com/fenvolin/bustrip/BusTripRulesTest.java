/*
 * Checks the rules under the bus trip screens without driving any screen. It covers line-name and
 * stop-label formatting, number-to-Chinese conversion, the search-history and collected-line
 * tables, and a failed keyword search in the search view model. Each database test builds its own
 * in-memory Room database with main-thread queries allowed, so rows never carry from one test to
 * another. The backend is started once before the class so that the view model's search reaches
 * it.
 */
package com.fenvolin.bustrip;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.fenvolin.bustrip.database.CollectedLineDatabase;
import com.fenvolin.bustrip.database.SearchHistoryDatabase;
import com.fenvolin.bustrip.database.dao.CollectedLineDao;
import com.fenvolin.bustrip.database.dao.SearchHistoryDao;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.database.entity.SearchHistory;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.bustrip.utils.NumberToChinese;
import com.fenvolin.bustrip.viewmodel.BusTripSearchViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The rules the bus trip jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTripRulesTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, before any test, so the search view model test finds the
        // backend already running.
        TestSupport.startBackend();
    }

    /**
     * The Robolectric application is the Room context here, and it is also the view model's
     * constructor argument once cast to Application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lineNamesAndStopLabels() {
        // Half-width and full-width brackets are dropped together with what they enclose, and so
        // is the 路 suffix: 12路(夜班) gives 12 and K5（区间）路 gives K5. A null name gives an empty
        // string instead of failing.
        assertEquals("12", BusLineUtils.normalizeLineName("12路(夜班)"));
        assertEquals("K5", BusLineUtils.normalizeLineName("K5（区间）路"));
        assertEquals("", BusLineUtils.normalizeLineName(null));
        // A negative stop count reads as arriving soon, not as a number, while 5 reads as 5站.
        assertEquals("即将到站", BusLineUtils.formatStopsLabel(-1));
        assertEquals("5站", BusLineUtils.formatStopsLabel(5));
    }

    @Test
    public void numbersInChinese() {
        // A number from ten to nineteen has no leading 一 (15 is 十五), but tens after a hundred keep
        // it (110 is 一百一十). A run of zero digits collapses to one 零 (10005 is 一万零五).
        assertEquals("十五", NumberToChinese.toChinese(15));
        assertEquals("一百一十", NumberToChinese.toChinese(110));
        assertEquals("一万零五", NumberToChinese.toChinese(10005));
    }

    /**
     * Builds a line-type history row for the test app key. The id also serves as keyword and
     * title, so rows differ only in id and search time.
     */
    private static SearchHistory history(String id, long time) {
        SearchHistory entry = new SearchHistory();
        entry.id = id;
        entry.keyWord = id;
        entry.title = id;
        entry.type = SearchHistory.TYPE_LINE;
        entry.appKey = "YOUR_APP_KEY";
        entry.searchTime = time;
        return entry;
    }

    @Test
    public void searchHistoryKeepsOneEntryPerIdAndTheTenNewest() {
        // A fresh in-memory database per test starts empty, and allowing main-thread queries lets
        // the DAO calls run inline.
        SearchHistoryDatabase db = Room.inMemoryDatabaseBuilder(context, SearchHistoryDatabase.class).allowMainThreadQueries().build();
        SearchHistoryDao dao = db.searchHistoryDao();
        for (int i = 1; i <= 12; i++) {
            dao.insert(history("L" + i, i));
        }
        // Inserting L1 again with time 100 replaces its row instead of adding one, so twelve rows
        // remain before the trim, not thirteen.
        dao.insert(history("L1", 100));
        dao.deleteAboveLimit("YOUR_APP_KEY");
        LiveData<List<SearchHistory>> shown = dao.getSearchHistoryByAppKey("YOUR_APP_KEY");
        // Room's LiveData only runs its query while it is observed, so an empty observer is
        // attached before polling for a value.
        shown.observeForever(list -> { });
        waitUntil(() -> shown.getValue() != null);
        // L1 searched again is the newest; L2 and L3 are the two oldest and go.
        assertEquals(10, shown.getValue().size());
        assertEquals("L1", shown.getValue().get(0).id);
        assertFalse(shown.getValue().stream().anyMatch(h -> h.id.equals("L2") || h.id.equals("L3")));
    }

    private static CollectedLine collected(String lineId, String stationId, int remind) {
        CollectedLine line = new CollectedLine();
        line.lineId = lineId;
        line.lineName = "1路";
        line.collectionStationId = stationId;
        line.collectionStation = "北马路";
        line.latitudeInfo = "37.5445";
        line.longitudeInfo = "121.3975";
        line.appKey = "YOUR_APP_KEY";
        line.remind = remind;
        return line;
    }

    @Test
    public void aLineCollectedAtTwoStationsIsTwoRowsAndRemindsCountByRow() {
        CollectedLineDatabase db = Room.inMemoryDatabaseBuilder(context, CollectedLineDatabase.class).allowMainThreadQueries().build();
        CollectedLineDao dao = db.collectedLineDao();
        // The same line at stations S02 and S03 makes two rows, so a row is identified by line and
        // station together, not by line alone.
        dao.insert(java.util.Arrays.asList(collected("L1-0", "S02", 1), collected("L1-0", "S03", 2)));
        assertEquals(2, dao.getCollectedLinesForRx("YOUR_APP_KEY").blockingGet().size());
        // Both rows hold a non-zero remind value, yet the count is 1, so only the row with remind
        // 1 is counted.
        assertEquals(1, (int) dao.getRemindCountForRx("YOUR_APP_KEY").blockingGet());
        // Collecting again replaces the row whole, reminder included.
        dao.insert(Collections.singletonList(collected("L1-0", "S02", 2)));
        // S02 now holds remind 2, which leaves no row with remind 1, so the count falls from 1 to
        // 0.
        assertEquals(0, (int) dao.getRemindCountForRx("YOUR_APP_KEY").blockingGet());
    }

    @Test
    public void aFailedSearchShowsNothingAndKeepsNoCache() {
        // The view model is built directly, with the Robolectric application as its argument,
        // rather than through a provider.
        BusTripSearchViewModel viewModel = new BusTripSearchViewModel((Application) context);
        // The empty observer keeps the items LiveData active while the search runs, as an open
        // screen would.
        viewModel.getSearchItemsLiveData().observeForever(items -> { });
        // The backend refuses an empty keyword.
        viewModel.filterSearch("");
        waitUntil(() -> viewModel.getSearchItemsLiveData().getValue() != null);
        assertTrue(viewModel.getSearchItemsLiveData().getValue().isEmpty());
        // The failure still publishes an empty list, but it leaves no response behind for later
        // use.
        assertFalse(viewModel.hasCachedResponse());
    }
}
