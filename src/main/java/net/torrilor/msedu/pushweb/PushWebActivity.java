/*
 * Shows a pushed web page in its own activity. Any navigation the page starts after the first load
 * is handed to the router, and the activity closes, so the page serves only as a landing step
 * before the routed screen.
 */
package net.torrilor.msedu.pushweb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import net.torrilor.msedu.router.WMRouterUtils;

/**
 * 推送自定义消息中的活动页：在当前页面之上打开网页，页内链接交给路由打开
 */
public class PushWebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private WebView webView;

    public static void startActivity(String url, Activity activity) {
        activity.startActivity(new Intent(activity, PushWebActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // shouldOverrideUrlLoading is not called for the initial loadUrl, only for later
        // navigations. Returning true stops the WebView from loading the link itself, and the
        // router gets it with no extra parameters.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WMRouterUtils.jumpByWMRouter(PushWebActivity.this, url, new HashMap<>());
                finish();
                return true;
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url extra there is nothing to show, so the activity closes at once.
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // WebView.destroy expects the view to be out of the view hierarchy, so the content is
        // replaced with an empty view first.
        setContentView(new View(this));
        webView.destroy();
        super.onDestroy();
    }
}
