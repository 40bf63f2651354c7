/*
 * Builds its content in code: a vertical box holding a default ProgressBar over a white 12sp
 * caption from a string resource, centred in the frame. Both constructors call init, so the view
 * looks the same whether it is created in code or inflated from XML.
 */
package net.torrilor.msedu.features.videoplay.tips;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.torrilor.msedu.R;

/**
 * Loading tip that TipsView shows for the LOADING status: a spinner and a caption in the middle.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(R.string.loaddata);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.addView(text);
        // WRAP_CONTENT with CENTER gravity keeps the box in the middle of the frame whatever size
        // the frame is given.
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
