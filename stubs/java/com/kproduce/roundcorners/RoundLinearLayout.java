// Stand-in for the RoundCorners views (com.kproduce.roundcorners), written from the app's calls.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** LinearLayout whose background and children are clipped to rounded corners (rcRadius). */
public class RoundLinearLayout extends LinearLayout {
    private final RoundHelper round;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundHelper(this, attrs, false);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = round.clip(canvas);
        super.draw(canvas);
        round.finish(canvas, save);
    }
}
