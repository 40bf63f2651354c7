// Stand-in for the old Weibo SDK (com.sina.weibo.sdk): answers the profile of the signed-in user, made from the uid.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
    public UsersAPI(Oauth2AccessToken token) {}

    public void show(long uid, RequestListener listener) {
        try {
            listener.onComplete(new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
                    .put("screen_name", "微博用户" + uid).put("avatar_hd", "").toString());
        } catch (JSONException e) {
            listener.onWeiboException(new WeiboException(e.getMessage()));
        }
    }
}
