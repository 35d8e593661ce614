/*
 * Runs payments through PayUtils.pay and checks which PayCallback method each one ends in, with
 * what code and message. The pay way comes from the type string, "1" for PayWay.ALiPay and "2" for
 * PayWay.WXPay, and the order string goes to the chosen channel. Some outcomes arrive later on the
 * main looper, so waitFor idles it until a result is set. Other outcomes, such as the
 * WeChat-missing failure and the invalid-input toasts, happen at once. TestSupport installs WeChat
 * and feeds its answer back, which drives the success path.
 */
package com.fenvolin.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvolin.TestSupport;
import com.fenvolin.common.utils.PayUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay as the coupon screens join it: PayUtils.pay hands the order to PayManager, whose channel
 * (the served Alipay SDK, the WeChat stand-in) reports to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * A JSON order whose appid is what parseAppId returns, and whose prepayid is checked in the
     * intent sent to WeChat.
     */
    private static final String WX_ORDER = "{\"appid\":\"wx-app\",\"partnerid\":\"p1\",\"prepayid\":\"order-7\","
            + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"s\"}";

    /** Records the one callback a payment ends in. */
    static class Outcome implements PayCallback {
        /**
         * Null until a callback runs; each callback overwrites it, so only the last outcome is
         * kept.
         */
        String result;

        @Override
        public void onSuccess(PayWay payWay) {
            result = "paid " + payWay.name();
        }

        @Override
        public void onFailure(PayWay payWay, int code, String msg) {
            result = "failed " + payWay.name() + " " + code + " " + msg;
        }

        @Override
        public void onCancel(PayWay payWay) {
            result = "cancelled " + payWay.name();
        }
    }

    /**
     * Polls for up to 30 seconds, idling the main looper each time so that results posted to it
     * are delivered.
     */
    private static void waitFor(Outcome outcome) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (outcome.result == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no pay result");
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void alipayOrderEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        // Type "1" sends this form-encoded order to the Alipay channel.
        PayUtils.pay(activity, "app_id=2021&method=alipay.trade.app.pay&biz_content={}", "1", outcome);
        waitFor(outcome);
        // Alipay answers without a paid status ("9000"), which the channel reports as a failure.
        assertEquals("failed ALiPay 6005 未知错误", outcome.result);
    }

    @Test
    public void wechatWithoutTheWechatAppEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        // Without WeChat installed, the channel fails before returning, with code -7, and starts
        // nothing.
        PayUtils.pay(activity, WX_ORDER, "2", outcome);
        assertEquals("failed WXPay -7 未安装微信客户端，交易失败", outcome.result);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wechatPaysOnlyWhenWechatReportsPaid() throws Exception {
        // The test installs WeChat and then plays its part: it answers the payment.
        TestSupport.installWechat();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Outcome outcome = new Outcome();
        PayUtils.pay(activity, WX_ORDER, "2", outcome);
        // The request shows up among the application's started activities, not the activity's, so
        // the application's shadow is read.
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("order-7", sent.getStringExtra("_wxapi_payreq_prepayid"));
        // There is no result yet, because the channel is still waiting for WeChat's answer.
        assertNull(outcome.result);

        // Code 0 is the answer the channel reports as paid.
        TestSupport.answerFromWechat(0);
        assertEquals("paid WXPay", outcome.result);
    }

    @Test
    public void payUtilsRules() {
        assertEquals(PayWay.ALiPay, PayUtils.parsePayWay("1"));
        assertEquals(PayWay.WXPay, PayUtils.parsePayWay("2"));
        // An unknown type gives null rather than throwing.
        assertNull(PayUtils.parsePayWay("3"));
        assertEquals("wx-app", PayUtils.parseAppId(WX_ORDER));
        // A non-JSON order yields an empty app id.
        assertEquals("", PayUtils.parseAppId("app_id=2021&method=alipay.trade.app.pay"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        // An empty order is rejected with a toast and no callback runs, as the last assertion
        // shows.
        PayUtils.pay(activity, "", "1", outcome);
        assertEquals("参数非法", ShadowToast.getTextOfLatestToast());
        // A valid order with the unknown type "3" is rejected the same way, again without a
        // callback.
        PayUtils.pay(activity, WX_ORDER, "3", outcome);
        assertEquals("不支持的支付类型", ShadowToast.getTextOfLatestToast());
        assertNull(outcome.result);
    }
}
