/*
 * Classifies touches on one view with a GestureDetector and reports them to a listener. onDown
 * records the start point and clears the mode. The first onScroll fixes the mode for the rest of
 * the drag, and every scroll reports the start and current coordinates, not deltas. The view's
 * touch listener feeds each event to the detector and ends a drag on lift or cancel.
 */
package net.torrilor.msedu.features.videoplay.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads the touches of a player's gesture view: taps, and drags that are, by their first move,
 * horizontal (seek) or vertical on the left half (brightness) or right half (volume). Each move of
 * a drag reports where it started and where the finger is; lifting the finger ends the gesture.
 */
public class GestureControl {

    /**
     * NONE means no drag has started in the current touch, which also keeps taps from ending a
     * gesture.
     */
    private static final int NONE = 0, HORIZONTAL = 1, LEFT = 2, RIGHT = 3;

    public interface OnGestureControlListener {
        void onHorizontalDistance(float downX, float currentX);

        void onLeftVerticalDistance(float downY, float currentY);

        void onRightVerticalDistance(float downY, float currentY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }

    private final View mView;
    private final GestureDetector mDetector;
    private OnGestureControlListener mListener;
    private int mMode = NONE;
    private float mDownX, mDownY;

    public GestureControl(Context context, View view) {
        mView = view;
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mMode = NONE;
                mDownX = e.getX();
                mDownY = e.getY();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mMode == NONE) {
                    // Compares the total movement from the down point, and a tie counts as
                    // vertical. Example: down at (100,100), now at (130,110): 30 > 10, so
                    // HORIZONTAL.
                    if (Math.abs(e2.getX() - mDownX) > Math.abs(e2.getY() - mDownY)) {
                        mMode = HORIZONTAL;
                    } else {
                        // The side comes from the down point, not the current one: on a
                        // 1000px-wide view a drag that starts at x 400 stays LEFT even if it ends
                        // at x 700.
                        mMode = mDownX < mView.getWidth() / 2f ? LEFT : RIGHT;
                    }
                }
                if (mListener != null) {
                    if (mMode == HORIZONTAL) {
                        // The listener works out the distance itself, here currentX − downX.
                        mListener.onHorizontalDistance(mDownX, e2.getX());
                    } else if (mMode == LEFT) {
                        mListener.onLeftVerticalDistance(mDownY, e2.getY());
                    } else {
                        mListener.onRightVerticalDistance(mDownY, e2.getY());
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap();
                }
                return true;
            }
        });
        // Returning true for every event keeps the whole touch sequence coming to this view and to
        // the detector.
        view.setOnTouchListener((v, event) -> {
            mDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            // Checked after the detector has seen the event; resetting the mode makes onGestureEnd
            // fire once per drag and never after a plain tap.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mMode != NONE) {
                mMode = NONE;
                if (mListener != null) {
                    mListener.onGestureEnd();
                }
            }
            return true;
        });
    }

    public void setOnGestureControlListener(OnGestureControlListener listener) {
        mListener = listener;
    }
}
