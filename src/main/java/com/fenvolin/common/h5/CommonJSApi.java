/*
 * Exposes Java methods to page JavaScript through @JavascriptInterface; openImage puts the
 * page-supplied string into a "path" extra and starts PhotoBrowseActivity from the Context given
 * at construction.
 */
package com.fenvolin.common.h5;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.fenvolin.common.activity.PhotoBrowseActivity;
import com.just.agentweb.AgentWeb;

public class CommonJSApi {

    private AgentWeb mAgent;
    private Context mContext;

    public CommonJSApi(AgentWeb agent, Context context) {
        this.mAgent = agent;
        this.mContext = context;
    }

    @JavascriptInterface
    public void openImage(String base64Source) {
        // WebViewActivity passes itself as this Context, so the photo screen opens in the same
        // task without a new-task flag.
        Intent i = new Intent(mContext, PhotoBrowseActivity.class);
        i.putExtra("path", base64Source);
        mContext.startActivity(i);
    }

    /**
     * 同步方法适用场景
     */
    @JavascriptInterface
    public String invokeSync(String param) {
        return "";
    }
}
