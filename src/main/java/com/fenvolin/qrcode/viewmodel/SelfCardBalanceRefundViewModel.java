/*
 * Supports refunding the whole balance. It loads the customer's payout accounts of a given type
 * and the refund channels, then requests a refund of the full balance to a chosen channel, card
 * and account. Each result goes to its own LiveData, which its getter creates on first call; that
 * getter must run before the matching request, because the callbacks write to the fields directly.
 * eventLiveData shows the loading dialog before each request.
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
import com.xiaoma.TQR.accountcodelib.model.body.GetChannelIdInformationBody;
import com.xiaoma.TQR.accountcodelib.model.body.GetCustAlipayAcct;
import com.xiaoma.TQR.ridingcodelib.OnRidingCodeListener;
import com.xiaoma.TQR.ridingcodelib.RidingCode;

import java.util.List;

public class SelfCardBalanceRefundViewModel extends BaseViewModel {

    private MutableLiveData<List<GetChannelIdInformationBody>> channelListLiveData;
    private MutableLiveData<List<GetCustAlipayAcct>> alipayAcctLiveData;
    private MutableLiveData<Boolean> refundSuccessLiveData;
	
    public SelfCardBalanceRefundViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCustPayAccounts(String type) {
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        AccountCode.getInstance(getApplication()).getCustPayAcctrList(LoginManager.getLoginAccountId2(), type, new OnAccountCodeListener() {
            @Override
            public void onSuccess(String successCode, String successMsg, Object data) {
                // A failed lookup posts null rather than an empty list, so observers must treat
                // null as the failure case. The cast to a generic list is unchecked, so a wrong
                // element type only fails where an element is read.
                alipayAcctLiveData.postValue((List<GetCustAlipayAcct>)data);
            }

            @Override
            public void onFail(String failCode, String failMsg) {
                alipayAcctLiveData.postValue(null);
            }
        });
    }

    /**
     * Returns the last channel list, or null when the LiveData was never created or has no value
     * yet.
     */
    public List<GetChannelIdInformationBody> getChannelInformationList() {
        return channelListLiveData == null || channelListLiveData.getValue() == null ? null : channelListLiveData.getValue();
    }

    public void loadChannelInformation() {
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        AccountCode.getInstance(getApplication()).getChannelIdInformationList(LoginManager.getLoginAccountId2(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(String successCode, String successMsg, Object data) {                
                channelListLiveData.postValue((List<GetChannelIdInformationBody>)data);
            }

            @Override
            public void onFail(String failCode, String failMsg) {
            	// Only failure posts to eventLiveData here; it hides the loading dialog and shows
            	// failMsg as a toast.
            	eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING_WITH_SHOW_TOAST_SHORT, failMsg));
            }
        });
    }

    public MutableLiveData<List<GetCustAlipayAcct>> getAlipayAcctLiveData() {
        if (alipayAcctLiveData == null) {
            alipayAcctLiveData = new MutableLiveData<>();
        }
        return alipayAcctLiveData;
    }

    public MutableLiveData<List<GetChannelIdInformationBody>> getChannelListLiveData() {
        if (channelListLiveData == null) {
            channelListLiveData = new MutableLiveData<>();
        }
        return channelListLiveData;
    }

    public MutableLiveData<Boolean> getRefundSuccessLiveData() {
        if (refundSuccessLiveData == null) {
            refundSuccessLiveData = new MutableLiveData<>();
        }
        return refundSuccessLiveData;
    }
    
    public void refundAll(String channelId, String cardId, String account) {
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        AccountCode.getInstance(getApplication()).getRefundall(LoginManager.getLoginAccountId2(), cardId, channelId, account,"","",new OnAccountCodeListener() {
            @Override
            public void onSuccess(String successCode, String successMsg, Object data) {
                // The key data update starts here, but both listener methods are empty.
                // refundSuccessLiveData gets true right away, without waiting for the update to
                // finish or checking whether it worked.
                RidingCode.getInstance(getApplication()).updateKeyData(new OnRidingCodeListener() {
                    @Override
                    public void onFail(String s, String s1) {

                    }

                    @Override
                    public void onSuccess(String s, String s1, String s2) {
                    }
                });
                refundSuccessLiveData.postValue(true);
            }

            @Override
            public void onFail(String failCode, String failMsg) {
            	// On failure nothing is posted to refundSuccessLiveData, so observers only ever
            	// receive true from it.
            	eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING_WITH_SHOW_TOAST_SHORT, failMsg));
            }
        });
    }    
    

}
