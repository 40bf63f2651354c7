// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls: draws
// the entries it is given as lines and reports a tapped entry to its listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    private Highlight highlight;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, Math.min(0, e.getY()));
                maxY = Math.max(maxY, e.getY());
            }
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks a point as selected without telling the listener; null clears it. */
    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        invalidate();
    }

    private float px(float x) {
        float left = 16 * dp, w = getWidth() - 32 * dp;
        return maxX > minX ? left + (x - minX) / (maxX - minX) * w : left + w / 2;
    }

    private float py(float y) {
        float bottom = getHeight() - 12 * dp, h = getHeight() - 44 * dp;
        return bottom - (maxY > minY ? (y - minY) / (maxY - minY) : 0.5f) * h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) line.moveTo(px(e.getX()), py(e.getY()));
                else line.lineTo(px(e.getX()), py(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px(set.getEntryForIndex(n - 1).getX()), py(minY));
                fill.lineTo(px(set.getEntryForIndex(0).getX()), py(minY));
                fill.close();
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    d.setBounds(0, 0, getWidth(), getHeight());
                    d.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    // With no fill drawable, the area gets the line colour at alpha 0x40. The
                    // library uses its own fill colour at alpha 85 by default.
                    paint.setColor(set.getColor() & 0x40FFFFFF);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                boolean sel = highlight != null && highlight.getDataSetIndex() == s && highlight.getX() == e.getX();
                canvas.drawCircle(px(e.getX()), py(e.getY()), (sel ? 5 : 3) * dp, paint);
            }
        }
        if (highlight != null && marker != null) {
            // refreshContent gets a new Entry built from the highlight's x and y. In the library
            // it gets the entry object held in the data set, so here nothing carried on that entry
            // reaches the marker.
            Entry e = new Entry(highlight.getX(), highlight.getY());
            marker.refreshContent(e, highlight);
            marker.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            float x = Math.max(0, Math.min(getWidth() - marker.getWidth(), px(e.getX()) - marker.getWidth() / 2f));
            float y = Math.max(0, py(e.getY()) - marker.getHeight() - 6 * dp);
            canvas.save();
            canvas.translate(x, y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        // Only a tap selects. Moves and pinches go to View, so there is no dragging or zooming as
        // in the library.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - event.getX()) + Math.abs(py(e.getY()) - event.getY()) / 4;
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        performClick();
        // The nearest point is always picked, however far away, and tapping the selected point
        // again keeps it. The library ignores taps beyond its highlight distance and clears the
        // selection on a repeat tap.
        highlightValue(best == null ? null : new Highlight(best.getX(), best.getY(), bestSet));
        if (listener != null) {
            if (best == null) listener.onNothingSelected();
            else listener.onValueSelected(best, highlight);
        }
        return true;
    }
}
