// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), written from the
// app's calls: colours a TextView tab between its unselected and selected colour.
package com.shizhefei.view.indicator.transition;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class OnTransitionTextListener implements ScrollIndicatorView.OnTransitionListener {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int selectColor = 0xFF000000, unSelectColor = 0xFF999999;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    @Override
    public void onTransition(View tab, int position, float selectPercent) {
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor((Integer) evaluator.evaluate(selectPercent, unSelectColor, selectColor));
        }
    }
}
