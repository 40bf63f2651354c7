/*
 * Assorted app-level helpers: reading the top or base activity class name of the most recent task,
 * resolving a theme color attribute, queueing a download with the system DownloadManager, reading
 * the package's version code and name, and building an avatar URL from an MD5 hash of a username.
 * The activity and download helpers use MyApplication's instance as the context.
 */
package net.torrilor.msedu.utils;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.URLUtil;

import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.util.MD5;

public class CSDNUtils {

    /**
     * 获取顶部Activity的名字，用来判断当前程序运行在哪一页
     */
    public static String getTopActivityName() {
        String activityName;
        try {
            ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks only for the most recent task; from Android 5.0 it may
            // return only the caller's own tasks. Any failure, including an empty list, yields "".
            List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasksInfo.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            activityName = componentName.getClassName();
        } catch (Exception e) {
            activityName = "";
            e.printStackTrace();
        }
        return activityName;
    }

    /**
     * 获取底部Activity的名字，用来判断打开应用的首页是哪个
     */
    public static String getBaseActivityName() {
        // Same lookup as getTopActivityName, but reads the root activity of the task; on error the
        // name stays "".
        String activityName = "";
        try {
            ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasksInfo.get(0);
            ComponentName componentName = runningTaskInfo.baseActivity;
            activityName = componentName.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityName;
    }

    public static int getColorFromAttr(Context context, int colorAttrId) {
        if (context == null) {
            return colorAttrId;
        }
        TypedValue val = new TypedValue();
        // resolveRefs true makes resourceId the color resource the attribute points to; if the
        // theme gives a literal color instead, resourceId is 0 and getColor throws
        // Resources.NotFoundException.
        context.getTheme().resolveAttribute(colorAttrId, val, true);
        int colorRes = val.resourceId;
        int color = context.getResources().getColor(colorRes);
        return color;
    }

    /**
     * 通过系统下载管理器下载文件
     *
     * @param url 要下载的链接
     */
    public static void downloadBySystem(String url) throws Exception {

        // 创建下载任务,url就是下载链接
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 指定下载路径和下载文件名

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        // The file name is guessed from the URL alone, with no content disposition or MIME type.
        request.setDestinationInExternalPublicDir("EduAppDownload", URLUtil.guessFileName(url, "", ""));

        // 获取下载管理器
        DownloadManager downloadManager = (DownloadManager) MyApplication.getInstance().getSystemService(Context
                .DOWNLOAD_SERVICE);
        // enqueue returns the download id, which is only logged here.
        CsdnLog.d("downloadId:{}", downloadManager.enqueue(request) + "");
    }

    public static int getVersionCode(Context mContext) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVerName(Context context) {
        // Stays "" if the package lookup fails.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static String getAvatarByUsername(String username) {
        if (StringUtils.isEmpty(username)) {
            return "";
        } else {
            // The hash is taken of the lower-cased name, but the username as given goes into the
            // URL. Example: a hash string starting "a3f" gives the path A/3/F/0_ followed by the
            // username.
            String tm = MD5.md5(username.toLowerCase());

            String header = "https://profile.example/";

            StringBuilder avatarBuilder = new StringBuilder();
            avatarBuilder.append(header).append(String.valueOf(tm.charAt(0))
                    .toUpperCase()).append("/").append(
                    String.valueOf(tm.charAt(1)).toUpperCase()
            ).append("/").append(String.valueOf(tm.charAt(2))
                    .toUpperCase()
            ).append("/").append("0_").append(username);
            return avatarBuilder.toString();
        }
    }
}
