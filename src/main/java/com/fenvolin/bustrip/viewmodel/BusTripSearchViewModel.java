/*
 * Drives the bus search screen: filterSearch sends the first keyword to the server, keeps the full
 * response in cachedResponse and narrows later keywords locally against it, while searchResult
 * holds the subset now shown. Each pass turns searchResult into a flat list of labels, up to three
 * lines, up to three stations and "more" entries, and posts it through getSearchItemsLiveData(). A
 * server search also starts a map place search, whose callback rebuilds the list with a places
 * entry. When nothing matched, it also starts a bus-number lookup that posts to
 * getBusInfoLiveData(). Tapped lines, stations and places are stored as search history on
 * background threads, with a trim after each insert. getSearchItemsLiveData() must be called
 * before any result arrives, since results are set on that field directly.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bustrip.R;
import app.bustrip.listener.RecyclerItemListener;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.bustrip.database.SearchHistoryDatabase;
import com.fenvolin.bustrip.database.entity.SearchHistory;
import com.fenvolin.bustrip.localbean.BusSearchLabelItem;
import com.fenvolin.bustrip.localbean.BusSearchMoreItem;
import com.fenvolin.bustrip.localbean.BusSearchPoiItem;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.SearchBusInfo;
import com.fenvolin.bustrip.net.response.SearchResponse;
import com.fenvolin.bustrip.net.response.SearchedLine;
import com.fenvolin.bustrip.net.response.SearchedStation;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusTripSearchViewModel extends BaseViewModel implements PoiSearch.OnPoiSearchListener {

    private final String tag = BusTripSearchViewModel.class.getSimpleName();
    /**
     * Places from the last successful place search, wrapped for the list; the field is replaced
     * only when a search returns success.
     */
    private List<BusSearchPoiItem> poiItems;
    /**
     * The subset now shown; its line and station lists are replaced on each filter, while
     * cachedResponse keeps the full sets.
     */
    private SearchResponse searchResult;
    /**
     * Full server response for the first keyword since the last clearCache(); while it is set,
     * filterSearch never calls the server.
     */
    private SearchResponse cachedResponse;
    /**
     * Created lazily by getSearchItemsLiveData(); publishResults and onPoiSearched set its value
     * directly.
     */
    private MutableLiveData<List<RecyclerItemListener>> searchItems;
    private MutableLiveData<SearchBusInfo> busInfoLiveData;
    private LiveData<List<SearchHistory>> historyLiveData;

    public BusTripSearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void clearHistory() {
        // The delete runs on a new thread for each call, so the database is not touched from the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchHistoryDatabase.getDatabase(AppHelper.getApplication())
                        .searchHistoryDao().deleteAllByAppKey("YOUR_APP_KEY");
            }
        }).start();
    }

    public void clearCache() {
        // Only the cache is dropped; searchResult stays until the next filterSearch goes back to
        // the server and replaces both.
        this.cachedResponse = null;
    }

    public List<SearchHistory> getHistoryList() {
        // Returns the current value only, which is null until the history query has delivered its
        // first result.
        return getHistoryLiveData().getValue();
    }

    public List<BusSearchPoiItem> getPoiItems() {
        return poiItems;
    }

    public SearchResponse getSearchResult() {
        return searchResult;
    }

    public MutableLiveData<SearchBusInfo> getBusInfoLiveData() {
        if (busInfoLiveData == null) {
            busInfoLiveData = new MutableLiveData<>();
        }
        return busInfoLiveData;
    }

    public LiveData<List<SearchHistory>> getHistoryLiveData() {
        if (historyLiveData == null) {
            // Built once and reused, so every caller shares one history query for the app key.
            historyLiveData = SearchHistoryDatabase.getDatabase(AppHelper.getApplication())
                    .searchHistoryDao().getSearchHistoryByAppKey("YOUR_APP_KEY");
        }
        return historyLiveData;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errCode) {
        // Only code 1000 counts as success; on any other code the list is still rebuilt, with the
        // earlier poiItems kept.
        if (errCode == 1000) {
            poiItems = convertPoiItems(poiResult.getPois());
        } else {
            Log.e(tag, "onPoiSearched result code=" + errCode);
        }
        // Builds the list from searchResult in the same way as publishResults, then a "more" entry
        // for the places, whose rows the screen takes from getPoiItems().
        List<RecyclerItemListener> searchItems = new ArrayList<>();
        if (searchResult != null) {
            List<SearchedLine> searchedLineList = searchResult.getSearchedLineList();
            if (searchedLineList != null && !searchedLineList.isEmpty()) {
                searchItems.add(new BusSearchLabelItem(getStringById(R.string.bus_trip_search_label_line)));
                if (searchedLineList.size() > 3) {
                    searchItems.addAll(searchedLineList.subList(0, 3));
                    searchItems.add(new BusSearchMoreItem(1, getStringById(R.string.bus_trip_search_label_more_line)));
                } else {
                    searchItems.addAll(searchedLineList);
                }
            }
            List<SearchedStation> searchedStationList = searchResult.getSearchedStationList();
            if (searchedStationList != null && !searchedStationList.isEmpty()) {
                searchItems.add(new BusSearchLabelItem(getStringById(R.string.bus_trip_search_label_station)));
                if (searchedStationList.size() > 3) {
                    searchItems.addAll(searchedStationList.subList(0, 3));
                    searchItems.add(new BusSearchMoreItem(2, getStringById(R.string.bus_trip_search_label_more_station)));
                } else {
                    searchItems.addAll(searchedStationList);
                }
            }
        }
        // The places entry is added only when places exist, so an empty place search leaves the
        // list as publishResults built it.
        if (poiItems != null && !poiItems.isEmpty()) {
            searchItems.add(new BusSearchMoreItem(BusSearchMoreItem.TYPE_POI, getStringById(R.string.bus_trip_search_label_more_poi)));
        }
        this.searchItems.setValue(searchItems);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public MutableLiveData<List<RecyclerItemListener>> getSearchItemsLiveData() {
        if (searchItems == null) {
            searchItems = new MutableLiveData<>();
        }
        return searchItems;
    }

    public boolean hasCachedResponse() {
        return cachedResponse != null;
    }

    /**
     * Rebuilds the list from searchResult. For example, five lines and two stations give a line
     * label, the first three lines, a "more" entry of type 1, a station label and both stations:
     * eight entries in all. A null searchResult, as after a failed search, posts an empty list.
     */
    private void publishResults(String query) {
        List<RecyclerItemListener> searchItems = new ArrayList<>();
        if (searchResult != null) {
            List<SearchedLine> searchedLineList = searchResult.getSearchedLineList();
            if (searchedLineList != null && !searchedLineList.isEmpty()) {
                searchItems.add(new BusSearchLabelItem(getStringById(R.string.bus_trip_search_label_line)));
                if (searchedLineList.size() > 3) {
                    searchItems.addAll(searchedLineList.subList(0, 3));
                    searchItems.add(new BusSearchMoreItem(1, getStringById(R.string.bus_trip_search_label_more_line)));
                } else {
                    searchItems.addAll(searchedLineList);
                }
            }
            List<SearchedStation> searchedStationList = searchResult.getSearchedStationList();
            if (searchedStationList != null && !searchedStationList.isEmpty()) {
                searchItems.add(new BusSearchLabelItem(getStringById(R.string.bus_trip_search_label_station)));
                if (searchedStationList.size() > 3) {
                    searchItems.addAll(searchedStationList.subList(0, 3));
                    searchItems.add(new BusSearchMoreItem(2, getStringById(R.string.bus_trip_search_label_more_station)));
                } else {
                    searchItems.addAll(searchedStationList);
                }
            }
        }
        // setValue has to run on the main thread, and it needs getSearchItemsLiveData() to have
        // created the field first.
        this.searchItems.setValue(searchItems);
    }

    public void saveHistoryEntry(SearchHistory historyEntry) {
        // Each call gets its own single-thread executor, so writes from separate calls are not
        // ordered against each other.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Application application = AppHelper.getApplication();
                // The time is stamped when the write runs, replacing any time the caller set.
                historyEntry.searchTime = System.currentTimeMillis();
                SearchHistoryDatabase.getDatabase(application).searchHistoryDao().insert(historyEntry);
                // The trim runs after the insert, so the new entry is already stored when
                // deleteAboveLimit runs.
                SearchHistoryDatabase.getDatabase(application).searchHistoryDao()
                        .deleteAboveLimit("YOUR_APP_KEY");
            }
        });
    }

    public void saveLineHistory(SearchedLine data) {
        Context context = AppHelper.getApplication();
        SearchHistory searchHistory = createLineHistory(context, data);
        saveHistory(AppHelper.getApplication(), searchHistory);
    }

    /**
     * The entry uses the line id as id and the line number as keyWord, and its title joins the
     * line number with the end station. desc is empty and no coordinates are set.
     */
    private SearchHistory createLineHistory(Context context, SearchedLine data) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.type = SearchHistory.TYPE_LINE;
        searchHistory.appKey = "YOUR_APP_KEY";
        searchHistory.desc = "";
        searchHistory.id = data.getLineId();
        String lineNum = data.getLineNum();
        BusLineUtils.identity(lineNum);
        searchHistory.keyWord = lineNum;
        String titleLineNum = data.getLineNum();
        BusLineUtils.identity(titleLineNum);
        searchHistory.title = String.format("%s ->开往%s", titleLineNum, data.getEndStation());
        searchHistory.searchTime = System.currentTimeMillis();
        return searchHistory;
    }

    private void saveHistory(Context context, SearchHistory historyEntry) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(historyEntry);
                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit("YOUR_APP_KEY");
            }
        }).start();
    }

    /**
     * The place title serves as id, keyword and title, and its district name as desc; the
     * coordinates come from its point.
     */
    public void savePoiHistory(PoiItem data) {
        Context context = AppHelper.getApplication();
        SearchHistory poiItem = new SearchHistory();
        poiItem.type = SearchHistory.TYPE_POI;
        poiItem.appKey = "YOUR_APP_KEY";
        poiItem.desc = data.getAdName();
        poiItem.id = data.getTitle();
        poiItem.keyWord = data.getTitle();
        poiItem.title = data.getTitle();
        poiItem.longitude = data.getLatLonPoint().getLongitude();
        poiItem.latitude = data.getLatLonPoint().getLatitude();
        poiItem.searchTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(poiItem);
                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit("YOUR_APP_KEY");
            }
        }).start();
    }

    /**
     * Stores the station id, the name as both keyword and title, and the coordinates; desc stays
     * empty.
     */
    public void saveStationHistory(SearchedStation data) {
        Context context = AppHelper.getApplication();
        SearchHistory stationHistory = new SearchHistory();
        stationHistory.type = SearchHistory.TYPE_STATION;
        stationHistory.appKey = "YOUR_APP_KEY";
        stationHistory.desc = "";
        stationHistory.id = data.getStationId();
        stationHistory.keyWord = data.getStationName();
        stationHistory.title = data.getStationName();
        stationHistory.longitude = data.getLongitude();
        stationHistory.latitude = data.getLatitude();
        stationHistory.searchTime = System.currentTimeMillis();
        // The insert and the trim run in that order on one new thread, as in saveHistory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(stationHistory);
                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit("YOUR_APP_KEY");
            }
        }).start();
    }


    private List<BusSearchPoiItem> convertPoiItems(List<PoiItem> results) {
        List<BusSearchPoiItem> items = new ArrayList<>();
        // Keeps the order of the place results, with one wrapper per place.
        for (PoiItem result : results) {
            BusSearchPoiItem item = new BusSearchPoiItem();
            item.setPoiItem(result);
            items.add(item);
        }
        return items;
    }


    /**
     * Places for the keyword come from the map search in the city; onPoiSearched receives them.
     */
    private void searchPoi(String query) {
        // The category is empty and the city code is given; setCityLimit(true) keeps results
        // inside that city.
        PoiSearch.Query poiQuery = new PoiSearch.Query(query, "", "370600");
        poiQuery.setCityLimit(true);
        try {
            PoiSearch poiSearch = new PoiSearch(AppHelper.getApplication(), poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // This call is asynchronous: results come back to onPoiSearched through the listener
            // set just above, not from this method.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // A failure to build the search is only logged, so no places entry is added and the
            // list stays as last published.
            Log.e(tag, "searchPoi", e);
        }
    }

    /**
     * A bus found by its number is posted to getBusInfoLiveData(), whose observer opens its line.
     */
    private void searchBusNo(String busNo) {
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().searchBusInfo(busNo), new ResultCallback<SearchBusInfo>() {
            @Override
            public void onSuccess(SearchBusInfo data) {
                // A null body is ignored, leaving any earlier value in place.
                if (data != null) {
                    getBusInfoLiveData().setValue(data);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // A failure is only logged; nothing is posted.
                Log.e(tag, "searchBusInfo errmsg =" + errMsg);
            }
        }, eventLiveData, false));
    }

    /**
     * Matching is a case-sensitive substring test on line number and station name. It only sees
     * what the cached response holds, so the first query bounds every later result. A null cached
     * list matches nothing on this path.
     */
    public void filterSearch(String query) {
        // Cached path example, with cached lines "1", "10" and "K1": the query "10" keeps only
        // "10", and a later query "1" keeps all three again. This works because filtering always
        // starts from cachedResponse, not from the last subset. No place search runs on this path.
        if (hasCachedResponse()) {
            List<SearchedLine> lines = new ArrayList<>();
            for (SearchedLine searchedLine : cachedResponse.getSearchedLineList() != null
                    ? cachedResponse.getSearchedLineList() : new ArrayList<SearchedLine>()) {
                if (searchedLine.getLineNum().contains(query)) {
                    lines.add(searchedLine);
                }
            }
            // searchResult exists whenever cachedResponse does, since both are set together in
            // onSuccess and cleared together in onFailure.
            searchResult.setSearchedLineList(lines);
            List<SearchedStation> stations = new ArrayList<>();
            for (SearchedStation searchedStation : cachedResponse.getSearchedStationList() != null
                    ? cachedResponse.getSearchedStationList() : new ArrayList<SearchedStation>()) {
                if (searchedStation.getStationName().contains(query)) {
                    stations.add(searchedStation);
                }
            }
            searchResult.setSearchedStationList(stations);
            publishResults(query);
        } else {
            disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().search(query), new ResultCallback<SearchResponse>() {
                @Override
                public void onSuccess(SearchResponse data) {
                    // searchResult gets its own object, so later filters can swap its lists
                    // without touching the cached ones.
                    cachedResponse = data;
                    searchResult = new SearchResponse();
                    searchResult.setSearchedLineList(cachedResponse.getSearchedLineList());
                    searchResult.setSearchedStationList(cachedResponse.getSearchedStationList());
                    publishResults(query);
                    // The place search starts after publishing, so line and station rows show
                    // first; the place callback then posts the list again with the places entry.
                    searchPoi(query);
                    // A keyword that matches no line and no station is tried as a bus number.
                    if ((data.getSearchedLineList() == null || data.getSearchedLineList().isEmpty())
                            && (data.getSearchedStationList() == null || data.getSearchedStationList().isEmpty())) {
                        searchBusNo(query);
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    // Both are cleared, so the next keyword goes to the server again and the
                    // screen gets an empty list.
                    searchResult = null;
                    cachedResponse = null;
                    publishResults(query);
                    Log.e(tag, "search errmsg =" + errMsg);
                }
            }, eventLiveData, false));
        }
    }
}
