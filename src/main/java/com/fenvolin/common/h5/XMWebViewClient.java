package com.fenvolin.common.h5;

import android.webkit.WebViewClient;

/**
 * The app's web view client for WebViewActivity: the pages it opens load inside the web view.
 */
public class XMWebViewClient extends WebViewClient {
}
