// Stand-in for the RoundCorners views (com.kproduce.roundcorners), written from the app's calls.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView clipped to a circle, with an optional outline (rcStrokeWidth, rcStrokeColor). */
public class CircleImageView extends ImageView {
    private final RoundHelper round;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundHelper(this, attrs, true);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = round.clip(canvas);
        super.draw(canvas);
        round.finish(canvas, save);
    }
}
