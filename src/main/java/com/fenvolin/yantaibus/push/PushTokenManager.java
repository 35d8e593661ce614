/*
 * Both methods go through SpUtils with the same key and the application context, so any caller,
 * with or without an activity, reads the last token stored. syncToken only stores the token and
 * sends nothing itself.
 */
package com.fenvolin.yantaibus.push;

import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.SpUtils;

/**
 * Keeps the push registration token where every request body reads it (CommonRequestBody), so the
 * server gets it, with the login, on the user's next request.
 */
public class PushTokenManager {

    public static String getPushToken() {
        return SpUtils.getString(AppHelper.getApplication(), "usercenter_push_token");
    }

    public static void syncToken(String token) {
        SpUtils.putString2(AppHelper.getApplication(), "usercenter_push_token", token);
    }
}
