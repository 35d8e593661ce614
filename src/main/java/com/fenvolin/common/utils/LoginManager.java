/*
 * Holds the signed-in account as a static cached LoginInfo, backed by the preference store under
 * the key "usercenter_login_account". Readers go through getLoginInfo, which reads the store only
 * while the cache is null. saveLoginInfo writes both the cache and the store. logout clears both,
 * refreshes the riding-code key data and posts a "logout_suc" event on the default EventBus.
 */
package com.fenvolin.common.utils;

import android.app.Application;

import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.model.LoginInfo;
import com.xiaoma.TQR.ridingcodelib.OnRidingCodeListener;
import com.xiaoma.TQR.ridingcodelib.RidingCode;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    /**
     * Null means either logged out or not yet read from the store; getLoginInfo tells the two
     * apart by reading the store.
     */
    private static LoginInfo loginInfo;

    public static void logout() {
        loginInfo = null;
        Application application = AppHelper.getApplication();
        // The listener ignores both outcomes, so logout finishes without waiting for this call.
        RidingCode.getInstance(application).updateKeyData(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String ridingQrcode, String newValue, String status) {

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }
        });
        SpUtils.remove2(application, "usercenter_login_account");
        // Posted after the stored entry is removed, so a subscriber that calls isLoggedIn gets
        // false.
        EventBus.getDefault().post(new KeyedPayload("logout_suc"));
    }

    public static LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            loginInfo = (LoginInfo) SpUtils.getObject(AppHelper.getApplication(), "usercenter_login_account");
        }
        return loginInfo;
    }

    public static String getLoginAccountId2() {
        LoginInfo loginInfo = getLoginInfo();
        // Returns null when nobody is logged in, so callers must handle null.
        return loginInfo != null ? loginInfo.getLoginAccount().getLoginAccountId() : null;
    }

    public static String getLoginName2() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null ? loginInfo.getLoginAccount().getLoginName() : null;
    }

    public static String getNickName2() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null ? loginInfo.getLoginAccount().getNickName() : null;
    }

    public static boolean isLoggedIn() {
        // Checking the field first skips the preference read when the cache is already set.
        return loginInfo != null || getLoginInfo() != null;
    }

    public static void saveLoginInfo(LoginInfo loginInfo) {
        LoginManager.loginInfo = loginInfo;
        SpUtils.putObject(AppHelper.getApplication(), "usercenter_login_account", loginInfo);
    }
}
