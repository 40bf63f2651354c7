// Stand-in for Umeng share (com.umeng.socialize): sends nothing and reports success to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {}

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(BaseMediaObject media) { return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    /**
     * Unlike Umeng, nothing is shared: the callback hears start and success at once.
     */
    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
