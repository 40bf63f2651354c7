// Stand-in for the JCore SDK (cn.jiguang), written from the app's calls.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void enableAutoWakeup(Context context, boolean enable) {}
}
