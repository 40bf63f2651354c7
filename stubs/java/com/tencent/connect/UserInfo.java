// Stand-in for the QQ SDK (com.tencent.connect): answers the profile of the signed-in QQ user, made from its openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) { this.token = token; }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        if (openId == null) {
            listener.onError(new UiError(-1, "not logged in", null));
            return;
        }
        try {
            // Answers at once, sending no request; the real SDK fetches the profile from QQ's
            // servers.
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())))
                    .put("figureurl_qq_1", "").put("figureurl_qq_2", ""));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
