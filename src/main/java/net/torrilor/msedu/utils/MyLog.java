/*
 * Thin wrappers over android.util.Log, gated by one public static flag. The flag starts as the
 * build's debug setting and can be changed at run time.
 */
package net.torrilor.msedu.utils;

import android.util.Log;

import net.torrilor.msedu.BuildConfig;

/**
 * android.util.Log that writes only in debug builds (or when enabled is set).
 */
public class MyLog {
    public static boolean enabled = BuildConfig.DEBUG;

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into "null", because Log throws on a null message.
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
