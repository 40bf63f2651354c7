/*
 * Maps the active network to a short label. A null context, a missing connectivity service, no
 * active network or a network that is not connected all give "NONE". Wi-Fi gives "WIFI". Any other
 * connection is classed by its radio subtype, and a subtype that matches no case gives "MOBILE".
 */
package net.torrilor.msedu.analysis.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Names the current connection for the tracking and request headers: "WIFI", "2G", "3G", "4G",
 * "5G", "MOBILE" (other mobile types) or "NONE".
 */
public class NetUtils {

    public static String getNetworkState(Context context) {
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wi-Fi is decided before the subtype is read, so every non-Wi-Fi connection reaches the
        // switch below, whatever its kind.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Example: HSPA+ (NETWORK_TYPE_HSPAP) yields "3G", and LTE yields "4G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Covers every subtype not listed above, including unknown ones.
            default:
                return "MOBILE";
        }
    }
}
