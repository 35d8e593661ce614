/*
 * Shared helpers for the me-module Robolectric tests. They start the backend and drive the login
 * and register screens the way a user would. waitUntil bridges asynchronous requests: it sleeps in
 * real time so background threads can progress, then advances the paused main looper so posted
 * results and LiveData updates are delivered. Tests call logOut before and after each case because
 * the login stays in LoginManager across tests.
 */
package com.fenvolin.me;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.me.activity.LoginActivity;
import com.fenvolin.me.activity.RegisterActivity;
import com.fenvolin.me.viewmodel.RegisterViewModel;
import com.fenvolin.yantaibus.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * For the account, bus-circle, coupon and record tests: the backend stand-in, waiting while requests
 * answer on other threads, a new account registered through the register screen, and a login
 * through the login screen.
 */
public final class MeTestSupport {

    /**
     * The counter is static, so it grows across every test in the run. Adding it keeps two calls
     * made within the same 10 ms different.
     */
    private static int accounts;

    private MeTestSupport() {
    }

    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    /** Each test starts and ends logged out (the login is kept in a static). */
    public static void logOut() {
        if (LoginManager.isLoggedIn()) {
            LoginManager.logout();
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time, and fail throws an AssertionError when it
        // passes. The condition is checked before the first sleep, so a condition that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The real sleep lets request threads make progress. idleFor then runs main-looper
                // tasks due within the next 20 ms of the looper clock, so delayed posts fire as
                // well.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A phone number no test has registered in this run. */
    public static String newPhone() {
        // Example: a clock of 123,456,789,012 ms gives 12,345,678,901. Adding a counter of 1 gives
        // 12,345,678,902, which mod 10^8 is 45,678,902. The result is "13845678902"; %08d pads
        // smaller remainders with zeros to eight digits.
        return String.format("138%08d", (System.currentTimeMillis() / 10 + ++accounts) % 100000000L);
    }

    /**
     * setText runs the field's text watchers, which is how the phone field gets its 3-4-4 spacing
     * in the login tests.
     */
    public static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, password);
        // The agreement is tapped first because login refuses without it. The method returns
        // without waiting, so callers wait for the login or the error toast.
        login.findViewById(R.id.agree_icon).performClick();
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Logs in as the backend's seeded account (README), which holds the seeded coupons, card and rides. */
    public static void logInAsSeededAccount() {
        logIn("13500000001", "rider123");
        // This waits for success, so a refused login makes the calling test time out.
        waitUntil(LoginManager::isLoggedIn);
    }

    /**
     * Registers phone with password as a user does: the code is asked for on the screen and typed
     * in as the backend sent it. Leaves the new account logged in.
     */
    public static RegisterActivity register(String phone, String password) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phone_input, phone);
        activity.findViewById(R.id.get_code).performClick();
        // The same activity's ViewModelProvider returns the screen's own model, and its code value
        // appears once the code request answers.
        RegisterViewModel model = new ViewModelProvider(activity).get(RegisterViewModel.class);
        waitUntil(() -> model.getVerifyCodeResult().getValue() != null);
        type(activity, R.id.code_input, model.getVerifyCodeResult().getValue());
        type(activity, R.id.password_input, password);
        // The agreement is tapped last, just before register is pressed, and the method returns
        // only once the resulting login is set.
        activity.findViewById(R.id.agree_check).performClick();
        activity.findViewById(R.id.register_button).performClick();
        waitUntil(LoginManager::isLoggedIn);
        return activity;
    }
}
