/*
 * Draws a circular avatar and then, when a border width above zero is set, strokes a ring over it;
 * the border colour and width setters only update the paint and request a redraw.
 */
package net.torrilor.msedu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.kproduce.roundcorners.CircleImageView;

/**
 * Round avatar of SDAvatarListLayout with a border ring drawn inside its edge.
 */
public class SDCircleImageView extends CircleImageView {

    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SDCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(0);
    }

    public void setBorderColor(int color) {
        mBorder.setColor(color);
        invalidate();
    }

    /** Width in pixels. */
    public void setBorderWidth(int px) {
        mBorder.setStrokeWidth(px);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float w = mBorder.getStrokeWidth();
        if (w > 0) {
            // The stroke is centred on the radius, so half its width is taken off to keep it
            // inside the view. For example, a 100x80 view with width 4 gets radius 38, and the
            // ring's outer edge lands at 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - w / 2, mBorder);
        }
    }
}
