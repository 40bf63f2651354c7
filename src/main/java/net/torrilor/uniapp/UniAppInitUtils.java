/*
 * Starts the uni mini-program SDK with a fixed config: no capsule, no background running, and a
 * custom OAID only when one is given. The initialize call is posted to the main thread, so the
 * method returns before the SDK starts. When the SDK reports that initialization has finished,
 * requestUniAppInfo builds a request listing every cached app entry marked as downloaded. It hands
 * that request to the request interface registered on UniappSDK. The static flag and the SDK's own
 * isInitialize check together stop repeat calls from starting a second initialization.
 */
package net.torrilor.uniapp;

import android.os.Handler;
import android.os.Looper;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppInfoParams;
import net.torrilor.uniapp.entity.UniAppInfoRequest;

public class UniAppInitUtils {
    /**
     * Set when the posted task starts initialize, not when the SDK finishes, so every later call
     * returns here; if the posted task skipped initialize, a later call tries again.
     */
    private static boolean uniappInit = false;


    /**
     * The config is built on the calling thread, but initialize runs later on the main looper. A
     * caller cannot assume the SDK is ready when this returns.
     */
    public static void initUniApp(String uniappOaid) {
        if (uniappInit) {
            return;
        }
        if (DCUniMPSDK.getInstance().isInitialize()) {
            return;
        }
        DCSDKInitConfig.Builder builder = new DCSDKInitConfig.Builder();
        builder.setCapsule(false);
        // A null or empty oaid leaves the SDK's default OAID setting untouched.
        if (StringUtils.isNotEmpty(uniappOaid)) {
            builder.setCustomOAID(uniappOaid);
        }
        builder.setEnableBackground(false);
        DCSDKInitConfig config = builder.build();
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The flag is checked again inside the task because two calls made before the
                // first task runs would both pass the check at the top. Main-looper tasks run in
                // order, so only the first one initializes. With no Application available, the
                // task does nothing and the flag stays false.
                if (UniappSDK.getApplication() != null && !uniappInit) {
                    uniappInit = true;
                    DCUniMPSDK.getInstance().initialize(
                            UniappSDK.getApplication(),
                            config,
                            result -> requestUniAppInfo()
                    );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only entries whose isDownload is the exact string "true" are sent. Null entries are skipped,
     * and a null cache yields a request with an empty params list. Without a registered request
     * interface, nothing is sent.
     */
    private static void requestUniAppInfo() {
        UniAppInfoRequest request = new UniAppInfoRequest();
        request.setLoadType(1);
        request.initDefaultOnline();
        List<UniAppInfoParams> list = new ArrayList<>();
        if (null != UniInfoCacheUtils.getUniInfos()) {
            for (UniAppInfoEntity entity : UniInfoCacheUtils.getUniInfos()) {
                if (null == entity) continue;
                // The constant comes first so that a null isDownload simply fails the test.
                if ("true".equals(entity.getIsDownload())) {
                    UniAppInfoParams uniAppInfoParams = new UniAppInfoParams();
                    uniAppInfoParams.setVersion(entity.getVersion());
                    uniAppInfoParams.setOnline(entity.getOnline());
                    uniAppInfoParams.setApp_id(entity.getAppId());
                    uniAppInfoParams.setIsDownload(entity.getIsDownload());
                    list.add(uniAppInfoParams);
                }
            }
        }
        request.setParams(list);
        if (UniappSDK.getRequestInterface() != null) {
            UniappSDK.getRequestInterface().getUniAppInfo(request);
        }
    }
}
