/*
 * Drives the coupon purchase through real activities against the backend started in backend(). The
 * offer list opens the detail page, and the agreement check there gates the pay sheet. The sheet's
 * pay button ends on a result page whose buy_state extra is false, because the order stays unpaid.
 * Each test signs in first, and each later screen is built from the Intent the earlier one
 * started, so the steps must run in this order.
 */
package com.fenvolin.yantaibus.activity;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.tap;
import static com.fenvolin.TestSupport.texts;
import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvolin.yantaibus.CouponTestSupport;
import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Buying an offer (CouponBuyDetailActivity, the pay job, CouponBuyResultActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponBuyDetailActivityTest {

    /**
     * Runs once for the class, before any activity is built, since the screens below load their
     * data as they are created.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void anOfferBoughtStaysUnpaidAndTheResultPageLeadsToTheOrders() {
        CouponTestSupport.logIn("13900000101");
        EquityHomeActivity home = Robolectric.buildActivity(EquityHomeActivity.class).setup().get();
        View list = home.findViewById(R.id.lt_list);
        // The list fills asynchronously, so the test waits for the card's name before reading
        // prices; reading earlier would find no rows.
        waitUntil(() -> texts(list).contains("30次月卡"));
        // Signed in, the buy discount (90 of 100) applies to the card's price, and so to what is paid.
        assertTrue(texts(list).contains("40.50"));
        tap(list, "30次月卡");
        // getNextStartedActivity takes the Intent the tap started; the offer travels as its "id"
        // extra, and the detail page below is built from that Intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("ACT3", opened.getStringExtra("id"));

        CouponBuyDetailActivity buy = Robolectric.buildActivity(CouponBuyDetailActivity.class, opened).setup().get();
        View page = buy.findViewById(android.R.id.content);
        waitUntil(() -> texts(page).contains("30次月卡"));
        // The detail page writes the full-width "￥" while the pay sheet writes "¥"; texts are
        // compared exactly, so the two signs are not interchangeable.
        assertTrue(texts(page).containsAll(Arrays.asList("￥40.5", "￥60.0", "热卖", "限本人使用")));
        // Nothing is bought before the purchase notes are agreed to.
        buy.findViewById(R.id.btn_to_buy).performClick();
        assertEquals("请阅读并同意《购买须知》", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.rl_check).performClick();
        buy.findViewById(R.id.btn_to_buy).performClick();
        // The sheet is taken as the latest dialog, so no other dialog may appear between the tap
        // and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> sheetTexts = texts(sheet.getWindow().getDecorView());
        // Worked numbers: the original ¥60.0 less the ¥19.5 discount leaves ¥40.5 to pay, the same
        // amount the home list showed as 40.50.
        assertTrue(sheetTexts.toString(), sheetTexts.containsAll(Arrays.asList("支付宝", "微信", "¥60.0", "-¥19.5", "¥40.5", "确认支付 ¥40.5")));

        sheet.findViewById(R.id.tv_buy_btn).performClick();
        // Paying waits on the network, so the test polls until some screen is started; peek leaves
        // that Intent queued for the next line to take.
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent result = shadowOf(buy).getNextStartedActivity();
        assertEquals(CouponBuyResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of true makes a missing extra fail as well; the order is placed but unpaid,
        // so the result must carry false.
        assertFalse(result.getBooleanExtra("buy_state", true));
        assertTrue(buy.isFinishing());

        CouponBuyResultActivity resultPage = Robolectric.buildActivity(CouponBuyResultActivity.class, result).setup().get();
        View resultView = resultPage.findViewById(android.R.id.content);
        assertTrue(texts(resultView).containsAll(Arrays.asList("购买失败", "订单未支付，可在订单列表中重新支付")));
        tap(resultView, "查看订单");
        assertEquals(CouponOrderListActivity.class.getName(),
                shadowOf(resultPage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOfferPaidByWechatAndCancelledThereStaysUnpaid() {
        CouponTestSupport.logIn("13900000103");
        TestSupport.installWechat();
        Intent intent = new Intent().putExtra("id", "ACT1").putExtra("type", "1");
        CouponBuyDetailActivity buy = Robolectric.buildActivity(CouponBuyDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(buy.findViewById(android.R.id.content)).contains("5元乘车券"));
        buy.findViewById(R.id.rl_check).performClick();
        buy.findViewById(R.id.btn_to_buy).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "微信");
        sheet.findViewById(R.id.tv_buy_btn).performClick();
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        // The hand-off shows up as an Intent into the com.tencent.mm package; nothing comes back
        // until answerFromWechat runs.
        assertEquals("com.tencent.mm", shadowOf(buy).getNextStartedActivity().getComponent().getPackageName());

        // -2 is the Wechat SDK's user-cancel code; the result page is read straight after it with
        // no wait, so the reply starts it at once.
        TestSupport.answerFromWechat(-2);
        Intent result = shadowOf(buy).getNextStartedActivity();
        assertEquals(CouponBuyResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("buy_state", true));
        // A fresh order list shows the cancelled order as 待支付: cancelling in Wechat leaves the
        // order unpaid rather than removing it.
        CouponOrderListActivity orders = Robolectric.buildActivity(CouponOrderListActivity.class).setup().get();
        View list = orders.findViewById(R.id.rv_order_list);
        waitUntil(() -> texts(list).contains("5元乘车券"));
        assertTrue(texts(list).contains("待支付"));
    }

    @Test
    public void anOfferThatCannotBeLoadedSaysSoAndSellsNothing() {
        CouponTestSupport.logIn("13900000102");
        Intent intent = new Intent().putExtra("id", "NO-SUCH-OFFER").putExtra("type", "1");
        CouponBuyDetailActivity buy = Robolectric.buildActivity(CouponBuyDetailActivity.class, intent).setup().get();
        // The failed load is seen only through this toast, so the test waits for its text.
        waitUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        buy.findViewById(R.id.rl_check).performClick();
        buy.findViewById(R.id.btn_to_buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet still opens, but it shows ll_pay_action_no_data instead of the
        // ll_pay_action_data section.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_pay_action_no_data).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_pay_action_data).getVisibility());
        // peek consumes nothing; null means neither a result page nor a pay app was started.
        assertNull(shadowOf(buy).peekNextStartedActivity());
    }
}
