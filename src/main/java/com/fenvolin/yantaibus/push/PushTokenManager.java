package com.fenvolin.yantaibus.push;

import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.SpUtils;

/**
 * Keeps the push registration token, and which account it was last synced for.
 */
public class PushTokenManager {

    public static String getPushToken() {
        return SpUtils.getString(AppHelper.getApplication(), "push_token");
    }

    /**
     * Binds the token to the logged-in account; without a token or a login there is nothing to bind.
     */
    public static void syncToken(String token) {
        if (token == null || token.isEmpty() || !LoginManager.isLoggedIn()) {
            return;
        }
        SpUtils.putString2(AppHelper.getApplication(), "push_token_account", LoginManager.getLoginAccountId2());
    }
}
