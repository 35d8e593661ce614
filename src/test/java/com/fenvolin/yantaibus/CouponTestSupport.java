/*
 * Signs a phone in as the app does: it asks the backend for a code, registers with it and saves
 * the returned login, blocking on the first emission of each call.
 */
package com.fenvolin.yantaibus;

import app.network.user.UserRepository;

import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.LoginManager;

/** The coupon tests' signed-in user. */
public final class CouponTestSupport {

    private CouponTestSupport() {
    }

    /** Registers the phone with the code the backend sends and keeps the sign-in, as the app does. */
    public static void logIn(String phone) {
        String code = UserRepository.getInstance().getVerificationCode(phone).blockingFirst().getData();
        LoginInfo info = UserRepository.getInstance().register(phone, code, "abc12345", null).blockingFirst().getData();
        // Saving the login is what later screens read to treat the user as signed in.
        LoginManager.saveLoginInfo(info);
    }
}
