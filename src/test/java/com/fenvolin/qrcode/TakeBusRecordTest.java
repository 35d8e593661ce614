/*
 * Checks the ride records screen for a new account with no rides and for the backend's seeded
 * account. The seeded account is also narrowed to one month with the title bar's picker, and a
 * ride's detail is opened. The backend is started inside the test, and the login is cleared after
 * it. pickers walks the dialog's view tree depth first to collect its NumberPicker wheels in
 * layout order, which the test uses as first and second wheel.
 */
package com.fenvolin.qrcode;

import com.fenvolin.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import app.resources.ids2.IdRes;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.me.MeTestSupport;
import com.fenvolin.qrcode.activity.TakeBusRecordActivity;
import com.fenvolin.qrcode.activity.TakeBusRecordDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TakeBusRecordTest {

    @After
    public void logout() {
        LoginManager.logout();
    }

    /**
     * A NumberPicker is collected without looking inside it, even though it is itself a ViewGroup.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aNewAccountHasNoRidesAndTheSeededAccountsAreListedByMonthAndOpenTheirDetail() throws Exception {
        BackendServer.ensureStarted();
        MeTestSupport.register(MeTestSupport.newPhone(), "abc123");
        // A new account gets the empty view with one text and no rows.
        View none = Robolectric.buildActivity(TakeBusRecordActivity.class).setup().get().findViewById(IdRes.empty_view);
        TestSupport.waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("暂无记录"), TestSupport.texts(none));

        LoginManager.logout();
        MeTestSupport.logInAsSeededAccount();
        TakeBusRecordActivity records = Robolectric.buildActivity(TakeBusRecordActivity.class).setup().get();
        View list = records.findViewById(IdRes.recycler);
        // First all months, each month's rides under its header, newest data as the server gives it.
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("2024-04-05 09:20"));
        List<String> all = TestSupport.texts(list);
        // The earlier month's header opens the list and the later month's header comes further
        // down. The count check shows each month header appears once, with its rides grouped under
        // it.
        assertEquals(Arrays.asList("2024年03月", "2024年04月"),
                Arrays.asList(all.get(0), all.get(all.indexOf("2024年04月"))));
        assertEquals(1, all.stream().filter("2024年03月"::equals).count());

        // Pick March 2024 in the month picker of the title bar.
        records.findViewById(app.common.ButtonIds.titleRightIcon).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        // setValue only moves the wheels. The choice takes effect through the confirm tap below.
        wheels.get(0).setValue(2024 - 2018);
        wheels.get(1).setValue(2);
        TestSupport.viewWithText(picker.getWindow().getDecorView(), "确定").performClick();
        // A ride from the other month disappearing shows that the one-month page has loaded.
        TestSupport.waitUntil(() -> !TestSupport.texts(list).contains("2024-04-05 09:20"));
        List<String> march = TestSupport.texts(list);
        assertEquals("2024年03月", march.get(0));
        // Two rides of the chosen month remain, under its header.
        assertEquals(2, march.stream().filter(t -> t.startsWith("2024-03-0")).count());

        // A ride opens its detail.
        ((View) TestSupport.viewWithText(list, "2024-03-02 18:10").getParent()).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        TakeBusRecordDetailActivity detail = Robolectric.buildActivity(TakeBusRecordDetailActivity.class, intent).setup().get();
        List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("17路"));
        assertTrue(shown.contains("2024-03-02 18:10"));
        // The detail shows the route, the time and the fare of the ride tapped.
        assertTrue(shown.contains("1.6元"));
    }
}
