/*
 * Walks the self card screens reached from the ride code tab: the detail, a recharge, the balance
 * records and a refund. Every test uses a new account, and the opening balance and payer are set
 * through system properties before the tab opens the card. Screens are chained by taking each
 * started intent from the previous activity's shadow and building the next activity from it. Each
 * step waits on visible text because the data arrives asynchronously. After each test the
 * properties are cleared and the login removed.
 */
package com.fenvolin.qrcode;

import com.fenvolin.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.resources.ids2.IdRes;

import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.qrcode.activity.BalanceRecordActivity;
import com.fenvolin.qrcode.activity.SelfCardBalanceRefundActivity;
import com.fenvolin.qrcode.activity.SelfCardDetailActivity;
import com.fenvolin.qrcode.activity.SelfCardRechargeActivity;
import com.fenvolin.qrcode.activity.SelfCardRefundResultActivity;
import com.fenvolin.qrcode.fragment.QrCodeFragment;

import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The self card from the ride code tab: its detail, a recharge, the balance records and a refund.
 * The card opens with 12.50 paid in by an Alipay payer (the card issuer SDK stand-in's setting).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCardTest {

    /**
     * The ride code tab shown before each test. Tests come back to it to refresh the code and
     * follow its links.
     */
    private View tab;

    @Before
    public void openTheCardFromTheRideCodeTab() throws Exception {
        BackendServer.ensureStarted();
        System.setProperty("tqr.opening.balance", "12.50");
        System.setProperty("tqr.opening.payer", "rider@alipay.example");
        // A nanoTime-based id gives each test a new account, so no order or refund from an earlier
        // test carries over.
        QrTestSupport.login("rider-" + System.nanoTime());
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QrCodeFragment fragment = new QrCodeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tab = fragment.getView();
        // Waiting for the code to show means the card exists before any test opens its detail.
        TestSupport.waitUntil(() -> tab.findViewById(IdRes.cl_qr_code).getVisibility() == View.VISIBLE);
    }

    @After
    public void logout() {
        System.clearProperty("tqr.opening.balance");
        System.clearProperty("tqr.opening.payer");
        LoginManager.logout();
    }

    /**
     * Checks that the next started intent targets the expected screen class, then builds and
     * starts that screen from the same intent so its extras arrive as in the app. Each call uses
     * up one intent from the shadow's queue.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private SelfCardDetailActivity openDetail() {
        tab.findViewById(IdRes.btn_card_detail).performClick();
        SelfCardDetailActivity detail = next((Activity) tab.getContext(), SelfCardDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail is ready once the opening balance shows.
        TestSupport.waitUntil(() -> TestSupport.texts(root).contains("12.50"));
        return detail;
    }

    private static SelfCardRechargeActivity openRecharge(SelfCardDetailActivity detail) {
        detail.findViewById(IdRes.btn_recharge).performClick();
        SelfCardRechargeActivity recharge = next(detail, SelfCardRechargeActivity.class);
        // The recharge screen is ready once the pay ways are listed.
        TestSupport.waitUntil(() -> TestSupport.texts(recharge.getWindow().getDecorView()).contains("微信支付"));
        return recharge;
    }

    @Test
    public void rechargeIsOrderedButStaysUnpaidAndShowsInTheRecords() {
        SelfCardDetailActivity detail = openDetail();
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("卡号：3100")));

        SelfCardRechargeActivity recharge = openRecharge(detail);
        View root = recharge.getWindow().getDecorView();
        // Each amount lies on the screen, inside the amounts' row, and a tap selects it.
        Rect row = new Rect();
        // The amounts' row bounds, in window coordinates, for checking that each option lies
        // inside them.
        recharge.findViewById(IdRes.layout_amount).getGlobalVisibleRect(row);
        // The last amount tapped, 20元, stays selected and is the one ordered, which is why +20.00
        // shows in the records.
        for (String amount : List.of("10元", "30元", "50元", "20元")) {
            View option = TestSupport.viewWithText(root, amount);
            Rect shown = new Rect();
            assertTrue(amount, option.getGlobalVisibleRect(shown) && row.contains(shown));
            TestSupport.tap(option);
            assertTrue(amount, option.isSelected());
        }
        // A pay way is chosen by tapping its row.
        ((View) TestSupport.viewWithText(root, "支付宝").getParent()).performClick();
        recharge.findViewById(IdRes.btn_recharge).performClick();
        // No payment completes, so the screen shows the failure toast and stays open.
        TestSupport.waitUntil(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());

        detail.findViewById(IdRes.btn_balance_record).performClick();
        BalanceRecordActivity records = next(detail, BalanceRecordActivity.class);
        View list = records.findViewById(IdRes.record_list);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("+20.00"));
        // Newest first: the unpaid order, then the opening recharge.
        List<String> texts = TestSupport.texts(list);
        assertEquals(List.of("余额充值", "+20.00", "已下单", "余额充值", "+12.50", "充值成功"),
                texts.stream().filter(t -> !t.matches("\\d{4}-.*")).collect(Collectors.toList()));
        // The detail balance is unchanged because the order was never paid.
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("12.50"));
    }

    @Test
    public void aWechatRechargeEndsAsWechatAnswersIt() throws InterruptedException {
        // Installs the pay app so that the recharge can hand off to it.
        TestSupport.installWechat();
        SelfCardDetailActivity detail = openDetail();
        SelfCardRechargeActivity recharge = openRecharge(detail);
        View root = recharge.getWindow().getDecorView();
        TestSupport.tap(root, "50元");
        TestSupport.tap(root, "微信支付");
        // Each answer is a result code from the pay app: -2 gives the cancel toast, -1 gives the
        // failure toast, and neither finishes the screen.
        for (int answer : new int[]{-2, -1}) {
            // A user's pause: taps within half a second of the last count as one.
            Thread.sleep(600);
            recharge.findViewById(IdRes.btn_recharge).performClick();
            // The hand-off comes after an order round trip. peekNextStartedActivity waits without
            // using the intent up, so the next line still takes it.
            TestSupport.waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
            assertEquals("com.tencent.mm", shadowOf(recharge).getNextStartedActivity().getComponent().getPackageName());
            TestSupport.answerFromWechat(answer);
            assertEquals(answer == -2 ? "已取消充值" : "充值失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(recharge.isFinishing());
        // Neither answer changes the balance.
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("12.50"));
    }

    @Test
    public void refundGoesToThePayerAndStopsTheRideCodeUntilBackedOut() {
        SelfCardDetailActivity detail = openDetail();
        // A refund first asks for confirmation in a dialog, and only the confirm tap starts the
        // refund screen.
        detail.findViewById(IdRes.btn_balance_refund).performClick();
        TestSupport.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        SelfCardBalanceRefundActivity refund = next(detail, SelfCardBalanceRefundActivity.class);
        View root = refund.getWindow().getDecorView();
        // The refund screen names the payer the money goes back to and shows the full opening
        // balance.
        TestSupport.waitUntil(() -> TestSupport.texts(root).contains("rider@alipay.example"));
        assertTrue(TestSupport.texts(root).contains("¥12.50"));
        refund.findViewById(IdRes.btn_refund).performClick();
        // Sending the refund finishes this screen and starts the result screen.
        TestSupport.waitUntil(refund::isFinishing);

        SelfCardRefundResultActivity result = next(refund, SelfCardRefundResultActivity.class);
        View resultRoot = result.getWindow().getDecorView();
        TestSupport.waitUntil(() -> TestSupport.texts(resultRoot).contains("0.00"));
        // Opened straight after the refund, the result screen has no button for backing out.
        assertEquals(View.GONE, result.findViewById(IdRes.dismiss_btn).getVisibility());

        // The ride code now says the refund is under way and leads to its result, where it can be
        // backed out.
        tab.findViewById(IdRes.iv_refresh).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(tab).contains("账户余额退款中，暂不能使用乘车码"));
        TestSupport.viewWithText(tab, "查看退款进度").performClick();
        SelfCardRefundResultActivity progress = next((Activity) tab.getContext(), SelfCardRefundResultActivity.class);
        // From the ride code tab, the result screen does offer dismiss, which backs the refund
        // out. The detail screen, still alive, then shows the balance again.
        progress.findViewById(IdRes.dismiss_btn).performClick();
        TestSupport.waitUntil(progress::isFinishing);
        TestSupport.waitUntil(() -> TestSupport.texts(detail.getWindow().getDecorView()).contains("12.50"));
    }
}
