/*
 * Shows a web page in an embedded WebView, with a title bar whose text follows the page and a
 * close button whose visibility comes from intent extras. onCreate configures the WebView settings
 * and pads the top bar under a translucent status bar. It then runs getInfo, init, setView and
 * initListener in that order: getInfo fills the URL, title and flags from the extras, and setView
 * applies them and starts the load with extra headers. initListener wires the buttons that finish
 * the activity. Downloads are handed to an external browser, and onDestroy detaches and destroys
 * the WebView.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.utils.StatusBarUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends Activity {

    public NBSTraceUnit _nbs_trace;
    public SmartRefreshLayout refresh_layout;
    public RelativeLayout layout_back;
    public TextView tv_title;
    public RelativeLayout fit_top;
    public ImageView iv_close;
    public WebView webview;
    private String TAG = "WebActivity";
    private String mUrl = null;
    private String title = null;
    /**
     * Set from the hide.title.close extra; because setView runs after getInfo, true hides the
     * close button even when exterior_wap made it visible.
     */
    private boolean hideTitleClose = false;
    private boolean onlyInterceptLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        refresh_layout = findViewById(R.id.refresh_layout);
        fit_top = findViewById(R.id.fit_top);
        iv_close = findViewById(R.id.iv_close);
        webview = findViewById(R.id.webview2);
        tv_title = findViewById(R.id.tv_title);
        layout_back = findViewById(R.id.layout_back);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The WebView keeps neither form entries nor passwords typed into pages.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        // A fixed 100 percent keeps page text at its own size whatever the system font scale is.
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        onlyInterceptLogin = getIntent().getBooleanExtra("onlyInterceptLogin",false);

        StatusBarUtils.setBlackFontMode(this, true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 状态bar处理
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            fit_top.setPadding(
                    fit_top.getPaddingLeft(),
                    fit_top.getPaddingTop() + ViewUtil.getStatusBarHeight(this),
                    fit_top.getPaddingRight(),
                    fit_top.getPaddingBottom());
        }
        // Order matters: getInfo needs iv_close found above, and setView needs mUrl, title and
        // hideTitleClose that getInfo fills.
        getInfo();
        init();
        setView();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is wrapped in the instrumentation enter and exit calls, and the
                // tracking probe is told after finish is requested.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping the title closes the page, just like the close button.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The keyboard is hidden before finishing, so it does not stay open over the
                // previous screen.
                ViewShowUtils.hideSoftKeyboard(WebActivity.this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        webview.getSettings().setBuiltInZoomControls(true);
        // The WebView is hidden and removed from its parent before destroy, so it is no longer
        // attached to the layout when it is torn down.
        webview.setVisibility(View.GONE);
        if (webview.getParent() instanceof ViewGroup) {
            ((ViewGroup) webview.getParent()).removeView(webview);
        }
        webview.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        // The refresh layout is used only as a container; both pull-to-refresh and load-more are
        // turned off.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
    }



    private void getInfo() {
        // If the intent has no extras, the exception is caught and printed, and every field keeps
        // its default.
        try {
            Bundle bundle = getIntent().getExtras();
            mUrl = bundle.getString("url");
            mExterior = bundle.getBoolean("exterior_wap");
            hideTitleClose = bundle.getBoolean("hide.title.close", false);
            title = bundle.getString("title");
            // exterior_wap decides whether the close button is shown; a missing key reads as
            // false, so it is hidden.
            if (mExterior) {
                iv_close.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setView() {
        if (hideTitleClose) {
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        // The intent's title is shown until the page reports its own title through
        // onReceivedTitle.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // The headers from getHeaders go only with this first request; pages reached later by
        // following links load without them.
        webview.loadUrl(mUrl, getHeaders());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app; it is installed through the instrumentation helper.
        NBSWebLoadInstrument.setWebViewClient(webview, new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty page titles are ignored, so tv_title keeps whatever text it had before.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }

        });

        // Every download, whatever its type or size, is passed to an external app by URL instead
        // of being fetched here.
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            downloadByBrowser(url);
        });
    }

    private void downloadByBrowser(String url) {
        try {
            // If no app can open the URL, or it cannot be parsed, the exception is caught and
            // printed, and the page stays as it is.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new map on each call that names the platform and the app's version name for the
     * server.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("platform", "Android");
        header.put("version", AppUtil.getVersionName());
        return header;
    }


    /**
     * Set in getInfo from exterior_wap; stays false when the extra is absent or reading the extras
     * fails.
     */
    private boolean mExterior;

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The app-state monitor is told before super.onStart, and the start trace is closed after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


}
