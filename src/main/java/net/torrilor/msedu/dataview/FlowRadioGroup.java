package net.torrilor.msedu.dataview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import net.torrilor.msedu.views.tabflow.FlowLayout;

/**
 * RadioGroup (one checked button at a time) whose buttons flow left to right and wrap to new rows.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A button added already checked needs an id here for the group to uncheck it later. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == NO_ID) {
            child.setId(generateViewId());
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.layoutFlow(this, r - l);
    }
}
