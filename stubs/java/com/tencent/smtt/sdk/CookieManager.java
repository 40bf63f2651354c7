// Stand-in for the Tencent X5 CookieManager, written from the app's calls: hands on to the platform's.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() { return INSTANCE; }

    public String getCookie(String url) { return android.webkit.CookieManager.getInstance().getCookie(url); }

    public void setCookie(String url, String value) { android.webkit.CookieManager.getInstance().setCookie(url, value); }

    public void setAcceptCookie(boolean accept) { android.webkit.CookieManager.getInstance().setAcceptCookie(accept); }

    public void removeAllCookie() { android.webkit.CookieManager.getInstance().removeAllCookies(null); }

    public void flush() { android.webkit.CookieManager.getInstance().flush(); }
}
