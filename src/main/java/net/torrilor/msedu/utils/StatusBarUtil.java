package net.torrilor.msedu.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status bar colour and icon tone of the settings screens; the colour is set by StatusBarUtils.
 */
public class StatusBarUtil {

    /** dark true: dark icons and text on a light bar; false: light icons. */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, color);
    }
}
