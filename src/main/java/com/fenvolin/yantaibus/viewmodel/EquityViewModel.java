/*
 * Loads a common ad list and a page of benefits activities through HomeService, each into its own
 * LiveData. Both requests publish the response on success. On failure, each posts a short toast
 * with the server message and publishes null.
 */
package com.fenvolin.yantaibus.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.CommonAdModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.yantaibus.api.HomeService;
import com.fenvolin.yantaibus.net.response.BenefitsActivityResponse;

import java.util.List;

public class EquityViewModel extends BaseViewModel {
    /**
     * Null after a failed load; otherwise the whole response for the last requested page.
     */
    private MutableLiveData<BenefitsActivityResponse> benefitsData=new MutableLiveData<>();
    private MutableLiveData<List<CommonAdModel>> adData=new MutableLiveData<>();
    public EquityViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<CommonAdModel>> getAdData() {
        return adData;
    }

    public MutableLiveData<BenefitsActivityResponse> getBenefitsData() {
        return benefitsData;
    }

    /**
     * Not paged; every call replaces adData with the full returned list.
     */
    public void loadAds(){
        disposables.add(
                RxRequestUtils.request(HomeService.getInstance().getCommonAdList(),new ResultCallback<List<CommonAdModel>>() {
                    @Override
                    public void onSuccess(List<CommonAdModel> data) {
                        adData.setValue(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT,msg));
                        adData.setValue(null);
                    }
                },eventLiveData)
        );
    }

    /**
     * The page index comes from the caller and is not tracked here, unlike the list view models;
     * the second argument is always 1000. requestLoading is forwarded unchanged as the request's
     * last argument.
     */
    public void loadBenefits(int pageIndex,boolean requestLoading){
        disposables.add(
                RxRequestUtils.request(HomeService.getInstance().getBenefitsActivities(pageIndex, 1000),new ResultCallback<BenefitsActivityResponse>() {
                    @Override
                    public void onSuccess(BenefitsActivityResponse data) {
                        benefitsData.setValue(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT,msg));
                        benefitsData.setValue(null);
                    }
                },eventLiveData,requestLoading)
        );
    }
}
