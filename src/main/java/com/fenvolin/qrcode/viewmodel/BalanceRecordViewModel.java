/*
 * Loads the account's recharge and withdrawal history page by page through AccountCode and hands
 * each page to the screen as a BalanceRecordLiveDataBean tagged with the mode that asked for it.
 * pageIndex is the only state kept between calls: a refresh resets it to 1, and each non-empty
 * page moves it on by one. getRecordLiveData must be called before loadRecords, because both
 * callbacks write to the recordLiveData field, which only that getter creates.
 */
package com.fenvolin.qrcode.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.qrcode.localbean.BalanceRecordLiveDataBean;
import com.xiaoma.TQR.accountcodelib.AccountCode;
import com.xiaoma.TQR.accountcodelib.OnAccountCodeListener;
import com.xiaoma.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;

public class BalanceRecordViewModel extends BaseViewModel {

    private MutableLiveData<BalanceRecordLiveDataBean> recordLiveData;
	/**
	 * 索引，用于分页
	 */
	private int pageIndex = 1;
	/**
	 * 分页大小
	 */
	private int pageSize = 20;	
    public BalanceRecordViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRecords(final int mode) {
    	// mode 3 shows the loading dialog, mode 1 starts again from the first page
    	if(mode==BalanceRecordLiveDataBean.JUST_LOAD) {
    		eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
    	}else if(mode==BalanceRecordLiveDataBean.REFRESH) {
    		pageIndex = 1;
    	}
        AccountCode.getInstance(getApplication())
        .getRechargeAndWithdrawList(LoginManager.getLoginAccountId2(), pageIndex+"", pageSize+"", null, null, null, new OnAccountCodeListener() {            
			@Override
			public void onSuccess(String successCode, String successMsg, Object data) {
				RechargeAndWithdrawBody response = (RechargeAndWithdrawBody)data;
				// An empty or missing page leaves pageIndex as it is, so the next load-more asks
				// for the same page again.
				if(response!=null && response.getRechargeInfos()!=null && !response.getRechargeInfos().isEmpty()) {
					pageIndex++;
				}
				
				recordLiveData.postValue(new BalanceRecordLiveDataBean(response, mode));	
			}
			
			@Override
			public void onFail(String failCode, String failMsg) {
				if(mode==BalanceRecordLiveDataBean.JUST_LOAD) {
					eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING_WITH_SHOW_TOAST_SHORT, failMsg));
				}
				
				// A failed request still posts a bean, with a null response, so each call ends in
				// exactly one post to the observer.
				recordLiveData.postValue(new BalanceRecordLiveDataBean(null, mode));	
			}
		});
    }

    public MutableLiveData<BalanceRecordLiveDataBean> getRecordLiveData() {
        if (recordLiveData == null) {
        	recordLiveData = new MutableLiveData<>();
        }
        return recordLiveData;
    }
	
}
