package net.torrilor.msedu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the request logs and the live lists.
 */
public class TimeUtils {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDatetime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A server time in seconds (milliseconds also accepted) as "yyyy-MM-dd HH:mm". */
    public static String timestampToStrLine(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time < 100000000000L ? time * 1000 : time));
    }
}
