/*
 * Checks the home tab inside MainActivity and how MainActivity routes a pushed message. The first
 * test waits for the weather, notices and message dialog loaded from the backend. The second
 * starts MainActivity with a PushModel in its "push_data" extra and delivers more pushes through
 * newIntent. After each push it picks, from all started screens, the web page or login screen that
 * push leads to.
 */
package com.fenvolin.yantaibus.fragment;

import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.me.MeTestSupport;
import com.fenvolin.me.activity.LoginActivity;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.activity.MainActivity;
import com.fenvolin.yantaibus.push.PushModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The home tab's config and message from the backend, and a pushed message routed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    /**
     * Finds the message dialog among all shown dialogs by its tv_context view, so it is found even
     * when it is not the latest dialog; gives null while none is showing.
     */
    private static Dialog messageDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_context) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Clears the stored HomeMsgIDs before each test, so whether the message dialog shows does not
     * depend on what earlier tests stored.
     */
    @Before
    public void forgetTheShownMessage() {
        SpUtils.remove2(RuntimeEnvironment.getApplication(), "HomeMsgIDs");
    }

    @Test
    public void homeShowsTheWeatherNoticesAndMessageOfTheBackend() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewFlipper weather = main.findViewById(R.id.vf_weather);
        // The weather flipper holds two children once loaded, and the weather text sits in the
        // second.
        waitUntil(() -> weather.getChildCount() == 2);
        assertEquals("晴 18℃", text(weather.getChildAt(1).findViewById(R.id.tv_weather)));
        ViewFlipper notices = main.findViewById(R.id.vf_notice);
        assertEquals("春节期间线路调整", text(notices.getChildAt(0).findViewById(R.id.tv_notice)));
        waitUntil(() -> messageDialog() != null);
        assertEquals("雨天路滑，注意安全", text(messageDialog().findViewById(R.id.tv_context)));
    }

    /** A tapped push: MainActivity opened with the pushed message's target. */
    private static Intent pushed(String jumpType, String needLogin) {
        PushModel push = new PushModel();
        push.setDetailUrl("https://h.transit.example/msg/1.html");
        push.setJumpType(jumpType);
        push.setIsNeedLogin(needLogin);
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("push_data", push);
    }

    /**
     * Takes started Intents until one for WebViewActivity or LoginActivity, dropping any other
     * screen MainActivity started; gives null when the queue runs out. An Intent with no component
     * becomes the string "null" and is dropped.
     */
    private static Intent opened(MainActivity main) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            String target = String.valueOf(next.getComponent() == null ? null : next.getComponent().getClassName());
            if (target.equals(WebViewActivity.class.getName()) || target.equals(LoginActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aPushedMessageOpensItsPageOrAsksForLoginFirst() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, pushed("1", "0")).setup();
        // The page opens with the push's detail URL as its "url" extra.
        Intent page = opened(main.get());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h.transit.example/msg/1.html", page.getStringExtra("url"));

        // newIntent hands a second push to the same MainActivity; this one needs login, so the
        // login screen opens instead.
        main.newIntent(pushed("1", "1"));
        assertEquals(LoginActivity.class.getName(), opened(main.get()).getComponent().getClassName());
        // Once the user logs in, the waiting push opens its page.
        MeTestSupport.logInAsSeededAccount();
        // No new Intent is delivered here: signing in alone makes MainActivity open the held
        // push's page.
        assertEquals(WebViewActivity.class.getName(), opened(main.get()).getComponent().getClassName());

        main.newIntent(pushed("", "0"));
        // An empty jumpType starts neither screen, so opened drains the queue and gives null.
        assertNull(opened(main.get()));
    }
}
