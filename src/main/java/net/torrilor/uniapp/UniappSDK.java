/*
 * Holds process-wide static state for the uni-app integration: the Application, the host-supplied
 * upload, request, event and UI interfaces, the current app, and a pending permission action. Most
 * entry points delegate to UniAppStartUtils, UniAppInitUtils and UniInfoCacheUtils. The download
 * flow ends in either updateDownloadStatus or updateDownloadFailed. Both report to the upload
 * interface, and updateDownloadStatus also updates the cache and hands off to the version check.
 * setApplication must be called before any download, because the HTTP downloader returns without
 * any callback when no Application is set.
 */
package net.torrilor.uniapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.List;

import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.sdkinterface.UniappEventInterface;
import net.torrilor.uniapp.sdkinterface.UniappRequestInterface;
import net.torrilor.uniapp.sdkinterface.UniappUIInterface;
import net.torrilor.uniapp.sdkinterface.UniappUploadInterface;

import org.json.JSONObject;

public class UniappSDK {
    /**
     * Request code for permission requests. onPermissionsResult does not compare it, so the host
     * must pass only matching results there.
     */
    public static final int CODE_PERMISSION_REQUEST = 20133;
    private static Application application;
    private static UniappUploadInterface uploadInterface;
    private static UniappRequestInterface requestInterface;
    private static UniappEventInterface eventInterface;
    private static UniappUIInterface uiInterface;
    private static Class splashView;
    public static IUniMP currentApp;
    /**
     * The action deferred until a permission request is answered. onPermissionsResult runs it at
     * most once and then clears it.
     */
    public static Runnable runnable;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        UniappSDK.application = application;
    }

    public static void setUploadInterface(UniappUploadInterface uploadInterface) {
        UniappSDK.uploadInterface = uploadInterface;
    }

    public static UniappUploadInterface getUploadInterface() {
        return uploadInterface;
    }

    public static UniappRequestInterface getRequestInterface() {
        return requestInterface;
    }

    public static void setRequestInterface(UniappRequestInterface requestInterface) {
        UniappSDK.requestInterface = requestInterface;
    }

    public static UniappEventInterface getEventInterface() {
        return eventInterface;
    }

    public static void setEventInterface(UniappEventInterface eventInterface) {
        UniappSDK.eventInterface = eventInterface;
    }

    public static UniappUIInterface getUiInterface() {
        return uiInterface;
    }

    public static void setUiInterface(UniappUIInterface uiInterface) {
        UniappSDK.uiInterface = uiInterface;
    }

    public static Class getSplashView() {
        return splashView;
    }

    public static void setSplashView(Class splashView) {
        UniappSDK.splashView = splashView;
    }


    /**
     * Starts a pre-download for each entry whose preDownload flag is "2", then caches the whole
     * list unchanged, null and non-pre-download entries included. With a null activity the
     * pre-downloads are skipped but the list is still saved, and infoList itself must not be null.
     */
    public static void updateUniappInfo(List<UniAppInfoEntity> infoList, Activity activity){
        for (UniAppInfoEntity entity: infoList) {
            //是否需要预下载
            if (entity != null && "2".equals(entity.getPreDownload())) {
                if (activity != null) {
                    // Passes isPreDownload as true, with an empty path and null params.
                    UniAppStartUtils.startUniapp(true, activity, entity, "", null);
                }
            }
        }
        //存储信息
        UniInfoCacheUtils.saveUniInfo(infoList);
    }


    /**
     * 初始化UniApp
     */
    public static void initUniApp(String oaid) {
        UniAppInitUtils.initUniApp(oaid);
    }

    public static void startUniapp(boolean isPreDownload, Activity activity, UniAppInfoEntity entity, String path, JSONObject paramsData) {
        UniAppStartUtils.startUniapp(isPreDownload, activity, entity, path, paramsData);
    }

    public static String getUniInfosStr(){
        return UniInfoCacheUtils.getUniInfosStr();
    }

    public static UniAppInfoEntity getUniInfo(String appId){
        return UniInfoCacheUtils.getUniInfo(appId);
    }

    /**
     * 更新下载成功状态信息。
     * 然后判断是否解压，已经是否启动/预下载
     */
    public static void updateDownloadStatus(List<UniAppInfoEntity> updateList, boolean isPreDownload, Activity activity, UniAppInfoEntity entity, String path, JSONObject paramsData) {
        // A null or empty list means there is nothing to record, so neither the upload report nor
        // the version check runs.
        if (updateList == null || updateList.size() == 0) {
            return;
        }
        // Only the first element is marked downloaded and written to the cache; any later elements
        // are ignored.
        updateList.get(0).setIsDownload("true");
        UniInfoCacheUtils.updateUniInfo(updateList.get(0));

        if (getUploadInterface() != null) {
            try {
                // Serialization and callback errors are caught and printed, so reporting cannot
                // stop the version check below.
                getUploadInterface().uploadDownloadUpdateSuccess(new Gson().toJson(entity), isPreDownload, new Gson().toJson(updateList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //检查更新信息，解压文件
        UniAppStartUtils.checkAppVersionInfo(activity, false, !isPreDownload, entity, path, paramsData);
    }

    /**
     * 某个Uniapp下载失败后，根据此方法，更新对应状态。
     * @param errorMsg 错误信息
     * @param isPreDownload 是否为预下载
     * @param entity
     */
    public static void updateDownloadFailed(String errorMsg, boolean isPreDownload, UniAppInfoEntity entity){
        // Only reports the failure; no cached state is changed.
        if (getUploadInterface() != null) {
            try {
                getUploadInterface().uploadDownloadUpdateError(new Gson().toJson(entity), isPreDownload, errorMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public static void onPermissionsResult(Activity activity, int[] grantResults) {
        if (runnable != null) {
            // Starts true only if at least one result exists, so an empty array counts as denied,
            // and any non-granted entry also denies. For example, {GRANTED, DENIED} gives false.
            boolean allAllow = grantResults.length > 0;
            for (int item : grantResults) {
                if (item != PackageManager.PERMISSION_GRANTED) {
                    allAllow = false;
                    break;
                }
            }
            if (allAllow) {
                //用户同意使用权限
                runnable.run();
            } else {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again. Only in that case is a toast shown pointing to the settings;
                // a plain denial shows nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //点击了“不在提醒”
                    activity.runOnUiThread(() -> {
                        if (getUiInterface() != null) {
                            getUiInterface().showToast("该功能需要存储权限，请前往设置里打开~");
                        }
                    });
                }
            }
            // Cleared after both grant and denial, so a later result cannot rerun a stale action.
            runnable = null;
        }
    }


}
