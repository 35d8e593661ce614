/*
 * Common parameters attached to requests. Constructing one fills build and app values from field
 * initializers. setCommonParams then adds the account id, token and login name from LoginManager
 * when logged in, the push token and channel name from SpUtils, and the device id. Use a fresh
 * instance per request, since the timestamp and login data are captured at construction and never
 * refreshed.
 */
package com.fenvolin.common.model;

import android.content.Context;
import android.os.Build;

import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.SpUtils;

import java.io.Serializable;

/**
 * 通用接口请求封装
 */
public class CommonRequestBody implements Serializable {
    /**
     * xiaomaAppId and appKey start with the same fixed string, and this class never changes either
     * except through its setters.
     */
    private String xiaomaAppId = "YOUR_APP_ID";

    private String channelName;//渠道名

    private String loginToken;//token

    private String loginName;//loginName

    private String loginAccountId;//用户ID

    private String pushToken;

    private String appKey = "YOUR_APP_ID";//AppKey

    private String deviceId;

    /**
     * This boxed Integer is never set by the constructor, so channelId stays null unless
     * setChannelId is called.
     */
    private Integer channelId;//渠道ID

    /**
     * Captured in milliseconds when the object is created, so a reused instance keeps reporting
     * its creation time.
     */
    private Long timeRequest = System.currentTimeMillis();//时间戳

    /**
     * The version name and code are fixed strings here and are not read from the installed
     * package.
     */
    private String versionName = "1.2.9";//应用版本号

    private String versionCode = "129";

    /**
     * The phone version, model and manufacturer are read from android.os.Build once, when the
     * object is created.
     */
    private String phoneVersion = Build.VERSION.RELEASE;//系统版本

    private String phoneModel = Build.MODEL;//版本型号

    private String phoneManufacturer = Build.MANUFACTURER;//制造厂商

    /**
     * Defaults to 1 and changes only through setDeviceType.
     */
    private Integer deviceType = 1;//设备类型！

    public CommonRequestBody() {

        // Uses the application context from AppHelper, so a body can be built anywhere without the
        // caller passing a context.
        setCommonParams(AppHelper.getApplication());
    }

    private void setCommonParams(Context context) {

        // When logged out, the three login fields stay null, not "". Only a logged-in state with
        // missing info or a missing account yields "".
        if (LoginManager.isLoggedIn()) {
            LoginInfo loginInfo = LoginManager.getLoginInfo();
            LoginAccountEntity loginAccount = null;
            if (loginInfo != null) {
                loginAccount = loginInfo.getLoginAccount();
            }
            // If loginInfo is null, loginAccount stays null and the ternary picks "" before
            // loginInfo is dereferenced. If the account exists but its id is null, null is kept.
            this.loginAccountId = loginAccount != null ? loginInfo.getLoginAccount().getLoginAccountId() : "";
            this.loginToken = loginInfo != null ? loginInfo.getLoginToken() : "";
            this.loginName = loginAccount != null ? loginAccount.getLoginName() : "";
        }
        // The push token is re-read from preferences on every construction, so a token saved later
        // appears in the next body.
        this.pushToken = SpUtils.getString(context, "usercenter_push_token");

        this.deviceId = DeviceUtils.getAndroidId();
        //渠道名
        this.channelName = SpUtils.getString(context, "channel_name");
    }

    public String getAppKey() {
        return appKey;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getPhoneManufacturer() {
        return phoneManufacturer;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public Long getTimeRequest() {
        return timeRequest;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getXiaomaAppId() {
        return xiaomaAppId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setPhoneManufacturer(String phoneManufacturer) {
        this.phoneManufacturer = phoneManufacturer;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setTimeRequest(Long timeRequest) {
        this.timeRequest = timeRequest;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setXiaomaAppId(String xiaomaAppId) {
        this.xiaomaAppId = xiaomaAppId;
    }
}
