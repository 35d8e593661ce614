package com.fenvolin.yantaibus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.network.user.UserRepository;

import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test support for the coupon screens: the backend stand-in, a signed-in user, waiting on the
 * main looper while requests run on their own threads, and the texts a screen shows.
 */
public final class CouponTestSupport {

    private CouponTestSupport() {
    }

    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    /** Registers the phone with the code the backend sends and keeps the sign-in, as the app does. */
    public static void logIn(String phone) {
        String code = UserRepository.getInstance().getVerificationCode(phone).blockingFirst().getData();
        LoginInfo info = UserRepository.getInstance().register(phone, code, "abc12345", null).blockingFirst().getData();
        LoginManager.saveLoginInfo(info);
    }

    /** Runs the main looper until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the shown TextViews under root, laid out first so lists bind their rows. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        find(root, null, out);
        return out;
    }

    /** Taps the first shown view with the text, or the nearest one up from it that listens. */
    public static void tap(View root, String text) {
        texts(root);
        View target = find(root, text, new ArrayList<>());
        if (target == null) {
            fail("no view shows " + text);
        }
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (shown.equals(text)) {
                return view;
            }
            out.add(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, out);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
