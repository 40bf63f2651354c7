// Stand-in for the WheelView library (com.zyyoona7.wheel), written from the app's calls: a vertical
// picker that shows its items' toString(), scrolls by dragging and snaps to the middle row.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private static final int VISIBLE = 5;
    private final List<T> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private OnItemSelectedListener<T> listener;
    private int selected;
    private float offset, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's view, this one reads no XML attributes: rows are always 40dp high, text
     * is 16sp and five rows show.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        itemHeight = 40 * dp;
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        selected = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, x = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        float scroll = selected * itemHeight + offset;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight - scroll;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF222226 : 0xFF999AAA);
            canvas.drawText(String.valueOf(data.get(i)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    /**
     * There is no fling or animated settle as in the library. While dragging, the wheel stays
     * between its first and last rows; on release it jumps straight to the nearest row, and a tap
     * without a drag jumps to the row that was tapped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                float min = -selected * itemHeight, max = (data.size() - 1 - selected) * itemHeight;
                offset = Math.max(min, Math.min(max, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(offset) < 1) {
                    offset += Math.round((event.getY() - getHeight() / 2f) / itemHeight) * itemHeight;
                }
                // fall through: snap to the nearest row
            case MotionEvent.ACTION_CANCEL:
                int target = Math.max(0, Math.min(data.size() - 1, selected + Math.round(offset / itemHeight)));
                offset = 0;
                invalidate();
                if (target != selected) {
                    selected = target;
                    if (listener != null) listener.onItemSelected(this, data.get(target), target);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
