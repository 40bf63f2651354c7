package net.torrilor.msedu.features.videoplay.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent layer over the video that turns touches into player gestures (GestureControl).
 * Hidden, it lets touches through and no gesture is read.
 */
public class GestureView extends View {

    private GestureControl mGestureControl;

    public GestureView(Context context) {
        super(context);
        init();
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGestureControl = new GestureControl(getContext(), this);
    }

    public void setOnGestureControlListener(GestureControl.OnGestureControlListener listener) {
        mGestureControl.setOnGestureControlListener(listener);
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }
}
