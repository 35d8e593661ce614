/*
 * Shows the user's collected lines and how many of them have reminders on, both read from the
 * local database, and fetches live data for those lines from the server. getCollectedLines2(),
 * getRemindCount2() and getRealTimeData() create the fields that enableRemind and
 * fetchRealTimeData read directly, so they must be called first. Reminder changes are written on a
 * worker thread, and the station alert manager is restarted after each write.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.bustrip.database.CollectedLineDatabase;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.request.FavoriteLine;
import com.fenvolin.bustrip.net.response.FavoriteLinesRealTimeDataResponse;
import com.fenvolin.bustrip.utils.StationAlertManager;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class CollectedLineViewModel extends BaseViewModel {

    private LiveData<List<CollectedLine>> collectedLines;
    private LiveData<Integer> remindCount;
    private MutableLiveData<List<FavoriteLinesRealTimeDataResponse>> realTimeData;

    public CollectedLineViewModel(@NonNull Application application) {
        super(application);
    }

    public void enableRemind(String stationId, String lineId) {
        // The limit is three: a count of 3 or more shows a toast and changes nothing, while a
        // count not yet loaded lets the reminder through.
        if (remindCount.getValue() != null && remindCount.getValue() >= 3) {
            eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "最多设置三条线路的提醒"));
        } else {
            eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "开启提醒"));
            updateRemind2(stationId, lineId, true);
        }
    }

    /**
     * 关注的线路实时数据
     */
    public void fetchRealTimeData() {
        // Does nothing until the collected lines have loaded; a loaded but empty list still sends
        // a request.
        if (collectedLines.getValue() == null) {
            return;
        }
        List<CollectedLine> collectedLines2 = collectedLines.getValue();
        // Builds one request entry per collected line, pairing its collection station with its
        // line id.
        List<FavoriteLine> favoriteLines = new ArrayList<>(collectedLines2.size());
        for (CollectedLine collectedLine : collectedLines2) {
            FavoriteLine favoriteLine = new FavoriteLine();
            favoriteLine.setStationId(collectedLine.collectionStationId);
            favoriteLine.setLineId(collectedLine.lineId);
            favoriteLines.add(favoriteLine);
        }
        disposables.add(RxRequestUtils.request(
                BusTripServiceImpl.getInstance().favoriteRealTimeData(favoriteLines),
                new ResultCallback<List<FavoriteLinesRealTimeDataResponse>>() {
                    @Override
                    public void onSuccess(List<FavoriteLinesRealTimeDataResponse> data) {
                        realTimeData.setValue(data);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // Posts null on failure, so observers see the failure as a null list.
                        realTimeData.setValue(null);
                    }
                },
                eventLiveData,
                false));
    }

    public LiveData<List<CollectedLine>> getCollectedLines2() {
        if (collectedLines == null) {
            collectedLines = CollectedLineDatabase.getDatabase(AppHelper.getApplication())
                    .collectedLineDao().getCollectedLines("YOUR_APP_KEY");
        }
        return collectedLines;
    }

    public MutableLiveData<List<FavoriteLinesRealTimeDataResponse>> getRealTimeData() {
        if (realTimeData == null) {
            realTimeData = new MutableLiveData<>();
        }
        return realTimeData;
    }

    public LiveData<Integer> getRemindCount2() {
        if (remindCount == null) {
            remindCount = CollectedLineDatabase.getDatabase(AppHelper.getApplication())
                    .collectedLineDao().getRemindCount("YOUR_APP_KEY");
        }
        return remindCount;
    }

    public void updateRemind2(String stationId, String lineId, boolean b) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CollectedLineDatabase.getDatabase(AppHelper.getApplication())
                        .collectedLineDao()
                        .updateRemind(stationId, lineId, b ? 1 : 2, "YOUR_APP_KEY");
                final StationAlertManager alertManager = StationAlertManager.getInstance();
                // The restart runs only after the update has returned on this same thread.
                alertManager.restart();
            }
        });
    }
}
