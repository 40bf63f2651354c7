/*
 * Click listener that captures an activity, three strings and a ShareUtils callback at
 * construction and, on each click, hands them with the clicked view to the matching ShareUtils
 * share call.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.view.View;

public final class ShareContentByThirdClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String text1;
    public final String text2;
    public final String text3;
    public final ShareUtils.ShareCallback callback;

    public ShareContentByThirdClickListener(Activity activity, String text1,
                                      String text2, String text3,
                                      ShareUtils.ShareCallback callback) {
        this.activity = activity;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // All fields are final, so every click passes the same values.
        ShareUtils.shareSinaFromThird(activity, text1, text2, text3,
                callback, v);
    }
}
