package net.torrilor.msedu.loginmodule.util;

import android.content.res.Resources;

/**
 * dp to pixels with the device's display density.
 */
public class DensityUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
