package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Window helpers of the account and share screens.
 */
public class ViewUtil {

    /** Dims (alpha below 1) or restores (1) the whole activity window, e.g. behind a popup. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
