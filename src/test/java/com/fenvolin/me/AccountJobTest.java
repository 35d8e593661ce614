/*
 * Runs the account tasks end to end through the real screens against the backend started by
 * MeTestSupport: registering, logging out and in, refused logins, resetting a forgotten password
 * with a code, and unregistering. Requests answer on other threads, so every step that depends on
 * the backend polls with waitUntil while the main looper runs. The login lives in LoginManager
 * statics, so each test begins and ends logged out. Each test registers a fresh phone number so
 * that tests do not collide over accounts.
 */
package com.fenvolin.me;

import static com.fenvolin.me.MeTestSupport.logIn;
import static com.fenvolin.me.MeTestSupport.newPhone;
import static com.fenvolin.me.MeTestSupport.register;
import static com.fenvolin.me.MeTestSupport.type;
import static com.fenvolin.me.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.me.activity.LoginActivity;
import com.fenvolin.me.activity.ModifyPwdActivity;
import com.fenvolin.me.activity.RegisterActivity;
import com.fenvolin.me.activity.UnregisterActivity;
import com.fenvolin.me.activity.UserInfoActivity;
import com.fenvolin.me.viewmodel.FindPassWordBackViewModel;
import com.fenvolin.yantaibus.R;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, log in, find the password back, log out and unregister, through the screens
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * The backend is started once for the class, before any test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        MeTestSupport.startBackend();
    }

    /**
     * Logging out both before and after each test keeps a login from an earlier test, or an
     * earlier class, from leaking into the next one.
     */
    @Before
    @After
    public void loggedOut() {
        MeTestSupport.logOut();
    }

    @Test
    public void registerThenLogOutAndLogInWithThePassword() {
        String phone = newPhone();
        // register returns only once LoginManager reports a login, under the phone just typed.
        // Success opens the main screen through an intent action, not a class name.
        RegisterActivity registered = register(phone, "abc123");
        assertEquals(phone, LoginManager.getLoginName2());
        assertEquals("com.fenvolin.yantaibus.main", shadowOf(registered).getNextStartedActivity().getAction());

        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Logging out from the user screen both clears the login and finishes that screen.
        userInfo.findViewById(R.id.tv_logout).performClick();
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(userInfo.isFinishing());

        // logIn returns right after the click, and the login answers asynchronously, so the test
        // waits for it.
        LoginActivity login = logIn(phone, "abc123");
        waitUntil(LoginManager::isLoggedIn);
        assertEquals(phone, LoginManager.getLoginName2());
        assertEquals("com.fenvolin.yantaibus.main", shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        String phone = newPhone();
        register(phone, "abc123");
        LoginManager.logout();

        // The password differs in its last digit. The refusal arrives later as a toast, so the
        // test waits for that text.
        logIn(phone, "abc124");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLoggedIn());
    }

    /**
     * The screen checks in a fixed order and stops at the first failure, shown as a toast:
     * agreement, then an empty password, then the phone's length, then, in code mode, the code.
     * Every check fails before any request is made, so nothing here needs waitUntil.
     */
    @Test
    public void loginChecksTheAgreementThePhoneAndTheCredentialFirst() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edit, "13800001111");
        // typing formats the number as 3-4-4
        assertEquals("138 0000 1111", ((TextView) login.findViewById(R.id.phone_edit)).getText().toString());
        // The agreement icon has not been tapped yet, so that check fails first even though a
        // password is also missing.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请同意《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.agree_icon).performClick();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入您的登录密码", ShadowToast.getTextOfLatestToast());

        // Ten digits fail the phone check even though a password is now present.
        type(login, R.id.phone_edit, "1380000111");
        type(login, R.id.password_edit, "abc123");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_edit, "13800001111");
        // Switching mode shows the code row and relabels the switch to offer password login again.
        // With no code typed, the code check refuses.
        login.findViewById(R.id.switch_login_mode).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_login_layout).getVisibility());
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.switch_login_mode)).getText().toString());
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void registerRefusesAShortPasswordAndAWrongCode() {
        // Registration checks the agreement first, even though the password is already too short.
        // It then checks the 6 to 12 length, and only then sends the code to the backend, which is
        // why the last refusal is awaited.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phone_input, newPhone());
        // No code was requested for this number, so the backend rejects this one.
        type(activity, R.id.code_input, "000000");
        type(activity, R.id.password_input, "abc12");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("请同意烟台公交app用户使用协议", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.agree_check).performClick();
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("请设置6-12位的登录密码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.password_input, "abc123");
        activity.findViewById(R.id.register_button).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithACode() {
        String phone = newPhone();
        register(phone, "abc123");
        LoginManager.logout();

        // Opened while logged out, the screen acts as the forgotten-password form: the phone row
        // is visible and the confirm button carries the find-back label.
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_layout).getVisibility());
        assertEquals("找回密码", ((TextView) activity.findViewById(R.id.confirm)).getText().toString());
        type(activity, R.id.phone_input, phone);
        activity.findViewById(R.id.get_code).performClick();
        // ViewModelProvider on the same activity returns the model the screen itself uses, so its
        // LiveData holds the code once the request answers.
        FindPassWordBackViewModel model = new ViewModelProvider(activity).get(FindPassWordBackViewModel.class);
        waitUntil(() -> model.getVerifyCodeResult().getValue() != null);
        type(activity, R.id.code_input, model.getVerifyCodeResult().getValue());
        type(activity, R.id.new_password_input, "xyz789");
        // Mismatched passwords are refused before any request is sent, so the toast is checked
        // without waiting.
        type(activity, R.id.confirm_password_input, "xyz780");
        activity.findViewById(R.id.confirm).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.confirm_password_input, "xyz789");
        activity.findViewById(R.id.confirm).performClick();
        // Success both finishes the screen and shows a toast. The login with the new password
        // below proves the backend really changed it.
        waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        logIn(phone, "xyz789");
        waitUntil(LoginManager::isLoggedIn);
    }

    @Test
    public void unregisterAsksAgainThenClearsTheLoginAndTheAccount() {
        String phone = newPhone();
        register(phone, "abc123");
        // a new account has no self card, so nothing stands in the way
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The click leads to the screen finishing and UnregisterActivity being started for a
        // result, and this happens asynchronously, hence the wait.
        userInfo.findViewById(R.id.tv_unregister_btn).performClick();
        waitUntil(userInfo::isFinishing);
        Intent opened = shadowOf(userInfo).getNextStartedActivityForResult().intent;
        assertEquals(UnregisterActivity.class.getName(), opened.getComponent().getClassName());

        // The activity is built from the intent that was actually started, so it receives the same
        // extras.
        UnregisterActivity activity = Robolectric.buildActivity(UnregisterActivity.class, opened).setup().get();
        activity.findViewById(R.id.tv_unregister_btn).performClick();
        // The first click only asks again in an AlertDialog; the account is removed only when that
        // dialog's confirm view is clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        waitUntil(activity::isFinishing);
        assertFalse(LoginManager.isLoggedIn());

        // A later login is refused as not registered, which shows the account is gone on the
        // backend and not just logged out locally.
        logIn(phone, "abc123");
        waitUntil(() -> "账号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLoggedIn());
    }
}
