/*
 * Holds three one-time flags in a private preferences file, each reading true until its setter
 * commits a value. Clearing the app's data or uninstalling removes the file, so the flags read
 * true again.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.msedu.base.MyApplication;

/**
 * 用来对应用程序的一些基本设置的保存
 */
public class InstallPrefs {

    private static SharedPreferences installPrefs;
    private static final String SP_NAME = "InstallPrefs";

    /**
     * Opened from the application context on first use and cached for later calls.
     */
    private static SharedPreferences getSharedPreferences() {
        if (installPrefs == null) {
            installPrefs = MyApplication.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        return installPrefs;
    }


    private static final String IS_FIRST_OPEN = "isFirstOpen";

    /**
     * Returns true until setIsFirstOpen(false) is committed; this key is independent of the other
     * two flags.
     */
    public static boolean isFirstOpen(){
        return getSharedPreferences().getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(boolean isFirstOpen){
        getSharedPreferences().edit().putBoolean(IS_FIRST_OPEN, isFirstOpen).commit();
    }

    private static final String ISFIRSTSHOWTAG = "isFirstShowTag";

    public static boolean isFirstShowTag(){
        return getSharedPreferences().getBoolean(ISFIRSTSHOWTAG, true);
    }

    public static void setIsFirstShowTag(boolean isFirstShowTag){
        getSharedPreferences().edit().putBoolean(ISFIRSTSHOWTAG, isFirstShowTag).commit();
    }


    private static final String ISFIRSTINSTALL = "isFirstInstall";
    /**
     * Reads true until setIsFirstInstall(false) is committed, in the same way as the other flags
     * in this file.
     */
    public static boolean isFirstInstall(){
        return getSharedPreferences().getBoolean(ISFIRSTINSTALL, true);
    }

    public static void setIsFirstInstall(boolean isFirstInstall){
        getSharedPreferences().edit().putBoolean(ISFIRSTINSTALL, isFirstInstall).commit();
    }

}
