package net.torrilor.msedu.utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Ends a pull-to-refresh. Called from the refresh callback itself, so the end is posted: the
 * view only accepts it once the refresh has started.
 */
public class ListViewUtils {

    public static void stopRefresh(final PullToRefreshBase<?> refreshView) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onRefreshComplete();
            }
        }, 300);
    }
}
