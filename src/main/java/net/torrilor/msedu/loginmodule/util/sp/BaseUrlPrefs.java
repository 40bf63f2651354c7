/*
 * Persists per-service on/off switches in a private preferences file, with one boolean key and a
 * getter and setter for each switch. Every server switch defaults to true when unset and the
 * fiddler switch defaults to false, so a fresh install reads all server switches on and that one
 * off.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.msedu.base.MyApplication;

/**
 * 存储域名的状态
 */
public class BaseUrlPrefs {
    private static SharedPreferences userDetailPref;
    private static final String SP_NAME = "BaseUrlPrefs";
    private static final String ONLINESERVER = "online_server";
    private static final String PASSPORT = "passport";//passport
    private static final String MSG = "msg";//msg
    private static final String WEBURL = "web_url";//weburl
    private static final String FIDDLER_OPEN = "fiddler_open";


    /**
     * Opened from the application context on first use and cached for later calls.
     */
    private static SharedPreferences getSharedPreferences() {
        if (userDetailPref == null) {
            userDetailPref = MyApplication.getInstance()
                    .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return userDetailPref;
    }

    /**
     * Defaults to true; setOnlineserverServeStatus writes the same key.
     */
    public static boolean getOnLineServerStatus() {
        return getSharedPreferences().getBoolean(ONLINESERVER, true);
    }

    public static void setOnlineserverServeStatus(boolean value) {
        getSharedPreferences().edit().putBoolean(ONLINESERVER, value).commit();
    }

    /**
     * The server getters below follow the same pattern: each reads true unless false has been
     * committed for its key.
     */
    public static boolean getPassportServerStatus() {
        return getSharedPreferences().getBoolean(PASSPORT, true);
    }

    public static void setPassportServeStatus(boolean value) {
        getSharedPreferences().edit().putBoolean(PASSPORT, value).commit();
    }

    public static boolean getMSGServerStatus() {
        return getSharedPreferences().getBoolean(MSG, true);
    }

    public static void setMSGServeStatus(boolean value) {
        getSharedPreferences().edit().putBoolean(MSG, value).commit();
    }

    public static boolean getWeburlServerStatus() {
        return getSharedPreferences().getBoolean(WEBURL, true);
    }

    public static void setWeburlServeStatus(boolean value) {
        getSharedPreferences().edit().putBoolean(WEBURL, value).commit();
    }

    //fiddler开关
    public static boolean getFiddlerStatus() {
        // Unlike the server switches, this one reads false until it is enabled.
        return getSharedPreferences().getBoolean(FIDDLER_OPEN, false);
    }

    public static void setFiddlerStatus(boolean value) {
        getSharedPreferences().edit().putBoolean(FIDDLER_OPEN, value).commit();
    }
}
