/*
 * Loads one bus station's details from the backend and publishes its list of lines through
 * stationLines. A missing response, a missing or empty line list, and a request failure all
 * publish null, so observers have a single "no lines" case. A failure also shows the server
 * message as a short toast through eventLiveData. getStationLines must be called before
 * loadStationDetail's callback runs, since the callbacks use the field directly.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.StationDetailResponse;
import com.fenvolin.bustrip.net.response.StationLineInfo;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.List;

public class StationDetailViewModel extends BaseViewModel {

    private MutableLiveData<List<StationLineInfo>> stationLines;

    public StationDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadStationDetail(String stationId) {
        RxRequestUtils.request(
                BusTripServiceImpl.getInstance().getStationsDetail(stationId),
                new ResultCallback<StationDetailResponse>() {
                    @Override
                    public void onSuccess(StationDetailResponse stationDetailResponse) {
                        if (stationDetailResponse != null) {
                            List<StationLineInfo> lineInfos = stationDetailResponse.getLines();
                            // An empty list becomes null, so observers need only a null check.
                            if (lineInfos != null && !lineInfos.isEmpty()) {
                                stationLines.setValue(lineInfos);
                            } else {
                                stationLines.setValue(null);
                            }
                        } else {
                            stationLines.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Null is posted before the toast so the list clears even when the failure
                        // message is empty.
                        stationLines.setValue(null);
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
                    }
                },
                eventLiveData
        );
    }

    /**
     * Created lazily; every call returns the same instance.
     */
    public MutableLiveData<List<StationLineInfo>> getStationLines() {
        if (stationLines == null) {
            stationLines = new MutableLiveData<>();
        }
        return stationLines;
    }
}
