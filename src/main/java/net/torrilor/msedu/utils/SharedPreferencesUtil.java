/*
 * Reads and writes single typed values in named SharedPreferences files through the application
 * instance from MyApplication, so callers need no Context. Each setter/getter pair handles one
 * type and reopens the file by name on every call. Setters write synchronously with commit() and
 * report whether the write reached storage. Getters return the given default when the key is
 * absent. The overload is picked by the static type of the value: 5 picks int, 5L long, 1.5f
 * float, and a null value picks the String pair, the only reference type.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.msedu.base.MyApplication;

public class SharedPreferencesUtil {

    /**
     * 描述存储boolean类型的方法
     */
    public static boolean setSharedPreferences(String name, String key, boolean value) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // commit blocks the calling thread until the write finishes and returns false if it fails.
        return sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 描述获取boolean类型的方法
     */
    public static boolean getSharedPreferences(String name, String key, boolean defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // A key stored under another type makes SharedPreferences throw ClassCastException, e.g. a
        // value saved with the int setter but read through the long getter.
        boolean save = sp.getBoolean(key, defaultValue);
        return save;
    }

    /**
     * 描述存储浮点类型的方法
     */
    public static boolean setSharedPreferences(String name, String key, float value) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // A double literal such as 1.5 matches no overload, so float values must be passed as
        // 1.5f.
        return sp.edit().putFloat(key, value).commit();
    }

    /**
     * 描述获取float类型的方法
     */
    public static float getSharedPreferences(String name, String key, float defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        float save = sp.getFloat(key, defaultValue);
        return save;
    }

    /**
     * 描述存储int类型的方法
     */
    public static boolean setSharedPreferences(String name, String key, int value) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp.edit().putInt(key, value).commit();
    }

    /**
     * 描述获取int类型的方法
     */
    public static int getSharedPreferences(String name, String key, int defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        int save = sp.getInt(key, defaultValue);
        return save;
    }


    /**
     * 描述存储long类型的方法
     */
    public static boolean setSharedPreferences(String name, String key, long value) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp.edit().putLong(key, value).commit();
    }

    /**
     * 描述获取long类型的方法
     */
    public static long getSharedPreferences(String name, String key, long defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        long save = sp.getLong(key, defaultValue);
        return save;
    }


    /**
     * 描述存储字符串的方法
     */
    public static boolean setSharedPreferences(String name, String key, String value) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Putting a null String removes the key, so a later read returns the default.
        return sp.edit().putString(key, value).commit();
    }

    /**
     * 描述获取字符串的方法
     */
    public static String getSharedPreferences(String name, String key, String defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        String save = sp.getString(key, defaultValue);
        return save;
    }
}
