/*
 * Answers calls that Dart code sends on the "MethodChannelPlugin" method channel. It can build a
 * map of common request parameters, finish the host activity, or open the login screen and close
 * itself. register creates the channel on a given messenger, keeps the given activity and sets the
 * new instance as the call handler. onAttachedToEngine wires a channel to this instance from the
 * plugin binding instead. onMethodCall dispatches by method name to the private helpers, and the
 * activity-lifecycle callbacks do nothing.
 */
package com.fenvolin.common.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fenvolin.common.model.CommonRequestBody;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 描述：flutter管理的类
 */
public class FlutterBridgePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Static, so whichever of register or onAttachedToEngine ran last decides which channel this
     * field holds.
     */
    private static MethodChannel channel;

    /**
     * Host activity for exitFlutter and goToLogin; both skip their activity work when it is null.
     */
    private Activity activity;

    private FlutterBridgePlugin(Activity activity) {
        this.activity = activity;
    }

    /**
     * 构建公共的请求参数，flutter中使用
     *
     * @return 公共的请求参数
     */
    private HashMap<String, String> buildCommonRequestParams() {
        // Each value is read from a fresh CommonRequestBody; the getters wrapped in String.valueOf
        // are converted so every value in the map is a String, matching the HashMap<String,
        // String> type sent to Dart.
        CommonRequestBody body = new CommonRequestBody();
        HashMap<String, String> params = new HashMap<>();
        params.put("loginAccountId", body.getLoginAccountId());
        params.put("loginToken", body.getLoginToken());
        params.put("loginName", body.getLoginName());
        params.put("xiaomaAppId", body.getXiaomaAppId());
        params.put("timeRequest", String.valueOf(body.getTimeRequest()));
        params.put("channelId", String.valueOf(body.getChannelId()));
        params.put("deviceId", body.getDeviceId());
        params.put("versionName", body.getVersionName());
        params.put("versionCode", body.getVersionCode());
        params.put("phoneVersion", body.getPhoneVersion());
        params.put("phoneModel", body.getPhoneModel());
        params.put("phoneManufacturer", body.getPhoneManufacturer());
        params.put("deviceType", String.valueOf(body.getDeviceType()));
        params.put("channelName", body.getChannelName());
        params.put("appKey", body.getAppKey());
        params.put("pushToken", body.getPushToken());
        return params;
    }

    /**
     * The map says success before the activity is checked, so Dart receives {success: true} even
     * when no activity is held and nothing happens; with an activity it starts the login screen by
     * implicit intent action and then finishes the Flutter host.
     */
    private HashMap<String, Boolean> navigateToLogin() {
        HashMap<String, Boolean> result = new HashMap<>();
        result.put("success", true);

        if (activity != null) {
            Intent intent = new Intent("com.fenvolin.yantaibus.login");
            activity.startActivity(intent);
            activity.finish();
        }

        return result;
    }

    /**
     * 注册方法
     */
    public static FlutterBridgePlugin register(BinaryMessenger messenger, Activity activity) {
        // The Dart side must create its MethodChannel with the same name, or its calls never reach
        // this handler.
        channel = new MethodChannel(messenger, "MethodChannelPlugin");
        FlutterBridgePlugin plugin = new FlutterBridgePlugin(activity);
        channel.setMethodCallHandler(plugin);
        return plugin;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "MethodChannelPlugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    /**
     * flutter调用java使用的方法
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Unknown method names fall through to notImplemented, which Flutter reports to the Dart
        // caller as a MissingPluginException.
        if ("getCommonRequestBody".equals(call.method)) {
            result.success(buildCommonRequestParams());
        } else if ("exitFlutter".equals(call.method)) {
            HashMap<String, Boolean> exitResult = new HashMap<>();
            exitResult.put("success", true);
            // The reply is sent before finish(), so Dart receives the result while the host
            // activity is still alive.
            result.success(exitResult);
            if (activity != null) {
                activity.finish();
            }
        } else if ("goToLogin".equals(call.method)) {
            result.success(navigateToLogin());
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }
}
