// Stand-in for a carrier's number-check sign-in service (one-key log-in): it reads the device's own
// number from TelephonyManager and hands back a token that names it, or reports none.
package cn.carrier.numberauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class NumberAuth {
    /** The prefix of every token; the rest is the number, Base64 (the stand-in server reads it back). */
    public static final String TOKEN_PREFIX = "numberauth:";

    private NumberAuth() {}

    /** The device's own number without its country code, or null when it can't be read. */
    public static String deviceNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (TextUtils.isEmpty(number)) {
                return null;
            }
            number = number.replaceAll("[^0-9]", "");
            return number.length() > 11 && number.startsWith("86") ? number.substring(2) : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The number as shown before log-in: its first three and last four digits. */
    public static String maskedNumber(Context context) {
        String number = deviceNumber(context);
        if (number == null || number.length() < 7) {
            return null;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** A log-in token for the device's number, or null when there is none. */
    public static String token(Context context) {
        String number = deviceNumber(context);
        return number == null ? null
                : TOKEN_PREFIX + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
