/*
 * Backs the login screen. sendVerifyCode requests a code for a phone number, and login exchanges
 * the mobile, invite code and verification code for a LoginInfo. Both requests run through
 * RxRequestUtils, and their subscriptions are added to disposables. A successful login is stored
 * with LoginManager before loginInfoResult fires, so anything reading LoginManager afterwards sees
 * the new session. Failures become short toast events on eventLiveData. The result getters create
 * their LiveData lazily, and each must be called before its request completes.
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

public class LoginViewModel extends BaseViewModel {

    private MutableLiveData<LoginInfo> loginInfoResult;
    private MutableLiveData<String> verifyCodeResult;

    public LoginViewModel(@NonNull Application application) {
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
     * Forwards its arguments to UserRepository.login in the same order, with no local checks on
     * them.
     */
    public void login(String mobile, String inviteCode, String verifyCode) {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().login(mobile, inviteCode, verifyCode), new ResultCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                // Saving before publishing matters: an observer that closes this screen can lead
                // to MeFragment.onResume, which reads the session from LoginManager.
                LoginManager.saveLoginInfo(result);
                loginInfoResult.setValue(result);
            }

            @Override
            public void onFailure(String code, String message) {
                // The same toast path serves both requests, so the message alone tells the user
                // which one failed.
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData));
    }
}
