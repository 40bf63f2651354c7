/*
 * A popup shown centered over a view during a drag-to-seek. It displays the target time, the total
 * duration and a left or right arrow. getTargetPosition turns a raw drag offset into a clamped
 * position and fills in the duration text, and it stores the result. updatePosition refreshes the
 * time text and the arrow, and getFinalPosition returns the last stored target.
 */
package net.torrilor.msedu.features.videoplay.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.TimeFormater;

public class DragSeekDialog extends PopupWindow {

    private TextView tvCurrentTime;
    private TextView tvDurationTime;
    private ImageView dragIcon;
    private Context mContext;
    /**
     * Holds the last position given to updatePosition. The next call compares against it to choose
     * the arrow direction.
     */
    private int mMiddlePos;
    private int mFinalPosition;
    private int mDragW;
    private int mDragH;

    public DragSeekDialog(Context context, int middlePos) {
        mContext = context;
        mMiddlePos = middlePos;
        init();
        updatePosition(mMiddlePos);
    }

    public void updatePosition(int position) {
        // An unchanged position keeps the current arrow.
        if (position > mMiddlePos) {
            dragIcon.setImageResource(R.mipmap.drag_right);
        } else if (position < mMiddlePos) {
            dragIcon.setImageResource(R.mipmap.drag_left);
        }
        mMiddlePos = position;
        tvCurrentTime.setText(TimeFormater.formatMs(position) + " / ");
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_drag_progress, null);
        view.measure(0, 0);
        setContentView(view);
        dragIcon = view.findViewById(R.id.drag_icon);
        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvDurationTime = view.findViewById(R.id.tv_duration_time);
        mDragW = mContext.getResources().getDimensionPixelSize(R.dimen.progress_drag_w);
        mDragH = mContext.getResources().getDimensionPixelSize(R.dimen.progress_drag_h);
        setWidth(mDragW);
        setHeight(mDragH);
    }

    public int getTargetPosition(long duration, long curremtPosition, long offPosition) {
        tvDurationTime.setText(TimeFormater.formatMs(duration));
        // The offset is damped more for longer videos: one hour or more divides it by 10, over 30
        // minutes by 5, over 10 by 3, and over 3 by 2; shorter videos leave it unchanged. For a
        // 20-minute video (1,200,000 ms), an offset of 90,000 ms becomes 30,000, so from 60,000
        // the target is 90,000.
        long minute = duration / 1000 / 60;
        int hour = (int) (minute / 60);
        int realMinute = (int) (minute % 60);
        if (hour >= 1) {
            offPosition /= 10;
        } else {
            if (realMinute > 30) {
                offPosition /= 5;
            } else if (realMinute > 10) {
                offPosition /= 3;
            } else if (realMinute > 3) {
                offPosition /= 2;
            }
        }
        offPosition = curremtPosition + offPosition;
        // Clamps the target to the range 0 to duration, so dragging past either end stops at the
        // start or the end.
        offPosition = offPosition < 0 ? 0 : offPosition > duration ? duration : offPosition;
        mFinalPosition = (int) offPosition;
        return mFinalPosition;
    }

    public int getFinalPosition() {
        return mFinalPosition;
    }

    public void show(View parent) {
        int[] locaiton = new int[2];
        parent.getLocationOnScreen(locaiton);
        // Centers the popup on the parent. For a parent at x 0 that is 1080 px wide, with a 300 px
        // popup, x is (1080 - 300) / 2 = 390.
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT,
                locaiton[0] + (parent.getRight() - parent.getLeft() - mDragW) / 2,
                locaiton[1] + (parent.getBottom() - parent.getTop() - mDragH) / 2);
    }
}
