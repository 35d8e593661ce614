package com.fenvolin.qrcode;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.common.model.LoginAccountEntity;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The ride code and self card tests' user, waiting, and reading of the screen. */
final class QrTestSupport {

    private QrTestSupport() {
    }

    /** Stores the user as the login screen does after a successful login. */
    static void login(String accountId) {
        LoginAccountEntity account = new LoginAccountEntity();
        account.setLoginAccountId(accountId);
        account.setLoginName("138" + accountId.hashCode());
        LoginInfo info = new LoginInfo();
        info.setLoginAccount(account);
        info.setLoginToken("token-" + accountId);
        LoginManager.saveLoginInfo(info);
    }

    /** Runs the main looper until the condition holds (the SDK and the server answer on other threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The shown view under root whose text is the given one. */
    static View withText(View root, String text) {
        texts(root);
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), view -> {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
        });
        if (found.isEmpty()) {
            fail("nothing shows " + text);
        }
        return found.get(0);
    }

    private interface Visitor {
        void visit(View view);
    }

    private static void collect(View view, List<String> out, Visitor visitor) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (visitor != null) {
            visitor.visit(view);
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, visitor);
            }
        }
    }
}
