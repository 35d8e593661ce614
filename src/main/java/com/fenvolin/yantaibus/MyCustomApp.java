/*
 * Application subclass that stores itself in a static field and serves as an app-wide
 * ViewModelStoreOwner, so ViewModels can outlive any single screen. It also holds the most recent
 * PushModel given to setPushData. Until onCreate runs, getInstance and getViewModelStore return
 * null.
 */
package com.fenvolin.yantaibus;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.yantaibus.push.PushModel;

public class MyCustomApp extends Application implements ViewModelStoreOwner {
    private static MyCustomApp instance;
    private ViewModelStore viewModelStore;

    public static MyCustomApp getInstance() {
        return instance;
    }

    private PushModel pushData;

    public PushModel getPushData() {
        return pushData;
    }

    public void setPushData(PushModel pushData) {
        this.pushData = pushData;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppHelper.setApplication(this);
        // The store is created before this object is registered with AppHelper, so anything
        // reaching the owner through AppHelper gets a non-null store.
        viewModelStore = new ViewModelStore();
        AppHelper.setViewModelStoreOwner(this);
    }
}
