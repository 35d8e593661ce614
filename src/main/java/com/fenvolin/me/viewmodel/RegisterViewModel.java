/*
 * Backs the registration screen. sendVerifyCode requests a code for the phone, and register sends
 * the mobile, invite code, verification code and account name, getting back a LoginInfo. Because a
 * successful registration saves that LoginInfo through LoginManager before loginInfoResult fires,
 * registering also logs the user in. Both requests run through RxRequestUtils with their
 * subscriptions added to disposables. Any failure turns into a short toast event carrying the
 * server message. The LiveData fields are created only by their getters, so the view must call
 * those first.
 */
package com.fenvolin.me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.network.user.UserRepository;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.RxRequestUtils;

public class RegisterViewModel extends BaseViewModel {

    private MutableLiveData<LoginInfo> loginInfoResult;
    private MutableLiveData<String> verifyCodeResult;

    public RegisterViewModel(@NonNull Application application) {
        super(application);
    }

    public void sendVerifyCode(String phone) {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().getVerificationCode(phone), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                verifyCodeResult.setValue(result);
            }

            @Override
            public void onFailure(String code, String message) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData));
    }

    public MutableLiveData<LoginInfo> getLoginInfoResult() {
        if (loginInfoResult == null) {
            loginInfoResult = new MutableLiveData<>();
        }
        return loginInfoResult;
    }

    public MutableLiveData<String> getVerifyCodeResult() {
        if (verifyCodeResult == null) {
            verifyCodeResult = new MutableLiveData<>();
        }
        return verifyCodeResult;
    }

    /**
     * All four arguments go to UserRepository.register in the same order, with no local
     * validation.
     */
    public void register(String mobile, String inviteCode, String verificationCode, String accountName) {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().register(mobile, inviteCode, verificationCode, accountName), new ResultCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                // The session is stored first, so screens resumed by an observer see the user as
                // logged in.
                LoginManager.saveLoginInfo(result);
                loginInfoResult.setValue(result);
            }

            @Override
            public void onFailure(String code, String message) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData));
    }
}
