/*
 * Passes every scroll offset change of the ScrollView on to one listener set with
 * setScrollListener, after the ScrollView has handled the change itself.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to its ScrollListener.
 */
public class MyScrollView extends ScrollView {

    /**
     * Only one listener is held; setting another replaces it, and null stops the reports.
     */
    private ScrollListener mScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener is told only after the ScrollView's own handling has run.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
