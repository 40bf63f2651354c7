/*
 * Drives the pager with one self-reposting Runnable on the view's own message queue; attaching,
 * detaching and touches start or stop it. Because restart removes any queued copy before posting,
 * at most one page-turn is ever waiting.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner ViewPager that turns to the next page every few seconds while shown, going back to the
 * first after the last; a finger on it holds the rotation until it is lifted.
 */
public class CycleViewPager extends ViewPager {

    /**
     * Delay between page turns, in milliseconds.
     */
    private static final long INTERVAL = 4000;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps past the last page: with 3 pages and current page 2, (2+1)%3 gives 0.
                // Empty or single-page adapters are skipped.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even when nothing moved, so the loop resumes turning once the adapter has
            // more pages.
            postDelayed(this, INTERVAL);
        }
    };

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void restart() {
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the self-reposting Runnable would keep running after the view leaves the
        // window.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Checked at dispatch, so touches on child page views also pause the timer. CANCEL
        // restarts it when a parent takes over the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mNextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restart();
        }
        return super.dispatchTouchEvent(ev);
    }
}
