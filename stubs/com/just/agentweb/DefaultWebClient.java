// Stand-in for AgentWeb's DefaultWebClient (AgentWeb is not served here): the web view client
// AgentWeb installs around the app's own. Web addresses load in the page (after the app's client
// has had its say); an address of another app's scheme opens that app after asking the user
// (ASK), and one that no app handles is stopped when AgentWeb intercepts unknown urls.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    /**
     * Only ASK is defined here. The real enum also has DERECT, which opens the other app without
     * asking, and DISALLOW, which never opens it; this is why the else branch below is never taken
     * in this stub.
     */
    public enum OpenOtherPageWays {
        ASK
    }

    private final Activity activity;
    private final WebViewClient client;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;

    DefaultWebClient(Activity activity, WebViewClient client, OpenOtherPageWays openOtherPageWays,
                     boolean interceptUnknownUrl) {
        this.activity = activity;
        this.client = client;
        this.openOtherPageWays = openOtherPageWays;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (client != null && client.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleOtherScheme(request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (client != null && client.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleOtherScheme(url);
    }

    /** True when the address is not loaded in the page. */
    private boolean handleOtherScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return interceptUnknownUrl;
        }
        if (openOtherPageWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", (dialog, which) -> openApp(intent))
                    .show();
        } else {
            openApp(intent);
        }
        return true;
    }

    private void openApp(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // The app went away after it was looked up; the page stays.
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (client != null) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (client != null) {
            client.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (client != null) {
            client.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return client != null ? client.shouldInterceptRequest(view, request) : null;
    }
}
