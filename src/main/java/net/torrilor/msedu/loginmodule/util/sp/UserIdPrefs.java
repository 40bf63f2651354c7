/*
 * Keeps the numeric user id as a plain int under "user.id" in the same "LoginPref" file name that
 * LoginPrefs uses, outside LoginPrefs' encryption and cache, and LoginPrefs.exit does not blank
 * it. getUserId returns 0 when no id is stored; setUserId writes with apply, so the in-memory
 * value changes at once and the disk write happens in the background.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import net.torrilor.msedu.base.MyApplication;

public class UserIdPrefs {

    private static SharedPreferences loginPref;
    private static final String SP_NAME = "LoginPref";
    private static HashMap<String, Integer> memCache = new HashMap<>();

    private static final String USER_ID = "user.id";

    public static int getUserId() {
        return getSharedPreferences().getInt(USER_ID, 0);
    }

    public static void setUserId(int id) {
        getSharedPreferences().edit().putInt(USER_ID, id).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        if (loginPref == null) {
            loginPref = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return loginPref;
    }
}
