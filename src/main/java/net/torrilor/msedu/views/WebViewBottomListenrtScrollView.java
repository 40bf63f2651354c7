package net.torrilor.msedu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * Outer scroll view of the column reader: an article WebView with a list below it. It only takes a
 * drag from the WebView when the WebView cannot use it: an upward drag once the article is at its
 * bottom (or the list below is in view), a downward drag while this view is scrolled down.
 */
public class WebViewBottomListenrtScrollView extends NestedScrollView {

    private boolean mWebViewOnBottom;
    private boolean mRecLayoutShow;
    private float mDownY;

    public WebViewBottomListenrtScrollView(Context context) {
        super(context);
    }

    public WebViewBottomListenrtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsWebViewOnBottom(boolean onBottom) {
        mWebViewOnBottom = onBottom;
    }

    public void setIsRecLayoutShow(boolean show) {
        mRecLayoutShow = show;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        boolean intercept = super.onInterceptTouchEvent(ev);
        boolean up = ev.getY() < mDownY;
        return intercept && (up ? mWebViewOnBottom || mRecLayoutShow : getScrollY() > 0);
    }
}
