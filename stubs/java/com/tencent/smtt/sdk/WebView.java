// Stand-in for the Tencent X5 WebView, written from the app's calls: a platform WebView with no X5 core
// (getX5WebViewExtension() is null) whose X5-typed settings, clients and history hand on to the platform's,
// and which routes scroll and touch handling through a WebViewCallbackClient when one is set.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

/**
 * Unlike the X5 WebView, which is a FrameLayout holding either its own core view or a platform
 * WebView, this stub is itself a platform WebView. Casts to android.webkit.WebView and instanceof
 * checks against it succeed here.
 */
public class WebView extends android.webkit.WebView {
    private WebSettings settings;
    private WebViewCallbackClient callbackClient;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) settings = new WebSettings(super.getSettings());
        return settings;
    }

    public void setWebViewClient(WebViewClient client) { super.setWebViewClient(client.toPlatform(this)); }

    public void setWebChromeClient(WebChromeClient client) { super.setWebChromeClient(client.toPlatform(this)); }

    @Override
    public WebBackForwardList copyBackForwardList() {
        android.webkit.WebBackForwardList list = super.copyBackForwardList();
        return list == null ? null : new WebBackForwardList(list);
    }

    public IX5WebViewExtension getX5WebViewExtension() { return null; }

    public void setWebViewCallbackClient(WebViewCallbackClient client) { callbackClient = client; }

    @Override
    public void computeScroll() {
        if (callbackClient != null) callbackClient.computeScroll(this); else super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return callbackClient != null ? callbackClient.dispatchTouchEvent(ev, this) : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return callbackClient != null ? callbackClient.onInterceptTouchEvent(ev, this) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return callbackClient != null ? callbackClient.onTouchEvent(ev, this) : super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (callbackClient != null) callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, this);
        else super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (callbackClient != null) callbackClient.onScrollChanged(l, t, oldl, oldt, this); else super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return callbackClient != null
                ? callbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, this)
                : super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void super_computeScroll() { super.computeScroll(); }

    public boolean super_dispatchTouchEvent(MotionEvent ev) { return super.dispatchTouchEvent(ev); }

    public boolean super_onInterceptTouchEvent(MotionEvent ev) { return super.onInterceptTouchEvent(ev); }

    public boolean super_onTouchEvent(MotionEvent ev) { return super.onTouchEvent(ev); }

    public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void super_onScrollChanged(int l, int t, int oldl, int oldt) { super.onScrollChanged(l, t, oldl, oldt); }

    public boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                      int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
