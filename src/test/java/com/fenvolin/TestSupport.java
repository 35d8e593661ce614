/*
 * Static helpers shared by the tests: they start the backend, stand in for WeChat, and drive the
 * UI on Robolectric's main looper. Requests answer on other threads while only idle runs posted
 * main-thread work, so waitUntil alternates the two. texts, viewWithText and tap lay out the view
 * tree and walk its shown views.
 */
package com.fenvolin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.fenvolin.yantaibus.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests' backend, waiting while requests answer on other threads, and reading and tapping the screen. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    /** Installs WeChat, with an open SDK level that pays, as the pay code looks it up. */
    public static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        // Registered with Robolectric's package manager, so lookups of com.tencent.mm find the
        // package with that metadata.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Plays WeChat answering a pay request: it opens the app's WXPayEntryActivity with its errCode. */
    public static void answerFromWechat(int errCode) {
        // The extra carries the errCode under the key the SDK reads. setup runs onCreate and with
        // it handleIntent, and idle then runs whatever was posted to the main looper.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", errCode)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 20 seconds; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles first so callbacks posted by finished requests run before the condition is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The pause lets background threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the shown TextViews under root, laid out first so lists bind their rows. */
    public static List<String> texts(View root) {
        // The tree is laid out at exactly 1080 by 4000 pixels, so a list binds only the rows that
        // fit in that height, and texts of rows below it are not found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        find(root, null, out);
        return out;
    }

    /** The first shown view under root whose text is the given one. */
    public static View viewWithText(View root, String text) {
        texts(root);
        View found = find(root, text, new ArrayList<>());
        if (found == null) {
            fail("no view shows " + text);
        }
        return found;
    }

    /** Taps the view, or the nearest one up from it that listens for clicks. */
    public static void tap(View view) {
        View target = view;
        // Stops at the top view, whose parent is not a View; if no view on the way listens for
        // clicks, the top view is clicked.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first shown view under root with the text. */
    public static void tap(View root, String text) {
        tap(viewWithText(root, text));
    }

    private static View find(View view, String text, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // With a null text nothing matches, so every shown text is collected; a match returns
            // before its own text is added.
            if (shown.equals(text)) {
                return view;
            }
            out.add(shown);
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so the earliest match in that order wins.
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
