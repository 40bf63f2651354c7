package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.eguan.EguanAnalysis;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.push.PushUtils;
import net.torrilor.msedu.router.WMRouterUtils;

/**
 * Helpers of the account and web screens: where a link opens, user-data clean-up on log-out,
 * event upload and a few formatting helpers.
 */
public class CSDNUtils {

    /** Records a user event for analytics. */
    public static void uploadEvent(Context context, String event) {
        EguanAnalysis.track(event);
    }

    /**
     * Opens a link: app routes through the router, other schemes in the app that handles them,
     * web pages in the app's web page; with a web view given, a web page stays in it (returns
     * false so the view loads it itself). True when the link was handled here.
     */
    public static boolean goInnerOrOutWebView(Activity activity, String url, WebView view, Map<String, String> headers) {
        return goInnerOrOutWebView(activity, url, view, headers, null);
    }

    public static boolean goInnerOrOutWebView(Activity activity, String url, WebView view, Map<String, String> headers, PageTrace pageTrace) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        if ("csdnedu".equals(scheme)) {
            WMRouterUtils.jumpByWMRouter(activity, url, null);
            return true;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (view != null) {
            return false;
        }
        Intent intent = new Intent(activity, WebEduActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        return true;
    }

    /** Like goInnerOrOutWebView, but a log-in page opens the app's log-in screen. */
    public static boolean goWebViewOrLogin(Activity activity, String url, WebView view, Map<String, String> headers, PageTrace pageTrace) {
        if (!TextUtils.isEmpty(url) && url.contains("passport.") && url.contains("login")) {
            LoginV2Utils.startLoginActivity(activity);
            return true;
        }
        return goInnerOrOutWebView(activity, url, view, headers, pageTrace);
    }

    /** A size in MB (lesson sizes are kept in MB, as the lesson lists print them), e.g. "12.50MB". */
    public static String getPrintSizeForMB(float size) {
        return String.format(Locale.ROOT, "%.2fMB", size);
    }

    public static void addUserAgentToWebView(com.tencent.smtt.sdk.WebSettings webSettings) {
        net.torrilor.msedu.analysis.utils.CSDNUtils.addUserAgentToWebView(webSettings);
    }

    public static void addUserAgentToWebView(android.webkit.WebSettings webSettings) {
        net.torrilor.msedu.analysis.utils.CSDNUtils.addUserAgentToWebView(webSettings);
    }

    /** Forgets the logged-in user: stored session, cookies and push tags. */
    public static void cleanUserData() {
        LoginPrefs.exit();
        cleanCookieData();
        PushUtils.clearTags(MyApplication.getInstance());
    }

    public static void cleanCookieData() {
        CookieManager.getInstance().removeAllCookie();
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    public static String getTopActivityName() {
        return net.torrilor.msedu.utils.CSDNUtils.getTopActivityName();
    }

    /** Restarts the app from its launcher screen, as after switching servers. */
    public static void reStartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** Asks the user whether to go on to a page whose certificate is not valid. */
    public static void onReceivedSslError(Activity activity, final SslErrorHandler handler) {
        if (activity == null || activity.isFinishing()) {
            handler.cancel();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("该网页的安全证书有问题，是否继续访问？")
                .setPositiveButton("继续", (dialog, which) -> handler.proceed())
                .setNegativeButton("取消", (dialog, which) -> handler.cancel())
                .setCancelable(false)
                .show();
    }

    /** Subscribes push to the chosen direction tag. */
    public static void setTagsNew(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            PushUtils.setTags(MyApplication.getInstance(), new HashSet<>(Collections.singleton(tagName)));
        }
    }
}
