package net.torrilor.msedu.utils;

import android.graphics.Rect;
import android.view.View;

public class UiUtil {
    /**
     * One Rect is reused by every call, and each call overwrites its contents.
     */
    private static volatile Rect sTempViewRect = new Rect();

    public static boolean isViewShowReally(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return view.getGlobalVisibleRect(sTempViewRect);
        } else {
            return false;
        }
    }

    /**
     * Null or non-VISIBLE views give true. Otherwise the view counts as hidden only when its local
     * visible rect has a nonzero top.
     */
    public static boolean isViewHideReally(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.getLocalVisibleRect(sTempViewRect);
            return sTempViewRect.top != 0;
        } else {
            return true;
        }
    }
}
