/*
 * Starts the app's screens from one place. Flutter routes open through MyFlutterActivity, native
 * screens through implicit intent actions, web pages through WebViewActivity, and mini programs
 * through the WeChat SDK. Screens that need an account first call LoginManager.isLoggedIn, and
 * open the login action instead when it returns false. openLogin, openTakeBusRecord and openMain
 * return quietly on a null Activity; the other helpers do not check it.
 */
package com.fenvolin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenvolin.common.activity.MyFlutterActivity;
import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.model.ModeConfigBlock;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationUtils {
    public static void openProblemTypeList(Activity activity, String stopid, String stopName, String busLine, String busType) {
        if (LoginManager.isLoggedIn()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Null arguments become empty strings, so every key is present in the route
                // payload; busType is sent under the key lineName.
                jsonObject.put("stopID", (stopid == null) ? "" : stopid);
                jsonObject.put("stopName", (stopName == null) ? "" : stopName);
                jsonObject.put("lineId", (busLine == null) ? "" : busLine);
                jsonObject.put("lineName", (busType == null) ? "" : busType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The route is the literal "probleTypeList?" followed by the JSON text, for example
            // probleTypeList?{"stopID":"12","stopName":"","lineId":"3","lineName":""}.
            activity.startActivity(MyFlutterActivity.createIntentBuilder(MyFlutterActivity.class).initialRoute("probleTypeList?" + jsonObject.toString()).build(activity));
        } else {
            openLogin(activity);
        }
    }

    public static void openUserFeedback(Activity activity) {
        if (LoginManager.isLoggedIn()) {
            activity.startActivity(MyFlutterActivity.createIntentBuilder(MyFlutterActivity.class).initialRoute("userFeedback").build(activity));
        } else {
            openLogin(activity);
        }
    }

    public static void openLogin(Activity activity) {
        if (activity != null) {
            // Resolved by intent action rather than by class, so whichever activity declares this
            // action handles login.
            activity.startActivity(new Intent("com.fenvolin.yantaibus.login"));
        }
    }

    public static void openTakeBusRecord(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent("com.fenvolin.yantaibus.takeBusRecord"));
        }
    }

    public static void openMainTab(@NonNull Activity activity, int toTabPosition) {
        final Intent intent = new Intent("com.fenvolin.yantaibus.main");
        // The main screen reads the tab index from this extra; openMain sends the same action
        // without it.
        intent.putExtra("main_activity_tab_intent_key", toTabPosition);
        activity.startActivity(intent);
    }

    public static void openMain(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent("com.fenvolin.yantaibus.main"));
        }
    }

    public static void openWebView(Activity activity, String url) {
        WebViewActivity.startWebViewActivity(activity, url);
    }

    public static void openBlockDetail(Activity activity, ModeConfigBlock blockData) {
        // A block with no detail URL is ignored, even when it needs login, so tapping it does
        // nothing.
        if (!TextUtils.isEmpty(blockData.getDetailUrl())) {
            // Only the value 1 means login is required; any other value opens the page directly.
            if (blockData.getIsNeedLogin() == 1) {//需要登录操作
                if (LoginManager.isLoggedIn()) {//已登录
                    openWebView(activity, blockData.getDetailUrl());
                } else {//未登录
                    openLogin(activity);
                }
            } else {
                openWebView(activity, blockData.getDetailUrl());
            }
        }
    }

    /**
     * @param context  上下文
     * @param username 跳转小程序的用户名
     * @param path     跳转页面路径
     */
    public static void openMiniProgram(@NonNull Context context, @NonNull String username, String path) {
        // A new API instance is created on each call from the app id constant, with no registerApp
        // call here.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            //提醒用户没有安装微信
            ToastUtils.showShortToast("未安装微信无法打开小程序，请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; //小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The request is handed to WeChat, and its result is not returned to this caller.
        wxapi.sendReq(req);
    }

    public static void openMiniProgramPath(String path) {
        // Uses the application context, so it works without an Activity, and always targets the
        // same mini program id.
        openMiniProgram(AppHelper.getApplication(), "YOUR_MINI_PROGRAM_ID", path);
    }
}
