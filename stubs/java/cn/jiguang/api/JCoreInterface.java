// Stand-in for the JCore SDK (cn.jiguang), written from the app's calls.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {}
}
