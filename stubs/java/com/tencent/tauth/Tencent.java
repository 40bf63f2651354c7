// Stand-in for the QQ SDK (com.tencent.tauth): login hands back a QQ user made from the app id.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** Request code of the login screen; its result carries the response JSON as "key_response". */
    public static final int REQUEST_LOGIN = 11101;
    private final QQToken token;

    private Tencent(String appId) { token = new QQToken(appId); }

    public static Tencent createInstance(String appId, Context context) { return new Tencent(appId); }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && System.currentTimeMillis() < token.expiresAt;
    }

    /**
     * Unlike the QQ SDK, which answers only after the user signs in through QQ, this login reports
     * success at once, before its screen starts, with an openid made only from the app id.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = UUID.nameUUIDFromBytes(("qq:" + token.getAppId()).getBytes()).toString().replace("-", "").toUpperCase();
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0).put("openid", openId).put("access_token", "token_" + openId).put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setOpenId(openId);
        setAccessToken("token_" + openId, "7776000");
        listener.onComplete(response);
        activity.startActivityForResult(new Intent(activity, AuthActivity.class).putExtra("key_response", response.toString()), REQUEST_LOGIN);
        return 0;
    }

    public void setOpenId(String openId) { token.setOpenId(openId); }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
        token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public QQToken getQQToken() { return token; }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return requestCode == REQUEST_LOGIN; }
}
