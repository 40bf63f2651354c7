/*
 * Hosts a web page in an in-app web view and keeps the toolbar (title, share button, close button)
 * and a refresh layout in step with whichever page is showing. onCreate reads the launch extras,
 * looks up the views, then loads the start URL. After that, navigation callbacks, page-title
 * callbacks and JavaScript bridge calls update the buttons, mostly through parseUrl. Back presses,
 * from the toolbar or the hardware key, walk the web history and jump over payment pages. App
 * request headers go only to http(s) hosts in the app's own domain, and an event bus subscription
 * reloads the page after an account bind.
 */
package net.torrilor.msedu.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.csdn.libcsdnbase.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.loginmodule.bean.BindSuccRefreshWeb;
import net.torrilor.msedu.loginmodule.http.DataRequest;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.utils.StatusBarUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.ShareUtils;
import net.torrilor.msedu.views.CSDNEmptyView;
import net.torrilor.msedu.views.EduWeb;
import net.torrilor.msedu.views.WebJsCallbackClient;
import net.torrilor.msedu.views.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebEduActivity extends BaseActivity  {

    public NBSTraceUnit _nbs_trace;
    private String TAG="WebActivity";
    /**
     * Read from the "exterior_wap" extra; when true the close button is shown in getInfo and
     * parseUrl never hides it.
     */
    private boolean mExterior;
    /**
     * Start URL from the "url" extra; pull-to-refresh reloads this URL, not the current page, and
     * onResume relaunches with it after a login.
     */
    private String mUrl = null;
    private String title = null;
    /**
     * Login state captured in setView just before the first load; onResume compares against it to
     * detect a login made while this page was hidden.
     */
    private boolean isLoginOnStart = true;

    private RelativeLayout layout_back, fit_top;
    private TextView tv_title;
    private ImageView imgMore, iv_close;
    /**
     * mShareTitle starts as the launch title and is replaced by any new non-empty page title;
     * mShareUrl starts as mUrl and is replaced by share-enabled URLs in parseUrl or by the bridge.
     */
    private String mShareTitle, mShareUrl;
    /**
     * True only while the last parsed URL contains the job-test answer path; then the more button
     * asks the page script for a share image.
     */
    private boolean mIsShareImg = false;
    private SmartRefreshLayout refresh_layout;
    private CSDNEmptyView empty_view;
    private X5WebView webview;
    /**
     * From the "hide.title.close" extra; setView applies it after getInfo, so it wins over the
     * exterior flag.
     */
    private boolean hideTitleClose = false;
    /**
     * When true, shouldOverrideUrlLoading skips the title and button handling and hands every URL
     * to the login-intercepting router.
     */
    private boolean onlyInterceptLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        layout_back = findViewById(R.id.layout_back);
        imgMore = findViewById(R.id.img_more);
        empty_view = findViewById(R.id.empty_view);
        tv_title = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        iv_close = findViewById(R.id.iv_close);
        fit_top = findViewById(R.id.fit_top);
        refresh_layout = findViewById(R.id.refresh_layout);

        onlyInterceptLogin = getIntent().getBooleanExtra("onlyInterceptLogin", false);
        StatusBarUtils.setBlackFontMode(WebEduActivity.this, true);
        // Lets onAccountBindSuccess receive bind events while this page lives; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getInfo must come after the view lookups because it toggles iv_close, and before setView
        // because setView loads mUrl and shows the title read here.
        getInfo();
        init();
        setView();
        initListener();
        current = new PageTrace("wap");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initListener() {
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Runs only on the job-test answer page; the string is evaluated as page
                // JavaScript and depends on the page defining that object and function.
                if (mIsShareImg) {
                    webview.loadUrl("javascript:window.js_obj.getShareImg(shareimg);");
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The close button and the title both finish the activity at once; only the back layout
        // tries web history first.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebEduActivity.this.finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebEduActivity.this.finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Steps back through web history while any exists; on the first page it hides the
                // keyboard and closes.
                if (webview != null && webview.canGoBack()) {
                    goBack();

                } else {
                    ViewShowUtils.hideSoftKeyboard(WebEduActivity.this);
                    finish();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // If the user was logged out when the page loaded and is logged in now, the same URL and
        // title are reopened through EduWeb and this instance finishes, so the page loads again
        // under the new login. Example: isLoginOnStart false, login completes in another screen,
        // the user returns, and a fresh page replaces this one.
        if (!isLoginOnStart && LoginPrefs.isLogin() && webview != null) {
            EduWeb.toWeb(this, mUrl, title);
            finish();
        }
        // Recomputes share and close visibility for the page now shown, which may have changed
        // while paused.
        parseUrl(webview.getUrl());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setVisibility(View.GONE);
        EventBus.getDefault().unregister(this);
        // Loading is stopped before destroy; after destroy the web view must not be touched again.
        webview.stopLoading();
        webview.destroy();
        super.onDestroy();
    }

    private void init() {
        // 禁止下拉刷新和加载更多
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
    }

    private void getInfo() {
        // If there are no extras the bundle is null, the first getString throws, and the catch
        // leaves mUrl and title null and iv_close untouched.
        try {
            Bundle bundle = getIntent().getExtras();
            mUrl = bundle.getString("url");
            mExterior = bundle.getBoolean("exterior_wap");
            hideTitleClose = bundle.getBoolean("hide.title.close", false);
            title = bundle.getString("title");
            mShareTitle = title;
            mShareUrl = mUrl;
            if (mExterior) {
                iv_close.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据url更新分享、关闭按钮的显示状态
     *
     * @param url url or ""
     */
    private void parseUrl(String url) {
        // A null or empty URL changes nothing. For hosts containing torrilor.net the share button
        // shows only when the isShare query value is exactly "true": "?isShare=true" shows it and
        // records the URL for sharing, "?isShare=1" hides it. Other hosts leave the share button
        // as it was.
        if (StringUtils.isNotEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost().contains("torrilor.net")) {
                    String shareStatus = uri.getQueryParameter("isShare");
                    if ("true".equals(shareStatus)) {
                        mShareUrl = url;
                        imgMore.setVisibility(View.VISIBLE);
                    } else {
                        imgMore.setVisibility(View.GONE);
                    }
                }
                CsdnLog.e("URI_INFO", "host:" + uri.getHost() + "  path:" + uri.getPath());
                // For internal pages, the close button shows only on edu.torrilor.net paths containing
                // "mobile/AppInterview". Exterior pages keep the button visible as set in getInfo.
                if (!mExterior) {
                    if (uri != null && uri.getHost() != null && uri.getHost().contains("edu.torrilor.net") &&
                            uri.getPath() != null && uri.getPath().contains("mobile/AppInterview")) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                }
            }
            // Tested on the raw URL string, so it runs even when the host check above fails.
            if (url.contains("torrilor.net/mobile/AppInterview/jobTestAnswer")) {
                mIsShareImg = true;
            } else {
                mIsShareImg = false;
            }
        }
    }


    private void setView() {
        // Applied after getInfo may have made the close button visible.
        if (hideTitleClose) {
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Must be recorded before the first load so onResume can tell whether login happened
        // later.
        isLoginOnStart = LoginPrefs.isLogin();

        webview.setIsCanJSClick(false);  // 是否可以JS控制点击
        // Headers depend on the host through getHeadersFor; a start URL outside the app's domain
        // is loaded with an empty header map.
        webview.loadUrl(mUrl, getHeadersFor(mUrl));
        empty_view.showLoadingLayout(false);
        // Bridge calls that touch views post their work with runOnUiThread, and exceptions from
        // posting are caught and printed.
        webview.setWebJsCallbackClient(new WebJsCallbackClient() {
            @Override
            public void showShare(boolean b) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (b) {
                                imgMore.setVisibility(View.VISIBLE);
                            } else {
                                imgMore.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showClose(boolean b) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (b) {
                                iv_close.setVisibility(View.VISIBLE);
                            } else {
                                iv_close.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void changeNavStatus(String status) {
                if (StringUtils.isEmpty(status)) {
                } else {
                }
            }

            @Override
            public void getBitmap(Bitmap bitmap) {

            }

            @Override
            public void webShareUrl(String url) {
                // The share sheet gets mShareTitle as both title and text, with the URL the page
                // just supplied.
                mShareUrl = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.shareContent(WebEduActivity.this, mShareTitle, mShareTitle, mShareUrl, new ShareUtils.ShareCallback() {
                            @Override
                            public void onResponse(boolean mIsLogin) {
                            }
                        }, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                });
            }

            @Override
            public void refreshUrl(boolean b) {
                // true enables pull-to-refresh with a listener that reloads the start URL without
                // extra headers; false only disables the gesture and leaves any earlier listener
                // set.
                try {
                    refresh_layout.setEnableRefresh(b);
                    if (b) {
                        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                            @Override
                            public void onRefresh(RefreshLayout refreshlayout) {
                                webview.loadUrl(mUrl);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Returning true means the URL was handled here and the web view does not load it.
        webview.setOnWebLoadUrlCallback(new X5WebView.OnWebLoadUrlCallback() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The app's own scheme is routed to a native screen instead of being loaded.
                if (Uri.parse(url).getScheme().equals("csdnedu")) {
                    WMRouterUtils.jumpByWMRouter(WebEduActivity.this, url, null);
                    return true;
                }

                if (Uri.parse(url) != null) {
                    Uri uri = Uri.parse(url);
                    if (StringUtils.isNotEmpty(uri.getScheme())) {
                        // Schemes that AppUtil filters are swallowed: returning true with no
                        // further action.
                        if (AppUtil.isFilterScheme(uri.getScheme())) {
                            return true;
                        }
                    }
                }

                // Otherwise the result comes from CSDNUtils; false lets the web view load the URL
                // itself.
                boolean isShowItem = false;
                if (onlyInterceptLogin) {
                    isShowItem = CSDNUtils.goWebViewOrLogin(WebEduActivity.this, url, view, getHeadersFor(url), referer);
                } else {
                    // The sign-up page gets a fixed title, course detail and free live list
                    // restore the launch title, and the login-back URL finishes the activity while
                    // routing below still runs.
                    if (url.contains("edu.torrilor.net/mobile/openCourse/join")) {
                        tv_title.setText("报名");
                    } else if (url.contains("edu.torrilor.net/huiyiCourse/detail") || url.contains("edu.torrilor.net/mobile/openCourse/free_live_list")) {
                        tv_title.setText(title);
                    } else if (url.contains("passport.torrilor.net/gobackLogin")) {
                        finish();
                    }
                    parseUrl(url);
                    PageTrace pageTrace = null;
                    // The page trace is keyed on the start URL, so every navigation from the
                    // course-list page is traced as "me.course".
                    if (mUrl != null && mUrl.contains("pages/my/course-list")) {
                        pageTrace = new PageTrace("me.course");
                    }

                    isShowItem = CSDNUtils.goInnerOrOutWebView(WebEduActivity.this, url, view, getHeadersFor(url), pageTrace);

                    // When the URL was not taken over, the loading overlay is shown; onFinish
                    // hides it once the page ends loading.
                    if (!isShowItem) {
                        empty_view.setVisibility(View.VISIBLE);
                        empty_view.showLoadingLayout(false);
                    }
                }

                return isShowItem;
            }
        });

        webview.setWebViewLoadCallback(new X5WebView.WebViewLoadCallback() {
            @Override
            public void onProgress(int progress) {
                // 加载进度
            }

            @Override
            public void onStart() {
                // empty_view works as the loading overlay between a page's start and finish.
                empty_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                empty_view.setVisibility(View.GONE);
                // Also ends a pull-to-refresh animation started by the listener set in refreshUrl.
                refresh_layout.finishRefresh();
            }

            @Override
            public void onError() {
            }
        });
        // A non-empty page title that differs from the current one becomes the share title; it
        // only reaches the toolbar when no launch title was given.
        webview.setOnWebChromeClientCallback((WebView view, String pageTitle) -> {
                    if (StringUtils.isNotEmpty(pageTitle) && !pageTitle.equals(mShareTitle)) {
                        mShareTitle = pageTitle;
                    }
                    if (TextUtils.isEmpty(title)) {
                        tv_title.setText(pageTitle);
                    }
                }
        );
        // Downloads are handed to any app that can view the URL; if none can, startActivity throws
        // and the catch prints it.
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                    downloadByBrowser(url);
                }
        );
    }

    private void downloadByBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goBack() {
        // Looks at the entry just before the current one. If it starts with one of the listed
        // payment prefixes, history moves two steps back so the user does not land on the payment
        // step again. Example: history [course, pay, result] at index 2: the previous entry is
        // pay, so goBackOrForward(-2) lands on course. Otherwise the buttons are updated for the
        // previous URL before a single step back.
        WebBackForwardList webBackForwardList = webview.copyBackForwardList();
        WebHistoryItem webHistoryItem = null;
        if (webBackForwardList.getSize() > 1) {
            webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
        }
        // Coming back to course detail restores the launch title, undoing the sign-up title set
        // during navigation.
        if (webHistoryItem != null && webHistoryItem.getUrl().contains("edu.torrilor.net/huiyiCourse/detail")) {
            tv_title.setText(title);
        }
        if (webHistoryItem != null && (webHistoryItem.getUrl().startsWith("https://pay.torrilor.net/") || webHistoryItem.getUrl().startsWith("https://betapay.torrilor.net/") ||
                webHistoryItem.getUrl().startsWith("https://wx.tenpay.com/") || webHistoryItem.getUrl().startsWith("https://mclient.alipay.com/") || webHistoryItem.getUrl().startsWith("https://mcashier.95516.com/"))) {
            webview.goBackOrForward(-2);
        } else {
            parseUrl(webHistoryItem.getUrl());
            webview.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same path as the toolbar arrow while history exists; otherwise
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The returned map is whatever DataRequest.getHeaderParams builds; callers reach this only for
     * URLs that pass isCsdnHost.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "Android");
        headers.put("version", AppUtil.getVersionName());
        return DataRequest.getHeaderParams("", null);
    }

    private Map<String, String> getHeadersFor(String url) {
        if (isCsdnHost(url)) {
            return getHeaders();
        }
        return new HashMap<>();
    }

    private boolean isCsdnHost(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            scheme = scheme.toLowerCase();
            if (!"https".equals(scheme) && !"http".equals(scheme)) {
                return false;
            }
            host = host.toLowerCase();
            // Matches the bare domain or a real subdomain only. "a.torrilor.net" passes, while
            // "evilcsdn.net" fails because the suffix check needs the leading dot.
            return host.equals("torrilor.net") || host.endsWith(".torrilor.net");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the web view can handle results of activities it started.
        webview.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in onCreate; findViewById returns null for
        // any missing one.
        return R.layout.web_edu_layout;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart and the end marker recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Runs whenever a BindSuccRefreshWeb event is posted while registered; reload reloads the
     * current page, unlike pull-to-refresh, which reloads the start URL.
     */
    @Subscribe
    public void onAccountBindSuccess(BindSuccRefreshWeb entity) {
        if (webview == null) {
            return;
        }
        webview.reload();
    }


    /**
     * 判断是否在线预览
     */
    private boolean isAllowOW() {
        // True only for a non-empty start URL ending exactly in one of these extensions; the check
        // is case-sensitive, so ".PDF" or a query string after the extension gives false.
        return StringUtils.isNotEmpty(mUrl) && (mUrl.endsWith(".doc")
                || mUrl.endsWith(".docx")
                || mUrl.endsWith(".ppt")
                || mUrl.endsWith(".pptx")
                || mUrl.endsWith(".pps")
                || mUrl.endsWith(".pdf"));
    }

    @Override
    protected void onStop() {
        // Pairs with the activityStarted call in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
