// Stand-in for the V5KF customer-chat SDK (com.v5kf.client): logs through android.util.Log.
package com.v5kf.client.lib;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }
}
