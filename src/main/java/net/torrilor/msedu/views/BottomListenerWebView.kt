package net.torrilor.msedu.views

import android.app.AlertDialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient

class BottomListenerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    /**
     * Null until setOnOverScrollListener is called, and both scroll callbacks are skipped while it
     * is null.
     */
    private var mOnOverScrollListener: OnOverScrollListener? = null
    /**
     * Assigned in the init block, which must run before it is attached to x5WebViewExtension.
     */
    private var mWebViewClientExtension: IX5WebViewClientExtension
    /**
     * Declared above the init block, so it already exists when the extension forwards to it and
     * when setWebViewCallbackClient registers it.
     */
    private val mCallbackClient = CallbackClient()

    /**
     * JavaScript, DOM storage and file access are turned on, zoom is off, and the app cache is
     * kept in the app's own cache directory.
     */
    private fun initWebSettings(context: Context) {
        val webSettings = settings
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.javaScriptEnabled = true//设置js可用
        webSettings.setAllowFileAccess(true)//允许访问文件
        webSettings.loadsImagesAutomatically = true//自动加载图片
        webSettings.setSupportZoom(false)//关闭缩放
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCachePath(context.cacheDir.path)
    }


    override fun loadUrl(url: String) {
        var mUrl = url
        if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")
                && !mUrl.startsWith("javascript:") && !mUrl.startsWith("file://") && !mUrl.startsWith("about:")) {
            mUrl = "http://$mUrl"
        }
        super.loadUrl(mUrl)
    }


    /**
     * Each hook calls the matching super_ method so default scrolling and touch handling still run
     * after any listener call; invalidate does nothing.
     */
    inner class CallbackClient : WebViewCallbackClient {

        override fun computeScroll(view: View) {
            super_computeScroll()
        }

        override fun dispatchTouchEvent(event: MotionEvent, view: View): Boolean {
            return super_dispatchTouchEvent(event)
        }

        override fun onInterceptTouchEvent(event: MotionEvent, view: View): Boolean {
            return super_onInterceptTouchEvent(event)
        }

        override fun onTouchEvent(event: MotionEvent, view: View): Boolean {
            return super_onTouchEvent(event)
        }

        override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View) {
            if (mOnOverScrollListener != null) {
                // onBottom is true only when the vertical scroll is clamped at a nonzero offset. A
                // clamp at scrollY 0 is the top edge and reports false.
                mOnOverScrollListener?.onOverScrolled(this@BottomListenerWebView, scrollY != 0 && clampedY)
            }
            super_onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        }

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View) {
            super_onScrollChanged(l, t, oldl, oldt)
        }

        override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean, view: View): Boolean {
            // This fires on every overScrollBy call, not only at an edge. deltaY 12 reports true,
            // while -5 or 0 reports false.
            mOnOverScrollListener?.onUpOrDownScrolled(this@BottomListenerWebView, deltaY > 0)
            return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
        }

        override fun invalidate() {

        }
    }

    init {
        // Every X5 touch and scroll hook here delegates to mCallbackClient, so events from the X5
        // core follow the same listener path as the callback client.
        mWebViewClientExtension = object : ProxyWebViewClientExtension() {
            override fun onReceivedViewSource(data: String) {

            }

            override fun dispatchTouchEvent(ev: MotionEvent, view: View): Boolean {
                return mCallbackClient.dispatchTouchEvent(ev, view)
            }

            override fun invalidate() {

            }

            override fun onTouchEvent(event: MotionEvent, view: View): Boolean {
                return mCallbackClient.onTouchEvent(event, view)
            }

            override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean, view: View): Boolean {
                return mCallbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                        maxOverScrollX, maxOverScrollY, isTouchEvent, view)
            }

            override fun computeScroll(view: View) {
                mCallbackClient.computeScroll(view)
            }

            override fun onInterceptTouchEvent(ev: MotionEvent, view: View): Boolean {
                return mCallbackClient.onInterceptTouchEvent(ev, view)
            }

            override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View) {
                mCallbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view)
            }

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View) {
                mCallbackClient.onScrollChanged(l, t, oldl, oldt, view)
            }

            override fun onResponseReceived(request: WebResourceRequest, response: WebResourceResponse, errorCode: Int) {
                super.onResponseReceived(request, response, errorCode)
                // header entries are required to be non-null
                request.requestHeaders?.forEach {
                    it.key!!
                    it.value!!
                }

                response.responseHeaders?.forEach {
                    it.key!!
                    it.value!!
                }
            }

            // Returns true at once, and the JsResult is settled later: confirm on the positive
            // button, cancel on the neutral button or when the dialog is dismissed with back.
            override fun notifyAutoAudioPlay(url: String, result: JsResult): Boolean {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("提示")
                builder.setMessage("音乐自动播放提示!")
                builder.setPositiveButton("确定") { _, _ -> result.confirm() }
                builder.setNeutralButton("取消") { _, _ -> result.cancel() }
                builder.setOnCancelListener { result.cancel() }
                builder.show()
                return true
            }
        }
        initWebSettings(context)

        isFocusable = true
        isFocusableInTouchMode = true

        // The extension is attached only when the X5 core provides one; otherwise only the
        // callback client below is registered.
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setWebViewClientExtension(mWebViewClientExtension)
        }
        setWebViewCallbackClient(mCallbackClient)

    }

    /**
     * The view must still be attached to a ViewGroup here, since the parent cast fails otherwise.
     * A blank page is loaded and history cleared before the view leaves its parent and destroy()
     * is called last.
     */
    fun onDestroy() {
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        clearHistory()
        (parent as ViewGroup).removeView(this)
        destroy()
    }

    /**
     * TRIM_MEMORY_MODERATE is 60, so TRIM_MEMORY_COMPLETE (80) clears the cache, while
     * TRIM_MEMORY_RUNNING_LOW (10) or TRIM_MEMORY_UI_HIDDEN (20) leave it alone.
     */
    fun onTrimMemory(level: Int) {
        // Passing false clears only the in-memory cache, not disk files.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE)
            clearCache(false)
    }

    /**
     * Passing null stops both callbacks.
     */
    fun setOnOverScrollListener(overScrollListener: OnOverScrollListener?) {
        this.mOnOverScrollListener = overScrollListener
    }

    /**
     * onOverScrolled receives the bottom test from CallbackClient, and onUpOrDownScrolled receives
     * whether deltaY was positive.
     */
    interface OnOverScrollListener {
        fun onOverScrolled(v: BottomListenerWebView, onBottom: Boolean)
        fun onUpOrDownScrolled(v: BottomListenerWebView, up: Boolean)
    }
}
