/*
 * Decides how a target opens from the login state and the jump type, and leaves the opening itself
 * to NavigationUtils.
 */
package com.fenvolin.yantaibus.utils;

import android.app.Activity;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;

/**
 * Opens the target of a pushed message or an ad: jump type 2 is a path in the mini program, any
 * other type a web page. A target that needs login opens the login screen first.
 */
public class RouteNavigator {

    public static void navigate(Activity activity, String url, boolean needLogin, int jumpType) {
        // The target is not kept: after the login screen opens, the caller must navigate to it
        // again.
        if (needLogin && !LoginManager.isLoggedIn()) {
            NavigationUtils.openLogin(activity);
            return;
        }
        // Type 0, 1 or any other value opens the web view.
        if (jumpType == 2) {
            NavigationUtils.openMiniProgramPath(url);
        } else {
            NavigationUtils.openWebView(activity, url);
        }
    }
}
