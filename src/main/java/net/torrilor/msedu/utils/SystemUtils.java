/*
 * Static helpers that query the platform: the notification app-op via reflection, the package
 * version code and name, device model and brand, SDK level, hiding the soft keyboard, and whether
 * a package has tasks or the app's process is in the foreground. No state is kept; each call asks
 * the system services afresh. Lookup failures end in a fallback value such as true, 0 or an empty
 * string rather than an exception.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class SystemUtils {

    public static boolean isNotificationEnable(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name at run time; if either
            // lookup or the call fails, the catch makes the method report notifications as
            // enabled.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode gives false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so any failure defaults to true.
        return true;
    }

    /***
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();

        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
        }
        return versionCode;
    }

    /***
     * 获取手机型号
     *
     * @return
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /***
     * 获取手机品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Returned as the empty string when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {

        }

        return versionName;
    }


    /***
     * 获取Android SDK版本号
     *
     * @return
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; a non-numeric value leaves 0.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }

        return version;
    }

    public static void hideSoftInput(Activity activity) {
        // peekDecorView returns null instead of creating the decor view, so a window with no views
        // yet is left alone.
        View localView = activity.getWindow().peekDecorView();
        if (null != localView)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    /**
     * 判断某个应用是否有正在运行的任务
     *
     * @param context     Context
     * @param packageName 应用的包名
     * @return 是否存活
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.
                getRunningTasks(100);
        if (taskInfos.size() > 0) {
            Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfos.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo taskInfo = iterator.next();
                if (taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Matches the process whose name equals the package name, the app's default process. Any
        // importance other than IMPORTANCE_FOREGROUND counts as background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "前台" + appProcess.processName);
                    return false;
                }
            }
        }
        // No matching process is treated as foreground.
        return false;
    }
}
