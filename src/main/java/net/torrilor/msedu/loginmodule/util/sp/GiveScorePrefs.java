/*
 * Decides whether a rating dialog should appear, using flags and timestamps kept in a private
 * preferences file. isShowScoreDialog reads those values and, as a side effect, records the
 * current call time. In delay mode it starts a delay clock; otherwise it keeps a JSON list of up
 * to three recent call times and compares them with the install time.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.csdn.libcsdnbase.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用来对应用程序的一些基本设置的保存
 */
public class GiveScorePrefs {

    private static SharedPreferences optionsPref;
    private static final String SP_NAME = "GiveScorePrefs";

    private static SharedPreferences getSharedPreferences() {
        if (optionsPref == null) {
            optionsPref = MyApplication.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);

        }
        return optionsPref;
    }

    private static final String IS_CAN_SHOW = "isCanShow";

    /**
     * Defaults to true, so the dialog is allowed until setIsCanShow(false) is committed.
     */
    private static boolean isCanShow() {
        return getSharedPreferences().getBoolean(IS_CAN_SHOW, true);
    }

    public static void setIsCanShow(boolean isOpenGiveScore) {
        getSharedPreferences().edit().putBoolean(IS_CAN_SHOW, isOpenGiveScore).commit();
    }

    private static final String IS_DELAY = "isDelay";

    private static boolean isDelay() {
        return getSharedPreferences().getBoolean(IS_DELAY, false);
    }

    public static void setIsDelay(boolean delay) {
        getSharedPreferences().edit().putBoolean(IS_DELAY, delay).commit();
    }

    private static final String DELAY_START_TIME = "delayStartTime";

    private static Long getDelayStartTime() {
        return getSharedPreferences().getLong(DELAY_START_TIME, 0L);
    }

    public static void setDelayStartTime(long time) {
        getSharedPreferences().edit().putLong(DELAY_START_TIME, time).commit();
    }

    private static final String TIME_LIST = "timeList";

    private static String getTimeList() {
        return getSharedPreferences().getString(TIME_LIST, "");
    }

    private static void setTimeList(String timeList) {
        getSharedPreferences().edit().putString(TIME_LIST, timeList).commit();
    }

    private static final String INSTALL_TIME = "installTime";

    private static Long getInstallTime() {
        return getSharedPreferences().getLong(INSTALL_TIME, 0L);
    }

    public static void setInstallTime(long time) {
        // Only the first positive time is kept; later calls return early, so calling this on every
        // launch still leaves the original value.
        if (getInstallTime() > 0) {
            return;
        }
        getSharedPreferences().edit().putLong(INSTALL_TIME, time).commit();
    }

    /**
     * 是否显示给CSDN打分的对话框
     * 1. 延迟模式下，从延迟开始最少3天后再弹起对话框
     * 2. 最近三次打开在5天之内，且安装已满5天时弹出对话框
     */
    public static boolean isShowScoreDialog() {
        try {
            if (!isCanShow()) {
                return false;
            }

            // Delay mode bypasses the time list entirely. The first call with no start stored
            // records now and returns false. Later calls return true once at least three whole
            // days have passed; for example, a start 3.5 days ago gives (int) 3.5 = 3 and returns
            // true.
            if (isDelay()) {
                long currentTime = System.currentTimeMillis();
                long time = getDelayStartTime();
                if (time == 0) {
                    setDelayStartTime(currentTime);
                    return false;
                } else {
                    int resultDay = 24 * 60 * 60 * 1000;
                    if ((int) ((currentTime - time) / resultDay) >= 3) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // Fill phase: the first call stores [now] and the second appends a second time, both
            // returning false, so the real check needs at least a third call.
            String timeList = getTimeList();
            if (StringUtils.isEmpty(timeList)) {
                long currentTime = System.currentTimeMillis();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(currentTime);
                setTimeList(NBSJSONArrayInstrumentation.toString(jsonArray));
                return false;
            }

            JSONArray jsonArray = new JSONArray(timeList);
            if (jsonArray.length() < 2) {
                long currentTime = System.currentTimeMillis();
                jsonArray.put(currentTime);
                setTimeList(NBSJSONArrayInstrumentation.toString(jsonArray));
                return false;
            }

            // Appends this call and trims the list to the three newest entries, so index 0 is the
            // oldest and index 2 is this call.
            long currentTime = System.currentTimeMillis();
            jsonArray.put(currentTime);
            if(jsonArray.length()>3){
                jsonArray = removeOldJSONArray(jsonArray);
            }

            if (jsonArray.length( )< 3) {
                return false;
            }

            long oneTime = (long) jsonArray.get(0);
            long twoTime = (long) jsonArray.get(2);
            long installTime = getInstallTime();
            int resultDay = 24 * 60 * 60 * 1000;
            // Example: an install on day 0 and calls on days 4, 6 and 7 give a span of 3 days (<5)
            // and 7 days since install (>=5), so the result is true. An install time of 0 makes
            // the second measure count from the epoch, which passes.
            int resultDay1 = (int) ((twoTime - oneTime) / resultDay);
            int resultDay2 = (int) ((twoTime - installTime) / resultDay);
            // On true the list is not saved, so the stored list keeps its previous content; on
            // false the trimmed list including this call replaces it.
            if (resultDay1 < 5 && resultDay2 >= 5) {
                return true;
            } else {
                setTimeList(NBSJSONArrayInstrumentation.toString(jsonArray));
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps the last three numeric entries in order, so [a, b, c, d] becomes [b, c, d]. A null
     * array gives an empty one, an array of exactly three is returned unchanged, and entries that
     * fail getLong are dropped.
     */
    private static JSONArray removeOldJSONArray(JSONArray arrary) {
        if (arrary == null) {
            return new JSONArray();
        }
        if (arrary.length() == 3) {
            return arrary;
        }
        JSONArray newArray = new JSONArray();

        List<Long> list = new ArrayList();
        for (int i = 0; i < arrary.length(); i++) {
            try {
                long value = arrary.getLong(i);
                list.add(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        while (list.size() > 3) {
            list.remove(0);
        }

        for (Long time : list) {
            newArray.put(time);
        }
        return newArray;
    }

}
