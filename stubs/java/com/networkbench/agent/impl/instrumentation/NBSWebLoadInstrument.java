// Stand-in for the Tingyun APM agent (com.networkbench): sets the client on the WebView.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {
    public static void setWebViewClient(WebView webView, WebViewClient client) { webView.setWebViewClient(client); }
}
