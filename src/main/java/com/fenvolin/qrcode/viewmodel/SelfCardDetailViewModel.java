/*
 * Loads the account information for the logged-in account and exposes it both as LiveData and
 * through plain getters that read its current value. When nothing has loaded, the getters fall
 * back to "" for balance and card number and to false for payment. getAccountInfoLiveData must be
 * called before loadAccountInfo, since the success callback writes to the field directly.
 */
package com.fenvolin.qrcode.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.xiaoma.TQR.accountcodelib.AccountCode;
import com.xiaoma.TQR.accountcodelib.OnAccountCodeListener;
import com.xiaoma.TQR.accountcodelib.model.body.AccountInfoBody;
import com.fenvolin.common.utils.LoginManager;

public class SelfCardDetailViewModel extends BaseViewModel {

    private MutableLiveData<AccountInfoBody> accountInfoLiveData;
    

    public SelfCardDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadAccountInfo() {
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        AccountCode.getInstance(getApplication()).getAccountInfo(LoginManager.getLoginAccountId2(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(String successCode, String successMsg, Object data) {
                accountInfoLiveData.postValue((AccountInfoBody)data);
            }

            @Override
            public void onFail(String failCode, String failMsg) {
            	eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING_WITH_SHOW_TOAST_SHORT, failMsg));
            }
        });
    }

    public String getBalance2() {
        return hasAccountInfo() ? accountInfoLiveData.getValue().getBalance() : "";
    }

    public String getEcardNo2() {
        return hasAccountInfo() ? accountInfoLiveData.getValue().getEcardNo() : "";
    }

    /**
     * Guards every getter above and below: it is false when the LiveData was never created or no
     * info has arrived.
     */
    public boolean hasAccountInfo() {
        return accountInfoLiveData != null && accountInfoLiveData.getValue() != null;
    }

    public boolean isPaymentEnabled() {
        // Payment counts as enabled only when getPaymentStat() equals "2"; TextUtils.equals treats
        // a null status as not equal.
        return hasAccountInfo() ? TextUtils.equals(accountInfoLiveData.getValue().getPaymentStat(),"2") : false;
    }

    public MutableLiveData<AccountInfoBody> getAccountInfoLiveData() {
        if (accountInfoLiveData == null) {
            accountInfoLiveData = new MutableLiveData<>();
        }
        return accountInfoLiveData;
    }

}
