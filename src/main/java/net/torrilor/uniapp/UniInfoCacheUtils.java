/*
 * Keeps the list of mini-program info entries as one Gson JSON string in the "LoginPref"
 * SharedPreferences. The key is passed through EncryptUtil.encrypt before use, while the JSON
 * value is written as produced. updateUniInfo reads the whole list, replaces the entry with the
 * same appId, and writes the whole list back. getUniInfos and getUniInfo parse it on every call.
 * The preferences and the Gson instance are created lazily and cached in static fields.
 */
package net.torrilor.uniapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.loginmodule.util.EncryptUtil;
import net.torrilor.uniapp.entity.UniAppInfoEntity;

public class UniInfoCacheUtils {
    private static Gson gson;
    private static final String SP_NAME = "LoginPref";
    private static SharedPreferences uniInfoPref;
    private static final String UNI_ENTITIES = "uniEntities";

    /**
     * Replaces the stored list in one write. apply makes the new value visible in memory at once
     * and writes to disk later. If no Application is available yet, the preferences are null and
     * this throws.
     */
    static void saveUniInfo(List<UniAppInfoEntity> data) {
        String json = getGson().toJson(data);
        getSharedPreferences().edit().putString(EncryptUtil.getInstance().encrypt(UNI_ENTITIES), json).apply();
    }

    /**
     * A read-modify-write of the whole list. Only the last entry with a matching appId is removed,
     * so earlier duplicates remain. The new entry is appended at the end. A null appId on data, or
     * a null entry in the list, throws.
     */
    public static void updateUniInfo(UniAppInfoEntity data) {
        List<UniAppInfoEntity> uniAppInfoEntities = getUniInfos();//得到所有的小程序数据
        if (uniAppInfoEntities == null) {
            uniAppInfoEntities = new ArrayList<>();
        }
        UniAppInfoEntity matchEntity = null;
        for (UniAppInfoEntity entity : uniAppInfoEntities) {
            if (data.getAppId().equals(entity.getAppId())) {
                matchEntity = entity;
            }
        }

        if (matchEntity != null) {
            uniAppInfoEntities.remove(matchEntity);
        }
        uniAppInfoEntities.add(data);
        saveUniInfo(uniAppInfoEntities);
    }


    /**
     * The default value is an empty string, and Gson returns null for empty input. With nothing
     * stored, callers therefore get null rather than an empty list.
     */
    static List<UniAppInfoEntity> getUniInfos() {
        String infosStr = getSharedPreferences().getString(EncryptUtil.getInstance().encrypt(UNI_ENTITIES), "");
        Type listType = new TypeToken<List<UniAppInfoEntity>>() {
        }.getType();
        Gson gson = getGson();
        List<UniAppInfoEntity> uniAppInfoEntities = gson.fromJson(infosStr, listType);
        return uniAppInfoEntities;
    }

    public static String getUniInfosStr() {
        String infosStr = getSharedPreferences().getString(EncryptUtil.getInstance().encrypt(UNI_ENTITIES), "");
        return infosStr;
    }


    /**
     * Returns the first entry whose appId matches. An empty cache makes the loop throw on null,
     * and a null appId throws as well; both are caught and return null, the same as no match.
     */
    public static UniAppInfoEntity getUniInfo(String appId) {
        try {

            List<UniAppInfoEntity> uniAppInfoEntities = getUniInfos();

            for (UniAppInfoEntity entity : uniAppInfoEntities) {
                if (appId.equals(entity.getAppId())) {
                    return entity;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cached once created. While no Application is available, this returns null and tries again on
     * the next call.
     */
    private static SharedPreferences getSharedPreferences() {
        if (uniInfoPref == null) {
            if (UniappSDK.getApplication() != null) {
                uniInfoPref = UniappSDK.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            }
        }
        return uniInfoPref;
    }

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
