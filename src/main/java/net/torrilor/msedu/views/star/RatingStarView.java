/*
 * Draws five stars from one shared path. onMeasure picks the star size from the height and spaces
 * the stars a quarter-star apart. onDraw rebuilds the path at the size that fits both width and
 * height, paints every star empty, then paints the filled colour over the part of each star the
 * rating covers. setRating stores the clamped value and asks for a redraw.
 */
package net.torrilor.msedu.views.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of five stars filled up to the rating (0 to 5; a fraction fills part of a star). Stars are
 * as tall as the view, 14dp when its height wraps.
 */
public class RatingStarView extends View {

    private static final int STARS = 5;
    private static final int FILLED = 0xFFFFB400;
    private static final int EMPTY = 0xFFE0E0E0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRating;

    public RatingStarView(Context context) {
        super(context);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        // Out-of-range ratings are clamped, e.g. 7 becomes 5 and -1 becomes 0.
        mRating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(14 * getResources().getDisplayMetrics().density);
        int height = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        star = height - getPaddingTop() - getPaddingBottom();
        // With 14dp at density 2, a star is 28px and the width is 5*28 + 4*28/4 = 168px plus
        // padding.
        int width = STARS * star + (STARS - 1) * star / 4 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dividing the width by 6 (five stars plus four quarter gaps) lets a narrow view shrink
        // the stars rather than cut the last one off.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / (STARS + (STARS - 1) / 4f));
        if (size <= 0) {
            return;
        }
        float r = size / 2;
        mStar.reset();
        // Ten points alternate between the outer radius and an inner one at 0.4 of it, 36 degrees
        // apart, starting at the top.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI * i / 5 - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (r + len * Math.cos(a)), y = (float) (r + len * Math.sin(a));
            if (i == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < STARS; i++) {
            mPaint.setColor(EMPTY);
            canvas.drawPath(mStar, mPaint);
            // For a rating of 3.5, stars 0 to 2 fill fully, star 3 gets 0.5 so only its left half
            // is clipped in, and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(0, 0, size * fill, size);
                mPaint.setColor(FILLED);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
            // Each step moves one star plus a quarter-star gap, matching the width onMeasure asked
            // for.
            canvas.translate(size * 1.25f, 0);
        }
        canvas.restore();
    }
}
