package net.torrilor.msedu.utils;

/**
 * Guards against double taps: a click within 500 ms of the last accepted one is fast.
 */
public class FastClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
