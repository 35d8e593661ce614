/*
 * Pages through the ride records of one app card on the server and hands each page to the screen,
 * tagged with the mode that asked for it. All calls share pageIndex, which is not tied to
 * appCardNo, so a change of card needs mode 1 or 3 to restart at page 1. getRecordLiveData must be
 * called before loadRecords.
 */
package com.fenvolin.qrcode.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.network.qrcode.QrcodeRepository;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.qrcode.localbean.TakeBusRecordLiveDataBean;
import com.fenvolin.qrcode.net.response.TakeBusRecord;

import java.util.List;

public class TakeBusRecordViewModel extends BaseViewModel {

    private MutableLiveData<TakeBusRecordLiveDataBean> recordLiveData;
    
	private int pageIndex = 1;	
    public TakeBusRecordViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRecords(final int mode, String appCardNo) {
    	// modes 1 and 3 start again from the first page; only mode 3 shows the loading dialog
    	if(mode==TakeBusRecordLiveDataBean.REFRESH
    			|| mode==TakeBusRecordLiveDataBean.JUST_LOAD) {
    		pageIndex = 1;
    	}
        disposables.add(RxRequestUtils.request(QrcodeRepository.getInstance().getCardOrders(pageIndex,appCardNo),
                new ResultCallback<List<TakeBusRecord>>() {
            @Override
            public void onSuccess(List<TakeBusRecord> response) {
            	// Only a non-empty page advances pageIndex, so the next load asks for an empty
            	// page again.
            	if(response!=null && !response.isEmpty()) {
            		pageIndex++;
            	}
            	recordLiveData.setValue(new TakeBusRecordLiveDataBean(response, mode));
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure shows a toast and still posts a bean with null records, so each call
                // ends in one post.
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
                recordLiveData.setValue(new TakeBusRecordLiveDataBean(null, mode));
            }
        }, eventLiveData, mode == 3));
    }

    public MutableLiveData<TakeBusRecordLiveDataBean> getRecordLiveData() {
        if (recordLiveData == null) {
        	recordLiveData = new MutableLiveData<>();
        }
        return recordLiveData;
    }
	
}
