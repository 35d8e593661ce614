/*
 * Lists bus stations near the user's current position as flat rows for a list. locateCurrent asks
 * for a single fix; on success the location is stored and loadNearbyStations fetches stations for
 * it. The load keeps the raw response in nearbyStations and posts rows to stationsLiveData. Each
 * row carries a state code: the first station becomes a header row (1) followed by rows for some
 * of its lines, and every later station becomes a single row with state -1. buildStationLines and
 * buildStoredStationLines rebuild rows from the stored response and need a successful load first.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.common.Defaults;

import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.NearByStationResponse;
import com.fenvolin.bustrip.net.response.NearStationsAndLines;
import com.fenvolin.bustrip.net.response.StationLineInfo;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.LocationHelper;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.ArrayList;
import java.util.List;

public class NearByStationForHomeViewModel extends BaseViewModel {

    /**
     * Created lazily by getStationsLiveData; it must exist before any location or load callback
     * posts to it.
     */
    private MutableLiveData<List<NearStationsAndLines>> stationsLiveData;
    private CustomLocation currentLocation;
    /**
     * Raw response of the last successful load; null until then.
     */
    private List<NearByStationResponse> nearbyStations;

    public NearByStationForHomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 定位回调
     */
    private void onLocationReceived(CustomLocation location) {
        this.currentLocation=location;
        // When the flag is true, the received fix is overwritten with fixed coordinates before
        // loading.
        if (Defaults.DEFAULT_FALSE) {
            currentLocation.setLatitude(37.5189488389757);
            currentLocation.setLongitude(121.4030593532986);
        }
        loadNearbyStations();
    }

    /**
     * 定位失败回调
     */
    private void onLocationError(int code, String message) {
        // Posts null rows so observers stop waiting. Because the location is cleared, a later
        // loadNearbyStations also posts null until a new fix arrives.
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "获取定位信息失败，请稍后再试"));
        this.currentLocation=null;
        stationsLiveData.setValue(null);
    }

    public CustomLocation getCurrentLocation() {
        return currentLocation;
    }

    public void locateCurrent() {
        LocationHelper helper = LocationHelper.getInstance();
        LocationHelper.LocationRequest request = new LocationHelper.LocationRequest();
        request.setSuccessCallback(this::onLocationReceived);
        request.setErrorCallback(this::onLocationError);
        helper.requestOnceLocation(request);
    }

    public List<NearStationsAndLines> buildStationLines(String lineSearch) {
        List<NearStationsAndLines> nearStationsAndLines = new ArrayList<>();
        for (int i = 0; i < nearbyStations.size(); i++) {
            NearByStationResponse site = nearbyStations.get(i);
            if (i != 0 ){
                NearStationsAndLines stationsAndLine = new NearStationsAndLines();
                stationsAndLine.setState(-1);
                stationsAndLine.setStation(site);
                nearStationsAndLines.add(stationsAndLine);
            } else {
                NearStationsAndLines stationsAndLine = new NearStationsAndLines();
                if (site.getStationLines() != null && site.getStationLines().size() > 0) {
                    stationsAndLine.setStation(site);
                    stationsAndLine.setState(1);
                    nearStationsAndLines.add(stationsAndLine);
                }
                for (int j = 0; site.getStationLines() != null && j < site.getStationLines().size(); j++) {
                    if (j != 0) {
                        NearStationsAndLines stationsAndLine1 = new NearStationsAndLines();
                        stationsAndLine1.setLine(site.getStationLines().get(j));
                        stationsAndLine1.setLineNotice(site.getStationLines().get(j).getLineNotice());
                        stationsAndLine1.setStation(site);
                        if (j == (site.getStationLines().size() - 1)) {
                            stationsAndLine1.setState(3);
                        } else {
                            stationsAndLine1.setState(4);
                        }
                        nearStationsAndLines.add(stationsAndLine1);
                    }
                }
            }
        }
        return nearStationsAndLines;
    }

    public void loadNearbyStations() {
        // Without a location, posts null instead of sending a request.
        if (currentLocation==null){
            stationsLiveData.setValue(null);
            return;
        }
        // Longitude is passed before latitude, both as strings.
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().nearbyStations(String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getLatitude()), null, 1), new ResultCallback<List<NearByStationResponse>>() {
            @Override
            public void onSuccess(List<NearByStationResponse> data) {
                // Stored before the rows are built, so the build methods can later reuse it
                // without a request.
                nearbyStations = data;
                List<NearStationsAndLines> nearStationsAndLines = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    NearByStationResponse site = data.get(i);
                    if (i != 0) {
                        NearStationsAndLines stationsAndLine = new NearStationsAndLines();
                        stationsAndLine.setState(-1);
                        stationsAndLine.setStation(site);
                        nearStationsAndLines.add(stationsAndLine);
                    } else {
                        NearStationsAndLines stationsAndLine = new NearStationsAndLines();
                        if (site.getStationLines() != null && site.getStationLines().size() > 0) {
                            stationsAndLine.setStation(site);
                            stationsAndLine.setState(1);
                            nearStationsAndLines.add(stationsAndLine);
                        }
                        for (int j = 0; site.getStationLines() != null && j < site.getStationLines().size(); j++) {
                            NearStationsAndLines stationsAndLine1 = new NearStationsAndLines();
                            stationsAndLine1.setLine(site.getStationLines().get(j));
                            stationsAndLine1.setLineNotice(site.getStationLines().get(j).getLineNotice());
                            stationsAndLine1.setStation(site);
                            if (j != 0 && j < 3) {
                                if (j == (site.getStationLines().size() - 1) || j == 2) {
                                    stationsAndLine1.setState(2);
                                } else {
                                    stationsAndLine1.setState(4);
                                }
                                nearStationsAndLines.add(stationsAndLine1);
                            }
                        }
                    }
                }
                stationsLiveData.setValue(nearStationsAndLines);
            }

            @Override
            public void onFailure(String code, String message) {
                // Rows are left as they were; only the server message is shown.
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData, false));
    }

    /**
     * Rebuilds the same capped rows as loadNearbyStations from the stored response, without a
     * request. nearbyStations must have been set by an earlier successful load.
     */
    public List<NearStationsAndLines> buildStoredStationLines() {
        List<NearStationsAndLines> nearStationsAndLines = new ArrayList<>();
        for (int i = 0; i < nearbyStations.size(); i++) {
            NearByStationResponse site = nearbyStations.get(i);
            if (i != 0) {
                NearStationsAndLines stationsAndLine = new NearStationsAndLines();
                stationsAndLine.setState(-1);
                stationsAndLine.setStation(site);
                nearStationsAndLines.add(stationsAndLine);
            } else {
                NearStationsAndLines stationsAndLine = new NearStationsAndLines();
                if (site.getStationLines() != null && site.getStationLines().size() > 0) {
                    stationsAndLine.setStation(site);
                    stationsAndLine.setState(1);
                    nearStationsAndLines.add(stationsAndLine);
                }
                for (int j = 0; site.getStationLines() != null && j < site.getStationLines().size(); j++) {
                    NearStationsAndLines stationsAndLine1 = new NearStationsAndLines();
                    stationsAndLine1.setLine(site.getStationLines().get(j));
                    stationsAndLine1.setLineNotice(site.getStationLines().get(j).getLineNotice());
                    stationsAndLine1.setStation(site);
                    if (j != 0 && j < 3) {
                        if (j == (site.getStationLines().size() - 1) || j == 2) {
                            stationsAndLine1.setState(2);
                        } else {
                            stationsAndLine1.setState(4);
                        }
                        nearStationsAndLines.add(stationsAndLine1);
                    }
                }
            }
        }
        return nearStationsAndLines;
    }

    public MutableLiveData<List<NearStationsAndLines>> getStationsLiveData() {
        if (stationsLiveData == null) {
            stationsLiveData = new MutableLiveData<>();
        }
        return stationsLiveData;
    }
}
