/*
 * Builds identifying strings for the app: a user-agent suffix for either the platform or the X5
 * WebView settings, the app version name, a distribution channel read from manifest meta-data, and
 * a standalone user agent. That user agent is made from the version, device maker, OS release and
 * screen density. Channel and user agent are cached in static fields after the first successful
 * lookup, and every lookup goes through AnalyzeInit.AnalyzeContext.
 */
package net.torrilor.msedu.analysis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import net.torrilor.msedu.analysis.init.AnalyzeInit;

public class CSDNUtils {

    public static String channelName;
    public static String UA = "";

    /**
     * Each call appends the suffix again, so calling twice on the same settings repeats it.
     */
    public static void addUserAgentToWebView(WebSettings webSettings) {
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " CSDN-EDU/" + getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    public static void addUserAgentToWebView(com.tencent.smtt.sdk.WebSettings webSettings) {
        if (webSettings == null) return;
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " CSDN-EDU/" + getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    /**
     * Any failure, including a missing context, or an empty versionName falls back to "1.0".
     */
    public static String getVersionName() {
        try {
            PackageManager packageManager = AnalyzeInit.AnalyzeContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    AnalyzeInit.AnalyzeContext.getPackageName(), 0);

            String versionName = packageInfo.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                return versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //异常或为空时默认为1.0
        return "1.0";
    }

    /**
     * A non-empty channelName is returned at once. Otherwise the meta-data value is stored in
     * channelName and returned, with "csdn" used when it is empty or absent. Only
     * NameNotFoundException is caught.
     */
    public static String getWm() {
        if (StringUtils.isNotEmpty(channelName)) {
            return channelName;
        }
        try {
            PackageManager packageManager = AnalyzeInit.AnalyzeContext.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AnalyzeInit.AnalyzeContext.getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo && applicationInfo.metaData != null) {
                channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                if (StringUtils.isNotEmpty(channelName)) {
                    return channelName;
                } else {
                    return "csdn";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "csdn";
    }

    /**
     * 获取用户代理
     */
    public static String getUA() {
        // Example: version 1.0, maker M, release 11 and density 2.0 give "CSDN-EDU/1.0 (M; Android
        // 11; Scale/2.0)", which is then kept in UA and returned by later calls.
        if(StringUtils.isNotEmpty(UA)){
            return UA;
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CSDN-EDU/").append(getVersionName())
                .append(" (");
        stringBuffer.append(getBrand()).append(";");
        stringBuffer.append(" Android ").append(getOversion()).append(";");
        stringBuffer.append(" Scale/").append(getDensity(AnalyzeInit.AnalyzeContext));
        stringBuffer.append(")");
        String value = stringBuffer.toString();
        if (StringUtils.isNotEmpty(value)) {
            UA = value;
            return value;
        } else {
            UA = "CSDN-EDU/" + getVersionName() + "(Android) AnalysysAgent/Hybrid";
            return UA;
        }
    }

    /**
     * 获取手机的品牌
     */
    public static String getBrand() {
        String brd = Build.MANUFACTURER;
        CsdnLog.i("SPLASH_INFO", "brd:" + brd);
        return brd == null ? "" : brd;
    }

    /**
     * 获取操作系统的版本
     */

    public static String getOversion() {
        String bdr = Build.VERSION.RELEASE;
        CsdnLog.i("SPLASH_INFO", "bdr:" + bdr);

        return bdr == null ? "" : bdr;
    }

    /**
     * 获取屏幕的像素密度
     */

    public static float getDensity(Context context) {
        // A null context yields 0, which then shows as Scale/0.0 in getUA.
        if (context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        CsdnLog.i("SPLASH_INFO", "DisplayMetrics:" + dm.density);
        return dm.density;
    }

}
