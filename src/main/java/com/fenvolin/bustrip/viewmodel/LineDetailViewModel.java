/*
 * Backs a bus line detail screen by fetching a line's stations and live buses from the trip
 * service and publishing them through LiveData. Each fetch carries each bus's display flag over
 * from the previous response, merges per-station remaining times, then marks the nearest or
 * selected station and counts buses per station before posting. The line name is also sent to the
 * AMap bus line search, whose matching BusLineItem is posted separately. Collected and reminded
 * lines live in a Room-style database written on ad hoc single-thread executors and re-read
 * through Rx Singles on the io scheduler, so those results arrive via postValue. The fields
 * nearestIndex, selectedStation and lastResponse are shared state that every fetch, the station
 * picker and the bus display toggle read and overwrite.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.resources.text.StringRes;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.core.AMapException;
import com.fenvolin.bustrip.database.CollectedLineDatabase;
import com.fenvolin.bustrip.database.HistoryLineDatabase;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.database.entity.HistoryLine;
import com.fenvolin.bustrip.localbean.CarNoBean;
import com.fenvolin.bustrip.localbean.LineDetailModifiedWrapper;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.LineDetailBus;
import com.fenvolin.bustrip.net.response.LineDetailLine;
import com.fenvolin.bustrip.net.response.LineDetailResponse;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.LinePlanTime;
import com.fenvolin.bustrip.net.response.SearchedLine;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.bustrip.utils.StationAlertManager;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.model.LinePreTime;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.LocationHelper;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Implements the AMap bus line search listener so that searchBusLine can register this instance
 * and receive results in onBusLineSearched.
 */
public class LineDetailViewModel extends BaseViewModel implements BusLineSearch.OnBusLineSearchListener {
    private String tag = LineDetailViewModel.class.getSimpleName();
    private MutableLiveData<Boolean> collectedLiveData;
    private MutableLiveData<Boolean> remindLiveData;
    private MutableLiveData<BusLineItem> busLineItemLiveData;
    private MutableLiveData<LinePlanTime> linePlanTimeLiveData;
    private MutableLiveData<LatLng> locationLiveData;
    private MutableLiveData<Boolean> stationsLoadedLiveData;

    /**
     * Created on the first searchBusLine call and reused afterwards, with only its query swapped.
     */
    private BusLineSearch busLineSearch;
    private MutableLiveData<LineDetailModifiedWrapper> lineDetailLiveData;
    /**
     * Index into the current station list of the station treated as nearest. It keeps its old
     * value between fetches unless updateStationStates or setNearestIndex overwrites it, which is
     * why both clamp it.
     */
    private int nearestIndex;
    /**
     * Count of arrived buses keyed by the station order string; it and the other bus maps below
     * are cleared and rebuilt by countBuses on every station update.
     */
    private Map<String, Integer> arrivedCountMap = new HashMap<>();

    /**
     * Count of buses that have left a station, keyed by the order of the station before the one
     * reported by the bus.
     */
    private Map<String, Integer> leavedCountMap = new HashMap<>();

    private Map<String, String> arrivedBusTypeMap = new HashMap<>();
    private Map<String, String> leavedBusTypeMap = new HashMap<>();
    /**
     * Remaining times keyed by the station's list index as a string ("0", "1", ...), not by its
     * order. Set to null when the request fails.
     */
    private Map<String, LinePreTime> preTimeMap = new HashMap<>();
    private Map<String, List<CarNoBean>> arrivedBusNoMap = new HashMap<>();
    private Map<String, List<CarNoBean>> leavedBusNoMap = new HashMap<>();

    private LineDetailStation selectedStation;
    /**
     * Previous fetched response; applyDisplayState reads it before it is replaced, and
     * setBusDisplay edits its buses in place.
     */
    private LineDetailResponse lastResponse;

     public LineDetailViewModel(@NonNull Application application) {
        super(application);
    }

    private void updateLocation(CustomLocation location) {
        locationLiveData.setValue(new LatLng(location.getLatitude(), location.getLongitude()));
    }


    /**
     * 更新站点状态。
     */
    private LineDetailResponse updateStationStates(LineDetailResponse detail, LineDetailStation currentStation, CustomLocation location, int lastSize) {
        boolean isSet = false;
        // Rebuilds the bus maps first, because the per-station loop below reads them.
        countBuses(detail.getBusInfo());
        Log.d(tag, "mMapArrivedBusNo:" + arrivedBusNoMap.size() + ",mMapLeavedBusNo:" + leavedBusNoMap.size());
        // Starts at the largest int so the first measured distance always becomes the best so far.
        int preDistance = Integer.MAX_VALUE;
        List<LineDetailStation> stations = detail.getStations();
        LineDetailStation station = null;
        for (int i = 0; i < stations.size(); i++) {
            station = stations.get(i);
            if (currentStation == null) {
                if (location == null) {
                    if (i == 0) {
                        nearestIndex = i;
                        selectedStation = station;
                    }
                } else {
                    int distance = BusMapUtils.computeDistance(location.getLongitude(), location.getLatitude(), station.getLongitude(), station.getLatitude());
                    if (distance < preDistance) {
                        nearestIndex = i;
                        preDistance = distance;
                    }

                    // Only on the last pass is nearestIndex final, so selectedStation is assigned
                    // once there instead of on every improvement.
                    if (i == stations.size() - 1) {
                        selectedStation = stations.get(nearestIndex);
                    }
                }
            } else {
                // An exact id match ends the scan immediately, even after an order-based or
                // distance-based pick has already been made earlier in the loop.
                if (currentStation.getStationId().equals(station.getStationId())) {
                    nearestIndex = i;
                    selectedStation = station;
                    break;
                } else if (!isSet) {
                    // same line size: map the station order onto the reversed direction
                    if (!TextUtils.isEmpty(currentStation.getOrder()) && lastSize == detail.getStations().size() && ((lastSize - Integer.parseInt(currentStation.getOrder())) + 1 == Integer.parseInt(station.getOrder()))) {
                        selectedStation = station;
                        nearestIndex = i;
                        isSet = true;
                    } else {
                        int distance = BusMapUtils.computeDistance(currentStation.getLongitude(), currentStation.getLatitude(), station.getLongitude(), station.getLatitude());
                        if (distance < preDistance) {
                            nearestIndex = i;
                            selectedStation = stations.get(i);
                            preDistance = distance;
                        }
                    }
                }
            }

        }
        // nearestIndex can still hold a value from an earlier, longer list when no branch above
        // assigned it, so it is reset to 0 before it is used as an index.
        if (nearestIndex >= stations.size()) {
            nearestIndex = 0;
            if (!stations.isEmpty()) {
                selectedStation = detail.getStations().get(nearestIndex);
            }
        }
        if (!stations.isEmpty()) {
            stations.get(nearestIndex).setNearest(true);
        }

        for (int i = 0; i < stations.size(); i++) {
            LineDetailStation busline1 = stations.get(i);
            // Stations after the nearest index are flagged passed and all others are cleared, so
            // the flags reflect only this call.
            if (i > nearestIndex) {
                stations.get(i).setPassed(true);
            } else {
                stations.get(i).setPassed(false);
            }

            int arrivedBusCount = 0;
            // The null check avoids unboxing a missing map entry into an int, which would throw.
            if (arrivedCountMap.get(busline1.getOrder()) != null) {
                arrivedBusCount = arrivedCountMap.get(busline1.getOrder());
            }
            int leavedBusCount = 0;
            if (leavedCountMap.get(busline1.getOrder()) != null) {
                leavedBusCount = leavedCountMap.get(busline1.getOrder());
            }
            Log.d(tag, "busorder:" + busline1.getOrder() + ",arrived count:" + arrivedBusCount);
            Log.d(tag, "busorder:" + busline1.getOrder() + ",leaved count:" + leavedBusCount);
            // Counts, types and bus number lists are set only when non-zero, so a station with no
            // buses keeps whatever values the station object already carries.
            if (arrivedBusCount > 0) {
                busline1.setArrivedBusNum(arrivedBusCount);
                busline1.setBusTypeArrived(arrivedBusTypeMap.get(busline1.getOrder()));
                busline1.setBusNoListArrived(arrivedBusNoMap.get(busline1.getOrder()));
            }
            if (leavedBusCount > 0) {
                busline1.setLeavedBusNum(leavedBusCount);
                busline1.setBusTypeLeaved(leavedBusTypeMap.get(busline1.getOrder()));
                busline1.setBusNoListLeaved(leavedBusNoMap.get(busline1.getOrder()));
            }

        }
        detail.setStations(stations);
        return detail;
    }

    /**
     * Sorts buses into two groups. A bus whose arrived value is "1" is counted at its own order.
     * Any other bus is counted as having left the previous order. Example: a non-arrived bus at
     * order "5" is recorded under "4". One at order "1" gives "0" and is skipped. The type stored
     * per order is that of the last bus seen there.
     */
    private void countBuses(List<LineDetailBus> buses) {
        arrivedCountMap.clear();
        arrivedBusTypeMap.clear();
        leavedCountMap.clear();
        leavedBusTypeMap.clear();
        arrivedBusNoMap.clear();
        leavedBusNoMap.clear();

        // Clearing happens before this early return, so an empty or null bus list leaves every map
        // empty rather than stale.
        if (buses == null || buses.isEmpty()) {
            return;
        }

        for (LineDetailBus bus : buses) {
            if (bus == null) {
                continue;
            }

            if (TextUtils.equals("1", bus.getArrived())) {
                arrivedCountMap.put(bus.getBusOrder(), (arrivedCountMap.get(bus.getBusOrder()) != null ? (arrivedCountMap.get(bus.getBusOrder()) + 1) : 1));
                arrivedBusTypeMap.put(bus.getBusOrder(), bus.getBusType());

                List<CarNoBean> beans = arrivedBusNoMap.get(bus.getBusOrder());
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                beans.add(new CarNoBean(bus.getBusNo(), 0, bus.isDisplay()));
                arrivedBusNoMap.put(bus.getBusOrder(), beans);
            } else {
                // a bus on its way is counted as having left the previous station
                if (!TextUtils.isEmpty(bus.getBusOrder())) {
                    // Integer.parseInt throws on a non-numeric order, so bus orders are expected
                    // to be numeric strings.
                    String preOrder = String.valueOf(Integer.parseInt(bus.getBusOrder()) - 1);
                    if (Integer.parseInt(preOrder) > 0) {
                        leavedCountMap.put(preOrder, (leavedCountMap.get(preOrder) != null ? (leavedCountMap.get(preOrder) + 1) : 1));
                        leavedBusTypeMap.put(preOrder, bus.getBusType());
                        List<CarNoBean> beans = leavedBusNoMap.get(preOrder);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        beans.add(new CarNoBean(bus.getBusNo(), 0, bus.isDisplay()));
                        leavedBusNoMap.put(preOrder, beans);
                    }
                }
            }
        }
    }

    /**
     * Carries each bus's display flag over from lastResponse by matching bus id, so a user's
     * choice survives a refresh. Buses not found there, or every bus when there is no previous
     * response, start hidden. It must run before lastResponse is replaced with the new result.
     */
    private LineDetailResponse applyDisplayState(LineDetailResponse lineDetail) {
        if (lineDetail.getBusInfo() != null) {

            for (int i = 0; i < lineDetail.getBusInfo().size(); i++) {
                LineDetailBus bus = lineDetail.getBusInfo().get(i);
                if (lastResponse == null || lastResponse.getBusInfo() == null) {
                    bus.setDisplay(false);
                } else {
                    boolean isFind = false;
                    for (int j = 0; j < lastResponse.getBusInfo().size(); j++) {
                        LineDetailBus bus1 = lastResponse.getBusInfo().get(j);
                        if (bus.getBusId().equals(bus1.getBusId())) {
                            bus.setDisplay(bus1.isDisplay());
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        bus.setDisplay(false);
                    }
                }


            }
        }

        return lineDetail;
    }

    /**
     * Copies remaining times onto stations by list position. Stations without an entry keep their
     * current pre-time, and a null map from a failed request skips the whole pass.
     */
    private void applyPreTimes(List<LineDetailStation> lineDetailStations) {
        if (preTimeMap == null) {
            return;
        }

        for (int i = 0; i < lineDetailStations.size(); i++) {
            LinePreTime linePreTime = preTimeMap.get(String.valueOf(i));
            if (linePreTime != null) {
                lineDetailStations.get(i).setPreTime(linePreTime.getReMainTime());
            }
        }

    }

    /**
     * Stores the per-station remaining times. If line detail is already loaded, it applies them
     * straight away and posts TRUE on the stations-loaded LiveData so the screen redraws. A
     * failure clears the map so later fetches apply nothing.
     */
    public void loadPreTimes(String lineId) {

        disposables.add(
                RxRequestUtils.request(
                        BusTripServiceImpl.getInstance().
                                linePreTime(lineId), new ResultCallback<Map<String, LinePreTime>>() {
                            @Override
                            public void onSuccess(Map<String, LinePreTime> result) {

                                preTimeMap = result;

                                LineDetailResponse lineDetail = getCurrentLineDetail();
                                if (lineDetail == null) {
                                    return;
                                }

                                applyPreTimes(lineDetail.getStations());
                                // setValue is used directly, so this LiveData must already have
                                // been created through getStationsLoadedLiveData.
                                stationsLoadedLiveData.setValue(Boolean.TRUE);
                            }

                            @Override
                            public void onFailure(String code, String errMsg) {
                                preTimeMap = null;
                            }
                        }, eventLiveData));
    }

    /**
     * Requests a single location fix. Success posts its coordinates through updateLocation, and
     * failure only shows a toast. updateLocation writes the field directly, so getLocationLiveData
     * must have been called before the fix arrives.
     */
    public void startLocation() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        LocationHelper.LocationRequest locationRequest = new LocationHelper.LocationRequest();

        locationRequest.setSuccessCallback(this::updateLocation);
        locationRequest.setErrorCallback((errorCode, errorMessage) ->
                        ToastUtils.showShortToastRes(StringRes.location_failed
                        ));


        locationHelper.requestOnceLocation(locationRequest);
    }

    /**
     * Returns the response currently shown, or null before any fetch has been posted.
     */
    public LineDetailResponse getCurrentLineDetail() {
        if (getLineDetailLiveData().getValue() == null) {
            return null;
        }

        return getLineDetailLiveData().getValue().getLineDetail();
    }

    public int getNearestIndex() {
        return nearestIndex;
    }

    public LineDetailResponse getLastResponse() {
        return lastResponse;
    }

    /**
     * Never returns null: it hands back an empty station when nothing is selected yet.
     */
    public LineDetailStation getSelectedStation() {
        return selectedStation == null ? new LineDetailStation() : selectedStation;
    }

    public String getStationName() {
        return selectedStation == null ? "" : selectedStation.getStationName();
    }

    /**
     * Each LiveData getter creates its field on first call. Callbacks that write a field directly
     * rely on the screen having called the matching getter first.
     */
    public MutableLiveData<Boolean> getCollectedLiveData() {
        if (collectedLiveData == null) {

            collectedLiveData = new MutableLiveData<>();
        }
        return collectedLiveData;
    }

    public MutableLiveData<BusLineItem> getBusLineItemLiveData() {
        if (busLineItemLiveData == null) {

            busLineItemLiveData = new MutableLiveData<>();
        }
        return busLineItemLiveData;
    }

    public MutableLiveData<LinePlanTime> getLinePlanTimeLiveData() {
        if (linePlanTimeLiveData == null) {

            linePlanTimeLiveData = new MutableLiveData<>();
        }
        return linePlanTimeLiveData;
    }

    public MutableLiveData<Boolean> getStationsLoadedLiveData() {
        if (stationsLoadedLiveData == null) {
            stationsLoadedLiveData = new MutableLiveData<>();
        }
        return stationsLoadedLiveData;
    }


    public MutableLiveData<LatLng> getLocationLiveData() {
        if (locationLiveData == null) {

            locationLiveData = new MutableLiveData<>();
        }
        return locationLiveData;
    }

    public MutableLiveData<LineDetailModifiedWrapper> getLineDetailLiveData() {
        if (lineDetailLiveData == null) {

            lineDetailLiveData = new MutableLiveData<>();
        }
        return lineDetailLiveData;
    }

    public MutableLiveData<Boolean> getRemindLiveData() {
         if (remindLiveData == null) {

             remindLiveData = new MutableLiveData<>();
         }
         return remindLiveData;
     }

    /**
     * A line is usable only when the posted response has line info and at least one station.
     */
    public boolean hasValidLine() {
        LineDetailResponse lineDetail = getCurrentLineDetail();
        return lineDetail != null && lineDetail.getLine() != null && lineDetail.getStations() != null && lineDetail.getStations().size() > 0;

    }

    public void loadLineDetail(String lineDetailId) {
        fetchLineDetail(lineDetailId, false);
    }

    public void fetchLineDetail(String lineDetailId, boolean applyChange) {
        // The station count is captured before the request so that updateStationStates can tell
        // whether the new list has the same length, which enables the reversed-direction order
        // mapping.
        final int lastSize = getCurrentLineDetail() == null ? 0 : getCurrentLineDetail().getStations().size();
        disposables.add(
                RxRequestUtils.request(
                        BusTripServiceImpl.getInstance().
                                lineDetail(lineDetailId), new ResultCallback<LineDetailResponse>() {
                            @Override
                            public void onSuccess(LineDetailResponse result) {
                                // A response without stations is reported by toast and leaves
                                // every existing state and LiveData untouched.
                                if (result == null || result.getStations() == null) {
                                    eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "线路站点信息不存在"));
                                    return;
                                }

                                // Both branches do the same work and differ only in whether the
                                // last known location is passed on. Without a location and without
                                // a selected station, the first station becomes nearest.
                                if (LocationHelper.getLastLocation() == null) {
                                    // The order matters: display flags are copied from the old
                                    // lastResponse before it is overwritten, and pre-times are
                                    // applied before the station states are computed and posted.
                                    result = applyDisplayState(result);
                                    lastResponse = result;
                                    applyPreTimes(result.getStations());

                                    result = updateStationStates(lastResponse, selectedStation, null, lastSize);
                                    searchBusLine(result.getLine().getLineNum());
                                    saveHistoryLine(result.getLine());


                                    // applyChange is passed through unchanged in the wrapper, so
                                    // observers can tell a user-driven refresh from the initial
                                    // load.
                                    LineDetailModifiedWrapper wrapper = new LineDetailModifiedWrapper(result, applyChange);
                                    lineDetailLiveData.setValue(wrapper);


                                } else {
                                    result = applyDisplayState(result);
                                    lastResponse = result;
                                    applyPreTimes(result.getStations());
                                    result = updateStationStates(lastResponse, selectedStation, LocationHelper.getLastLocation(), lastSize);
                                    searchBusLine(result.getLine().getLineNum());
                                    saveHistoryLine(result.getLine());

                                    LineDetailModifiedWrapper wrapper = new LineDetailModifiedWrapper(result, applyChange);
                                    lineDetailLiveData.setValue(wrapper);


                                }
                            }

                            @Override
                            public void onFailure(String code, String errMsg) {
                                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, errMsg));
                            }
                        }, eventLiveData));
    }

    /**
     * Called when the user picks a station. It rebuilds the bus maps and resets every nearest and
     * passed flag. It marks stations after index i as passed and publishes with applyChange false.
     * If i is past the end, the nearest flag and selection fall back to index 0, and an empty
     * station list makes the get below throw.
     */
    public void setNearestIndex(int i) {
        LineDetailResponse lineDetailResponse = lineDetailLiveData.getValue().getLineDetail();
        countBuses(lineDetailResponse.getBusInfo());
        List<LineDetailStation> stations = lineDetailResponse.getStations();
        this.nearestIndex = i;
        for (int j = 0; j < stations.size(); j++) {
            stations.get(j).setPassed(false);
            stations.get(j).setNearest(false);
            if (j > nearestIndex) {
                stations.get(j).setPassed(true);
            }
        }
        if (nearestIndex > stations.size() - 1) {
            nearestIndex = 0;
        }
        if (stations.size() > 0) {
            stations.get(this.nearestIndex).setNearest(true);
        }

        lineDetailResponse.setStations(stations);
        selectedStation = lineDetailResponse.getStations().get(nearestIndex);

        LineDetailModifiedWrapper wrapper = new LineDetailModifiedWrapper(lineDetailResponse, false);
        lineDetailLiveData.setValue(wrapper);


    }

    /**
     * Writes the remind flag as 1 for on and 2 for off on a new background thread. It then
     * re-reads the remind state and restarts the station alert manager so the changed reminders
     * take effect.
     */
    public void updateRemind3(String lineId, String stationId, boolean remind) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CollectedLineDatabase.getDatabase(AppHelper.getApplication()).collectedLineDao().updateRemind(lineId, stationId, remind ? 1 : 2, "YOUR_APP_KEY");
                checkReminded(lineId, stationId);
                StationAlertManager.getInstance().restart();
            }
        });
    }

    /**
     * Posts only the first plan time of the returned list, or null when the list is empty or the
     * request fails, so observers must handle null.
     */
    public void loadLinePlanTime(String lineId) {
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().getLinePlanTime(
                        lineId
                ),
                new ResultCallback<List<LinePlanTime>>() {
                    @Override
                    public void onSuccess(List<LinePlanTime> result) {
                        LinePlanTime linePlanTime = null;
                        if(result != null && !result.isEmpty()){
                            linePlanTime = result.get(0);
                        }
                        linePlanTimeLiveData.setValue(linePlanTime);

                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        linePlanTimeLiveData.setValue(null);
                    }
                }, eventLiveData));
    }


    /**
     * Builds the history row on the calling thread and stamps it with the current time in
     * milliseconds. It then inserts the row and calls deleteAboveLimit on a background thread, in
     * that order, so the new row is in place before the history is trimmed.
     */
    public void saveHistoryLine(LineDetailLine searchedLine) {
        Context context = AppHelper.getApplication();
        HistoryLine historyLine = new HistoryLine();
        historyLine.appKey = "YOUR_APP_KEY";
        historyLine.endStation = searchedLine.getEndStation();
        historyLine.startStation = searchedLine.getStartStation();
        historyLine.lineName = searchedLine.getLineNum();
        historyLine.price = searchedLine.getPrice();
        historyLine.endTime = searchedLine.getEndTime();
        historyLine.startTime = searchedLine.getStartTime();
        historyLine.lineId = searchedLine.getLineId();
        historyLine.viewTime = System.currentTimeMillis();
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HistoryLineDatabase.getDatabase(context).historyLineDao().insert(historyLine);
                HistoryLineDatabase.getDatabase(context).historyLineDao().deleteAboveLimit("YOUR_APP_KEY");
            }
        });

    }

    /**
     * Turns the service's line name into an AMap query by dropping a trailing 路 and trimming
     * non-alphanumeric characters. It then asks for up to 50 lines on the first page with
     * extensions set to "all". The keyword must be non-empty, because charAt(length - 1) throws on
     * an empty string.
     */
    public void searchBusLine(String keyword) {
        // drop the trailing "路" before querying the map service
        if (keyword.charAt(keyword.length() - 1) == '路') {
            keyword = keyword.substring(0, keyword.length() - 1);
        }

        if (!StringUtils.isAlphanumeric(keyword)) {
            keyword = BusMapUtils.trimNonAlphanumeric(keyword);
        }

        BusLineQuery busLineQuery = new BusLineQuery(keyword, BusLineQuery.SearchType.BY_LINE_NAME, "370600");
        busLineQuery.setExtensions("all");
        busLineQuery.setPageSize(50);
        busLineQuery.setPageNumber(1);

        // The search object is built and registered once; later calls only replace its query, and
        // results still come back through onBusLineSearched.
        if (busLineSearch == null) {
            try {
                busLineSearch = new BusLineSearch(getApplication(), busLineQuery);
                busLineSearch.setOnBusLineSearchListener(this);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        } else {
            busLineSearch.setQuery(busLineQuery);
        }

        busLineSearch.searchBusLineAsyn();
    }

    /**
     * Toggles one bus's display flag inside lastResponse, matched by id. It then recomputes
     * station states with the current station count as lastSize, so the same-size order mapping
     * can apply. The result is published with applyChange true. This needs a prior successful
     * fetch, since both lastResponse and the current detail are dereferenced.
     */
    public void setBusDisplay(String busId, boolean checked, CustomLocation location) {
        for (int i = 0; i < lastResponse.getBusInfo().size(); i++) {
            LineDetailBus bus = lastResponse.getBusInfo().get(i);
            if (bus.getBusId().equals(busId)) {
                bus.setDisplay(checked);
                break;
            }
        }

        LineDetailResponse result = updateStationStates(lastResponse, selectedStation, location, getCurrentLineDetail().getStations().size());

        LineDetailModifiedWrapper wrapper = new LineDetailModifiedWrapper(result, true);
        lineDetailLiveData.setValue(wrapper);
    }

    public void setSelectedStation(LineDetailStation selectedStation) {
        this.selectedStation = selectedStation;
    }

    /**
     * Deletes the collected row on a background thread, then re-queries so collectedLiveData
     * reflects the deletion.
     */
    public void deleteCollectedLine(String currentLineId, String stationId) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CollectedLineDatabase.getDatabase(AppHelper.getApplication()).collectedLineDao().deleteLine(currentLineId, stationId, "YOUR_APP_KEY");
                checkCollected(currentLineId, stationId);

            }
        });

    }

    /**
     * Results are ignored unless a complete line response has been loaded. Without one, a toast is
     * shown and nothing is posted. Otherwise BusLineUtils picks the item that matches
     * lastResponse, and nothing is posted when none matches.
     */
    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {

        if (lastResponse == null || lastResponse.getLine() == null || lastResponse.getStations() == null || lastResponse.getStations().size() <= 0) {
            ToastUtils.showShortToast("线路数据不完整");
            return;
        }

        if (result == null) {
            return;
        }

        List<BusLineItem> busLineItems = result.getBusLines();
        if (busLineItems == null || busLineItems.size() <= 0) {
            return;
        }

        BusLineItem busLineItem = BusLineUtils.findMatchingBusLine(lastResponse, busLineItems);
        if (busLineItem == null) {
            return;
        }

        busLineItemLiveData.setValue(busLineItem);
    }

    public void checkCollected(String lineId, String stationId) {
        Log.d(tag, "checkAsCollected begin");
        // The query runs on the io scheduler, so the result is delivered off the main thread and
        // has to use postValue. Errors are ignored and leave the LiveData unchanged.
        CollectedLineDatabase.getDatabase(AppHelper.getApplication()).collectedLineDao().getCollectedLine(lineId, stationId, "YOUR_APP_KEY").subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<CollectedLine>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(List<CollectedLine> collectedLines) {
                Log.d(tag, "checkAsCollected disposable accept");
                // Posts true when at least one matching row exists, and false for a null or empty
                // result.
                collectedLiveData.postValue(!(collectedLines == null || collectedLines.isEmpty()));
            }
        });

    }

    /**
     * Same pattern as checkCollected, but reads rows whose reminder is on and posts to
     * remindLiveData.
     */
    public void checkReminded(String lineId, String stationId) {
        Log.d(tag, "checkAsReminded begin");
        CollectedLineDatabase.getDatabase(AppHelper.getApplication()).collectedLineDao().getRemindLine(lineId, stationId, "YOUR_APP_KEY").subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<CollectedLine>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(List<CollectedLine> collectedLines) {
                        Log.d(tag, "checkAsReminded disposable accept");
                        remindLiveData.postValue(!(collectedLines == null || collectedLines.isEmpty()));
                    }
                });

    }

    /**
     * Refuses to remove a collection while its reminder is on, and asks the user by toast to turn
     * the reminder off first. Otherwise it confirms by toast and deletes the row.
     */
    public void cancelCollection(String lineId, String stationId) {
        Log.d(tag, "checkRemind begin");
        CollectedLineDatabase.getDatabase(AppHelper.getApplication()).collectedLineDao().getRemindLine(lineId, stationId, "YOUR_APP_KEY").subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<CollectedLine>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(List<CollectedLine> collectedLines) {
                Log.d(tag, "checkRemind disposable accept");
                if (collectedLines != null && collectedLines.size() > 0) {
                    eventLiveData.postValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "请先关闭提醒，再取消收藏"));
                    return;
                }

                eventLiveData.postValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "已取消收藏"));
                deleteCollectedLine(lineId, stationId);


            }
        });

    }

    /**
     * Reminders are capped by the total remind count. Example: with 2 active reminders the count
     * is below 3, so this one is enabled; with 3 it is refused by toast. When exist is true, the
     * already collected line has its remind flag switched on. Otherwise the line is collected with
     * the reminder on.
     */
    public void addRemindCheck(LineDetailResponse lineDetail, boolean exist) {
        Log.d(tag, "checkRemindCount begin");
        CollectedLineDatabase.getDatabase(AppHelper.getApplication()).collectedLineDao().getRemindCountForRx("YOUR_APP_KEY").subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(Integer count) {
                Log.d(tag, "checkRemindCount disposable accept");
                if (count < 3) {
                    if (exist) {
                        updateRemind3(lineDetail.getLine().getLineId(), BusLineUtils.getNearestStation(lineDetail).getStationId(), true);
                    } else {
                        collectLine(lineDetail, true);
                    }

                    eventLiveData.postValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "已开启到站提醒"));
                } else {
                    eventLiveData.postValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "最多设置三条线路的提醒"));
                }

            }
        });

    }

    /**
     * The station stored is the selectedStation field, not one read from lineDetail, so a station
     * must already be selected or the dereferences below fail. Both timestamps use the same
     * pattern with the China locale, and b is stored as remind 1 for on or 2 for off.
     */
    public void collectLine(LineDetailResponse lineDetail, boolean b) {
        CollectedLine collectedLine = new CollectedLine();
        SearchedLine searchedLine;
        LineDetailStation mStation;
        searchedLine = lineDetail.getLine();
        mStation = selectedStation;

        collectedLine.appKey = "YOUR_APP_KEY";
        collectedLine.collectionStationId = mStation.getStationId();
        collectedLine.collectionStation = mStation.getStationName();
        collectedLine.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        collectedLine.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        collectedLine.endBusStation = searchedLine.getEndStation();
        collectedLine.latitudeInfo = String.valueOf(mStation.getLatitude());
        collectedLine.lineId = searchedLine.getLineId();
        collectedLine.lineName = searchedLine.getLineNum();
        collectedLine.loginAccountId = "";
        collectedLine.longitudeInfo = String.valueOf(mStation.getLongitude());
        collectedLine.price = searchedLine.getPrice();
        collectedLine.remind = b ? 1 : 2;


        // The insert runs off the main thread. The follow-up queries run after it on the same
        // thread, so they see the new row. The alert manager is restarted only when a reminder was
        // requested.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<CollectedLine> collectedLines = new ArrayList<>();
                collectedLines.add(collectedLine);
                CollectedLineDatabase.getDatabase(AppHelper.getApplication()).collectedLineDao().
                        insert(collectedLines);

                checkCollected(collectedLine.lineId, collectedLine.collectionStationId);
                if (b) {
                    checkReminded(collectedLine.lineId, collectedLine.collectionStationId);
                    StationAlertManager.getInstance().restart();


                }


            }
        });
    }
}
