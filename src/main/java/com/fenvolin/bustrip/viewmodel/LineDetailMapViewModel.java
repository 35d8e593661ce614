/*
 * Loads one bus line's detail from the trip service, works out which station is current and where
 * buses are, and publishes the result through LiveData for the map screen. loadLineDetail drives
 * the flow: restoreBusDisplay copies display flags from the previous response, applyPreTimes adds
 * predicted times, updateStationStates picks the current station and fills bus counts through
 * countBuses, and then a map SDK bus line search starts whose answer arrives in onBusLineSearched.
 * The currentStation field carries the chosen station from one load into the next, and the
 * per-order maps are rebuilt on every count. Predicted times and the device location come from
 * separate calls, loadPreTimes and startLocating.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.resources.Strings;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.core.AMapException;
import com.fenvolin.bustrip.database.HistoryLineDatabase;
import com.fenvolin.bustrip.database.entity.HistoryLine;
import com.fenvolin.bustrip.localbean.CarNoBean;
import com.fenvolin.bustrip.localbean.LineDetailModifiedWrapper;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.LineDetailBus;
import com.fenvolin.bustrip.net.response.LineDetailLine;
import com.fenvolin.bustrip.net.response.LineDetailResponse;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.model.LinePreTime;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.LocationHelper;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Registered as the bus line search listener in searchBusLine, so search results come back to
 * onBusLineSearched on this instance.
 */
public class LineDetailMapViewModel extends BaseViewModel implements BusLineSearch.OnBusLineSearchListener {
    private String tag = LineDetailMapViewModel.class.getSimpleName();

    /**
     * The last response accepted by loadLineDetail; restoreBusDisplay reads it as the previous
     * state and onBusLineSearched matches search results against it.
     */
    private LineDetailResponse lineDetailResponse;
    private MutableLiveData<LineDetailModifiedWrapper> lineDetailLiveData;
    private MutableLiveData<LatLng> locationLiveData;
    /**
     * Station chosen by updateStationStates or set from outside; the next load passes it as
     * lastStation so the same station stays selected across refreshes.
     */
    private LineDetailStation currentStation;

    private MutableLiveData<BusLineItem> busLineItemLiveData;

    private BusLineSearch busLineSearch;
    private MutableLiveData<Boolean> preTimeLoadedLiveData;

    /**
     * Index of the current station in the station list; it is kept between loads, so
     * updateStationStates resets it to 0 when a shorter list leaves it out of range.
     */
    private int nearestIndex;
    /**
     * These six maps are keyed by station order string and are cleared and refilled by countBuses
     * on every station update.
     */
    private Map<String, Integer> arrivedCounts = new HashMap<>();
    private Map<String, Integer> leavedCounts = new HashMap<>();
    private Map<String, String> busTypeArrived = new HashMap<>();
    private Map<String, String> busTypeLeaved = new HashMap<>();
    /**
     * Predicted times keyed by station list index as a string ("0", "1", ...); set to null after a
     * failed loadPreTimes.
     */
    private Map<String, LinePreTime> preTimeMap = new HashMap<>();
    private Map<String, List<CarNoBean>> arrivedBusNoMap = new HashMap<>();
    private Map<String, List<CarNoBean>> leavedBusNoMap = new HashMap<>();
    /**
     * Stored by loadLineDetail only in the branch where a last device location exists.
     */
    private String lineNum;

    public LineDetailMapViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Mutates the given response in place and returns it. The current station is chosen one of
     * three ways: with no previous station and no location it is the first station; with no
     * previous station but a location it is the station nearest the location (the first of equal
     * distances wins, since the test is strict); with a previous station it is the station with
     * the same id, else the mirror station when the direction has flipped, else the station
     * nearest the previous one.
     */
    private LineDetailResponse updateStationStates(LineDetailResponse lineDetailResponse,
                                                         LineDetailStation lastStation,
                                                         CustomLocation currentLocation,
                                                         int lastStationSize) {
        countBuses(lineDetailResponse.getBusInfo());
        Log.d(tag, "mMapArrivedBusNo:" + arrivedBusNoMap.size() + ",mMapLeavedBusNo:" + leavedBusNoMap.size());
        List<LineDetailStation> stations = lineDetailResponse.getStations();

        // Starts at the largest int so the first measured station always becomes the nearest
        // candidate.
        int distance = Integer.MAX_VALUE;
        boolean findNearest = false;
        for (int i = 0; i < stations.size(); i++) {
            LineDetailStation station = stations.get(i);
            if (lastStation == null) {
                if (currentLocation == null) {
                    if (i == 0) {
                        nearestIndex = i;
                        currentStation = station;
                    }
                } else {
                    int temp = BusMapUtils.computeDistance(currentLocation.getLongitude(),
                            currentLocation.getLatitude(), station.getLongitude(), station.getLatitude());

                    if (temp < distance) {
                        distance = temp;
                        nearestIndex = i;
                    }
                    // currentStation is set only once the scan reaches the end, from the best
                    // index found.
                    if (i == stations.size() - 1) {
                        currentStation = stations.get(nearestIndex);
                    }
                }
            } else {
                // An exact id match ends the loop and overrides any mirror or distance choice made
                // earlier in the scan.
                if (lastStation.getStationId()
                        .equals(station.getStationId())) {
                    nearestIndex = i;
                    currentStation = station;
                    break;
                }
                if (!findNearest) {
                    // 站点排序相反时，取前一个站点的动态
                    if (!TextUtils.isEmpty(lastStation.getOrder()) && lastStationSize == lineDetailResponse.getStations().size()) {
                        if (lastStationSize - Integer.parseInt(lastStation.getOrder()) + 1 == Integer.parseInt(station.getOrder())) {
                            nearestIndex = i;
                            currentStation = station;
                            findNearest = true;
                            continue;
                        }
                    }

                    // Fallback measures from the previous station's coordinates rather than from
                    // the device.
                    int temp = BusMapUtils.computeDistance(lastStation.getLongitude(),
                            lastStation.getLatitude(), station.getLongitude(), station.getLatitude());

                    if (temp < distance) {
                        distance = temp;
                        nearestIndex = i;
                        currentStation = stations.get(nearestIndex);
                    }
                }
            }
        }
        // nearestIndex survives from earlier loads, so an old index past the end of a shorter list
        // falls back to the first station.
        if (nearestIndex >= stations.size()) {
            nearestIndex = 0;
            if (!stations.isEmpty()) {
                currentStation = lineDetailResponse.getStations()
                        .get(nearestIndex);
            }
        }
        if (!stations.isEmpty()) {
            stations.get(nearestIndex)
                    .setNearest(true);
        }
        // Stations after the current one get passed = true and the rest false; then each station
        // takes the bus count, bus type and bus number list recorded for its order. Counts are
        // written only when positive, so a station without buses keeps whatever values its object
        // already had.
        for (int i = 0; i < stations.size(); i++) {
            LineDetailStation station = stations.get(i);
            if (i > nearestIndex) {
                stations.get(i)
                        .setPassed(true);

            } else {
                stations.get(i)
                        .setPassed(false);
            }
            int aCount = (arrivedCounts.get(station.getOrder()) != null) ?
                    arrivedCounts.get(station.getOrder()) : 0;
            int lCount = (leavedCounts.get(station.getOrder()) != null) ?
                    leavedCounts.get(station.getOrder()) : 0;
            Log.d(tag, "busorder:" + station.getOrder() + ",arrived count:" + aCount);
            Log.d(tag, "busorder:" + station.getOrder() + ",leaved count:" + lCount);
            if (aCount > 0) {
                station.setArrivedBusNum(aCount);

                station.setBusTypeArrived(busTypeArrived.get(station.getOrder()));
                station.setBusNoListArrived(arrivedBusNoMap.get(station.getOrder()));
            }
            if (lCount > 0) {
                station.setLeavedBusNum(lCount);

                station.setBusTypeLeaved(busTypeLeaved.get(station.getOrder()));
                station.setBusNoListLeaved(leavedBusNoMap.get(station.getOrder()));
            }
        }
        lineDetailResponse.setStations(stations);
        return lineDetailResponse;
    }

    /**
     * Rebuilds the six per-order maps from the bus list. A bus whose arrived flag is "1" is
     * counted at its own order; any other bus is counted as having left the station one order
     * earlier, so a bus with order "7" adds to leavedCounts["6"], while a bus with order "1" is
     * dropped because the earlier order would be 0. When several buses share an order, the bus
     * type kept is that of the last one seen.
     */
    private void countBuses(List<LineDetailBus> buses) {
        arrivedCounts.clear();
        busTypeArrived.clear();
        leavedCounts.clear();
        busTypeLeaved.clear();
        arrivedBusNoMap.clear();
        leavedBusNoMap.clear();

        // The maps stay empty for a null or empty list, so no station receives bus counts on this
        // update.
        if (buses == null || buses.isEmpty()) {
            return;
        }
        for (LineDetailBus bus : buses) {
            if (bus == null) {
                continue;
            }
            if (TextUtils.equals("1", bus.getArrived())) {
                arrivedCounts.put(bus.getBusOrder(),
                        (arrivedCounts.get(bus.getBusOrder()) != null) ? (1 + arrivedCounts.get(
                                bus.getBusOrder())) : 1);
                busTypeArrived.put(bus.getBusOrder(), bus.getBusType());

                List<CarNoBean> list = arrivedBusNoMap.get(bus.getBusOrder());
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new CarNoBean(bus.getBusNo(), 0, bus.isDisplay()));
                arrivedBusNoMap.put(bus.getBusOrder(), list);
            } else {
                if (!TextUtils.isEmpty(bus.getBusOrder())) {
                    // A bus that has not yet arrived is counted as having left the previous station
                    String order = String.valueOf(Integer.parseInt(bus.getBusOrder()) - 1);
                    if (Integer.parseInt(order) > 0) {
                        leavedCounts.put(order,
                                (leavedCounts.get(order) != null) ? (1 + leavedCounts.get(
                                        order)) : 1);
                        busTypeLeaved.put(order, bus.getBusType());

                        List<CarNoBean> list = leavedBusNoMap.get(order);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(new CarNoBean(bus.getBusNo(), 0, bus.isDisplay()));
                        leavedBusNoMap.put(order, list);
                    }
                }
            }
        }
    }

    /**
     * Carries each bus's display flag over from the previously stored response by matching bus id;
     * a bus absent from it, or every bus when there is no previous response, gets display = false.
     * It must run before the stored response is replaced, which loadLineDetail does in that order.
     */
    private LineDetailResponse restoreBusDisplay(LineDetailResponse lineDetailResponse) {
        if (lineDetailResponse.getBusInfo() != null) {
            for (int i = 0; i < lineDetailResponse.getBusInfo()
                    .size(); i++) {
                LineDetailBus lineDetailBus = lineDetailResponse.getBusInfo()
                        .get(i);
                if (this.lineDetailResponse != null && this.lineDetailResponse.getBusInfo() != null) {
                    boolean find = false;
                    for (int k = 0; k < this.lineDetailResponse.getBusInfo()
                            .size(); k++) {
                        LineDetailBus reserveBus = this.lineDetailResponse.getBusInfo()
                                .get(k);
                        if (lineDetailBus.getBusId()
                                .equals(reserveBus.getBusId())) {
                            find = true;
                            lineDetailBus.setDisplay(reserveBus.isDisplay());
                            break;
                        }
                    }
                    if (!find) {
                        lineDetailBus.setDisplay(false);
                    }
                } else {
                    lineDetailBus.setDisplay(false);
                }
            }
        }
        return lineDetailResponse;
    }

    /**
     * Writes remaining time into stations by list position, looking up the key String.valueOf(i);
     * stations with no entry are left unchanged, and nothing happens when the map is null.
     */
    private void applyPreTimes(List<LineDetailStation> stations) {
        if (preTimeMap == null) {
            return;
        }
        for (int i = 0; i < stations.size(); i++) {
            LinePreTime linePreTime = preTimeMap.get(String.valueOf(i));
            if (linePreTime != null) {
                LineDetailStation station = stations.get(i);
                station.setPreTime(linePreTime.getReMainTime());
            }
        }
    }

    /**
     * Success callback for startLocating; LatLng takes latitude first.
     */
    private void postLocation(CustomLocation customLocation) {
        locationLiveData.setValue(new LatLng(customLocation.getLatitude(), customLocation.getLongitude()));
    }

    /**
     * Fetches the line detail for lineId and on success runs the steps in a fixed order: display
     * flags are restored before the stored response is replaced, predicted times and station
     * states are applied before publishing, and the response is stored before searchBusLine
     * starts, since onBusLineSearched reads it. isChangeStation is only passed through in the
     * wrapper.
     */
    public void loadLineDetail(String lineId, boolean isChangeStation) {
        // Station count of the currently published detail, taken before the request;
        // updateStationStates needs it for the reversed-order check.
        int lastStationsSize = getCurrentLineDetail() == null ? 0 : getCurrentLineDetail().getStations().size();

        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().lineDetail(lineId),
                new ResultCallback<LineDetailResponse>() {

                    @Override
                    public void onSuccess(LineDetailResponse lineDetailResponse) {
                        if (lineDetailResponse != null && lineDetailResponse.getStations() != null) {
                            // The device location matters only while currentStation is still null,
                            // because updateStationStates ignores the location once a previous
                            // station exists.
                            if (LocationHelper.getLastLocation() != null) {
                                restoreBusDisplay(lineDetailResponse);
                                LineDetailMapViewModel.this.lineDetailResponse = lineDetailResponse;
                                applyPreTimes(lineDetailResponse.getStations());
                                updateStationStates(LineDetailMapViewModel.this.lineDetailResponse, currentStation,
                                        LocationHelper.getLastLocation(), lastStationsSize);
                                lineNum = lineDetailResponse.getLine().getLineNum();
                                searchBusLine(lineDetailResponse.getLine().getLineNum());
                                saveHistoryLine(lineDetailResponse.getLine());
                                LineDetailModifiedWrapper lineDetailModifiedWrapper = new LineDetailModifiedWrapper(lineDetailResponse, isChangeStation);
                                getLineDetailLiveData().setValue(lineDetailModifiedWrapper);
                            } else {
                                restoreBusDisplay(lineDetailResponse);
                                LineDetailMapViewModel.this.lineDetailResponse = lineDetailResponse;
                                applyPreTimes(LineDetailMapViewModel.this.lineDetailResponse.getStations());
                                updateStationStates(LineDetailMapViewModel.this.lineDetailResponse, currentStation, null,
                                        lastStationsSize);
                                searchBusLine(lineDetailResponse.getLine().getLineNum());
                                saveHistoryLine(lineDetailResponse.getLine());
                                LineDetailModifiedWrapper lineDetailModifiedWrapper = new LineDetailModifiedWrapper(lineDetailResponse, isChangeStation);
                                getLineDetailLiveData().setValue(lineDetailModifiedWrapper);
                            }
                        } else {
                            // A null response or null station list only shows a toast; stored
                            // state stays as it was.
                            eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "线路站点信息不存在"));
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        eventLiveData.setValue(new AppEvent(  BaseAppEventAction.SHOW_TOAST_SHORT, msg));
                    }
                }, eventLiveData));
    }

    /**
     * Builds a history record from the line on the calling thread, then inserts it and trims old
     * rows on a new single-thread executor. The insert comes before deleteAboveLimit, so the new
     * row is counted against the limit.
     */
    public void saveHistoryLine(LineDetailLine line) {
        final Context context = AppHelper.getApplication();
        HistoryLine historyLine = new HistoryLine();
        historyLine.appKey = "YOUR_APP_KEY";
        historyLine.endStation = line.getEndStation();
        historyLine.startStation = line.getStartStation();
        historyLine.lineName = line.getLineNum();
        historyLine.price = line.getPrice();
        historyLine.endTime = line.getEndTime();
        historyLine.startTime = line.getStartTime();
        historyLine.lineId = line.getLineId();
        historyLine.viewTime = System.currentTimeMillis();

        Executors.newSingleThreadExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        HistoryLineDatabase.getDatabase(context)
                                .historyLineDao()
                                .insert(historyLine);
                        HistoryLineDatabase.getDatabase(context)
                                .historyLineDao()
                                .deleteAboveLimit("YOUR_APP_KEY");
                    }
                });
    }


    /**
     * Strips one trailing '路' and passes the rest through BusMapUtils.trimNonAlphanumeric, so
     * "12路" becomes "12" before trimming. Only the first page of up to 50 results is requested.
     * One BusLineSearch is created on first use and then reused with each new query; results
     * arrive asynchronously in onBusLineSearched.
     */
    public void searchBusLine(String lineNum) {
        if (lineNum.charAt(lineNum.length() - 1) == '路') {
            lineNum = lineNum.substring(0, lineNum.length() - 1);
        }
        String lineName = lineNum;
        if (!StringUtils.isEmpty(lineNum)) {
            lineName = BusMapUtils.trimNonAlphanumeric(lineName);
        }
        BusLineQuery busLineQuery = new BusLineQuery(lineName, BusLineQuery.SearchType.BY_LINE_NAME, "370600");
        busLineQuery.setExtensions("all");
        busLineQuery.setPageSize(50);// 设置每页返回多少条数据
        busLineQuery.setPageNumber(1);// 设置查第一页

        if (busLineSearch == null) {
            try {
                busLineSearch = new BusLineSearch(getApplication(), busLineQuery);
                busLineSearch.setOnBusLineSearchListener(this);// 设置数据返回的监听器
            } catch (AMapException e) {
                e.printStackTrace();
            }
        } else {
            busLineSearch.setQuery(busLineQuery);
        }
        busLineSearch.searchBusLineAsyn();
    }

    /**
     * Lets the screen choose the station; the next loadLineDetail keeps it selected if its id is
     * still on the line.
     */
    public void setCurrentStation(LineDetailStation station) {
        this.currentStation = station;
    }

    /**
     * Stores the map even when no line detail is published yet, so the next loadLineDetail applies
     * it; only when detail exists are the times applied at once and preTimeLoadedLiveData set to
     * true. A failure clears the map, so later loads skip predicted times.
     */
    public void loadPreTimes(String lineNum) {
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().linePreTime(lineNum), new ResultCallback<Map<String, LinePreTime>>() {
            @Override
            public void onSuccess(Map<String, LinePreTime> linePreTimeMap) {
                preTimeMap = linePreTimeMap;
                LineDetailResponse lineDetailResponse = getCurrentLineDetail();
                if (lineDetailResponse == null) {
                    return;
                }
                applyPreTimes(lineDetailResponse.getStations());
                preTimeLoadedLiveData.setValue(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                preTimeMap = null;
            }
        }, eventLiveData));
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int i) {

        // Search results are matched against the stored response, so without a line and at least
        // one station there is nothing to compare them with.
        if (lineDetailResponse == null ||
                lineDetailResponse.getLine() == null ||
                lineDetailResponse.getStations() == null ||
                lineDetailResponse.getStations().size() <= 0) {
            ToastUtils.showShortToast("线路数据不完整");
            return;
        }

        if (busLineResult != null) {
            List<BusLineItem> busLineItems = busLineResult.getBusLines();
            if (busLineItems == null || busLineItems.size() <= 0) {
                ToastUtils.showShortToast("高德暂未收录该条公交线路数据");
                return;
            }
            //筛选出符合条件的线路
            BusLineItem matchedItem = BusLineUtils.findMatchingBusLine(lineDetailResponse, busLineItems);
            // BusLineUtils.findMatchingBusLine picks one of the returned lines; null means none
            // matched, and only a toast is shown.
            if (matchedItem != null) {
                Log.d("AAA", "onBusLineSearched 匹配到线路: " + matchedItem.getBusLineName());
                busLineItemLiveData.setValue(matchedItem);
            } else {
                ToastUtils.showShortToast("高德无匹配数据");
            }
        } else {
            ToastUtils.showShortToast("高德暂无该条公交线路数据");
        }

    }


    /**
     * Requests a single location fix; success posts a LatLng to locationLiveData and failure shows
     * a toast.
     */
    public void startLocating() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        LocationHelper.LocationRequest locationRequest = new LocationHelper.LocationRequest();
        locationRequest.setSuccessCallback(this::postLocation);
        locationRequest.setErrorCallback((code, msg) -> {
            ToastUtils.showShortToastRes(Strings.location_failed);
        });
        locationHelper.requestOnceLocation(locationRequest);
    }




    /**
     * Reads the published wrapper rather than the lineDetailResponse field, so it returns null
     * until the first successful load has been posted.
     */
    public LineDetailResponse getCurrentLineDetail() {
        return getLineDetailLiveData().getValue() == null ? null : getLineDetailLiveData().getValue()
                .getLineDetail();
    }

    public LineDetailResponse getLineDetailResponse() {
        return lineDetailResponse;
    }

    /**
     * Returns an empty string when no station has been chosen.
     */
    public String getStationName() {
        return currentStation == null ? "" : currentStation.getStationName();
    }

    /**
     * The LiveData getters create their holders lazily on first call.
     */
    public MutableLiveData<BusLineItem> getBusLineItemLiveData() {
        if (busLineItemLiveData == null) {
            busLineItemLiveData = new MutableLiveData<>();
        }
        return busLineItemLiveData;
    }

    public MutableLiveData<Boolean> getPreTimeLoadedLiveData() {
        if (preTimeLoadedLiveData == null) {
            preTimeLoadedLiveData = new MutableLiveData<>();
        }
        return preTimeLoadedLiveData;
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

    /**
     * True only when the published detail has a line and at least one station, the same conditions
     * onBusLineSearched checks on the stored response.
     */
    public boolean hasValidLineDetail() {
        LineDetailResponse lineDetailResponse = getCurrentLineDetail();
        return !(lineDetailResponse == null || lineDetailResponse.getLine() == null ||
                lineDetailResponse.getStations() == null || lineDetailResponse.getStations()
                .size() <= 0);
    }

}
