package net.torrilor.msedu.utils;

/**
 * Debug log lines of the old player and lesson cache, written through MyLog.
 */
public class RecordLogInfo {
    private static final String BDV_TAG = "BaiduVideoView";

    /** A line of the video view. */
    public static void rBdvLi(String info) {
        MyLog.i(BDV_TAG, info);
    }

    /** A line under the caller's tag. */
    public static void rTagLi(String tag, String info) {
        MyLog.i(tag, info);
    }
}
