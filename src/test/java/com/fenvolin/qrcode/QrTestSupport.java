/*
 * Saves a login straight into LoginManager without the backend, for tests that only need a
 * logged-in account with a known id.
 */
package com.fenvolin.qrcode;

import com.fenvolin.common.model.LoginAccountEntity;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.LoginManager;

/** The ride code and self card tests' user. */
final class QrTestSupport {

    private QrTestSupport() {
    }

    /** Stores the user as the login screen does after a successful login. */
    static void login(String accountId) {
        LoginAccountEntity account = new LoginAccountEntity();
        account.setLoginAccountId(accountId);
        // hashCode is fixed for a given id, so the name repeats across runs. It can be negative,
        // so the name is not always all digits.
        account.setLoginName("138" + accountId.hashCode());
        LoginInfo info = new LoginInfo();
        info.setLoginAccount(account);
        info.setLoginToken("token-" + accountId);
        LoginManager.saveLoginInfo(info);
    }
}
