/*
 * Places children in rows that wrap when the next one would pass the right edge. Measuring and
 * placing live in static helpers so other ViewGroups can reuse the same rules: measureFlow
 * measures every child not GONE, sums row widths and heights, and returns a resolved size, and
 * layoutFlow then walks the children in the same order and positions them using those measured
 * sizes. The layout-params overrides make children declared in XML carry margins, which both
 * helpers add around each child.
 */
package net.torrilor.msedu.views.tabflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next one does not fit. The
 * static measureFlow/layoutFlow do the same for other ViewGroups (FlowLinearLayout, FlowRadioGroup).
 */
public class FlowLayout extends ViewGroup {

    /**
     * Stands in for the margins of a child whose params are not MarginLayoutParams (possible in
     * other parents using the helpers), so its margins count as zero.
     */
    private static final MarginLayoutParams NO_MARGIN = new MarginLayoutParams(0, 0);

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutFlow(this, r - l);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private static MarginLayoutParams margins(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? (MarginLayoutParams) lp : NO_MARGIN;
    }

    /** Measures the children of parent in wrapping rows and returns its resolved {width, height}. */
    public static int[] measureFlow(ViewGroup parent, int widthSpec, int heightSpec) {
        int padH = parent.getPaddingLeft() + parent.getPaddingRight();
        int padV = parent.getPaddingTop() + parent.getPaddingBottom();
        int maxW = MeasureSpec.getSize(widthSpec) - padH;
        // With an unspecified width there is no limit to wrap against, so all children go in one
        // row.
        boolean wraps = MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED;
        int rowW = 0, rowH = 0, width = 0, height = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = margins(child);
            int mh = lp.leftMargin + lp.rightMargin, mv = lp.topMargin + lp.bottomMargin;
            child.measure(getChildMeasureSpec(widthSpec, padH + mh, lp.width),
                    getChildMeasureSpec(heightSpec, padV + mv, lp.height));
            int cw = child.getMeasuredWidth() + mh, ch = child.getMeasuredHeight() + mv;
            // rowW > 0 keeps a child wider than the limit from leaving an empty row behind; it
            // gets a row to itself. With maxW 100 and children 60 and 50, the second starts a new
            // row, giving width 60 and height of both rows.
            if (wraps && rowW > 0 && rowW + cw > maxW) {
                width = Math.max(width, rowW);
                height += rowH;
                rowW = 0;
                rowH = 0;
            }
            rowW += cw;
            rowH = Math.max(rowH, ch);
        }
        // The last row is never closed inside the loop, so its width and height are added here
        // along with the padding.
        width = Math.max(width, rowW) + padH;
        height += rowH + padV;
        return new int[]{resolveSize(width, widthSpec), resolveSize(height, heightSpec)};
    }

    /** Places the measured children of parent in rows no wider than width (same breaks as measureFlow). */
    public static void layoutFlow(ViewGroup parent, int width) {
        int left = parent.getPaddingLeft(), right = width - parent.getPaddingRight();
        int x = left, y = parent.getPaddingTop(), rowH = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = margins(child);
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same test as in measureFlow, so the rows match as long as width leaves at least
            // the room each measured row needed.
            if (x > left && x + cw > right) {
                x = left;
                y += rowH;
                rowH = 0;
            }
            // The margins offset the child inside the slot it takes, while x and rowH advance by
            // the size including margins.
            int cl = x + lp.leftMargin, ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += cw;
            rowH = Math.max(rowH, ch);
        }
    }
}
