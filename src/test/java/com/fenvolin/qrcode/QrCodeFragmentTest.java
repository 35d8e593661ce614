/*
 * Shows the ride code tab inside a bare FragmentActivity and checks both login states. In the
 * logged-in test, the tab fetches its key and has the card data signed by the backend. The test
 * then reads the drawn QR image back with ZXing to confirm it carries the account id. In the
 * logged-out test, the tab shows the login prompt, and its button starts the login screen by
 * action. The backend is ensured before each test, and the login is cleared after it.
 */
package com.fenvolin.qrcode;

import com.fenvolin.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.resources.ids2.IdRes;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.qrcode.fragment.QrCodeFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeFragmentTest {

    private static View showRideCodeTab() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QrCodeFragment fragment = new QrCodeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // getView is non-null here because commitNow has already run the fragment's view creation.
        return fragment.getView();
    }

    @Before
    public void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    @After
    public void logout() {
        LoginManager.logout();
    }

    @Test
    public void loggedInUserGetsTheCardAuthorisedAndARideCodeOfTheAccount() throws Exception {
        QrTestSupport.login("rider-101");
        View tab = showRideCodeTab();
        // No key, no card issuer data: the key is fetched, the card issuer data signed by the
        // server and handed in, and then the code shows.
        ImageView code = tab.findViewById(IdRes.iv_qr_code);
        TestSupport.waitUntil(() -> tab.findViewById(IdRes.cl_qr_code).getVisibility() == View.VISIBLE);
        // The result panel, which carries prompts such as the login one, stays hidden while a code
        // is shown.
        assertEquals(View.GONE, tab.findViewById(IdRes.ll_result).getVisibility());

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The code image is taken as square, so its width serves for both sides of the pixel
        // buffer.
        int size = bitmap.getWidth();
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        // ISO-8859-1 maps each byte to one character, so the account id can be found in the
        // decoded text whatever other bytes the payload holds.
        String content = new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels))),
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "ISO-8859-1")).getText();
        assertTrue(content.contains("rider-101"));
        assertTrue(TestSupport.texts(tab).contains("刷新中…"));
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        // Logged out here as well, because otherwise only the previous test's @After would have
        // cleared the login.
        LoginManager.logout();
        View tab = showRideCodeTab();
        TestSupport.waitUntil(() -> tab.findViewById(IdRes.ll_result).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.texts(tab).contains("登录后即可使用乘车码"));
        TestSupport.viewWithText(tab, "去登录").performClick();
        // The tab's context is its host activity, whose started intents the shadow records.
        FragmentActivity main = (FragmentActivity) tab.getContext();
        assertEquals("com.fenvolin.yantaibus.login", shadowOf(main).getNextStartedActivity().getAction());
    }
}
