// Stand-in for Umeng analytics (com.umeng.analytics), written from the app's calls; sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {}
    public static void onPause(Context context) {}
    public static void onPageStart(String page) {}
    public static void onPageEnd(String page) {}
    public static void openActivityDurationTrack(boolean enable) {}
    public static void updateOnlineConfig(Context context) {}
}
