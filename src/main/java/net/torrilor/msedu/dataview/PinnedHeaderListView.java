/*
 * Draws the list rows, then paints over them the header view of the section holding the first
 * visible row, fetching, measuring and laying it out from the adapter on each draw. When the row
 * below the first is itself a section header, the pinned header is shifted up by as much as that
 * row overlaps it, so the new header seems to push the old one out.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the topmost visible section drawn
 * at its top; the next section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter mAdapter;
    private View mHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // The recycled header came from the old adapter, so it is dropped rather than handed back
        // as convertView.
        mHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // List header views are subtracted so first is a position in the adapter.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || getChildCount() == 0 || first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        mHeader = mAdapter.getSectionHeaderView(mAdapter.getSectionForPosition(first), mHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mHeader.getMeasuredHeight();
        mHeader.layout(0, 0, width, height);
        int offset = 0;
        int next = first + 1;
        if (getChildCount() > 1 && next < mAdapter.getCount() && mAdapter.isSectionHeader(next)) {
            // E.g. a header height of 40 and a second child top of 25 give offset -15; a top at or
            // below 40 gives 0, so the header never moves down.
            offset = Math.min(0, getChildAt(1).getTop() - height);
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        canvas.clipRect(0, 0, width, height);
        mHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
