// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh), written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical wrapper around a refreshable view made in the constructor. A drag down from the top
 * (or up from the bottom) past a threshold, where the mode allows it, calls the refresh listener;
 * a label above (below) shows the state until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final TextView mHeader, mFooter;
    private final boolean mBuilt;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener2;
    private int mFooterVisibility = VISIBLE;
    private float mDownY;
    private int mPull; // 0 none, 1 from start, -1 from end
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = label(context);
        mFooter = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(NO_ID);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBuilt = true;
    }

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setVisibility(GONE);
        return t;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilt && mRefreshableView instanceof ViewGroup) ((ViewGroup) mRefreshableView).addView(child, index, params);
        else super.addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    /** No pull indicator icons are drawn, so there is nothing to show or hide. */
    public void setShowIndicator(boolean show) {
    }

    /** Visibility the footer label takes while a pull from the end is shown. */
    public void setFooterLayoutVisibility(int visibility) {
        mFooterVisibility = visibility;
        if (mFooter.getVisibility() != GONE) mFooter.setVisibility(visibility);
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mPull = 0;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private boolean decide(float dy) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && mMode.permitsStart() && isReadyForPullStart()) mPull = 1;
        else if (dy < -slop && mMode.permitsEnd() && isReadyForPullEnd()) mPull = -1;
        return mPull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return decide(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) return super.onTouchEvent(ev);
        float dy = ev.getY() - mDownY;
        // Release is armed after a fixed 64 dp of finger travel. The library moves the content by
        // half the drag and arms release once that movement passes the loading header's height.
        boolean past = Math.abs(dy) > 64 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && !decide(dy)) return true;
                TextView label = mPull > 0 ? mHeader : mFooter;
                label.setText(past ? "松开刷新" : mPull > 0 ? "下拉刷新" : "上拉加载更多");
                // Only a text label appears and the content does not move. The library scrolls the
                // whole layout to reveal a header with an indicator and text.
                label.setVisibility(mPull > 0 ? VISIBLE : mFooterVisibility);
                return true;
            case MotionEvent.ACTION_UP:
                if (mPull != 0 && past) {
                    refresh();
                    return true;
                }
                onRefreshComplete();
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return true;
    }

    private void refresh() {
        // This flag is set even when no listener is registered, and it blocks further pulls until
        // onRefreshComplete. The library enters the refreshing state only when a listener is set.
        mRefreshing = true;
        TextView label = mPull > 0 ? mHeader : mFooter;
        label.setText(mPull > 0 ? "正在刷新..." : "正在加载...");
        if (mListener2 != null) {
            if (mPull > 0) mListener2.onPullDownToRefresh(this);
            else mListener2.onPullUpToRefresh(this);
        }
    }
}
