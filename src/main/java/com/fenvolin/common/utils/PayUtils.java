/*
 * Starts payments in the two supported ways. pay takes an order string and a type code, maps "1"
 * to Alipay and "2" to WeChat Pay, and hands both to PayManager. Whichever outcome arrives, it
 * releases the manager before passing the outcome on. payAli and payWeChat call the Alipay and
 * WeChat SDKs directly; payWeChat keeps one WeChat API instance in a static field, created and
 * registered on first use. Invalid input ends in a toast, not a callback.
 */
package com.fenvolin.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.common.pay.PayCallback;
import com.fenvolin.common.pay.PayManager;
import com.fenvolin.common.pay.PayParams;
import com.fenvolin.common.pay.PayWay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    /**
     * Created lazily by payWeChat and reused on later calls.
     */
    private static IWXAPI wxApi;

    public static PayWay parsePayWay(String payType) {
        // A null payType would throw here; pay prevents that by rejecting empty input first. A
        // code such as "3" matches no case and yields null.
        switch (payType) {
            case "1":
                return PayWay.ALiPay;
            case "2":
                return PayWay.WXPay;
        }
        return null;
    }

    public static String parseAppId(String orderInfo) {
        String appid = "";
        try {
            JSONObject jsonObject = new JSONObject(orderInfo);
            // Returns the "appid" value of the order JSON; a non-JSON string or a missing key
            // lands in the catch and yields "".
            return jsonObject.getString("appid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appid;
    }

    public static Map<String, String> payAli(Activity activity, String orderInfo) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // payV2 returns only when the payment flow has finished, so the caller decides which
        // thread this runs on.
        return result;
    }

    public static void pay(final Activity activity, String orderInfo, String payType, final PayCallback callback) {
        // Null or empty inputs stop here with a toast, and the callback is never called.
        if (TextUtils.isEmpty(orderInfo) || TextUtils.isEmpty(payType)) {
            ToastUtils.showShortToast("参数非法");
            return;
        }

        PayWay payWay = parsePayWay(payType);

        if (payWay == null) {
            ToastUtils.showShortToast("不支持的支付类型");
            return;
        }

        PayParams.Builder builder = new PayParams.Builder(activity);
        // The whole order string goes in as the description, and the appid parsed from it goes in
        // as the order info.
        builder.setDescription(orderInfo);
        builder.setOrderInfo(parseAppId(orderInfo));
        builder.setPayWay(payWay);

        PayParams payParams = builder.build();
        final PayManager payManager = PayManager.init(payParams);
        // Each of the three outcomes releases the PayManager before forwarding, so it is released
        // however the payment ends; a null callback only skips the forwarding.
        payManager.pay(new PayCallback() {
            @Override
            public void onSuccess(PayWay payWay) {
                payManager.release();
                if (callback != null) {
                    callback.onSuccess(payWay);
                }
            }

            @Override
            public void onFailure(PayWay payWay, int errorCode, String msg) {
                payManager.release();
                if (callback != null) {
                    callback.onFailure(payWay, errorCode, msg);
                }
            }

            @Override
            public void onCancel(PayWay payWay) {
                payManager.release();
                if (callback != null) {
                    callback.onCancel(payWay);
                }
            }
        });
    }


    public static void payWeChat(Map<String, String> orderInfo) {
        if (wxApi == null) {
            // Created with a null app id and then registered with the app id constant; because the
            // field is static, this happens once per process.
            wxApi = WXAPIFactory.createWXAPI(AppHelper.getApplication(), null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToast("没有安装微信");
            return;
        }

        // WeChat versions that report a lower supported API level get a toast, and no request is
        // sent.
        if (wxApi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtils.showShortToast("当前微信版本不支持支付功能");
            return;
        }

        try {
            // Fields come from the map keys partnerid, prepayid, noncestr, timestamp, packageValue
            // and sign; the app id comes from the constant, not from the map.
            PayReq payRequest = new PayReq();
            payRequest.appId = "YOUR_WECHAT_APP_ID";
            payRequest.partnerId = orderInfo.get("partnerid");
            payRequest.prepayId = orderInfo.get("prepayid");
            payRequest.nonceStr = orderInfo.get("noncestr");
            payRequest.timeStamp = orderInfo.get("timestamp");
            payRequest.packageValue = orderInfo.get("packageValue");
            payRequest.sign = orderInfo.get("sign");
            wxApi.sendReq(payRequest);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast("微信支付失败");
        }
    }

}
