/*
 * Formats durations as clock strings (formatMs) and as minute-second marks using ' and ''
 * (encodeTime).
 */
package net.torrilor.msedu.utils;

public class TimeFormater {

    public static String formatMs(long msec) {
        // Fractions of a second are dropped. Example: 3,725,999 ms becomes 3725 s, which gives
        // 01:02:05, and 59,999 ms gives 00:59.
        int totalTime = (int) (msec / 1000);
        int second = totalTime % 60;// 秒
        int minite = (totalTime / 60) % 60;// 分
        int hour = totalTime / 3600;// 小时
        StringBuilder tf = new StringBuilder("");
        // Hours appear only when nonzero; values of 10 or more print in full, e.g. 100 hours gives
        // "100:".
        if (hour > 9) {// 时
            tf.append(hour);
            tf.append(":");
        } else if (hour > 0) {
            tf.append('0');
            tf.append(hour);
            tf.append(":");
        }
        if (minite > 9) {// 分
            tf.append(minite);
            tf.append(":");
        } else if (minite > 0) {
            tf.append('0');
            tf.append(minite);
            tf.append(":");
        } else {
            tf.append("00");
            tf.append(":");
        }
        if (second > 9) {// 秒
            tf.append(second);
        } else if (second > 0) {
            tf.append('0');
            tf.append(second);
        } else {
            tf.append("00");
        }
        return tf.toString();
    }

    /**
     * 编码时间
     */
    public static String encodeTime(int second) {
        String result = "";
        if (second < 60) {
            if (second >= 10) {
                result = "0'" + second + "''";
            } else {
                result = "0'0" + second + "''";
            }
        } else {
            // Example: 75 gives min 1 and sec 15, so 1'15''; 65 gives 1'05''. Under a minute, 5
            // gives 0'05''.
            int min = second / 60;
            int sec = second % 60;
            if (sec >= 10) {
                result = min + "'" + sec + "''";
            } else {
                result = min + "'0" + sec + "''";
            }
        }
        return result;
    }
}
