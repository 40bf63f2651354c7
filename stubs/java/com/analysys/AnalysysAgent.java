// Stand-in for the Analysys Ark analytics SDK (com.analysys), written from the app's calls; sends nothing.
package com.analysys;

import android.content.Context;

import java.util.Map;

public class AnalysysAgent {
    public static void track(Context context, String event, Map<String, Object> properties) {}
    public static void pageView(Context context, String pageName, Map<String, Object> properties) {}
    public static void launchSource(int source) {}
    public static void profileSet(Context context, String key, Object value) {}
    public static void setPushID(Context context, String provider, String pushId) {}
    public static void alias(Context context, String aliasId, String originalId) {}

    /** Nothing is intercepted. */
    public static boolean interceptUrl(Context context, String url, Object webView) { return false; }
}
