/*
 * Handles its start intent through the WeChat API and finishes at once. Each answer handed to
 * onResp is forwarded by two routes, so listeners on either route get the same errCode.
 */
package com.fenvolin.yantaibus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvolin.common.app.KeyedPayload;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by WeChat with its pay answer: hands the answer's errCode on to the screens that wait for
 * it (the self card recharge by EventBus, WechatPayment by local broadcast), then finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        // finish runs whether or not the intent held an answer, so the screen never stays open.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode is WeChat's result code: 0 for success and -2 when the user cancels.
        EventBus.getDefault().post(new KeyedPayload("COMMON_WX_PAY_RESULT", resp.errCode));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tencent.mm.opensdk.WECHAT_PAY_RESULT_ACTION")
                .putExtra("com.tencent.mm.opensdk.WECHAT_PAY_RESULT_EXTRA", resp.errCode));
    }
}
