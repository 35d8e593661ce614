// Stand-in for AgentWeb's AbsAgentWebSettings (AgentWeb is not served here): the settings an app
// passes to AgentWeb. They turn on what the app's pages and JS bridge need (JavaScript, DOM
// storage, file access, zoom kept off) and are then bound to the AgentWeb they serve.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The real AbsAgentWebSettings also has getWebSettings(), which lets the app adjust the settings
 * afterwards; this stub does not.
 */
public abstract class AbsAgentWebSettings {

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
