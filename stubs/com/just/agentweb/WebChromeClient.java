// Stand-in for AgentWeb's WebChromeClient (AgentWeb is not served here): the page's chrome client
// that an app passes to AgentWeb; it is the platform's WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
