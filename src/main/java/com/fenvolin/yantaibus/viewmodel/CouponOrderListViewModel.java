/*
 * Loads activity coupon orders one page at a time and publishes each page's records to
 * recordsData. pageNum holds the next page to request. A refresh resets it to 1 and each non-empty
 * page advances it. An empty page, null data or a failure publishes null and leaves it unchanged.
 */
package com.fenvolin.yantaibus.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.yantaibus.api.CouponService;
import com.fenvolin.yantaibus.net.response.ActivityOrderList;

import java.util.List;

public class CouponOrderListViewModel extends BaseViewModel {
    /**
     * Created lazily by getRecordsData, but the callbacks write the field directly, so
     * getRecordsData must be called before a loadOrders response arrives.
     */
    private MutableLiveData<List<ActivityOrderList.RecordsBean>> recordsData;
    /**
     * Starts at 0, so a loadOrders(false) made before any refresh asks for page 0.
     */
    int pageNum;
    public CouponOrderListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ActivityOrderList.RecordsBean>> getRecordsData() {
        if(recordsData==null){
            recordsData=new MutableLiveData<>();
        }
        return recordsData;
    }


    /**
     * The flag resets paging to page 1 and is also passed on as the request's last argument.
     * Example: loadOrders(true) asks for page 1 and, if it gets records, moves pageNum to 2. A
     * following loadOrders(false) asks for page 2, and an empty reply leaves pageNum at 2.
     */
    public void loadOrders(boolean requestLoadingToastEnable) {
        if(requestLoadingToastEnable){
            pageNum=1;
        }
        disposables.add(
                RxRequestUtils.request(CouponService.getInstance().getActivityOrders(this.pageNum), new ResultCallback<ActivityOrderList>() {
                            @Override
                            public void onSuccess(ActivityOrderList data) {
                                if(data!=null&&data.getRecords()!=null&&data.getRecords().size()>0){
                                    // Only this page's records are published; earlier pages are
                                    // not kept here, so an observer that shows more than one page
                                    // must add them itself.
                                    recordsData.setValue(data.getRecords());
                                    pageNum++;
                                }else {
                                    recordsData.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                // The page stays, so the next load asks for the failed page again.
                                recordsData.setValue(null);
                            }
                        },eventLiveData,requestLoadingToastEnable));
    }
}
