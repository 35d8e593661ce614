/*
 * Supplies and edits the logged-in user's account. loadLoginAccount publishes the account already
 * held by LoginManager without a network call. saveLoginAccount sends the edited account to the
 * server. Only after success is the account written into the stored LoginInfo, saved and
 * published, so the local copy is not updated before the server accepts it. getLoginAccountResult
 * must be called before either method, because both write to its lazily created field.
 */
package com.fenvolin.me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.network.user.UserRepository;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.LoginAccountEntity;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.RxRequestUtils;

public class UserInfoViewModel extends BaseViewModel {

    private MutableLiveData<LoginAccountEntity> loginAccountResult;

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadLoginAccount() {
        LoginInfo loginInfo = LoginManager.getLoginInfo();
        // With no account, the LiveData is left unchanged, so the screen keeps whatever it already
        // showed.
        if (loginInfo.getLoginAccount() != null) {
            loginAccountResult.setValue(loginInfo.getLoginAccount());
        }
    }

    public MutableLiveData<LoginAccountEntity> getLoginAccountResult() {
        if (loginAccountResult == null) {
            loginAccountResult = new MutableLiveData<>();
        }
        return loginAccountResult;
    }

    public void saveLoginAccount(LoginAccountEntity loginAccount) {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().updateUserInfo(loginAccount), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Re-reads LoginInfo at callback time instead of capturing it earlier, so the
                // latest stored session is the one updated.
                LoginInfo loginInfo = LoginManager.getLoginInfo();
                // If the session ended while the request was in flight, nothing is saved or
                // published.
                if (loginInfo != null) {
                    loginInfo.setLoginAccount(loginAccount);
                    LoginManager.saveLoginInfo(loginInfo);
                    loginAccountResult.setValue(loginAccount);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData));
    }
}
