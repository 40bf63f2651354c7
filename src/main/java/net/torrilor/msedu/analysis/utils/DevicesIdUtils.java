/*
 * Provides a persistent install identifier: a random UUID saved once in the sysCacheMap
 * preferences and returned without dashes.
 */
package net.torrilor.msedu.analysis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import net.torrilor.msedu.analysis.init.AnalyzeInit;

public class DevicesIdUtils {

    // 获取uuid，采取SharedPreference的方式保存
    private static String getUUID() {
        if (AnalyzeInit.AnalyzeContext == null) return "";

        String uuid;
        SharedPreferences sharedPreferences = AnalyzeInit.AnalyzeContext.getSharedPreferences("sysCacheMap",Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            uuid = sharedPreferences.getString("uuid", "");
        } else {
            uuid = "";
        }
        // Only the first call, or one after the entry is cleared, generates and commits a new
        // UUID. Later calls return the same 32-character value.
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("uuid", uuid).commit();
        }
        return uuid.replace("-","");

    }
}
