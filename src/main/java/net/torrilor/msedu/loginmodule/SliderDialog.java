/*
 * A dialog hosting a WebView that loads a fixed slider-check page and exposes a JavaScript bridge
 * named jsCallBackListener. When the page calls getSlideData with a JSON string holding a
 * non-empty "sig", that sig goes to the registered SliderCallback and the dialog closes itself.
 * The close icon is the other way out. Loading starts in the constructor, so setSliderCallback
 * should be called before the user can finish the slider.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;

public class SliderDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private WebView webview;
    private String mUrl;
    private SliderCallback sliderCallback;

    public SliderDialog(Context context) {

        // Delegates to the private constructor with the AffirmDialog theme; that constructor
        // already stores the context and runs init.
        this(context, R.style.AffirmDialog);
        mContext = context;
    }

    private SliderDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();

    }


    private void init() {
        setContentView(R.layout.dialog_slider);
        webview = findViewById(R.id.webview);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        mUrl = "https://webapp.example/#/pages/proof/index";
        webview.loadUrl(mUrl);
        CsdnLog.d("====mUrl===", mUrl);

        webview.addJavascriptInterface(new JsObject(), "jsCallBackListener");
        WebSettings settings = webview.getSettings();
        setSettings(settings);
    }

    public final class JsObject {
        @JavascriptInterface
        public void getSlideData(String res) {
            if (StringUtils.isNotEmpty(res)) {
                JSONObject resultJson = JSONObject.parseObject(res);
                String sig = resultJson.getString("sig");
                if (!TextUtils.isEmpty(sig) && sliderCallback != null) {
                    sliderCallback.getSlider(sig);
                    dismiss();
                }
            }
        }

    }

    private void setSettings(WebSettings webSettings) {
        // JavaScript must be on for the page script and the bridge to run; DOM storage lets the
        // page use local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom is allowed, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setSavePassword(false);

        webSettings.setSaveFormData(false);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        CSDNUtils.addUserAgentToWebView(webSettings);
        // Sets cookies for the same URL the WebView loads, so mUrl must be assigned before this
        // runs.
        AppUtil.setCookie(mUrl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Closing only takes effect while the dialog is showing.
            if (mContext != null && isShowing()) {
                dismiss();
            }
        }
    }

    public void setSliderCallback(SliderCallback sliderCallback) {
        this.sliderCallback = sliderCallback;
    }

    /**
     * Receives the sig string produced by the slider page.
     */
    public interface SliderCallback {
        void getSlider(String sig);
    }
}
