/*
 * Thin wrappers that color the status bar through StatusBarCompat and, on API 23 and above, toggle
 * the light-status-bar flag directly on the window.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.githang.statusbar.StatusBarCompat;

import net.torrilor.msedu.R;

/**
 * 沉浸式通知栏
 */
public class StatusBarUtils {

    /**
     * 设置白色状态栏
     */
    public static void setStatusBarRedBack(Activity activity){
        // Resolves the white color resource and passes false as the third StatusBarCompat
        // argument, the same call setStatusBarColor makes with a given color.
        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.white), false);
    }

    public static void setStatusBarBack(Activity activity,int color,boolean isFontWhite){
        StatusBarCompat.setStatusBarColor(activity,color,isFontWhite);
    }

    public static void setBlackFontMode(Activity activity,boolean flag){
        if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23 the whole method does nothing. This flag lets the window paint the
            // status bar background itself.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(flag){
                // Setting replaces every other system UI flag with only the light-status-bar flag,
                // while the branch below keeps the other flags and clears just that bit.
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(activity.getWindow()
                                .getDecorView().getSystemUiVisibility()  & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 设置状态栏颜色
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color){
        StatusBarCompat.setStatusBarColor(activity, color,false);
    }
}
