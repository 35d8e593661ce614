/*
 * Shows a web page in an AgentWeb view. Callers start it through the static helpers with a "url"
 * extra and an optional "title" extra. initViews builds AgentWeb inside the webContainer view,
 * loads the url and registers CommonJSApi for page scripts. A non-empty title extra stays fixed;
 * otherwise the chrome client copies each page's title into the bar. Pause, resume and destroy are
 * forwarded to AgentWeb, and key presses are offered to it first so it can consume back presses.
 */
package com.fenvolin.common.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

public class WebViewActivity extends BaseVMActivity<BaseViewModel> {

    private AgentWeb mAgentWeb;
    /**
     * Installed only when no title extra was passed, so a caller-supplied title is never
     * overwritten by the page's own title.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitleStr(title);
        }

    };

    public static void startWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * The Context overloads add FLAG_ACTIVITY_NEW_TASK because a non-Activity context, such as the
     * application, cannot start an activity without it.
     */
    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWebViewActivityWithTitle(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Follows the same flag rule as the Context overload above; the title extra makes initViews
     * skip the title-copying chrome client.
     */
    public static void startWebViewActivityWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResourceIds.activityWebView;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Read once here. A missing or empty title selects mWebChromeClient in the builder below;
        // a non-empty one passes null and is set directly after loading starts.
        String title = getIntent().getStringExtra("title");
        mAgentWeb = AgentWeb.with(this)//传入AgentWeb 的父控件，如果父控件为 RelativeLayout
                // ， 那么第二参数需要传入 RelativeLayout.LayoutParams , 第一个参数和第二个参数应该对应。
                .setAgentWebParent((ViewGroup) findViewById(ButtonIds.webContainer), new RelativeLayout.LayoutParams(-1, -1))// 传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(TextUtils.isEmpty(title) ? mWebChromeClient : null)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }
                })
                .setWebViewClient(new XMWebViewClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AlertDialog ， ASK = 询问 ； DISALLOW = 不允许打开
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));

        // Registered under the name "imagelistener", which page scripts use to call openImage and
        // invokeSync; the activity itself is passed as the Context.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("imagelistener", new CommonJSApi(mAgentWeb, this));
        if (!TextUtils.isEmpty(title)) {
            setTitleStr(title);
        }
    }

    @Override
    protected void onDestroy() {
        // mAgentWeb is assigned only in initViews, so the null check covers destruction before it
        // was built.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, for example by going back in web history, the event
        // stops here; otherwise default handling applies. There is no null check here, so
        // initViews must already have run.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause; onResume below resumes it
        // before calling super.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

}
