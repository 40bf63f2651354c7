// Stand-in for the zxing-library helper (com.uuzuche.lib_zxing), written from the app's calls.
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
