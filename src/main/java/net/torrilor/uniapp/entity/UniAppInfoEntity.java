package net.torrilor.uniapp.entity;

import net.torrilor.uniapp.UniappSDK;

import java.io.File;
import java.io.Serializable;

/**
 * A mini-program as the gateway describes it. isDownload is "true" once its package is on the
 * device; preDownload "2" asks for a download ahead of use; enableDownload 0 allows using an
 * installed copy without downloading again.
 */
public class UniAppInfoEntity implements Serializable {
    private String appId;
    private String version;
    private String packageUrl;
    private int enableDownload;
    private int online;
    private String isDownload;
    private String preDownload;

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public int getEnableDownload() {
        return enableDownload;
    }

    public int getOnline() {
        return online;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getPreDownload() {
        return preDownload;
    }

    /**
     * Where the downloaded package (appId.wgt) lies, in the app's uniapp files folder.
     */
    public String getPacketPath() {
        return new File(UniappSDK.getApplication().getExternalFilesDir("uniapp"), appId + ".wgt").getPath();
    }
}
