/*
 * Click listener that stores an activity, three strings, a ShareUtils callback and a PopupWindow,
 * and on each click forwards all of them plus the clicked view to the matching ShareUtils
 * share-from-uni-app call.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public final class ShareFromUniAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String text1;
    public final String text2;
    public final String text3;
    public final ShareUtils.ShareCallback callback;
    public final PopupWindow popupWindow;

    public ShareFromUniAppClickListener(Activity activity, String text1,
                                      String text2, String text3,
                                      ShareUtils.ShareCallback callback, PopupWindow popupWindow) {
        this.activity = activity;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.callback = callback;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // The PopupWindow is passed through as is; this class neither shows nor dismisses it.
        ShareUtils.shareSinaFromUniApp(activity, text1, text2, text3,
                callback, popupWindow, v);
    }
}
