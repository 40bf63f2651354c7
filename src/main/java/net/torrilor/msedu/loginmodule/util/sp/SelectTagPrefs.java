/*
 * Decides whether the tag dialog may be shown, using three entries in the private "SelectTagPrefs"
 * file: a show flag, a count of postponements and the time of the last one. delay records each
 * postponement, isShowTagDialog reads all three entries, and exit puts them back to their defaults
 * of true, 0 and 0.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.msedu.base.MyApplication;

public class SelectTagPrefs {

    private static SharedPreferences selectTagPref;
    private static final String SP_NAME = "SelectTagPrefs";
    private static final String IS_CAN_SHOW = "isCanShow";
    private static final String DELAY_START_TIME = "delayStartTime";
    private static final String DELAY_COUNT = "delayCount";

    private static SharedPreferences getSharedPreferences() {
        if (selectTagPref == null) {
            selectTagPref = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return selectTagPref;
    }

    private static boolean isCanShow() {
        return getSharedPreferences().getBoolean(IS_CAN_SHOW, true);
    }

    public static void setIsCanShow(boolean isCanShow) {
        getSharedPreferences().edit().putBoolean(IS_CAN_SHOW, isCanShow).commit();
    }

    private static Long getDelayStartTime() {
        return getSharedPreferences().getLong(DELAY_START_TIME, 0);
    }

    private static void setDelayStartTime(long time) {
        getSharedPreferences().edit().putLong(DELAY_START_TIME, time).commit();
    }

    private static int getDelayCount() {
        return getSharedPreferences().getInt(DELAY_COUNT, 0);
    }

    private static void setDelayCount(int count) {
        getSharedPreferences().edit().putInt(DELAY_COUNT, count).commit();
    }

    /**
     * Each call bumps the count and restarts the wait from now. The fourth call (count 4 > 3) also
     * clears the show flag, which then stays false until exit or setIsCanShow(true).
     */
    public static void delay() {
        int currentCount = getDelayCount();
        int count = currentCount + 1;
        if (count > 3) {
            setIsCanShow(false);
        }
        setDelayCount(count);
        setDelayStartTime(System.currentTimeMillis());
    }

    /**
     * Shows the dialog when allowed and never postponed; after a postponement, only once 7 whole
     * days have passed since the last delay. A delay at noon on Monday gives 6 whole days at 11:00
     * the next Monday (false) and 7 at noon (true). A clock set back before the start time gives a
     * negative day count and false.
     */
    public static boolean isShowTagDialog() {
        boolean canShow = isCanShow();
        if (!canShow){
            return false;
        }
        int delayCount = getDelayCount();
        if (delayCount == 0){
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long delayStartTime = getDelayStartTime();
        long m = currentTime - delayStartTime;
        // 86,400,000 ms fits in an int, so this product does not overflow before it is widened to
        // long.
        long day = 24 * 60 * 60 *1000;
        int date = (int)(m/day);
        if (date >= 7){
            return true;
        }else {
            return false;
        }
    }


    public static void exit() {
        getSharedPreferences().edit().
                putBoolean(IS_CAN_SHOW, true)
                .putInt(DELAY_COUNT, 0)
                .putLong(DELAY_START_TIME, 0).commit();
    }
}
