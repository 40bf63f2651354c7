// Stand-in for the RoundCorners views (com.kproduce.roundcorners), written from the app's calls.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView clipped to rounded corners (rcRadius), with an optional outline. */
public class RoundTextView extends TextView {
    private final RoundHelper round;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundHelper(this, attrs, false);
    }

    public void setStrokeWidth(float dp) {
        round.setStrokeWidth(dp);
    }

    public void setStrokeColor(int color) {
        round.setStrokeColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = round.clip(canvas);
        super.draw(canvas);
        round.finish(canvas, save);
    }
}
