// Stand-in for the Tencent X5 WebViewClient, written from the app's calls: the X5 WebView hands the
// platform's client events on to it.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

/**
 * Not part of the X5 SDK, where the X5 WebView drives the client itself: here a platform client
 * forwards just these four events, and an SSL error offers only proceed, cancel, the primary error
 * and the URL.
 */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    android.webkit.WebViewClient toPlatform(WebView x5) {
        return new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return WebViewClient.this.shouldOverrideUrlLoading(x5, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest r) {
                return WebViewClient.this.shouldOverrideUrlLoading(x5, new WebResourceRequest() {
                    public Uri getUrl() { return r.getUrl(); }

                    public Map<String, String> getRequestHeaders() { return r.getRequestHeaders(); }
                });
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                WebViewClient.this.onPageStarted(x5, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                WebViewClient.this.onPageFinished(x5, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler h, android.net.http.SslError e) {
                WebViewClient.this.onReceivedSslError(x5, new SslErrorHandler() {
                    public void proceed() { h.proceed(); }

                    public void cancel() { h.cancel(); }
                }, new SslError() {
                    public int getPrimaryError() { return e.getPrimaryError(); }

                    public String getUrl() { return e.getUrl(); }
                });
            }
        };
    }
}
