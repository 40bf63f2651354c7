// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh), written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** Pull-to-refresh around a list or grid; ready to pull when scrolled to its first or last row. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * The listener goes straight onto the inner view. The library instead keeps it and forwards
     * events from its own scroll listener, which it uses to detect the last item.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T v = mRefreshableView;
        if (v.getCount() == 0 || v.getChildCount() == 0) return true;
        return v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T v = mRefreshableView;
        if (v.getCount() == 0 || v.getChildCount() == 0) return true;
        View last = v.getChildAt(v.getChildCount() - 1);
        return v.getLastVisiblePosition() == v.getCount() - 1 && last.getBottom() <= v.getHeight() - v.getPaddingBottom();
    }
}
