/*
 * Runs three coupon requests (detail, purchase, and a repay request by id), each publishing to its
 * own LiveData. All three follow one pattern. Success publishes the response body. Failure posts a
 * short toast event carrying the server message and publishes null, so observers treat null as the
 * failure signal. The inherited eventLiveData is both the toast channel and an argument of every
 * request.
 */
package com.fenvolin.yantaibus.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.yantaibus.api.CouponService;
import com.fenvolin.yantaibus.net.response.CouponBuyDetailResponse;

public class CouponBuyViewModel extends BaseViewModel {
    /**
     * Set to null after a failed load, so an observer never keeps showing an earlier detail as
     * current.
     */
    private MutableLiveData<CouponBuyDetailResponse> detailData = new MutableLiveData<>();
    /**
     * Typed as Object because the body is passed through unread; for observers, only null versus
     * non-null carries meaning.
     */
    private MutableLiveData<Object> purchaseData = new MutableLiveData<>();
    private MutableLiveData<Object> queryData = new MutableLiveData<>();

    public CouponBuyViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<CouponBuyDetailResponse> getDetailData() {
        return detailData;
    }


    public MutableLiveData<Object> getPurchaseData() {
        return purchaseData;
    }

    public MutableLiveData<Object> getQueryData() {
        return queryData;
    }


    public void loadCouponDetail(String id) {
        disposables.add(
                RxRequestUtils.request(CouponService.getInstance().getCouponDetail(id), new ResultCallback<CouponBuyDetailResponse>() {
                    @Override
                    public void onSuccess(CouponBuyDetailResponse data) {
                        detailData.setValue(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT,msg));
                        detailData.setValue(null);
                    }
                },eventLiveData)
        );
    }


    /**
     * The ids and buyCount are forwarded unchanged with no range check, so a zero or negative
     * count reaches the service as given.
     */
    public void purchaseCoupon(String myActivityId,String paySource,int buyCount) {
        disposables.add(
                RxRequestUtils.request(CouponService.getInstance().purchaseCoupon(myActivityId,paySource,buyCount), new ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                purchaseData.setValue(data);
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT,msg));
                                purchaseData.setValue(null);
                            }
                        },eventLiveData)
        );
    }

    /**
     * Sends the repayCoupon request for the id and publishes to queryData, kept apart from
     * purchaseData so a purchase observer is not triggered by this call.
     */
    public void queryCouponOrder(String id) {
        disposables.add(
                RxRequestUtils.request(CouponService.getInstance().repayCoupon(id), new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        queryData.setValue(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Here null is published before the toast event, the reverse of the other
                        // two failure paths.
                        queryData.setValue(null);
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT,msg));
                    }
                },eventLiveData)
        );
    }
}
