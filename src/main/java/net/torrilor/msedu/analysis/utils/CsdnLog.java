/*
 * Wraps android.util.Log so each call logs only when debugging is on and the message is non-empty.
 * Otherwise it returns -1 instead of the Log result.
 */
package net.torrilor.msedu.analysis.utils;

import android.util.Log;

import net.torrilor.msedu.analysis.init.AnalyzeInit;

public class CsdnLog{
    /**
     * Copied from AnalyzeInit.IS_DEBUG once, when this class is first initialized; later
     * AnalyzeInit.setLogMode calls do not change it.
     */
    private static final boolean IS_SHOW_LOG = AnalyzeInit.IS_DEBUG;

    private CsdnLog() {
    }

    public static int i(String tag, String msg) {
        return IS_SHOW_LOG && !StringUtils.isEmpty(msg) ? Log.i(tag, msg) : -1;
    }

    public static int e(String tag, String msg) {
        return IS_SHOW_LOG && !StringUtils.isEmpty(msg) ? Log.e(tag, msg) : -1;
    }

    public static int d(String tag, String msg) {
        return IS_SHOW_LOG && !StringUtils.isEmpty(msg) ? Log.d(tag, msg) : -1;
    }

    public static int w(String tag, String msg) {
        return IS_SHOW_LOG && !StringUtils.isEmpty(msg) ? Log.w(tag, msg) : -1;
    }

    public static int v(String tag, String msg) {
        return IS_SHOW_LOG && !StringUtils.isEmpty(msg) ? Log.v(tag, msg) : -1;
    }

    public static int wtf(String tag, String msg) {
        return IS_SHOW_LOG && !StringUtils.isEmpty(msg) ? Log.wtf(tag, msg) : -1;
    }

    public static int println(int priority, String tag, String msg) {
        return IS_SHOW_LOG && !StringUtils.isEmpty(msg) ? Log.println(priority, tag, msg) : -1;
    }

    /**
     * Needs both the debug flag and Log.isLoggable for the given tag and level.
     */
    public static boolean isLoggable(String tag, int level) {
        return IS_SHOW_LOG && Log.isLoggable(tag, level);
    }
}
