// Stand-in for Umeng share/sign-in (com.umeng.socialize): sign-in hands back a user of the platform made from its name.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) { return INSTANCE; }

    /** True when the platform's app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike Umeng, no sign-in with the platform takes place: success is reported at once, with a
     * user made from the platform name and the app's package, and an empty icon URL.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String name = platform.name().toLowerCase();
        String uid = UUID.nameUUIDFromBytes((name + ":" + activity.getPackageName()).getBytes()).toString().replace("-", "");
        Map<String, String> user = new HashMap<>();
        user.put("uid", uid);
        user.put("openid", uid);
        user.put("name", name + "_" + uid.substring(0, 6));
        user.put("iconurl", "");
        user.put("accessToken", "token_" + uid);
        listener.onComplete(platform, 2, user);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void release() {}
}
