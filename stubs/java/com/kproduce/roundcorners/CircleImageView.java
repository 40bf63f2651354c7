// Stand-in for the RoundCorners views (com.kproduce.roundcorners), written from the app's calls.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView clipped to a circle, with an optional outline. */
public class CircleImageView extends ImageView {
    private final RoundHelper round;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundHelper(this, attrs, true);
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
