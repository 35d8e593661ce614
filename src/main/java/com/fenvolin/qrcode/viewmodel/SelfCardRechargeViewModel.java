/*
 * Drives the top-up screen. It loads the account info and the available pay ways, then creates a
 * recharge order and passes it to the payment helper chosen by payWayCode. Each result goes to its
 * own LiveData, which its getter creates on first call; that getter must be called before the
 * matching request. eventLiveData opens the loading dialog before loadPayWays and recharge.
 */
package com.fenvolin.qrcode.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.PayUtils;
import com.xiaoma.TQR.accountcodelib.AccountCode;
import com.xiaoma.TQR.accountcodelib.OnAccountCodeListener;
import com.xiaoma.TQR.accountcodelib.model.body.AccountInfoBody;
import com.xiaoma.TQR.accountcodelib.model.body.PayWayBody;
import com.xiaoma.TQR.accountcodelib.model.vo.PayWayVo;

import java.util.List;
import java.util.Map;

public class SelfCardRechargeViewModel extends BaseViewModel {

    private MutableLiveData<AccountInfoBody> accountInfoLiveData;
    private MutableLiveData<Boolean> rechargeResultLiveData;
    private MutableLiveData<List<PayWayBody>> payWayListLiveData;

    public SelfCardRechargeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads quietly: there is no loading dialog, and a failure posts nothing, so the observer
     * keeps its previous value.
     */
    public void loadAccountInfo() {
        AccountCode.getInstance(getApplication()).getAccountInfo(LoginManager.getLoginAccountId2(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(String s, String s1, Object data) {
                accountInfoLiveData.postValue((AccountInfoBody)data);
            }

            @Override
            public void onFail(String s, String s1) {
            }
        });
    }

    public void loadPayWays() {
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        AccountCode.getInstance(getApplication()).queryPayWay(LoginManager.getLoginAccountId2(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(String s, String s1, Object data) {
                // The success callback still checks the result. A code other than "00000", or data
                // that is not a PayWayVo, closes the loading dialog with message s1 and posts no
                // list.
                if(!"00000".equals(s)||data==null||!(data instanceof PayWayVo)) {
                	eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING, s1));
                	return;
                }
                List<PayWayBody> payWayBodyList = ((PayWayVo)data).getBody();
                payWayListLiveData.postValue(payWayBodyList);
            }

            @Override
            public void onFail(String s, String s1) {
            	eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING_WITH_SHOW_TOAST_SHORT, s1));
            }
        });
    }

    public MutableLiveData<AccountInfoBody> getAccountInfoLiveData() {
        if (accountInfoLiveData == null) {
            accountInfoLiveData = new MutableLiveData<>();
        }
        return accountInfoLiveData;
    }

    public MutableLiveData<Boolean> getRechargeResultLiveData() {
        if (rechargeResultLiveData == null) {
            rechargeResultLiveData = new MutableLiveData<>();
        }
        return rechargeResultLiveData;
    }

    public MutableLiveData<List<PayWayBody>> getPayWayListLiveData() {
        if (payWayListLiveData == null) {
            payWayListLiveData = new MutableLiveData<>();
        }
        return payWayListLiveData;
    }

    public void recharge(String payWayCode, String money, Activity activity) {
        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        AccountCode.getInstance(getApplication()).rechargeAccount(LoginManager.getLoginAccountId2(), money, payWayCode,"","",new OnAccountCodeListener() {
            @Override
            public void onSuccess(String s, String s1, Object object) {
                // A null payWayCode makes this switch throw NullPointerException, and a code other
                // than "1" or "2" posts nothing.
                switch (payWayCode) {
                    case "1":
                        String payParam = (String)object;
                        // For code "1" the order data is a parameter string. payAli returns a
                        // result map, and only a resultStatus of "9000" posts true, so a missing
                        // status posts false.
                        Map<String,String> map = PayUtils.payAli(activity,payParam);
                        String resultStatus = map.get("resultStatus");
                        boolean result = TextUtils.equals("9000",resultStatus);
                        rechargeResultLiveData.postValue(result);
                        break;
                    case "2":
                    	// For code "2" this branch closes the loading dialog and passes the order
                    	// map to payWeChat; it posts no recharge result.
                    	eventLiveData.postValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING));
                    	PayUtils.payWeChat((Map<String,String>)object);
                        break;
                }
            }

            @Override
            public void onFail(String s, String s1) {
                // A failed order posts false; this callback does not dismiss the loading dialog.
                rechargeResultLiveData.postValue(false);
            }
        });
    }
}
