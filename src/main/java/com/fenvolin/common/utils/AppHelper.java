/*
 * Keeps app-wide static references to the Application and a saved ViewModelStoreOwner, and offers
 * helpers that depend on them. setApplication must run before getViewModel, getString or any other
 * code that reads the stored Application.
 */
package com.fenvolin.common.utils;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fenvolin.common.app.BaseViewModel;

public class AppHelper {
    /**
     * 当前保存的 ViewModelStoreOwner
     */
    private static ViewModelStoreOwner viewModelStoreOwner;
    private static Application application;

    /**
     * 从给定的 ViewModelStoreOwner 获取 ViewModel
     *
     * @param cla 具体的ViewModel 类型
     * @param <T> ViewModel 的子类
     */
    public static <T extends BaseViewModel> T getViewModel(ViewModelStoreOwner owner, Class<T> cla) {
        // The factory uses the stored Application; the ViewModel is kept in the store of the owner
        // passed in, not the saved one.
        return new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(cla);
    }

    public static void reset() {
        // Resetting consists only of LoginManager.logout.
        LoginManager.logout();

    }

    public static ViewModelStoreOwner getViewModelStoreOwner() {
        return viewModelStoreOwner;
    }


    public static Application getApplication() {
        return application;
    }

    public static String getString(int i, Object... args) {
        return application.getString(i, args);

    }

    public static void setApplication(Application application) {
        AppHelper.application = application;
    }

    public static boolean isRapidClick(long lastClickTime, long currentTime) {
        // -1 marks that there was no earlier click, and the absolute difference means an earlier
        // current time also counts. E.g. last 1000 and current 1400 gives 400, under 500, so
        // rapid; current 1600 gives 600, not rapid.
        return lastClickTime != -1 && Math.abs(currentTime - lastClickTime) < 500;
    }

    public static void setViewModelStoreOwner(ViewModelStoreOwner viewModelStoreOwner) {
        AppHelper.viewModelStoreOwner = viewModelStoreOwner;
    }
}
