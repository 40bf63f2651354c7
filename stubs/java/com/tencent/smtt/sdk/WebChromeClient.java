// Stand-in for the Tencent X5 WebChromeClient, written from the app's calls: the X5 WebView hands the
// platform's chrome events on to it.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Without an override the choice is cancelled. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    android.webkit.WebChromeClient toPlatform(WebView x5) {
        return new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int p) {
                WebChromeClient.this.onProgressChanged(x5, p);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                WebChromeClient.this.onReceivedTitle(x5, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> cb, FileChooserParams params) {
                String[] types = params.getAcceptTypes();
                WebChromeClient.this.openFileChooser(uri -> cb.onReceiveValue(uri == null ? null : new Uri[]{uri}),
                        types == null ? "" : String.join(",", types), params.isCaptureEnabled() ? "*" : "");
                return true;
            }
        };
    }
}
