/*
 * Checks the held coupons list for a new account and for the seeded account, then opens a coupon's
 * detail. The backend is started once for the class. The test logs the new account out itself
 * before logging in as the seeded one. Texts are compared as whole ordered lists, so any change in
 * group order, titles, counts or placeholders makes the test fail.
 */
package com.fenvolin.yantaibus.activity;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.tap;
import static com.fenvolin.TestSupport.texts;
import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.me.MeTestSupport;
import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The coupons held (CardPackActivity, CouponDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CardPackActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void aNewAccountHoldsNoCouponAndTheSeededAccountListsItsOwn() {
        MeTestSupport.register(MeTestSupport.newPhone(), "abc123");
        // The list holds group headers and placeholders even when the account has nothing.
        View none = Robolectric.buildActivity(CardPackActivity.class).setup().get().findViewById(R.id.rv_card_list);
        waitUntil(() -> texts(none).contains("暂无公交卡"));
        assertEquals(Arrays.asList("卡", "暂无公交卡", "乘车优惠券", "暂无优惠券"), texts(none));

        LoginManager.logout();
        MeTestSupport.logInAsSeededAccount();
        CardPackActivity pack = Robolectric.buildActivity(CardPackActivity.class).setup().get();
        View list = pack.findViewById(R.id.rv_card_list);
        // The first coupon name showing means the coupon groups have loaded.
        waitUntil(() -> texts(list).contains("5元乘车券"));
        // No card of the app's own channel: the card group shows its placeholder. The ride coupon
        // and the bought card coupon make one group of two, titled on its first row.
        assertEquals(Arrays.asList("卡", "暂无公交卡", "乘车优惠券", "2张", "5元乘车券", "有效期至：2030-12-31", "去使用",
                "30次月卡", "有效期至：2030-12-31", "去使用"), texts(list));

        // Tapping the coupon's name starts its detail screen, which is built here from that
        // started intent.
        tap(list, "5元乘车券");
        Intent opened = shadowOf(pack).getNextStartedActivity();
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, opened).setup().get();
        List<String> shown = texts(detail.findViewById(android.R.id.content));
        // Passing the shown texts as the message lists them all if an expected line is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("有效期：2024-01-01 至 2030-12-31", "1.乘车抵扣")));
    }
}
