/*
 * Sends a new article and uploads single images, each as a network request tracked in disposables.
 * Success values go to lazily created LiveData, and failures become short toasts through
 * eventLiveData. The callbacks write to the fields directly, so getSubmitResultData or
 * getImageUrlData must be called before the matching request completes.
 */
package com.fenvolin.pelrivio.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.pelrivio.api.PelriVioClient;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;

import java.io.File;

public class SubmitArticleViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> submitResultData;
    private MutableLiveData<String> imageUrlData;

    public SubmitArticleViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getSubmitResultData() {
        if (submitResultData == null) {
            submitResultData = new MutableLiveData<>();
        }
        return submitResultData;
    }

    public MutableLiveData<String> getImageUrlData() {
        if (imageUrlData == null) {
            imageUrlData = new MutableLiveData<>();
        }
        return imageUrlData;
    }

    /**
     * imageJson is passed through as is. The Boolean result is published unchanged, so an observer
     * must check whether it is true or false, not just that it arrived.
     */
    public void submitArticle(String title, String content, String imageJson) {
        disposables.add(RxRequestUtils.request(PelriVioClient.getInstance().submitArticle(title, content, imageJson), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                submitResultData.setValue(aBoolean);
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData));
    }

    /**
     * Each call uploads one file and publishes its URL. Several uploads in a row each overwrite
     * imageUrlData, so an observer that is not active at the time may see only the latest URL.
     */
    public void uploadImage(File file) {
        disposables.add(RxRequestUtils.request(PelriVioClient.getInstance().uploadImage(file), new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                imageUrlData.setValue(url);
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData));
    }
}
