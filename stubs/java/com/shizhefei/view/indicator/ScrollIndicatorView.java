// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), written from the
// app's calls: a horizontally scrolling strip of tabs, driven by IndicatorViewPager.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollIndicatorView extends HorizontalScrollView {
    /** Told how selected (0..1) each tab is, as the pager moves. */
    public interface OnTransitionListener {
        void onTransition(View tab, int position, float selectPercent);
    }

    public interface OnItemSelectListener {
        void onItemSelected(View tab, int position);
    }

    private final LinearLayout strip;
    private OnTransitionListener transitionListener;
    private OnItemSelectListener itemSelectListener;
    private int selected;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        select(selected);
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    void setTabs(IndicatorViewPager.IndicatorViewPagerAdapter adapter) {
        strip.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, strip);
            tab.setOnClickListener(v -> {
                if (itemSelectListener != null) itemSelectListener.onItemSelected(v, position);
            });
            strip.addView(tab);
        }
        select(Math.min(selected, Math.max(0, strip.getChildCount() - 1)));
    }

    /** Colours the tabs for a pager offset between page position and position + 1. */
    void scrolled(int position, float offset) {
        for (int i = 0; transitionListener != null && i < strip.getChildCount(); i++) {
            float p = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            transitionListener.onTransition(strip.getChildAt(i), i, p);
        }
    }

    void select(int position) {
        selected = position;
        scrolled(position, 0);
        View tab = strip.getChildAt(position);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
    }
}
