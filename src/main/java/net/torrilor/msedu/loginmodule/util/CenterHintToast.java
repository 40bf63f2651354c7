/*
 * Shows text in a toast centred on screen, using an inflated custom layout instead of the default
 * toast view. The constructor sets duration, gravity and view once, and each showToast call only
 * replaces the text and shows the same toast again.
 */
package net.torrilor.msedu.loginmodule.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.torrilor.msedu.R;

public class CenterHintToast extends Toast {

    private Context mContext;
    private int mDuration;
    private TextView tv_content;

    /**
     * mDuration goes straight to setDuration, so it takes the Toast duration constants.
     */
    public CenterHintToast(Context context, int mDuration) {
        super(context);
        this.mContext = context;
        this.mDuration = mDuration;
        init();
    }

    private void init() {
        // showToast depends on tv_content being found in this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_exchange_toast, null);
        tv_content = view.findViewById(R.id.tv_content);
        setDuration(mDuration);
        setGravity(Gravity.CENTER, 0, 0);
        setView(view);
    }


    public void showToast(String contentStr) {
        tv_content.setText(contentStr);
        show();
    }
}
