/*
 * Builds a device identifier that starts with "a". It is followed by a phone-derived id ("imei…"
 * or "sn…") when READ_PHONE_STATE is granted and such an id can be read, and otherwise by "id" and
 * a random UUID without dashes. Both parts are cached in static fields and in the "sysCacheMap"
 * shared preferences, so later calls and later launches return the same value without querying the
 * telephony service again. The preferences are opened through AnalyzeInit.AnalyzeContext, which
 * has to be set before the first call.
 */
package net.torrilor.msedu.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.UUID;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.analysis.init.AnalyzeInit;

/**
 * 描述：用于获取设备ID
 */

public class DevicesIdUtils {

     /**
      * Empty means not yet resolved; once either field is filled, getDeviceId returns from it
      * without any further lookup.
      */
     private static String DEVICE_IMEI = "";
     private static String DEVICE_UUID = "";

    /**
     * 获得设备ID
     */
    public static String getDeviceId(Context context) {
        StringBuilder value = new StringBuilder();
        value.append("a");

        try {

            if (!TextUtils.isEmpty(DEVICE_IMEI)) {
                value.append(DEVICE_IMEI);
                return value.toString();
            }

            if (!TextUtils.isEmpty(DEVICE_UUID)) {
                value.append("id");
                value.append(DEVICE_UUID);
                return value.toString();
            }

            String imei = getIMEI(context);
            if (StringUtils.isNotEmpty(imei)) {
                value.append(imei);
                return value.toString();
            }

            String uuid = getUUID();
            if (!StringUtils.isEmpty(uuid)) {
                value.append("id");
                value.append(uuid);
                return value.toString();
            }
        } catch (Exception e) {
            // Any failure, such as a missing telephony service, falls back to the UUID; if
            // AnalyzeContext is null, getUUID returns "" and the result is just "aid".
            e.printStackTrace();
            value.append("id");
            value.append(getUUID());
        }
        // Reached holding only "a" when neither an IMEI nor a UUID could be produced.
        return value.toString();
    }

    /***
     * 获取IMEI（或SIM序列号），并缓存到SharedPreferences
     */
    private static String getIMEI(Context context) {
        String deviceIds = "";

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        if (!TextUtils.isEmpty(DEVICE_IMEI)) {
            return DEVICE_IMEI;
        }

        SharedPreferences sp = null;

            sp = AnalyzeInit.AnalyzeContext.getSharedPreferences("sysCacheMap", 0);

        if (sp != null) {
            deviceIds = sp.getString("imei", "");
        }
        if (StringUtils.isEmpty(deviceIds)) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String imeiVal = tm.getDeviceId();
            if (!StringUtils.isEmpty(imeiVal)) {
                // A device id is kept only at 15 or more characters and gets an "imei" prefix; a
                // SIM serial needs more than 10 characters and gets an "sn" prefix.
                if (imeiVal.length() >= 15) {
                    imeiVal = "imei" + imeiVal;
                    deviceIds = imeiVal;
                }
            }
            if (TextUtils.isEmpty(deviceIds)) {
                imeiVal = tm.getSimSerialNumber();
                if (!StringUtils.isEmpty(imeiVal)) {
                    if (imeiVal.length() > 10) {
                        imeiVal = "sn" + imeiVal;
                        deviceIds = imeiVal;
                    }
                }
            }
            if (sp != null) {
                // An empty result is saved too; it reads back as empty, so the next call asks the
                // telephony service again.
                sp.edit().putString("imei", deviceIds).commit();
            }
        }

        DEVICE_IMEI = deviceIds;
        return deviceIds;
    }

    /**
     * 获取UUID 不带-
     */
    private static String getUUID() {
        if (AnalyzeInit.AnalyzeContext == null) {
            return "";
        }

        if (!TextUtils.isEmpty(DEVICE_UUID)) {
            return DEVICE_UUID;
        }

        String uuid = "";
        SharedPreferences sp = AnalyzeInit.AnalyzeContext.getSharedPreferences("sysCacheMap", 0);
        uuid = sp != null ? sp.getString("uuid", "") : "";
        if (StringUtils.isEmpty(uuid)) {
            // The UUID is persisted with its dashes and stripped only in memory, so 36 stored
            // characters become 32.
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        DEVICE_UUID = uuid.replace("-", "");
        return DEVICE_UUID;
    }

}
