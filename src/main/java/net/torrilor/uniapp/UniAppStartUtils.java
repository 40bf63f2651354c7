/*
 * Drives the opening of a mini-program in stages: start SDK initialization, decide whether the
 * local package can be reused or must be downloaded, and compare the installed version with the
 * entity's version. It then releases the wgt package to the run path on a worker thread and opens
 * the app back on the activity's UI thread. Downloads are handed to UniAppDownloadUtils. Each
 * stage reports to the upload interface when one is registered, catching its exceptions so
 * reporting never stops the flow. Each stage also logs the time elapsed since the shared static
 * startTime.
 */
package net.torrilor.uniapp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.uniapp.download.UniAppDownloadUtils;
import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.event.UniAppEventListener;
import net.torrilor.uniapp.sdkinterface.UniappUploadInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAppStartUtils {
    /**
     * Log tag shared by every timing message, so one open can be followed across all stages.
     */
    private static final String TAG = "uniappOpenTime";

    /**
     * Written only by startUniapp, so every elapsed time is measured from the most recent start. A
     * later start overwrites it while an earlier open is still in progress.
     */
    private static long startTime;

    /**
     * SDK initialization is asynchronous, so checkDownload can run before the SDK has finished
     * initializing.
     */
    public static void startUniapp(boolean preDownload, Activity activity, final UniAppInfoEntity entity, String redirectPath, JSONObject params) {
        startTime = System.currentTimeMillis();
        Log.i(TAG, "startUniapp");
        // oaid 默认传"||"
        UniAppInitUtils.initUniApp("||");
        checkDownload(preDownload, activity, entity, redirectPath, params);
    }

    /**
     * Decision example: with enableDownload 0 and the app already on disk, preDownload false goes
     * on to checkVersion, while preDownload true stops here. Any other enableDownload value, or a
     * missing app, downloads with preDownload passed through. The entity must be non-null, because
     * it is dereferenced after the report.
     */
    public static void checkDownload(boolean preDownload, Activity activity, final UniAppInfoEntity entity, String redirectPath, JSONObject params) {
        Log.i(TAG, "checkDownload:time = " + (System.currentTimeMillis() - startTime));
        try {
            if (UniappSDK.getUploadInterface() != null) {
                UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                uploadInterface.uploadCheckDownload(new Gson().toJson(entity), preDownload, redirectPath, new Gson().toJson(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // enableDownload 为 0 且本地已存在时校验版本，否则重新下载
        if (entity.getEnableDownload() == 0 && DCUniMPSDK.getInstance().isExistsApp(entity.getAppId())) {
            if (!preDownload) {
                checkVersion(false, activity, entity, redirectPath, params);
            }
        } else {
            UniAppDownloadUtils.downloadByOkHttp(preDownload, activity, entity, redirectPath, params);
        }
    }

    /**
     * Opens directly only when the installed version's "name" and the entity's version are both
     * non-empty and equal. Any other result triggers a download.
     */
    public static void checkVersion(boolean preDownload, Activity activity, final UniAppInfoEntity entity, String redirectPath, JSONObject params) {
        Log.i(TAG, "checkVersion:time = " + (System.currentTimeMillis() - startTime));
        try {
            if (UniappSDK.getUploadInterface() != null) {
                UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                uploadInterface.uploadCheckVersion(new Gson().toJson(entity), preDownload, redirectPath, new Gson().toJson(params));
            }
            // 对比本地已安装版本与缓存中的版本
            JSONObject appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(entity.getAppId());
            // A null version info gives a NullPointerException, a missing "name" gives a
            // JSONException, and a non-String value gives a ClassCastException. All of these land
            // in the catch and cause a download.
            String sdkVersionUpdateTime = (String) appVersionInfo.get("name");
            String version = entity.getVersion();
            if (StringUtils.isNotEmpty(sdkVersionUpdateTime) && StringUtils.isNotEmpty(version) && sdkVersionUpdateTime.equals(version)) {
                // This path always opens the app; the preDownload argument is not consulted here.
                // Re-download on a failed release is enabled.
                checkAppVersionInfo(activity, true, true, entity, redirectPath, params);
            } else {
                UniAppDownloadUtils.downloadByOkHttp(preDownload, activity, entity, redirectPath, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 检测版本异常重新下载数据包，
            UniAppDownloadUtils.downloadByOkHttp(preDownload, activity, entity, redirectPath, params);
            if (UniappSDK.getUploadInterface() != null) {
                try {
                    UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                    uploadInterface.uploadCheckVersionError(new Gson().toJson(entity), e.getMessage());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * 检测版本号
     */
    public static void checkAppVersionInfo(final Activity activity, boolean needReDownload, boolean needOpen, final UniAppInfoEntity entity, String redirectPath, JSONObject params) {
        // A second version comparison. With no version info from the SDK, the package is released.
        // With an equal non-empty "name", the app is opened if needOpen is set, with no release.
        // Otherwise the package is released. A JSONException from a missing "name" is only logged,
        // so then neither a release nor an open happens.
        Log.i(TAG, "releaseWgt:time = " + (System.currentTimeMillis() - startTime));
        if (UniappSDK.getUploadInterface() != null) {
            try {
                UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                uploadInterface.uploadStartRelease(new Gson().toJson(entity), redirectPath, new Gson().toJson(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        entity.getPacketPath();
        final String appid = entity.getAppId();

        // Looked up again rather than reused from checkVersion, because this method is public and
        // can be entered directly.
        JSONObject appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appid);
        if (appVersionInfo == null) {
            releaseWgt(activity, needReDownload, needOpen, entity, redirectPath, params);
        } else {
            try {
                String nativeSdkVersionName = appVersionInfo.getString("name");
                if (!TextUtils.isEmpty(nativeSdkVersionName) &&
                        nativeSdkVersionName.equals(entity.getVersion())) {
                    if (needOpen) {
                        openUniApp(activity, entity, redirectPath, params);
                    }
                } else {
                    releaseWgt(activity, needReDownload, needOpen, entity, redirectPath, params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * releaseWgtToRunPath runs on a new thread, and its callback switches back to the activity's
     * UI thread. A code of 1 reports success and opens the app if needOpen is set. Any other code
     * optionally re-downloads, then reports the failure with the code and pArgs.
     */
    public static void releaseWgt(final Activity activity, final boolean needReDownload, final boolean needOpen, final UniAppInfoEntity entity, String redirectPath, JSONObject params) {
        final String appid = entity.getAppId();
        UniMPReleaseConfiguration uniMPReleaseConfiguration = new UniMPReleaseConfiguration();
        // The package path comes from the entity as stored. This method does not check whether it
        // exists.
        uniMPReleaseConfiguration.wgtPath = entity.getPacketPath();
        Log.i(TAG, "releaseWgt放在子线程");
        new Thread(new Runnable() {
            @Override
            public void run() {
                DCUniMPSDK.getInstance().releaseWgtToRunPath(appid, uniMPReleaseConfiguration, new IUniMPReleaseCallBack() {
                    @Override
                    public void onCallBack(final int code, final Object pArgs) {
                        // The callback is posted to the activity's UI thread so that opening and
                        // reporting run there whatever thread the SDK calls back on. The activity
                        // stays referenced until then.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "releaseWgt2:time = " + (System.currentTimeMillis() - startTime));
                                // Only code 1 counts as success; every other value is treated as a
                                // failed release.
                                if (code == 1) {
                                    if (UniappSDK.getUploadInterface() != null) {
                                        try {
                                            UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                                            uploadInterface.uploadStartReleaseSuccess(new Gson().toJson(entity), redirectPath, new Gson().toJson(params));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (needOpen) {
                                        openUniApp(activity, entity, redirectPath, params);
                                    }
                                } else {
                                    if (needReDownload) {
                                        // The retry download always uses preDownload false,
                                        // whatever the original call asked for.
                                        UniAppDownloadUtils.downloadByOkHttp(false, activity, entity, redirectPath, params);
                                    }
                                    // 统计异常信息

                                    String errorMsg = "安装包解压失败，code = " + code + ",pArgs = " + pArgs;
                                    if (UniappSDK.getUploadInterface() != null) {
                                        try {
                                            UniappSDK.getUploadInterface().uploadOtherError(errorMsg, true, entity.getAppId(), entity.getVersion(), entity.getPackageUrl());
                                            UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                                            uploadInterface.uploadStartReleaseFailed(new Gson().toJson(entity), errorMsg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Reports the start, keeps the app id alive through the UI interface, and closes the live
     * window. It then builds the open configuration and stores the handle returned by openUniMP in
     * UniappSDK.currentApp. The whole body sits in one try, so any exception, including one from
     * openUniMP, is reported as an open error instead of propagating.
     */
    private static void openUniApp(Activity activity, UniAppInfoEntity entity, String redirectPath, JSONObject params) {
        Log.i(TAG, "openUniApp:time = " + (System.currentTimeMillis() - startTime));
        try {
            Log.i(TAG, "openUniApp2:time = " + (System.currentTimeMillis() - startTime));
            if (UniappSDK.getUploadInterface() != null) {
                try {
                    UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                    uploadInterface.uploadStartOpen(new Gson().toJson(entity), redirectPath, new Gson().toJson(params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.i(TAG, "openUniApp3:time = " + (System.currentTimeMillis() - startTime));
            // The null check guards only this method; the earlier stages already dereference the
            // entity.
            if (entity != null && !TextUtils.isEmpty(entity.getAppId())) {
                if (UniappSDK.getUiInterface() != null) {
                    UniappSDK.getUiInterface().kaitanKeepAlive(activity, entity.getAppId());
                }
            }
            Log.i(TAG, "openUniApp4:time = " + (System.currentTimeMillis() - startTime));
            if (UniappSDK.getUiInterface() != null) {
                UniappSDK.getUiInterface().closeLiveWindow();
            }
            Log.i(TAG, "openUniApp5:time = " + (System.currentTimeMillis() - startTime));
            if (entity != null && StringUtils.isNotEmpty(entity.getAppId())) {
                UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                // With no splash view registered, the SDK's default splash is used.
                if (UniappSDK.getSplashView() != null) {
                    configuration.splashClass = UniappSDK.getSplashView();
                }
                // An empty redirect opens the app's default page. A non-empty one sets both
                // redirectPath and path to the same value. Either way, params goes into both
                // extraData and arguments.
                if (StringUtils.isEmpty(redirectPath)) {
                    //无内部跳转
                    configuration.extraData = params;
                    configuration.arguments = params;
                    Log.i(TAG, "openUniApp6:time = " + (System.currentTimeMillis() - startTime));
                    // The new handle replaces any previous value of currentApp.
                    UniappSDK.currentApp = DCUniMPSDK.getInstance().openUniMP(activity, entity.getAppId(), configuration);
                    if (UniappSDK.getUploadInterface() != null) {
                        try {
                            UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                            uploadInterface.uploadStartOpenSdk(new Gson().toJson(entity), redirectPath, new Gson().toJson(params));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    configuration.redirectPath = redirectPath;
                    configuration.path = redirectPath;
                    configuration.extraData = params;
                    configuration.arguments = params;
                    UniappSDK.currentApp = DCUniMPSDK.getInstance().openUniMP(activity, entity.getAppId(), configuration);
                    if (UniappSDK.getUploadInterface() != null) {
                        try {
                            UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                            uploadInterface.uploadStartOpenSdk(new Gson().toJson(entity), redirectPath, new Gson().toJson(params));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // With a null entity or an empty app id, nothing is opened and only an error is
                // reported. Execution still continues to the callback setup below.
                if (UniappSDK.getUploadInterface() != null) {
                    try {
                        UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                        uploadInterface.uploadStartOpenError(new Gson().toJson(entity), "小程序Id为空或小程序信息实体类为空");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs after every branch, including the one that opened nothing. It clears the
            // default menu callback and replaces the event callback with a listener bound to this
            // activity.
            DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(null);
            DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new UniAppEventListener(activity));
        } catch (Exception e) {
            e.printStackTrace();
            // The message is built from the exception's localized message, which can be the text
            // "null".
            String errorMsg = "打开异常:" + e.getLocalizedMessage();
            // The detailed error carrying app id, version and package URL is sent only when the
            // app id is known. The general open error below is sent either way.
            if (entity != null && StringUtils.isNotEmpty(entity.getAppId())) {
                if (UniappSDK.getUploadInterface() != null) {
                    try {
                        UniappSDK.getUploadInterface().uploadOtherError(errorMsg, true, entity.getAppId(), entity.getVersion(), entity.getPackageUrl());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            if (UniappSDK.getUploadInterface() != null) {
                try {
                    UniappUploadInterface uploadInterface = UniappSDK.getUploadInterface();
                    uploadInterface.uploadStartOpenError(new Gson().toJson(entity), errorMsg);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
