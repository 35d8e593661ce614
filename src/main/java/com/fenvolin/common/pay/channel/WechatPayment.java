/*
 * Starts a WeChat payment and waits for its outcome on a local broadcast. The constructor builds
 * the IWXAPI with the order-info value as the app id. start checks that WeChat is installed and
 * recent enough, reads the payment fields from the description JSON, registers the receiver, then
 * sends the request. The receiver forwards the result code once and unregisters itself, so each
 * instance reports at most one broadcast result.
 */
package com.fenvolin.common.pay.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvolin.common.pay.PayManager;
import com.fenvolin.common.pay.PayParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayment extends PaymentBase {
    private Context context;
    IWXAPI wxApi;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // -100 is what reaches the listener when the broadcast carries no result extra.
            int resultCode = intent.getIntExtra("com.tencent.mm.opensdk.WECHAT_PAY_RESULT_EXTRA", -100);
            callback.onResult(resultCode);
            // Unregistering also nulls both fields, so later calls to unregisterReceiver do
            // nothing.
            unregisterReceiver();
        }
    };


    public WechatPayment(PayParams payInfo, PayManager.ResultListener callback) {
        super(payInfo, callback);
        // The activity in payInfo must be non-null here, since its application context is taken at
        // once.
        this.context = payInfo.getActivity();
        this.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), payInfo.getOrderInfo(), false);
    }


    private void registerReceiver() {
        // Uses the application context, so the registration is not tied to the activity.
        broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        IntentFilter filter = new IntentFilter("com.tencent.mm.opensdk.WECHAT_PAY_RESULT_ACTION");
        broadcastManager.registerReceiver(resultReceiver, filter);
    }

    private void unregisterReceiver() {
        if (broadcastManager != null && resultReceiver != null) {
            broadcastManager.unregisterReceiver(resultReceiver);
            broadcastManager = null;
            resultReceiver = null;
        }
    }


    @Override
    public void start() {
        try {
            // -7 means WeChat is not installed and -5 means its supported API is below the
            // required value; both return before any receiver is registered.
            if (!wxApi.isWXAppInstalled()) {
                callback.onResult(-7);
                return;
            }
            if (wxApi.getWXAppSupportAPI() < 570425345) {
                callback.onResult(-5);
                return;
            }

            // Parsing comes before registerReceiver, so malformed JSON ends in the catch with no
            // receiver left registered.
            JSONObject json = new JSONObject(payInfo.getDescription());
            registerReceiver();
            PayReq req = new PayReq();
            // optString yields "" for a missing key, so absent fields are sent empty rather than
            // failing here; the package field is read from the key "packageValue".
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("packageValue");
            req.sign = json.optString("sign");

            wxApi.registerApp(payInfo.getOrderInfo());
            // The receiver is registered before sending, so a result broadcast cannot arrive
            // unheard; if sendReq reports failure, it is removed before -1 is reported.
            if (!wxApi.sendReq(req)) {
                unregisterReceiver();
                callback.onResult(-1);
            }
        } catch (JSONException e) {
            callback.onResult(-1);
            e.printStackTrace();
        }
    }

}
