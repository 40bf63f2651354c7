// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh), written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView; the layout's list attributes apply to the inner ListView. Its first row
 * is the list's own (empty) refresh header, so item positions run one ahead of the adapter's.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
