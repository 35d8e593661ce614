/*
 * A stand-in for the WeChat open SDK (com.tencent.mm.opensdk), because the served SDK's classes
 * carry no stack map frames and fail the JVM's verifier here. Only the members the app calls.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, unlike the SDK, which then checks the installed WeChat's
     * signing certificate before talking to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    /**
     * Talks to the WeChat app the way the SDK does: WeChat is there when its package is installed,
     * its supported API level is the OPEN_SDK_VERSION meta-data of that package, and a request is
     * handed to it by starting its entry activity. No WeChat app here means nothing is sent, so
     * nothing is paid.
     */
    private static class WXApi implements IWXAPI {
        private static final String WECHAT_PACKAGE = "com.tencent.mm";
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            // Only the app id is kept, unlike the SDK, which also registers the app with WeChat.
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechatInfo() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            ApplicationInfo info = wechatInfo();
            if (info == null || info.metaData == null) {
                return 0;
            }
            return info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.plugin.base.stub.WXEntryActivity"));
            intent.putExtras(bundle);
            intent.putExtra("_mmessage_appPackage", context.getPackageName());
            intent.putExtra("_wxapi_appid", appId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        /** WeChat answers by opening the app's entry activity with the answer in the intent's extras. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only errCode is read into a plain BaseResp, unlike the SDK, which builds the
            // response of the command type, such as PayResp, with its other fields.
            if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            handler.onResp(resp);
            return true;
        }

        private ApplicationInfo wechatInfo() {
            try {
                return context.getPackageManager().getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
