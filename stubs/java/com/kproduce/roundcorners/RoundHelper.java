// Stand-in for the RoundCorners views (com.kproduce.roundcorners), written from the app's calls.
package com.kproduce.roundcorners;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.torrilor.msedu.R;

/** Clips a view to a rounded rectangle (or a circle) and draws its outline. */
final class RoundHelper {
    private final View view;
    private final boolean circle;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    RoundHelper(View view, AttributeSet attrs, boolean circle) {
        this.view = view;
        this.circle = circle;
        stroke.setStyle(Paint.Style.STROKE);
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundCorners);
        radius = a.getDimension(R.styleable.RoundCorners_rcRadius, 0);
        stroke.setStrokeWidth(a.getDimension(R.styleable.RoundCorners_rcStrokeWidth, 0));
        stroke.setColor(a.getColor(R.styleable.RoundCorners_rcStrokeColor, 0));
        a.recycle();
        view.setWillNotDraw(false);
    }

    /** Width in dp. */
    void setStrokeWidth(float dp) {
        stroke.setStrokeWidth(dp * view.getResources().getDisplayMetrics().density);
        view.invalidate();
    }

    void setStrokeColor(int color) {
        stroke.setColor(color);
        view.invalidate();
    }

    private float corner() {
        return circle ? Math.min(view.getWidth(), view.getHeight()) / 2f : radius;
    }

    int clip(Canvas canvas) {
        int save = canvas.save();
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, corner(), corner(), Path.Direction.CW);
        canvas.clipPath(path);
        return save;
    }

    void finish(Canvas canvas, int save) {
        canvas.restoreToCount(save);
        float w = stroke.getStrokeWidth();
        if (w <= 0 || stroke.getColor() == 0) return;
        rect.set(w / 2, w / 2, view.getWidth() - w / 2, view.getHeight() - w / 2);
        float r = Math.max(0, corner() - w / 2);
        canvas.drawRoundRect(rect, r, r, stroke);
    }
}
