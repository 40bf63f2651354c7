/*
 * Downloads a mini-program package named appId plus ".wgt", trying OkHttpDownloadUtil first and
 * falling back once to HttpURLConnectionDownloadUtil. Each stage reports to the upload interface.
 * On success from either path, an update request marking the app downloaded is built and passed to
 * the request interface, which continues the flow. For a non-pre-download, a loading indicator is
 * shown at the start and hidden on success or after the fallback fails. All UI work is posted to
 * the activity's UI thread.
 */
package net.torrilor.uniapp.download;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.uniapp.UniappSDK;
import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppInfoParams;
import net.torrilor.uniapp.entity.UniAppInfoRequest;

import org.json.JSONObject;

public class UniAppDownloadUtils {
    /**
     * activity must be non-null for a normal download, since it drives the loading UI; it is also
     * passed on to the request interface.
     */
    public static void downloadByOkHttp(boolean isPreDownload, Activity activity, UniAppInfoEntity entity, String path,
                                        JSONObject paramsData) {
        if (UniappSDK.getUploadInterface() != null) {
            try {
                UniappSDK.getUploadInterface().uploadDownloadOkhttp(new Gson().toJson(entity), isPreDownload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!isPreDownload) {
            activity.runOnUiThread(() -> {
                if (UniappSDK.getUiInterface() != null) {
                    UniappSDK.getUiInterface().showLoading("");
                }
            });
        }

        // Deletes any existing file at the entity's packet path before fetching; when no file is
        // there, nothing is deleted.
        String packetPath = entity.getPacketPath();
        File file = new File(packetPath);
        if (file.exists()) {
            file.delete();
        }

        //下载逻辑
        String uniAppName = entity.getAppId() + ".wgt";
        OkHttpDownloadUtil.getInstance().download(entity.getPackageUrl(), uniAppName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //更新下载状态
                updateDownloadStatus(isPreDownload, activity, entity, path, paramsData);

                if (UniappSDK.getUploadInterface() != null) {
                    try {
                        UniappSDK.getUploadInterface().uploadDownloadSucc(entity.getAppId(), entity.getVersion(), entity.getPackageUrl());
                        UniappSDK.getUploadInterface().uploadDownloadOkhttpSuccess(new Gson().toJson(entity), isPreDownload, packetPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!isPreDownload) {
                    // UniApp 需要在主线程执行UI操作
                    activity.runOnUiThread(() -> {
                        if (UniappSDK.getUiInterface() != null) {
                            UniappSDK.getUiInterface().hideLoading();
                        }
                    });
                }
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // A null exception is reported with a fixed message instead of failing on
                // getMessage.
                String errorMsg = e != null ? e.getMessage() : "response.body() = null";

                if (UniappSDK.getUploadInterface() != null) {
                    try {
                        UniappSDK.getUploadInterface().uploadDownloadRetry("OKHttp下载失败：" + errorMsg, true, entity.getAppId(), entity.getVersion(), entity.getPackageUrl());
                        UniappSDK.getUploadInterface().uploadDownloadOkhttpError(new Gson().toJson(entity), isPreDownload, errorMsg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The loading indicator stays up here, because the fallback continues under it.
                // The fallback does not fall back again, so it is the last attempt.
                downloadByHttpURLConnection(isPreDownload, activity, entity, path, paramsData);
            }
        });
    }

    /**
     * 通过HttpURLConnection下载Uniapp
     */
    private static void downloadByHttpURLConnection(boolean isPreDownload, Activity activity, UniAppInfoEntity entity, String path,
                                                    JSONObject paramsData) {
        if (UniappSDK.getUploadInterface() != null) {
            try {
                UniappSDK.getUploadInterface().uploadDownloadConnection(new Gson().toJson(entity), isPreDownload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The packet-path file is deleted again, since the first attempt may have left something
        // there.
        String packetPath = entity.getPacketPath();
        File file = new File(packetPath);
        if (file.exists()) {
            file.delete();
        }

        //下载逻辑
        String uniAppName = entity.getAppId() + ".wgt";
        HttpURLConnectionDownloadUtil.getInstance().download(entity.getPackageUrl(), uniAppName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //更新下载状态
                updateDownloadStatus(isPreDownload, activity, entity, path, paramsData);

                if (UniappSDK.getUploadInterface() != null) {
                    try {
                        UniappSDK.getUploadInterface().uploadDownloadSucc(entity.getAppId(), entity.getVersion(), entity.getPackageUrl());
                        UniappSDK.getUploadInterface().uploadDownloadConnectionSuccess(new Gson().toJson(entity), isPreDownload, packetPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!isPreDownload) {
                    // UniApp 需要在主线程执行UI操作
                    activity.runOnUiThread(() -> {
                        if (UniappSDK.getUiInterface() != null) {
                            UniappSDK.getUiInterface().hideLoading();
                        }
                    });
                }
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Same null-exception message as the OkHttp path, so reports from both stages read
                // alike.
                String errorMsg = e != null ? e.getMessage() : "response.body() = null";

                if (UniappSDK.getUploadInterface() != null) {
                    try {
                        UniappSDK.getUploadInterface().uploadDownloadFailed("下载失败：" + errorMsg, true, entity.getAppId(), entity.getVersion(), entity.getPackageUrl());
                        UniappSDK.getUploadInterface().uploadDownloadConnectionError(new Gson().toJson(entity), isPreDownload, errorMsg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // On this final failure the loading indicator is removed, and no status update or
                // version check follows.
                if (!isPreDownload) {
                    // UniApp 需要在主线程执行UI操作
                    activity.runOnUiThread(() -> {
                        if (UniappSDK.getUiInterface() != null) {
                            UniappSDK.getUiInterface().hideLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * 更新下载状态
     */
    private static void updateDownloadStatus(boolean isPreDownload, Activity activity,
                                             UniAppInfoEntity entity, String path, JSONObject paramsData) {
        // Builds a single-entry params list with the app id, isDownload "true" and the entity's
        // version.
        List<UniAppInfoParams> updateList = new ArrayList<>();
        UniAppInfoParams param = new UniAppInfoParams();
        param.setApp_id(entity.getAppId());
        param.setIsDownload("true");
        param.initDefaultOnline();
        // setVersion runs after initDefaultOnline, so the entity's version ends up in the param
        // whatever the defaults set.
        param.setVersion(entity.getVersion());
        updateList.add(param);

        UniAppInfoRequest request = new UniAppInfoRequest();
        request.initDefaultOnline();
        request.setLoadType(2);
        // The request carries the one-entry list; request-level defaults are applied before the
        // params are attached.
        request.setParams(updateList);

        if (UniappSDK.getUploadInterface() != null) {
            try {
                // The serialized request is reported as well, so the exact payload sent for the
                // status update can be seen.
                UniappSDK.getUploadInterface().uploadDownloadUpdate(new Gson().toJson(entity), isPreDownload, new Gson().toJson(request));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no request interface the flow stops here after reporting, and the download result
        // is not passed on.
        if (UniappSDK.getRequestInterface() != null) {
            UniappSDK.getRequestInterface().updateDownloadStatus(request, isPreDownload, activity, entity, path, paramsData);
        }
    }
}
