/*
 * Plans public-transit routes between two stations and turns the results into list items for
 * display. A search goes out through the RouteSearch created in the constructor. The answer comes
 * back in onBusRouteSearched, which caches the raw result, converts each path with buildPlanBeans
 * and posts the list to planResults. locateCurrent and loadOftenUseLocation fill currentLocation
 * and transferStation as possible trip ends, and saveTransferHistory records a query on a
 * background thread. Loading, dismissal and toasts all go out through the inherited eventLiveData,
 * and the three LiveData fields are created only by their getters, so those must run before any
 * result is posted.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.bustrip.map.RouteResultCache;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TaxiItem;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.bustrip.database.PlanHistoryDatabase;
import com.fenvolin.bustrip.database.dao.TransferHistoryDao;
import com.fenvolin.bustrip.database.entity.TransferHistoryEntity;
import com.fenvolin.bustrip.localbean.LinePlanBean;
import com.fenvolin.bustrip.localbean.TranferStationEntity;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.LocationHelper;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.common.utils.LoginManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

public class LinePlanResultViewModel extends BaseViewModel implements RouteSearch.OnRouteSearchListener {

    /**
     * Fed by loadOftenUseLocation with the saved place of the requested type; created lazily by
     * getTransferStationLiveData.
     */
    private MutableLiveData<TranferStationEntity> transferStation;
    private MutableLiveData<List<LinePlanBean>> planResults;
    private MutableLiveData<CustomLocation> currentLocation;
    /**
     * Stays null if the constructor's SDK call throws; its listener is this view model, so every
     * route callback lands here.
     */
    private RouteSearch routeSearch;

    /**
     * Registers itself as the search listener, so searches started here are answered in
     * onBusRouteSearched; an AMapException is only printed.
     */
    public LinePlanResultViewModel(@NonNull Application application) {
        super(application);
        try {
            routeSearch = new RouteSearch(application.getApplicationContext());
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the write on a fresh single-thread executor so the database is not touched on the
     * calling thread; deleteAboveLimit and insert run in one task, so the prune always comes
     * before the new row.
     */
    private void saveHistory(TransferHistoryEntity entity) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TransferHistoryDao transferHistoryDao = PlanHistoryDatabase.getDatabase(AppHelper.getApplication()).transferHistoryDao();
                transferHistoryDao.deleteAboveLimit();
                transferHistoryDao.insert(entity);
            }
        });
    }

    /**
     * 定位回调
     */
    private void onLocationReceived(CustomLocation location) {
        // Posts to the field created by getCurrentLocationLiveData, so that getter must have run
        // before a fix arrives.
        currentLocation.setValue(location);
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING));
    }

    /**
     * 定位失败回调
     */
    private void onLocationError(int code, String message) {
        // Posts null so observers can tell a failed fix from one that has not arrived yet; loading
        // is dismissed on both paths.
        currentLocation.setValue(null);
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING));
    }

    public void searchBusRoute(TranferStationEntity start, TranferStationEntity end) {
        // Passes strategy 0 unchanged into the query.
        searchBusRouteByStrategy(start, end, 0);
    }

    /**
     * With a null start or end no query is sent and no loading is shown. The query asks for one
     * result page with full ("all") step details.
     */
    public void searchBusRouteByStrategy(TranferStationEntity start, TranferStationEntity end, int strategy) {
        if (start == null || end == null) {
            return;
        }
        // Loading is shown only after the null check, and onBusRouteSearched dismisses it whatever
        // the outcome.
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        // Each station's LatLng is copied field by field into the SDK's LatLonPoint, so both ends
        // need a non-null LatLng.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(start.getLatLng().latitude, start.getLatLng().longitude), new LatLonPoint(end.getLatLng().latitude, end.getLatLng().longitude));
        RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, strategy, "370600",
                1);
        busRouteQuery.setExtensions("all");
        // Returns at once; the result arrives later through onBusRouteSearched.
        routeSearch.calculateBusRouteAsyn(busRouteQuery);
    }

    public void locateCurrent() {
        // Shown here and dismissed by whichever of the two location callbacks fires.
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        LocationHelper helper = LocationHelper.getInstance();
        LocationHelper.LocationRequest request = new LocationHelper.LocationRequest();
        request.setSuccessCallback(this::onLocationReceived);
        request.setErrorCallback(this::onLocationError);
        helper.requestOnceLocation(request);
    }

    public void loadOftenUseLocation(int locationType) {
        // Does nothing when no user is logged in, so transferStation then receives no value.
        if (LoginManager.isLoggedIn()) {
            disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().getOftenUseLocationList(), new ResultCallback<List<OftenUseLocationItem>>() {
                @Override
                public void onSuccess(List<OftenUseLocationItem> data) {
                    // Takes the first item whose type equals the requested one, and only for
                    // COMPANY or HOME; any other locationType matches nothing. No value is posted
                    // when no item matches.
                    for (OftenUseLocationItem item : data) {
                        if ((locationType == OftenUseLocationItem.COMPANY && item.getLocationType() == OftenUseLocationItem.COMPANY) || (locationType == OftenUseLocationItem.HOME && item.getLocationType() == OftenUseLocationItem.HOME)) {
                            // An empty latitude or longitude string becomes 0, so a half-filled
                            // entry still yields a point with that coordinate at zero.
                            LatLng latLng = new LatLng(TextUtils.isEmpty(item.getLatitudeInfo()) ? 0 : Double.parseDouble(item.getLatitudeInfo()), TextUtils.isEmpty(item.getLongitudeInfo()) ? 0 : Double.parseDouble(item.getLongitudeInfo()));
                            TranferStationEntity stationEntity = new TranferStationEntity(TranferStationEntity.OTHER);
                            stationEntity.setAddressName(item.getLocationName());
                            stationEntity.setLatLng(latLng);
                            transferStation.setValue(stationEntity);
                            return;
                        }
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    // Shows the server message as a short toast and leaves transferStation
                    // unchanged.
                    eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
                }
            }, eventLiveData));

        }
    }

    public MutableLiveData<TranferStationEntity> getTransferStationLiveData() {
        if (transferStation == null) {
            transferStation = new MutableLiveData<>();
        }
        return transferStation;
    }

    public MutableLiveData<List<LinePlanBean>> getPlanResultsLiveData() {
        if (planResults == null) {
            planResults = new MutableLiveData<>();
        }
        return planResults;
    }

    public MutableLiveData<CustomLocation> getCurrentLocationLiveData() {
        if (currentLocation == null) {
            currentLocation = new MutableLiveData<>();
        }
        return currentLocation;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        // Loading is dismissed first so it clears on success and failure alike; rCode is not
        // checked, only whether any paths came back.
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING));
        if (busRouteResult != null && busRouteResult.getPaths() != null && busRouteResult.getPaths().size() > 0) {
            // Caches the raw result before conversion; each bean also keeps its own BusPath
            // through setOriginalData.
            RouteResultCache.put(busRouteResult);
            List<LinePlanBean> linePlanBeanList = buildPlanBeans(busRouteResult);
            planResults.setValue(linePlanBeanList);
        } else {
            eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "暂时无法规划出具体的线路方案"));
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    /**
     * Converts every BusPath into a LinePlanBean with a marked-up title, a distance, walk and fare
     * subtitle, and numeric fields, then tags the best plans. Each step adds segments in order:
     * taxi, bus lines, railway, taxi again, each beginning with an img marker. The step count
     * counts named bus lines, so two alternative lines on one step count as 2. With no paths it
     * returns an empty list; the result itself must be non-null.
     */
    public List<LinePlanBean> buildPlanBeans(BusRouteResult busRouteResult) {
        List<LinePlanBean> linePlanBeans = new ArrayList<>();
        List<BusPath> busPathList = busRouteResult.getPaths();
        if (busPathList != null && busPathList.size() > 0) {
            for (BusPath busPath : busPathList) {
                String title = "";
                int steps = busPath.getSteps().size();
                int busSteps = 0;
                for (int i = 0; i < steps; i++) {
                    BusStep busStep = busPath.getSteps().get(i);
                    if (busStep.getTaxi() != null && TextUtils.isEmpty(busStep.getTaxi().getmSname()) && busStep.getTaxi() != null) {
                        String segment = " <img src=''></img>" + "  " + "出租车";
                        title = title + segment;
                    }
                    List<RouteBusLineItem> routeBusLineItems = busStep.getBusLines();
                    if (routeBusLineItems != null && routeBusLineItems.size() > 0) {
                        String segment = "";
                        // Alternative lines for one step are joined with "/", and each name is cut
                        // at its first "(". For example, "5路(A-B)" and "12路" give "/5路/12路".
                        for (RouteBusLineItem bl : routeBusLineItems) {
                            if (bl != null) {
                                String busLineName = bl.getBusLineName();
                                if (!TextUtils.isEmpty(busLineName)) {
                                    if (busLineName.contains("(")) {
                                        busLineName = busLineName.substring(0, busLineName.indexOf("("));
                                    }
                                    segment = segment + "/" + busLineName;
                                    busSteps++;
                                }
                            }
                        }
                        // From the second step on, the leading slash is dropped, giving "5路/12路".
                        // At step 0 it is kept, so the title's first segment has the prefix length
                        // that is stripped below.
                        if (i > 0) {
                            if (segment.indexOf("/") == 0) {
                                segment = segment.substring(1, segment.length());
                            }
                        }
                        segment = " <img src=''></img> " + segment;
                        title = title + segment;
                    }

                    RouteRailwayItem routeRailwayItem = busStep.getRailway();
                    if (routeRailwayItem != null) {
                        if (routeRailwayItem.getName() != null) {
                            // Shows the trip name and the count of alternatives plus itself, so
                            // two alternates give "( 3个车次)".
                            String segment = " <img src=''></img>" + "  " + routeRailwayItem.getTrip() + "( " + (routeRailwayItem.getAlters().size() + 1) + "个车次)";
                            title = title + segment;
                        }
                    }
                    TaxiItem taxiItem = busStep.getTaxi();
                    if (taxiItem != null && !TextUtils.isEmpty(taxiItem.getmSname())) {
                        String segment = " <img src=''></img>" + " 出租车";
                        title = title + segment;
                    }
                }
                // Drops the first segment's marker by removing 21 characters. That is the
                // 19-character marker plus two spaces for the taxi and railway forms that add two
                // spaces, or the marker, one space and the "/" kept at step 0 for a bus segment.
                if (title.indexOf(" <img src=''></img>") == 0) {
                    title = title.substring(21, title.length());
                }
                LinePlanBean planBean = new LinePlanBean();
                planBean.setTitle(title);
                // Example: distance 12340 m, walk 560.7 m and cost 0 give "约12.34公里 • 步行560米". The
                // int cast truncates the walk, and a zero fare leaves out the fare part.
                String subtitle = "约" + new DecimalFormat("0.00").format(busPath.getDistance() / 1000.0) + "公里" + " • 步行" + (int) busPath.getWalkDistance() + "米" + (busPath.getCost() == 0 ? "" : String.format(" • 票价约%s 元", busPath.getCost()));
                planBean.setSubTitle(subtitle);
                // Duration is in seconds and integer-divided, so 1590 s becomes 26 minutes.
                planBean.setTimeMinutes(busPath.getDuration() / 60);
                planBean.setSteps(busSteps);
                planBean.setWalkDistance(busPath.getWalkDistance());
                planBean.setCost(busPath.getCost());
                planBean.setOriginalData(busPath);
                linePlanBeans.add(planBean);
            }
        }
        // Ranking works in three stages. It first finds the minimum time, steps, walk and cost
        // over all plans. It then collects the plans equal to each minimum and sorts each group.
        // Finally it takes each group's first plan and tags every plan whose title equals that
        // pick.
        if (linePlanBeans.size() > 0) {
            LinePlanBean tempPlan = linePlanBeans.get(0);
            long shortTime = tempPlan.getTimeMinutes();
            int fewestSteps = tempPlan.getSteps();
            float shortWalk = tempPlan.getWalkDistance();
            float lowest = tempPlan.getCost();
            // Starts again at index 0 with <=, so ties just keep the same minimum.
            for (int i = 0; i < linePlanBeans.size(); i++) {
                if (linePlanBeans.get(i).getTimeMinutes() <= shortTime) {
                    shortTime = linePlanBeans.get(i).getTimeMinutes();
                }
                if (linePlanBeans.get(i).getSteps() <= fewestSteps) {
                    fewestSteps = linePlanBeans.get(i).getSteps();
                }
                if (linePlanBeans.get(i).getWalkDistance() <= shortWalk) {
                    shortWalk = linePlanBeans.get(i).getWalkDistance();
                }
                if (linePlanBeans.get(i).getCost() <= lowest) {
                    lowest = linePlanBeans.get(i).getCost();
                }
            }

            List<LinePlanBean> shortTimeList = new ArrayList<>();
            List<LinePlanBean> shortWalkList = new ArrayList<>();
            List<LinePlanBean> fewestStepsList = new ArrayList<>();
            List<LinePlanBean> lowestcostList = new ArrayList<>();
            // Because the values are true minima, >= keeps exactly the plans equal to each
            // minimum, so none of the four lists can be empty here.
            for (int i = 0; i < linePlanBeans.size(); i++) {
                tempPlan = linePlanBeans.get(i);
                if (shortTime >= tempPlan.getTimeMinutes()) {
                    shortTimeList.add(tempPlan);
                }
                if (shortWalk >= tempPlan.getWalkDistance()) {
                    shortWalkList.add(tempPlan);
                }
                if (fewestSteps >= tempPlan.getSteps()) {
                    fewestStepsList.add(tempPlan);
                }
                if (lowest >= tempPlan.getCost()) {
                    lowestcostList.add(tempPlan);
                }
            }
            // Each list holds only ties on its key. The comparators cast to int, so fractional
            // walk or cost values compare by their whole part.
            Collections.sort(shortTimeList, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean linePlanBean1, LinePlanBean linePlanBean2) {
                    return (int) linePlanBean1.getTimeMinutes() - (int) linePlanBean2.getTimeMinutes();
                }
            });

            Collections.sort(shortWalkList, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean linePlanBean1, LinePlanBean linePlanBean2) {
                    return (int) linePlanBean1.getWalkDistance() - (int) linePlanBean2.getWalkDistance();
                }
            });

            Collections.sort(fewestStepsList, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean linePlanBean1, LinePlanBean linePlanBean2) {
                    return linePlanBean1.getSteps() - linePlanBean2.getSteps();
                }
            });
            Collections.sort(lowestcostList, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean linePlanBean1, LinePlanBean linePlanBean2) {
                    return (int) linePlanBean1.getCost() - (int) linePlanBean2.getCost();
                }
            });
            // A plan that wins several categories gets their codes joined with "-", such as "0-2"
            // for shortest time plus fewest steps. Matching is by title, so every plan sharing the
            // pick's title receives the tag too.
            if (shortTimeList.size() > 0) {//最短时间
                LinePlanBean planBean = shortTimeList.get(0);
                for (LinePlanBean b : linePlanBeans) {
                    if (b.getTitle().equals(planBean.getTitle())) {
                        if (TextUtils.isEmpty(b.getRightTag())) {
                            b.setRightTag("0");
                        } else {
                            b.setRightTag(b.getRightTag() + "-0");
                        }
                    }
                }
            }
            if (shortWalkList.size() > 0) {//最短步行距离
                LinePlanBean planBean = shortWalkList.get(0);
                for (LinePlanBean b : linePlanBeans) {
                    if (b.getTitle().equals(planBean.getTitle())) {
                        if (TextUtils.isEmpty(b.getRightTag())) {
                            b.setRightTag("1");
                        } else {
                            b.setRightTag(b.getRightTag() + "-1");
                        }
                    }
                }
            }
            if (fewestStepsList.size() > 0) {//少换乘
                LinePlanBean planBean = fewestStepsList.get(0);
                for (LinePlanBean b : linePlanBeans) {
                    if (b.getTitle().equals(planBean.getTitle())) {
                        if (TextUtils.isEmpty(b.getRightTag())) {
                            b.setRightTag("2");
                        } else {
                            b.setRightTag(b.getRightTag() + "-2");
                        }
                    }
                }
            }
            if (lowestcostList.size() > 0) {//经济
                LinePlanBean planBean = lowestcostList.get(0);
                for (LinePlanBean b : linePlanBeans) {
                    if (b.getTitle().equals(planBean.getTitle())) {
                        if (TextUtils.isEmpty(b.getRightTag())) {
                            b.setRightTag("3");
                        } else {
                            b.setRightTag(b.getRightTag() + "-3");
                        }
                    }
                }
            }
        }
        return linePlanBeans;
    }


    /**
     * Ignored when either end is null; both ends need a non-null LatLng. The timestamp is
     * wall-clock milliseconds, and the row is written later on a background thread.
     */
    public void saveTransferHistory(TranferStationEntity start, TranferStationEntity end) {
        if (start != null && end != null) {
            TransferHistoryEntity transferHistoryEntity = new TransferHistoryEntity();
            transferHistoryEntity.setStartPosition(start.getAddressName());
            transferHistoryEntity.setEndPosition(end.getAddressName());

            transferHistoryEntity.setStartLat(start.getLatLng().latitude);
            transferHistoryEntity.setStartLng(start.getLatLng().longitude);
            transferHistoryEntity.setStartType(start.getType());

            transferHistoryEntity.setEndLat(end.getLatLng().latitude);
            transferHistoryEntity.setEndLng(end.getLatLng().longitude);
            transferHistoryEntity.setEndType(end.getType());

            transferHistoryEntity.setLastQueryTimes(System.currentTimeMillis());
            saveHistory(transferHistoryEntity);
        }
    }
}
