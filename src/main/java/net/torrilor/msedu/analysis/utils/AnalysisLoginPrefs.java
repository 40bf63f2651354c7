/*
 * Reads and writes login values (JWT token, user name, a cached un) in a private SharedPreferences
 * file, storing both keys and values through EncryptUtil. Every read first migrates any plain-text
 * entry under the same key into the encrypted form, then decrypts. The un value is returned only
 * while the time since setUn, kept under its own plain key, does not exceed excTime.
 */
package net.torrilor.msedu.analysis.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.torrilor.msedu.analysis.init.AnalyzeInit;
import net.torrilor.msedu.loginmodule.util.EncryptUtil;

public class AnalysisLoginPrefs {

    private static final long excTime = 1471228928L;
    private static SharedPreferences loginPref = null;
    private static final String SP_NAME = "LoginPref";
    private static final String LOG_UN = "log_un";
    private static final String LOG_UN_EXC_TIME = "log_un_exc_time";
    private static final String JWT_TOKEN = "jwt_token";
    private static final String USERNAME = "username";

    public static String getJwtToken() {
        return getDecodeSpData(JWT_TOKEN);
    }

    private static SharedPreferences getSharedPreferences() {

        // Created lazily from AnalyzeInit.AnalyzeContext on first use; if that throws, the field
        // stays null and is retried on the next call.
        if (loginPref == null) {
            try {
                loginPref = AnalyzeInit.AnalyzeContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            } catch (Exception e) {
            }
        }

        return loginPref;
    }

    public static String getUserName() {
        String userName = getDecodeSpData(USERNAME);
        if (!TextUtils.isEmpty(userName)) userName = userName.toLowerCase();
        return userName;
    }

    /**
     * Example: an old plain entry jwt_token=abc is re-stored encrypted, the plain slot is set to
     * "", and the decrypted abc is returned. With no entry at all, the empty default string is
     * what gets decrypted.
     */
    private static String getDecodeSpData(String key) {
        //先查询未加密的sp是否有数据，如果有放入加密的sp，并清除
        String spValue = getSharedPreferences().getString(key, "");
        if (!StringUtils.isEmpty(spValue)) {
            setEncodeSpData(key, spValue);
            getSharedPreferences().edit().putString(key, "").apply();
        }
        spValue = getSharedPreferences().getString(EncryptUtil.getInstance().encrypt(key), "");
        return EncryptUtil.getInstance().decrypt(spValue);
    }


    private static void setEncodeSpData(String key, String value) {
        getSharedPreferences().edit()
                .putString(EncryptUtil.getInstance().encrypt(key), EncryptUtil.getInstance().encrypt(value))
                .remove(key)
                .commit();//使用同步函数写入数据
    }

    public static boolean isLogin() {
        String token = getJwtToken();
        return !StringUtils.isEmpty(token);
    }

    public static void setUn(String un) {
        updateLogUnTime();
        setEncodeSpData(LOG_UN, un);
    }

    public static String getUn() {
        String un = "";
        // When expired, the stored value is neither read nor migrated, and an empty string is
        // returned.
        if (!unIsExc()) {
            un = getDecodeSpData(LOG_UN);
            if (!TextUtils.isEmpty(un)) un = un.toLowerCase();
        }
        return StringUtils.isNotEmpty(un) ? un : "";
    }

    /**
     * With no stored time the default 0 is used, so the difference is the full current time in
     * milliseconds.
     */
    private static boolean unIsExc() {
        long currentTime = System.currentTimeMillis();
        long logUnTime = getLogUnTime();
        return (currentTime - logUnTime) > AnalysisLoginPrefs.excTime;
    }

    private static void updateLogUnTime() {
        long logUnTime = System.currentTimeMillis();
        getSharedPreferences().edit()
                .putLong(LOG_UN_EXC_TIME, logUnTime)
                .commit();//使用同步函数写入数据
    }

    private static long getLogUnTime() {
        return getSharedPreferences().getLong(LOG_UN_EXC_TIME, 0);
    }

}
