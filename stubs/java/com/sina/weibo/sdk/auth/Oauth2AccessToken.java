// Stand-in for the old Weibo SDK (com.sina.weibo.sdk): the token handed back by sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String uid, token;
    private final long expiresAt;

    private Oauth2AccessToken(String uid, String token, long expiresAt) {
        this.uid = uid;
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null || TextUtils.isEmpty(values.getString("access_token"))) return null;
        long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"), System.currentTimeMillis() + expiresIn * 1000);
    }

    public boolean isSessionValid() { return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt; }

    public String getUid() { return uid; }

    public String getToken() { return token; }
}
