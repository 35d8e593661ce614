/*
 * Runs the forgot-password flow. sendVerifyCode asks UserRepository for a code, and resetPassword
 * submits the code, new password and phone through changePassword. Each request goes through
 * RxRequestUtils together with eventLiveData, and its subscription is added to disposables. On
 * success the result is written to a LiveData field, and on failure a short toast event carries
 * the server message. Call getResetResult and getVerifyCodeResult before starting a request,
 * because the callbacks write to those fields directly and they stay null until a getter creates
 * them.
 */
package com.fenvolin.me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.network.user.UserRepository;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;

public class FindPassWordBackViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> resetResult;
    private MutableLiveData<String> verifyCodeResult;

    public FindPassWordBackViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Arguments are passed to changePassword in the same order: code, then password, then phone.
     * Swapping them at a call site compiles silently, since all three are Strings.
     */
    public void resetPassword(String verifyCode, String newPassword, String phone) {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().changePassword(verifyCode, newPassword, phone), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resetResult.setValue(result);
            }

            @Override
            public void onFailure(String code, String message) {
                // The error code is dropped, and only the message reaches the toast.
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData));
    }

    public void sendVerifyCode(String phone) {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().getVerificationCode(phone), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Publishes whatever string the server returned for the code request.
                verifyCodeResult.setValue(result);
            }

            @Override
            public void onFailure(String code, String message) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData));
    }

    public MutableLiveData<Boolean> getResetResult() {
        if (resetResult == null) {
            resetResult = new MutableLiveData<>();
        }
        return resetResult;
    }

    /**
     * Lazy creation means every call after the first returns the same LiveData instance.
     */
    public MutableLiveData<String> getVerifyCodeResult() {
        if (verifyCodeResult == null) {
            verifyCodeResult = new MutableLiveData<>();
        }
        return verifyCodeResult;
    }
}
