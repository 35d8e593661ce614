/*
 * Lets the user cancel a pending full refund and reads the current balance. Each result goes to
 * its own LiveData, which its getter creates; the getter must run before the matching request.
 * backOutRefund shows the loading dialog and then either posts true or hides the dialog with the
 * failure message. loadBalance runs without any dialog.
 */
package com.fenvolin.qrcode.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.LoginManager;
import com.xiaoma.TQR.accountcodelib.AccountCode;
import com.xiaoma.TQR.accountcodelib.OnAccountCodeListener;

public class SelfCardRefundResultViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> refundResultLiveData;
    private MutableLiveData<String> balanceLiveData;
	
    public SelfCardRefundResultViewModel(@NonNull Application application) {
        super(application);
    }

    public void backOutRefund() {
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        AccountCode.getInstance(getApplication()).getRefundAllBackOut(LoginManager.getLoginAccountId2(),new OnAccountCodeListener() {
            @Override
            public void onSuccess(String s, String s1, Object object) {
            	// Only success posts, and it posts only true; a failure never reaches
            	// refundResultLiveData.
            	refundResultLiveData.postValue(true);
            }

            @Override
            public void onFail(String s, String s1) {
            	eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING_WITH_SHOW_TOAST_SHORT, s1));
            }
        });

    }
	

    public MutableLiveData<Boolean> getRefundResultLiveData() {
        if (refundResultLiveData == null) {
            refundResultLiveData = new MutableLiveData<>();
        }
        return refundResultLiveData;
    }   
    
    public MutableLiveData<String> getBalanceLiveData() {
        if (balanceLiveData == null) {
            balanceLiveData = new MutableLiveData<>();
        }
        return balanceLiveData;
    }    
    
    public void loadBalance() {        
        AccountCode.getInstance(getApplication()).queryBalance(LoginManager.getLoginAccountId2(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(String successCode, String successMsg, Object balance) {
            	// The balance arrives as an Object and is cast to String. A failure posts nothing,
            	// so the last balance stays on screen.
            	balanceLiveData.postValue((String)balance);
            }

            @Override
            public void onFail(String failCode, String failMsg) {
            }
        });
    }


}
