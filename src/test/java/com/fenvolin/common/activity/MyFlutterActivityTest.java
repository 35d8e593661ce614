/*
 * Checks that NavigationUtils.openUserFeedback starts MyFlutterActivity with the "userFeedback"
 * route, and that the page's "MethodChannelPlugin" channel answers its calls. A login is saved
 * through LoginManager first, because getCommonRequestBody reports the logged-in account. The test
 * then sends method calls straight into the engine's Dart executor and reads each reply from an
 * Answer. The @After logout clears that saved login afterwards.
 */
package com.fenvolin.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.common.model.LoginAccountEntity;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFlutterActivityTest {

    /** Keeps what the plugin answers on the channel. */
    static class Answer implements MethodChannel.Result {
        Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = errorCode;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    @After
    public void logout() {
        // Removes the login this test saved so it does not carry over into later tests.
        LoginManager.logout();
    }

    @Test
    public void feedbackPageAnswersItsChannelCalls() {
        LoginAccountEntity account = new LoginAccountEntity();
        account.setLoginAccountId("u-42");
        account.setLoginName("13800000042");
        LoginInfo info = new LoginInfo();
        info.setLoginAccount(account);
        info.setLoginToken("token-42");
        LoginManager.saveLoginInfo(info);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openUserFeedback(home);
        // Robolectric only records the started intent; the test reads it and builds the Flutter
        // page from it itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("userFeedback", intent.getStringExtra("route"));
        MyFlutterActivity page = Robolectric.buildActivity(MyFlutterActivity.class, intent).setup().get();

        // The Dart side asks for the common request parameters of the logged-in user.
        Answer answer = new Answer();
        // The reply is delivered before send returns here, so answer.value is already set when the
        // next line reads it.
        page.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send("MethodChannelPlugin", new MethodCall("getCommonRequestBody", null), answer);
        Map<?, ?> params = (Map<?, ?>) answer.value;
        assertEquals("u-42", params.get("loginAccountId"));
        assertEquals("token-42", params.get("loginToken"));
        assertEquals("13800000042", params.get("loginName"));

        Answer unknown = new Answer();
        // "share" is not one of the plugin's methods, so the reply is notImplemented rather than
        // an error.
        page.getFlutterEngine().getDartExecutor().send("MethodChannelPlugin", new MethodCall("share", null), unknown);
        assertTrue(unknown.notImplemented);

        // Going to login opens the login screen and leaves the Flutter page.
        Answer login = new Answer();
        page.getFlutterEngine().getDartExecutor().send("MethodChannelPlugin", new MethodCall("goToLogin", null), login);
        // The reply is a map whose "success" entry is true; the page then starts the login screen
        // and finishes itself.
        assertEquals(true, ((Map<?, ?>) login.value).get("success"));
        Intent toLogin = shadowOf(page).getNextStartedActivity();
        // Resolving through the package manager checks the target by its registered class name.
        assertEquals("com.fenvolin.me.activity.LoginActivity",
                page.getPackageManager().resolveActivity(toLogin, 0).activityInfo.name);
        assertTrue(page.isFinishing());
    }
}
