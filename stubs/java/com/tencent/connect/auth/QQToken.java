// Stand-in for the QQ SDK (com.tencent.connect), written from the app's calls.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId, accessToken;
    public long expiresAt;

    public QQToken(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public String getOpenId() { return openId; }

    public void setOpenId(String openId) { this.openId = openId; }

    public String getAccessToken() { return accessToken; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
