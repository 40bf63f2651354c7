package net.torrilor.msedu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.torrilor.msedu.activity.WebTeachCenterActivity;
import net.torrilor.msedu.router.WMRouterConstant;
import net.torrilor.msedu.router.WMRouterUtils;

/**
 * Links of the old screens: app links (csdnedu://) go to the router, other links to the web page
 * screen.
 */
public class UrlJumpUtil {

    /** Opens an app link in the app; false when url is not one (the caller shows it as a page). */
    public static boolean check(Activity activity, String url) {
        if (activity == null || url == null) {
            return false;
        }
        if (WMRouterConstant.CSDNAPP_WMROUTER_SCHEME.equalsIgnoreCase(Uri.parse(url.trim()).getScheme())) {
            WMRouterUtils.jumpByWMRouter(activity, url.trim(), null);
            return true;
        }
        return false;
    }

    /** For web views showing HTML snippets: a tapped link opens outside the snippet. */
    public static WebViewClient getBlockWebViewClient(final Context context) {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (!check(activity, url)) {
                    Intent intent = new Intent(context, WebTeachCenterActivity.class);
                    intent.putExtra("url", url);
                    if (activity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            }
        };
    }
}
