// Stand-in for AgentWeb's JsInterfaceHolder (AgentWeb is not served here): adds an app's Java
// object to the page under a name, for its @JavascriptInterface methods.
package com.just.agentweb;

import android.webkit.WebView;

public class JsInterfaceHolder {

    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
