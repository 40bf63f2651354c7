package net.torrilor.msedu.utils;

import android.app.Activity;

/**
 * Sharing a page of the old screens: the app's share panel with the title as its text.
 */
public class ShareCollectUtils {

    public static void shareContent(Activity activity, String title, String url) {
        ShareUtils.shareContent(activity, title, title, url, new ShareUtils.ShareCallback() {
            @Override
            public void onResponse(boolean isShared) {
            }
        }, null);
    }
}
