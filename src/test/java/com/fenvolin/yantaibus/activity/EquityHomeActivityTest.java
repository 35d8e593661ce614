/*
 * Checks the offers home screen and its "more" page. Signed out, the top offer type heads the page
 * with its coupons, the other types are rows below, and prices carry no buy discount. tv_more
 * opens BenefitsMoreFirPartActivity with the top type's full list. Signed in as the seeded
 * account, prices drop by the discount and an equity popup appears.
 */
package com.fenvolin.yantaibus.activity;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.texts;
import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.me.MeTestSupport;
import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The activities and coupons on offer (EquityHomeActivity, BenefitsMoreFirPartActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class EquityHomeActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void showsTheOffersByTypeAndTheTopTypesFullList() {
        // Starts signed out, whatever an earlier test left, so the prices checked below are
        // undiscounted.
        LoginManager.logout();
        EquityHomeActivity home = Robolectric.buildActivity(EquityHomeActivity.class).setup().get();
        View list = home.findViewById(R.id.lt_list);
        waitUntil(() -> texts(list).contains("30次月卡"));
        List<String> shown = texts(list);
        // The top type heads the page with its coupons; the other types are rows below. A user
        // not signed in sees the prices without the buy discount.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("优惠券", "乘车优惠券", "5元乘车券", "3.90", "¥5.00",
                "2元乘车券", "1.50", "优惠卡", "乘车次卡", "30次月卡", "45.00", "¥60.00")));
        // The top type's coupon appears exactly once, so its coupons are not repeated among the
        // rows below.
        assertEquals(1, shown.stream().filter("5元乘车券"::equals).count());

        home.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        // Built from the Intent tv_more started and read right after setup with no wait, so this
        // page has its list as soon as it is created.
        BenefitsMoreFirPartActivity moreActivity = Robolectric.buildActivity(BenefitsMoreFirPartActivity.class, more).setup().get();
        List<String> moreShown = texts(moreActivity.findViewById(R.id.rl_container));
        assertTrue(moreShown.toString(), moreShown.containsAll(Arrays.asList("优惠券", "乘车优惠券", "5元乘车券", "2元乘车券")));

        // The equity card the seeded account holds opens the popup with its discount.
        MeTestSupport.logInAsSeededAccount();
        View heldList = Robolectric.buildActivity(EquityHomeActivity.class).setup().get().findViewById(R.id.lt_list);
        // 40.50 is 45.00 × 0.9; waiting for it shows the signed-in data has arrived before the
        // popup is looked for.
        waitUntil(() -> texts(heldList).contains("40.50"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("30次月卡", ((TextView) popup.findViewById(R.id.tv_des_one)).getText().toString());
        // 9折 is the same tenth off that turned 45.00 into 40.50.
        assertEquals("9折", ((TextView) popup.findViewById(R.id.tv_name_one)).getText().toString());
    }
}
