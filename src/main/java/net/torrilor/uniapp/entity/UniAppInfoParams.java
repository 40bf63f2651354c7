package net.torrilor.uniapp.entity;

import java.io.Serializable;

/**
 * One app in a version query: its id, the version held and whether its package is downloaded.
 */
public class UniAppInfoParams implements Serializable {
    private String app_id;
    private String version;
    private int online;
    private String isDownload;

    /**
     * 默认 online 为 1
     */
    public void initDefaultOnline() {
        this.online = 1;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }
}
