/*
 * Lays out its children as wrapping rows by handing both passes to FlowLayout: onMeasure takes the
 * width and height that measureFlow returns, and onLayout passes the inner width taken from the
 * given bounds.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.torrilor.msedu.views.tabflow.FlowLayout;

/**
 * LinearLayout whose children flow left to right and wrap to new rows (search term chips).
 */
public class FlowLinearLayout extends LinearLayout {

    public FlowLinearLayout(Context context) {
        super(context);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // size holds the measured width at index 0 and the measured height at index 1.
        int[] size = FlowLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.layoutFlow(this, r - l);
    }
}
