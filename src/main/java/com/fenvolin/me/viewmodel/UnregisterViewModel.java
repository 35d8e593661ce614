/*
 * Runs the account removal request, which calls UserRepository.logout(), and publishes the
 * returned Boolean through unregisterResult. A failure posts a short toast instead. Nothing here
 * clears the session in LoginManager. Call getUnregisterResult before unregister, because the
 * callback writes to the lazily created field.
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

public class UnregisterViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> unregisterResult;

    public UnregisterViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getUnregisterResult() {
        if (unregisterResult == null) {
            unregisterResult = new MutableLiveData<>();
        }
        return unregisterResult;
    }

    public void unregister() {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().logout(), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The Boolean is forwarded as is, so observers must check for false themselves.
                unregisterResult.setValue(result);
            }

            @Override
            public void onFailure(String code, String message) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, message));
            }
        }, eventLiveData));
    }
}
