/*
 * Drives the me tab, the user info screen and the card pack under Robolectric against the local
 * backend, which MeTestSupport starts once for the class. Each test registers a new phone and
 * reads it back through the screens and LoginManager. Logging out before and after every test
 * keeps login state from passing between tests. In the nickname test, the edit screen's result
 * intent is handed back to the info screen by hand, so the info screen sees the save as the app
 * would.
 */
package com.fenvolin.me;

import static com.fenvolin.me.MeTestSupport.newPhone;
import static com.fenvolin.me.MeTestSupport.register;
import static com.fenvolin.me.MeTestSupport.type;
import static com.fenvolin.me.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.common.utils.LoginManager;
import app.network.qrcode.QrcodeRepository;

import com.fenvolin.me.activity.EditUserInfoActivity;
import com.fenvolin.me.activity.MyCardPackActivity;
import com.fenvolin.me.activity.UserInfoActivity;
import com.fenvolin.me.fragment.MeFragment;
import com.fenvolin.yantaibus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The user's info shown on the me tab and the info screen, a field of it changed
 * through the edit screen and the backend, and the user's own card in the card pack.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        MeTestSupport.startBackend();
    }

    /**
     * Running logOut both before and after means a test still starts logged out when the one
     * before it failed midway.
     */
    @Before
    @After
    public void loggedOut() {
        MeTestSupport.logOut();
    }

    /**
     * Assumes the id names a TextView in the activity's layout. A missing view throws a
     * NullPointerException, and another view type throws a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheLoginState() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and builds its view before returning, so the name text
        // can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        assertEquals("登录/注册", text(host, R.id.name_text));
        host.findViewById(R.id.profile_item).performClick();
        // While logged out, tapping the profile row starts the login screen by an implicit action,
        // not by a class.
        assertEquals("com.fenvolin.yantaibus.login", shadowOf(host).getNextStartedActivity().getAction());

        String phone = newPhone();
        register(phone, "abc123");
        // A new host and fragment are built after register so that the screen is created with the
        // user logged in.
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        // The default name is the prefix plus the phone from index 7 on. The shown phone keeps the
        // first three digits and the same tail, so 13800001234 gives 用户1234 and 138****1234.
        assertEquals("用户" + phone.substring(7), text(again, R.id.name_text));
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(again, R.id.phone_text));
    }

    @Test
    public void aNewNicknameIsSavedThroughTheBackend() {
        String phone = newPhone();
        register(phone, "abc123");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("用户" + phone.substring(7), text(info, R.id.tv_nick_name));

        // The gender row is the one that opens the edit screen here. It is started for a result,
        // so its intent is taken with getNextStartedActivityForResult.
        info.findViewById(R.id.ll_gender).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, opened.intent).setup().get();
        // The edit field starts filled with the current nickname.
        assertEquals("用户" + phone.substring(7), text(edit, R.id.nick_name_edit));
        type(edit, R.id.nick_name_edit, "海边的乘客");
        edit.findViewById(R.id.title_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        Intent result = shadowOf(edit).getResultIntent();
        // receiveResult replays the edit screen's result to the info screen under the intent it
        // started, which is how the pending request is matched.
        shadowOf(info).receiveResult(opened.intent, Activity.RESULT_OK, result);
        // The new nickname shows only after the save has gone to the backend and come back, so the
        // test polls instead of asserting at once.
        waitUntil(() -> "海边的乘客".equals(text(info, R.id.tv_nick_name)));
        // The saved nickname also reaches the login store, not just the screen.
        assertEquals("海边的乘客", LoginManager.getNickName2());
    }

    @Test
    public void theCardPackShowsTheCardTheRideCodeAuthorised() {
        String phone = newPhone();
        register(phone, "abc123");
        // As the ride code tab does once the card issuer's data is signed.
        QrcodeRepository.getInstance().selfAuth(LoginManager.getLoginAccountId2(), "issuer-data").blockingFirst();
        MyCardPackActivity pack = Robolectric.buildActivity(MyCardPackActivity.class).setup().get();
        // The card number row exists only once the card pack has loaded its data, so the test
        // waits for the view itself before reading it.
        waitUntil(() -> pack.findViewById(R.id.card_no_text) != null);
        assertTrue(text(pack, R.id.card_no_text).startsWith("卡号：3105"));
    }
}
