/*
 * Keeps the current payment in a static instance. init stores the params, and pay picks an Alipay
 * or WeChat channel from the PayWay and starts it. The channel reports a numeric code back through
 * a ResultListener. dispatchResult turns that code into at most one callback, then release clears
 * the params, the callback and the instance, so the next payment starts with a fresh init.
 */
package com.fenvolin.common.pay;

import com.fenvolin.common.pay.channel.AlipayPayment;
import com.fenvolin.common.pay.channel.PaymentController;
import com.fenvolin.common.pay.channel.WechatPayment;

public class PayManager {

    private static PayManager instance;
    private PayParams payParams;
    private PayCallback callback;

    private PayManager(PayParams params) {
        payParams = params;
    }

    /**
     * The callback is stored here so dispatchResult can reach it when the channel answers later.
     */
    private PaymentController createChannel(PayCallback callback) {
        this.callback = callback;
        PaymentController channel = null;
        PayWay payWay = payParams.getPayWay();
        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(int code) {
                dispatchResult(code);
            }
        };
        switch (payWay) {
            case ALiPay:
                channel = new PaymentController(new AlipayPayment(payParams, listener));
                break;
            case WXPay:
                channel = new PaymentController(new WechatPayment(payParams, listener));
                break;
        }
        return channel;
    }

    /**
     * Null params keep the current instance, which may itself be null after a release.
     */
    public static PayManager init(PayParams params) {
        if (params != null) {
            instance = new PayManager(params);
        }
        return instance;
    }

    private void dispatchResult(int code) {
        // After release payParams is null, so a late or repeated result is dropped here.
        if (payParams == null) {
            return;
        }
        // Code -2 means cancel and 0 means success; anything else, for example 6002, becomes
        // onFailure(payWay, 6002, the message from getErrorMessage).
        switch (code) {
            case -2:
                if (callback != null) {
                    callback.onCancel(payParams.getPayWay());
                }
                break;
            case 0:
                if (callback != null) {
                    callback.onSuccess(payParams.getPayWay());
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailure(payParams.getPayWay(), code, getErrorMessage(code));
                }
                break;
        }
        release();
    }

    public void release() {
        if (payParams == null) {
            return;
        }
        callback = null;
        payParams = null;
        instance = null;
    }

    public void pay(PayCallback callback) {
        PaymentController controller = createChannel(callback);
        if (controller != null) {
            controller.start();
        } else {
            // When no channel is built, -99 is reported, which getErrorMessage maps to its
            // unsupported-type message.
            dispatchResult(-99);
        }
    }

    private String getErrorMessage(int errCode) {
        switch (errCode) {
            case -99:
                return "暂时不支持类型支付";
            case 6002:
                return "网络差导致支付失败";
            case 6004:
                return "支付结果未知";
            case -1:
                return "支付失败";
            case -2:
                return "用户主动取消支付";
            case -3:
                return "微信接收支付请求失败";
            case -4:
                return "微信支付认证失败，拒绝支付交易";
            case -5:
                return "微信版本低，不支持交易";
            case -6:
                return "微信拒绝了支付交易";
            case -7:
                return "未安装微信客户端，交易失败";
            default:
                return "未知错误";
        }
    }

    /**
     * Hook from a channel to the manager that carries the raw result code.
     */
    public interface ResultListener{
        void onResult(int code);
    }

}
