/*
 * Order matters here. onCreate sets up the views and WebView clients, then calls getInfo to set
 * url. onPostCreate loads url, which comes after any code in a subclass's onCreate. Back presses
 * walk the page history before they close the screen.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.torrilor.msedu.R;

/**
 * Shows the web page named by the "url" extra (subclasses may set url in getInfo) and reports
 * each finished page to pageFinished. The page loads after the subclass's onCreate, so script
 * interfaces it adds are in place.
 */
public class WebActivity extends StatusBarFitActivity implements View.OnClickListener {
    protected WebView webview;
    protected String url;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.img_bck).setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Called for each page the view finishes loading, not only for the first url.
                pageFinished(view, url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Replaces the header text whenever the page reports a title.
                tv_title.setText(title);
            }
        });
        // getInfo runs last, so an override can already use webview and the title view.
        getInfo();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A null url, such as a missing extra, leaves the view blank instead of failing.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    protected void getInfo() {
        url = getIntent().getStringExtra("url");
    }

    public void pageFinished(WebView view, String url) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_bck) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through in-page history first and closes the screen only from the first page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy, and destroy runs before super.onDestroy. webview must
        // not be used after this point.
        webview.stopLoading();
        webview.destroy();
        super.onDestroy();
    }
}
