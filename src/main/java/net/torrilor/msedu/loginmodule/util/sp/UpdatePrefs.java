/*
 * Gates an update dialog on a postponement flag and the time the postponement started, kept in the
 * private "UpdatePrefs" file; callers set the flag and time, and isShowUpdateDialog reads them.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.msedu.base.MyApplication;

public class UpdatePrefs {

    private static SharedPreferences installPrefs;
    private static final String SP_NAME = "UpdatePrefs";
    private static final String IS_DELAY = "is_delay";
    private static final String DELAY_START_TIME = "delay_start_time";


    private static SharedPreferences getSharedPreferences() {
        if (installPrefs == null) {
            installPrefs = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return installPrefs;
    }

    private static boolean isDelay() {
        return getSharedPreferences().getBoolean(IS_DELAY, false);
    }

    public static void setIsDelay(boolean isDelay) {
        getSharedPreferences().edit().putBoolean(IS_DELAY, isDelay).commit();
    }

    private static Long getDelayStartTime() {
        return getSharedPreferences().getLong(DELAY_START_TIME, 0);
    }
    public static void setDelayStartTime(long time) {
        getSharedPreferences().edit().putLong(DELAY_START_TIME, time).commit();
    }

    /**
     * Not postponed means show. A postponement with no start time yet stamps the current time and
     * hides the dialog. Otherwise it shows once 3 whole days lie between now and the start in
     * either direction: a start at T gives false at T+2.9 days and true at T+3 days, and the same
     * holds for a clock moved 3 days back. The flag itself is never cleared here.
     */
    public static boolean isShowUpdateDialog() {
        boolean isDelay = isDelay();
        if (!isDelay) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long delayStartTime = getDelayStartTime();
        if (delayStartTime == 0){
            setDelayStartTime(currentTime);
            return false;
        }
        long day = 24 * 60 * 60 *1000;
        int date = (int)((currentTime - delayStartTime)/day);
        if (date < 0){
            date = -date;
        }
        if (date >= 3){
            return true;
        }else {
            return false;
        }
    }

}
