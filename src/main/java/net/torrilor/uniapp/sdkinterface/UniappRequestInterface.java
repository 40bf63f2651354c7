package net.torrilor.uniapp.sdkinterface;

import android.app.Activity;

import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppInfoRequest;

import org.json.JSONObject;

public interface UniappRequestInterface {
    void getUniAppInfo(UniAppInfoRequest request);

    /**
     * param is an org.json object, not the fastjson JSONObject that event handlers receive.
     */
    void updateDownloadStatus(UniAppInfoRequest request, boolean preDownload, Activity contextActivity,
                              UniAppInfoEntity uniAppInfoEntity, String redirectPath, JSONObject param);
}
