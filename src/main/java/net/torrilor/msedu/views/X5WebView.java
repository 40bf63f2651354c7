/*
 * Hosts web pages in a WebView built on the X5 SDK: it fixes the settings, exposes two JavaScript
 * bridge objects, and passes page events to optional callbacks the host sets. The two-argument
 * constructor does all setup in one order: settings, bridges, view client, chrome client. Each
 * loadUrl records the URL and applies cookies before loading. When a page finishes, the client
 * injects click scripts for code blocks and images, may ask the page for performance timing, and
 * triggers the height resize. Bridge methods reach the UI through post, postDelayed or
 * mMainHandler. File choosing needs the hosting activity to forward onActivityResult.
 */
package net.torrilor.msedu.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.analysys.AnalysysAgent;
import com.csdn.libcsdnbase.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.loginmodule.LoginConstans;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.WebRouteBean;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.BitmapUtils;

public class X5WebView extends WebView {

    /**
     * The last URL given to either loadUrl overload. setCookie reads it, and csdnjumpnewpage
     * checks it for the course-list path.
     */
    private String mUrl;
    private WebSettings mWebSetting;
    private WebViewLoadCallback mLoadCallback;
    private Context mContext;
    private Activity mActivity;
    /**
     * Request code passed to startActivityForResult in openFileChooserActivity and matched in
     * onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 5796;
    /**
     * The pending upload callback. openFileChooser stores it, and onActivityResult answers it once
     * and then clears it.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * When false, resizeHeight does nothing, so the bridge resize is never requested after a page
     * finishes.
     */
    private boolean mIsReSizeH;
    private OnWebChromeClientCallback mOnWebChromeClientCallback;
    private OnWebLoadUrlCallback mOnWebLoadUrlCallback;
    /**
     * Defaults to true, so onPageFinished injects the code and image click scripts unless the host
     * turns this off.
     */
    private boolean mIsCanJSClick = true;
    /**
     * Holds the markup last passed to loadData or loadDataWithBaseURL.
     */
    private String mHtml;
    private OnWebScrollChangeListener mOnWebScrollChangeListener;

    /**
     * Chooses the branch in csdnjumpnewpage: login-aware navigation with extra headers, or a plain
     * router jump.
     */
    private boolean onlyInterceptLogin = false;
    private OnJsRemo onJsRemo;
    /**
     * Timing only runs when this is true. startTime is stamped in loadDataWithBaseURL and endTime
     * in onPageFinished, and -1 means not stamped yet.
     */
    private boolean isUpLoadTime = false;
    private long startTime = -1;
    private long endTime = -1;
    private long duringTime = 0;

    public void setOnJsRemo(OnJsRemo onJsRemo) {
        this.onJsRemo = onJsRemo;
    }

    public void setUpLoadTime(boolean upLoadTime) {
        isUpLoadTime = upLoadTime;
    }

    public X5WebView(Context context) {
        // Passes null attributes so that all setup happens once, in the two-argument constructor.
        this(context, null);
    }

    public void setOnlyInterceptLogin(boolean onlyInterceptLogin) {
        this.onlyInterceptLogin = onlyInterceptLogin;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        // The superclass gets the adjusted context, but mContext keeps the caller's context, and
        // the settings code uses that one for its cache path.
        super(getFixedContext(context), attrs);
        mContext = context;
        // mActivity is set only when the context is an Activity. Until setActivity or setmActivity
        // is called, file choosing answers null, setCookie returns early and the activity-based
        // bridge calls do nothing.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // Settings come before the bridges and clients. The clients are assigned last, so no
        // callback fires before the bridge objects exist.
        initWebViewSettings();
        setJsEnable();
        setWebViewClient(client);
        setWebChromeClient(webChromeClient);
    }

    /**
     * On API 21 and 22 only (Lollipop up to, but not including, M), this returns a configuration
     * context built from a new, empty Configuration. Every other version gets the context back
     * unchanged.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        // Cached so that setUseWideViewPort can change the same settings object after
        // construction.
        mWebSetting = getSettings();
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setBuiltInZoomControls(true);
        mWebSetting.setAppCacheEnabled(true);

        mWebSetting.setDomStorageEnabled(true);
        mWebSetting.setSaveFormData(false);
        mWebSetting.setSavePassword(false);
        // The database path is a private "cache" directory taken from the application context, so
        // it does not depend on which activity created the view.
        String dir = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebSetting.setDatabasePath(dir);
        mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebSetting.setDisplayZoomControls(false);
        mWebSetting.setLoadsImagesAutomatically(true); //自动加载图片

        mWebSetting.setDatabaseEnabled(true);

        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Keeps text zoom at 100 percent, so page text is not scaled by this setting.
        mWebSetting.setTextZoom(100);

        //设置是否支持缩放
        mWebSetting.setSupportZoom(true);

        // 让WebView能够使用viewport定义屏幕宽度（比如：一个＜div＞）。默认是false，使得WebView使用浏览器的成像宽度替换viewport。
        mWebSetting.setUseWideViewPort(true);
        //将WebView成像调整为最适合屏幕大小
        mWebSetting.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The constant comes from the platform's android.webkit.WebSettings and is passed to
            // the X5 settings object.
            mWebSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 11) {
        }
        //添加用户标识
        CSDNUtils.addUserAgentToWebView(mWebSetting);
    }

    public void setUseWideViewPort(boolean webCompatible) {
        // mWebSetting is assigned in the constructor, so this guard only matters for calls made
        // during construction.
        if (null != mWebSetting) {
            mWebSetting.setUseWideViewPort(webCompatible);
        }
    }

    private void setJsEnable() {
        // Requests focus before the bridges are added.
        this.requestFocus();
        // Page scripts see two names: jsCallBackListener for JsCallBackListener and js_obj for
        // JsObject. Every script this class injects calls jsCallBackListener.
        addJavascriptInterface(new JsCallBackListener(), "jsCallBackListener");
        addJavascriptInterface(new JsObject(), "js_obj");
    }

    private void getPerformanceTiming(WebView webView) {
        // The page serialises window.performance.timing to a JSON string and hands it back through
        // the onPerformanceLoadFinish bridge method.
        webView.loadUrl("javascript:jsCallBackListener.onPerformanceLoadFinish(" + "JSON.stringify(window.performance.timing.toJSON())" + ");");
    }

    public void resizeHeight() {
        try {
            // Only asks the page to call the bridge resize. The measuring itself happens later on
            // the UI thread, inside resize.
            if (mIsReSizeH) {
                loadUrl("javascript:jsCallBackListener.resize()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null mActivity. openFileChooser checks this before calling, and the chooser
     * accepts any openable file type.
     */
    private void openFileChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(i, "文件选择"), FILECHOOSER_RESULTCODE);
    }

    /** From the hosting activity: the chosen file, or null on cancel, goes back to the page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored. So is a result with no pending upload,
        // which stops a second result from answering the same callback twice.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadMsg == null) return;
        // A cancelled result or missing data sends null, which tells the page the chooser closed
        // without a file.
        mUploadMsg.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        // Cleared so the next openFileChooser starts with a fresh callback.
        mUploadMsg = null;
    }

    public void setReSizeHeight(boolean isReSize) {
        mIsReSizeH = isReSize;
    }


    /**
     * Methods the page calls through the name jsCallBackListener. Most of them forward to
     * mWebJsCallbackClient, or to an activity, only after a null or liveness check.
     */
    private class JsCallBackListener {

        @JavascriptInterface
        public void getSlideData(String htmlStr) {
            if (mWebJsCallbackClient != null) {
                mWebJsCallbackClient.getSlideData(htmlStr);
            }
        }

        @JavascriptInterface
        public void csdnRemoActivityView() {
            if (onJsRemo != null) {
                // Runs onJsRemo on the view's UI thread after a 100 ms delay, not on the thread
                // that made the bridge call.
                postDelayed(() -> {
                    onJsRemo.onJsRemo();
                },100l);
            }
        }

        @JavascriptInterface
        public void csdnActivityOpenUrl(String url) {
            // Uses the top activity from ActivityTaskManager rather than mActivity. It returns
            // early if the URL is empty or that activity is missing, destroyed or finishing.
            Activity topActivity = ActivityTaskManager.getInstance().getTopActivity();
            if (TextUtils.isEmpty((url)) || topActivity == null || topActivity.isDestroyed() || topActivity.isFinishing()) {
                return;
            }
            WMRouterUtils.jumpByWMRouter(topActivity, url, new HashMap<>());
        }

        /**
         * 打开图片
         */
        @JavascriptInterface
        public void openImage(String[] imgs, String img) {
            if (mActivity != null && !mActivity.isDestroyed()) {
                ArrayList<String> urls = new ArrayList<>();
                for (String url : imgs) {
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        urls.add(url);
                    }
                }
                int i = 0;
                for (int j = 0; j < urls.size(); j++) {
                    if (img.equals(urls.get(j))) {
                        i = j;
                    }
                }
                // Opens a read-only preview on mActivity, without the select button.
                PhotoPreview.builder()
                        .setPhotos(urls)
                        .setCurrentItem(i)
                        .setShowSelectButton(false)
                        .showTextPage(true)
                        .start(mActivity);
            }
        }

        @JavascriptInterface
        public void csdnjumpnewpage(String js) {
            try {
                // Parses the JSON into a WebRouteBean. Any exception from parsing or navigation is
                // caught and printed, so a bad payload never propagates back to the page.
                if (mActivity != null && !mActivity.isDestroyed()) {
                    if (StringUtils.isNotEmpty(js)) {
                        WebRouteBean webRouteBean = JSON.parseObject(js, WebRouteBean.class);
                        if (onlyInterceptLogin) {
                            PageTrace pageTrace = null;
                            // A PageTrace is attached only when the current page URL contains the
                            // course-list path. Otherwise the trace stays null.
                            if (!TextUtils.isEmpty(mUrl) && mUrl.contains("pages/my/course-list")) {
                                pageTrace = new PageTrace("me.course");
                            }
                            // The same platform and version pair that getHeaders builds, made
                            // inline here.
                            Map<String, String> extraHeaderMap = new HashMap<>();
                            extraHeaderMap.put("platform", "Android");
                            extraHeaderMap.put("version", AppUtil.getVersionName());
                            CSDNUtils.goWebViewOrLogin(mActivity, webRouteBean.getUrl(), null, extraHeaderMap, pageTrace);
                        } else {
                            // The plain router branch jumps only when parsing produced a bean.
                            if (null != webRouteBean) {
                                WMRouterUtils.jumpByWMRouter(mActivity, webRouteBean.getUrl(), null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onPerformanceLoadFinish(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
        }

        @JavascriptInterface
        public void csdnapptrack(String key, String value) {
        }

        @JavascriptInterface
        public void shareWeb(String data) {
            if (mWebJsCallbackClient != null) {
                mWebJsCallbackClient.webShareUrl(data);
            }
        }

        @JavascriptInterface
        public void changenavigationcolor(String data) {
            if (mWebJsCallbackClient != null) {
                mWebJsCallbackClient.changeNavStatus(data);
            }
        }

        @JavascriptInterface
        public void csdnshowclose(boolean data) {
            if (mWebJsCallbackClient != null) {
                mWebJsCallbackClient.showClose(data);
            }
        }

        @JavascriptInterface
        public void csdnshowshare(boolean data) {
            if (mWebJsCallbackClient != null) {
                mWebJsCallbackClient.showShare(data);

            }
        }

        @JavascriptInterface
        public void csdnshowbubble(String data) {
            try {
                if (mActivity != null && !mActivity.isDestroyed()) return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getSource(String html) {
        }

        @JavascriptInterface
        public void csdnrefreshurl(boolean data) {
            if (mWebJsCallbackClient != null) {
                mWebJsCallbackClient.refreshUrl(data);
            }
        }

        @JavascriptInterface
        public void bindaccountfromorder(String orderNumber) {
            // An empty order number is ignored. The login screen is started from mContext, which
            // need not be an activity.
            if (TextUtils.isEmpty(orderNumber)) return;
            LoginRequestModule loginRequestModule = new LoginRequestModule();
            loginRequestModule.setOrderNumber(orderNumber);
            LoginV2Utils.startLoginActivityByType(mContext, LoginConstans.BIND_PHONE_ORDER, loginRequestModule);
        }

        @JavascriptInterface
        //高度自适应
        public void resize() {
            // Posted to the UI thread. Measuring with UNSPECIFIED width and height lets the view
            // report its full content height, which is then set as a fixed height.
            post(new Runnable() {
                @Override
                public void run() {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    measure(widthSpec, heightSpec);
                    // Requires the view to already have layout params, meaning it has been added
                    // to a parent.
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = getMeasuredHeight();
                    setLayoutParams(layoutParams);

                    //恢复wrap_content
                    ViewGroup.LayoutParams param2 = getLayoutParams();
                    // The height is set back to WRAP_CONTENT after the fixed height has been
                    // applied.
                    param2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(param2);
                }
            });
        }

        //关闭当前页面结束该页面
        @JavascriptInterface
        public void csdnapppop() {
            // Finishes mActivity only while it is neither finishing nor destroyed.
            if (null != mActivity && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                mActivity.finish();
            }
        }

    }

    /**
     * Methods the page calls through the name js_obj.
     */
    public final class JsObject {

        @JavascriptInterface
        public void getShareImg(String in) {
            if (StringUtils.isNotEmpty(in)) {
                // Strips only the JPEG data-URI prefix before decoding. Example:
                // "data:image/jpeg;base64,XYZ" becomes "XYZ", while other image prefixes stay in
                // place.
                if (in.contains("data:image/jpeg;base64,")) {
                    in = in.replace("data:image/jpeg;base64,", "");
                }
                CsdnLog.i("SHARE_IMG", in);
                Bitmap bitmap = BitmapUtils.base64ToBitmap(in);
                // Results go to mMainHandler: what 0 carries the decoded Bitmap, and what -1
                // carries the text to show as a toast.
                if (bitmap != null) {
                    Message obtainMessage = mMainHandler.obtainMessage();
                    obtainMessage.what = 0;
                    obtainMessage.obj = bitmap;
                    mMainHandler.sendMessage(obtainMessage);
                } else {
                    Message obtainMessage = mMainHandler.obtainMessage();
                    obtainMessage.what = -1;
                    obtainMessage.obj = "获取图片异常";
                    mMainHandler.sendMessage(obtainMessage);
                }
            } else {
                Message obtainMessage = mMainHandler.obtainMessage();
                obtainMessage.what = -1;
                obtainMessage.obj = "无法获取图片信息";
                mMainHandler.sendMessage(obtainMessage);
            }
        }

        @JavascriptInterface
        public void closeWebView() {
            // Unlike csdnapppop, this checks only that the activity is not destroyed before
            // finishing it.
            if (mActivity == null || mActivity.isDestroyed()) return;
            mActivity.finish();
        }

        @JavascriptInterface
        public void changeNavColor(int color) {
        }


    }

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the view. That is how the decoded bitmap and error text reach the UI from the
     * bridge.
     */
    private Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Case 0 hands the bitmap to mWebJsCallbackClient if one is set, and case -1 shows the
            // string as a toast.
            switch (msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (null != mWebJsCallbackClient) {
                        mWebJsCallbackClient.getBitmap(bitmap);
                    }
                    break;
                case -1:
                    ToastUtils.showTextToast((String) msg.obj);

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Adds an onclick handler to every pre element. The handler sends its outerHTML, together with
     * the background colour computed from the first code element, to
     * jsCallBackListener.onClickCode.
     */
    private void setWebViewOnCodeClick(WebView mWebView) {
        mWebView.loadUrl("javascript:var codes = document.querySelectorAll(\"pre\");" +
                "var curCodeDom = document.querySelector(\"code\");" +
                "var curStyle = document.defaultView.getComputedStyle(curCodeDom, null);" +
                "var color = curStyle.backgroundColor;" +
                "for(var i=0;i<codes.length;i++){" +
                "codes[i].onclick=function(){" +
                "window.jsCallBackListener.onClickCode(this.outerHTML, color);" +
                "};" +
                "}");
    }

    /**
     * Collects img elements wider than 80 pixels whose src contains none of the filter substrings.
     * Every handler shares the single imgUrls array, so by the time a click happens it holds the
     * whole list, and openImage receives all images plus the clicked src.
     */
    private void setWebViewOnImageClick(WebView mWebView) {
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var imgUrls = new Array(); var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){isShow = true;" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "imgUrls.push(objs[i].src);" +
                "    objs[i].onclick=function()      " +
                "{          window.jsCallBackListener.openImage(imgUrls,this.src);    }" +
                "}" +
                "}" +
                "})()");
    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {
        // The URL is recorded and cookies are set before super.loadUrl, so the first request can
        // carry them.
        mUrl = url;
        setCookie();
        super.loadUrl(url, header);
    }

    @Override
    public void loadUrl(String url) {
        mUrl = url;
        setCookie();
        super.loadUrl(mUrl);
    }

    public void setCookie() {
        // Returns early when there is no URL or when the activity is missing or destroyed. In that
        // case cookies for the URL are not set by this call.
        if (StringUtils.isEmpty(mUrl) || mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        AppUtil.setX5Cookie(mUrl);
    }

    @Override
    public void loadData(String mdown, String mime, String charset) {
        // loadData records the markup after loading, while loadDataWithBaseURL records it before
        // and may also stamp the start time.
        super.loadData(mdown, mime, charset);
        mHtml = mdown;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mHtml = data;
        // The start time is stamped only when upload timing is enabled. onPageFinished later
        // checks it against -1.
        if (isUpLoadTime) {
            startTime = System.currentTimeMillis();
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setIsCanJSClick(boolean click) {
        mIsCanJSClick = click;
    }

    /**
     * Builds a fresh map with the platform and the app version name on each call.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> maps = new HashMap<>();
        maps.put("platform", "Android");
        maps.put("version", AppUtil.getVersionName());
        return maps;
    }

    /**
     * A template whose %s slot takes base64 CSS, which atob decodes into a new style element. The
     * element goes before the title if the title's previous sibling is named referrer; otherwise
     * it replaces that sibling. The page needs a head and a title that has a previous sibling.
     */
    private String mTextSizeJs = "JavaScript:(function(){" +
            "var parent = document.getElementsByTagName('head').item(0);\n" +
            "var brother = document.getElementsByTagName('title').item(0);\n" +
            "var style = document.createElement('style');\n" +
            "style.type = 'text/css';\n" +
            "style.innerHTML = window.atob('%s');\n" +
            "if(document.getElementsByTagName('title')[0].previousElementSibling.name == 'referrer'){\n" +
            "parent.insertBefore(style,brother)\n" +
            "}else {\n" +
            "parent.replaceChild(style, document.getElementsByTagName('title')[0].previousElementSibling)\n" +
            "}})()";

    // 为X5webView设置WebChromeClient对象：进度变化、标题和文件选择
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {

            // Progress goes to the monitoring hook first, then to the load callback, then to the
            // log.
            NBSWebChromeX5Client.initJSMonitorX5(webView, i);

            if (null != mLoadCallback) {
                mLoadCallback.onProgress(i);
            }
            CsdnLog.v("X5WEB_LOG", "newProgress:" + i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            if (!str.startsWith("http://") && !str.startsWith("https://")) {
                if (null != mOnWebChromeClientCallback) {
                    mOnWebChromeClientCallback.getTitle(webView, str);
                }
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // With no activity to start the chooser, the page is answered with null at once
            // instead of being left waiting.
            if (mActivity == null) {
                uploadMsg.onReceiveValue(null);
                return;
            }
            mUploadMsg = uploadMsg;
            openFileChooserActivity();
        }
    };

    // 创建一个X5WebViewClient  WebViewClient主要帮助WebView去处理一些页面控制和请求通知
    private WebViewClient client = new WebViewClient() {
        //配置H5埋点

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // The analytics hook sees every URL. The method returns true, so the WebView does not
            // load the URL itself, only when a callback is set and that callback returns true.
            AnalysysAgent.interceptUrl(webView.getContext(), s, webView);
            return null != mOnWebLoadUrlCallback && mOnWebLoadUrlCallback.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload defers to the superclass and bypasses the analytics hook
            // and mOnWebLoadUrlCallback.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // onStart, onProgress and onFinish of WebViewLoadCallback map to page start, progress
            // change and page finish.
            if (null != mLoadCallback) {
                mLoadCallback.onStart();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Logs the cookies stored for the finished URL.
            String cookieStr = CookieManager.getInstance().getCookie(url);
            CsdnLog.v("CookieManager_Info", cookieStr);
            if (null != mLoadCallback) {
                mLoadCallback.onFinish();
            }

            // Click scripts are injected again on every page finish while mIsCanJSClick is true.
            if (mIsCanJSClick) {
                setWebViewOnCodeClick(webView);
                setWebViewOnImageClick(webView);
            }

            // Timing is requested only when loadDataWithBaseURL stamped a start time. endTime is
            // taken before the page is asked for its performance data.
            if (isUpLoadTime && startTime != -1) {
                endTime = System.currentTimeMillis();
                getPerformanceTiming(webView);
            }
            // Asks the page to call back into getSource with a fixed argument.
            webView.loadUrl("javascript:jsCallBackListener.getSource(\"ads\")");

            // The resize runs last, after the injected scripts have been queued.
            resizeHeight();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // the decision to proceed or cancel is left to CSDNUtils
            CSDNUtils.onReceivedSslError(mActivity, sslErrorHandler);
        }
    };

    public void setOnWebChromeClientCallback(OnWebChromeClientCallback onWebChromeClientCallback) {
        mOnWebChromeClientCallback = onWebChromeClientCallback;
    }

    public void setOnWebLoadUrlCallback(OnWebLoadUrlCallback onWebLoadUrlCallback) {
        mOnWebLoadUrlCallback = onWebLoadUrlCallback;
    }

    public void setWebViewLoadCallback(WebViewLoadCallback webviewLoadCallback) {
        mLoadCallback = webviewLoadCallback;
    }

    /**
     * The receiver for most bridge calls and for the bitmap delivered through mMainHandler. It may
     * stay null, and every use checks for that.
     */
    private WebJsCallbackClient mWebJsCallbackClient;

    public void setWebJsCallbackClient(WebJsCallbackClient webJsCallbackClient) {
        mWebJsCallbackClient = webJsCallbackClient;
    }

    public interface OnWebChromeClientCallback {
        void getTitle(WebView webView, String title);
    }

    public interface OnWebLoadUrlCallback {
        boolean shouldOverrideUrlLoading(WebView webView, String s);
    }

    public interface WebViewLoadCallback {
        void onError();

        void onFinish();

        void onProgress(int newProgress);

        void onStart();
    }

    public interface OnJsRemo {
        void onJsRemo();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnWebScrollChangeListener == null) {
            return;
        }
        // Content height times scale gives the content's height in pixels, which is compared with
        // the bottom edge of the viewport. Example: content 1000 at scale 2 gives 2000, and height
        // 800 plus scrollY 1200 also gives 2000, a difference of 0, so onPageEnd fires. onPageTop
        // fires only when the page is not at the end and scrollY is 0, and onScrollChanged fires
        // in every case.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {//已经处于底端
            mOnWebScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnWebScrollChangeListener.onPageTop(l, t, oldl, oldt);
        }
        mOnWebScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setmOnWebScrollChangeListener(OnWebScrollChangeListener mOnWebScrollChangeListener) {
        this.mOnWebScrollChangeListener = mOnWebScrollChangeListener;
    }

    public interface OnWebScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);
    }
}
