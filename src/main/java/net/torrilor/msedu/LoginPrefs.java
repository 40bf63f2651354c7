/*
 * Wraps one private SharedPreferences file behind static getters and setters. The file holds
 * version data, credentials, session and profile fields. getSharedPreferences must run first,
 * because it opens the file and every other method dereferences the static loginPref. It also
 * refreshes the version fields and the derived key, and flags AfterUpdateActivity when the
 * installed version code changes. The password and openId setters each clear the other, and logout
 * wipes session and profile state.
 */
package net.torrilor.msedu;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.net.URLEncoder;

import net.torrilor.msedu.activity.AfterUpdateActivity;
import net.torrilor.msedu.utils.SecurityV2Util;

public class LoginPrefs {

    /**
     * Null until getSharedPreferences runs; any accessor called earlier throws
     * NullPointerException.
     */
    private static SharedPreferences loginPref = null;

    /**
     * Opens the file only once but rewrites the version fields and key on every call.
     */
    public static SharedPreferences getSharedPreferences(Application app) {
        if (loginPref == null) {
            loginPref = app.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        }
        try {
            int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            String simpleVersionName = versionName;
            // Keeps only the first three characters: "2.3.1" becomes "2.3", while "1.0" stays as
            // it is.
            if (versionName != null && versionName.length() > 3) {
                simpleVersionName = versionName.substring(0, 3);
            }
            // Read before the commit below overwrites it; when nothing is stored yet, the default
            // never matches a number string, so SHOW is also set on first run.
            String cacheVersionCode = LoginPrefs.getSimpleVersionCode();
            if(!Integer.toString(versionCode).equals(cacheVersionCode)) {
                AfterUpdateActivity.SHOW = true;
            }
            // The key is an MD5-based signature of the full version name, so it changes with each
            // version; getSessionId encrypts with it.
            String key = SecurityV2Util.getSignatureByMD5("edu-android-" + versionName);
            loginPref.edit().putString("key", key)
                    .putString("versionName", versionName)
                    .putString("simpleVersionName", simpleVersionName)
                    .putString("simpleVersionCode", Integer.toString(versionCode))
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return loginPref;
    }

    public static String getKey() {
        return loginPref.getString("key", "");
    }

    public static String getVersionName() {
        return loginPref.getString("versionName", "");
    }

    //版本名的前三位，eg: 1.0
    public static String getSimpleVersionName() {
        return loginPref.getString("simpleVersionName", "");
    }

    public static String getSimpleVersionCode() {
        return loginPref.getString("simpleVersionCode", "");
    }

    public static String getLoginUserName() {
        return loginPref.getString("loginUserName", "");
    }

    public static void setLoginUserName(String loginUserName) {
        loginPref.edit().putString("loginUserName", loginUserName).commit();
    }

    public static String getLoginPassWord() {
        return loginPref.getString("loginPassWord", "");
    }

    /**
     * Storing a password clears openId so only one login kind stays set; setOpenId does the
     * reverse.
     */
    public static void setLoginPassWord(String loginPassWord) {
        loginPref.edit().putString("loginPassWord", loginPassWord).commit();
        loginPref.edit().putString("openId","").commit();
    }

    public static String getOpenId() {
        return loginPref.getString("openId", "");
    }

    public static void setOpenId(String openId) {
        loginPref.edit().putString("loginPassWord", "").commit();
        loginPref.edit().putString("openId", openId).commit();
    }

    public static String getOpenName() {
        return loginPref.getString("openName", "");
    }

    public static void setOpenName(String openName) {
        loginPref.edit().putString("openName", openName).commit();
    }

    public static String getOpenSite() {
        return loginPref.getString("openSite", "");
    }

    public static void setOpenSite(String openSite) {
        loginPref.edit().putString("openSite", openSite).commit();
    }

    public static String getUserName() {
        return loginPref.getString("userName", "");
    }

    public static void setUserName(String userName) {
        loginPref.edit().putString("userName", userName).commit();
    }

    public static String getUserInfo() {
        return loginPref.getString("userInfo", "");
    }

    public static void setUserInfo(String userInfo) {
        loginPref.edit().putString("userInfo", userInfo).commit();
    }

    public static String getNickname() {
        return loginPref.getString("nickname", "");
    }

    public static void setNickname(String nickname) {
        loginPref.edit().putString("nickname", nickname).commit();
    }

    public static String getLogin() {
        return loginPref.getString("login", "");
    }

    public static void setLogin(String login) {
        loginPref.edit().putString("login", login).commit();
    }

    public static String getTGC() {
        return loginPref.getString("TGC", "");
    }

    public static void setTGC(String TGC) {
        loginPref.edit().putString("TGC", TGC).commit();
    }

    /**
     * Returns the stored session id DES-encrypted with getKey(), URL-encoded as UTF-8 when asked;
     * if encoding throws, the unencoded ciphertext is returned.
     */
    public static String getSessionId(boolean encodeEnable) {
        String content = loginPref.getString("SessionId", "");
        String encrypt = SecurityV2Util.DESEncrypt(getKey(), content);
        if(encodeEnable) {
            try {
                encrypt = URLEncoder.encode(encrypt,"UTF-8");
            }catch (Exception e) {

            }
        }
        return encrypt;
    }

    public static void setSessionId(String SessionId) {
        loginPref.edit().putString("SessionId", SessionId).commit();
    }

    public static String getSessionExpired() {
        return loginPref.getString("SessionExpired", "");
    }

    public static void setSessionExpired(String SessionExpired) {
        loginPref.edit().putString("SessionExpired", SessionExpired).commit();
    }

    public static boolean isLogin() {
        return loginPref.getBoolean("isLogin", false);
    }

    public static void setIsLogin(boolean isLogin) {
        loginPref.edit().putBoolean("isLogin", isLogin).commit();
    }

    /**
     * Clears session, profile info and avatar but keeps userName, nickname, the saved login name,
     * password, openId and the version fields.
     */
    public static void logout() {
        loginPref.edit().putString("login", "")
                .putString("TGC", "")
                .putString("userInfo", "")
                .putString("SessionId", "")
                .putString("SessionExpired", "")
                .putBoolean("isLogin", false)
                .putString("avator", "")
                .commit();
    }

    public static void setAvator(String avator) {
        loginPref.edit().putString("avator", avator).commit();
    }

    public static String getAvator() {
        return loginPref.getString("avator", "");
    }

    /**
     * Returns true only on the first call ever, then marks the guide shown; it writes with apply,
     * asynchronously, unlike the commit used by the setters.
     */
    public static boolean showTouchGuide() {
        if (!loginPref.getBoolean("showTouchGuide", false)) {
            loginPref.edit().putBoolean("showTouchGuide", true).apply();
            return true;
        } else {
            return false;
        }
    }
}
