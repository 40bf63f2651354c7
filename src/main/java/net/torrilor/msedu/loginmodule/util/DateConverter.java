package net.torrilor.msedu.loginmodule.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server timestamps for display. Values below 10^11 are taken as seconds, larger ones as
 * milliseconds.
 */
public class DateConverter {

    private static Date toDate(long time) {
        return new Date(time < 100000000000L ? time * 1000 : time);
    }

    /** e.g. "2020-05-01 19:30". */
    public static String timeStrToString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(toDate(time));
    }

    /** An empty or null format means "yyyy-MM-dd HH:mm:ss"; a non-numeric time gives "". */
    public static String timeStamp2Date(String time, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).format(toDate(Long.parseLong(time.trim())));
        } catch (Exception e) {
            return "";
        }
    }
}
