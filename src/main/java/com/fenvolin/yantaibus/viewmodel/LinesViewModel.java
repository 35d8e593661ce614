/*
 * loadLines fetches every line once into allLines and shows them all. filterLines rebuilds the
 * shown list from allLines each time, so one filter never narrows another. Both publish through
 * linesData, and a failed load goes out as a short toast event.
 */
package com.fenvolin.yantaibus.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.yantaibus.api.HomeService;
import com.fenvolin.yantaibus.net.response.LineInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The city's lines, loaded once, and the ones whose name holds the typed text.
 */
public class LinesViewModel extends BaseViewModel {
    private final MutableLiveData<List<LineInfoResponse>> linesData = new MutableLiveData<>();
    /**
     * Empty until a load succeeds, so filtering before that shows nothing.
     */
    private List<LineInfoResponse> allLines = new ArrayList<>();

    public LinesViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<LineInfoResponse>> getLinesData() {
        return linesData;
    }

    /**
     * An empty name shows every line.
     */
    public void filterLines(String lineName) {
        List<LineInfoResponse> result = new ArrayList<>();
        for (LineInfoResponse line : allLines) {
            if (TextUtils.isEmpty(lineName) || (line.getLineName() != null && line.getLineName().contains(lineName))) {
                result.add(line);
            }
        }
        linesData.setValue(result);
    }

    public void loadLines() {
        disposables.add(RxRequestUtils.request(HomeService.getInstance().getLineInfo(), new ResultCallback<List<LineInfoResponse>>() {
            @Override
            public void onSuccess(List<LineInfoResponse> data) {
                // A successful load shows every line again, even if a filter had been typed.
                allLines = data == null ? new ArrayList<>() : data;
                linesData.setValue(allLines);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, errMsg));
            }
        }, eventLiveData));
    }
}
