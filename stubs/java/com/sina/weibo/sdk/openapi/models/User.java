// Stand-in for the old Weibo SDK (com.sina.weibo.sdk): a user parsed from the users/show JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id, screen_name, avatar_hd;

    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.id = o.optString("idstr", o.optString("id"));
            user.screen_name = o.optString("screen_name");
            user.avatar_hd = o.optString("avatar_hd");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
