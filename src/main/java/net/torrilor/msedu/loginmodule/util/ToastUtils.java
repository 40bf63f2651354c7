/*
 * Shows a centered hint toast through CenterHintToast with the application context; empty text and
 * calls made off the main thread are dropped silently. The shorter overloads pass a duration of 0.
 */
package net.torrilor.msedu.loginmodule.util;

import android.os.Looper;

import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.base.MyApplication;

public class ToastUtils {
        public static void showTextToast(String toast)
        {
            showCenterToast(toast);
        }

        public static void showCenterToast(String toast)
        {
            showCenterToast(toast, 0);
        }

        public static void showCenterToast(String toast, int duration)
        {
            if(StringUtils.isEmpty(toast))
                return;
            // Off-main-thread calls are not posted to the main thread. A toast from RequestUtils
            // therefore appears only if its callback runs on the main looper.
            if(Looper.getMainLooper() != Looper.myLooper())
                return;

            try {
                CenterHintToast hint = new CenterHintToast(MyApplication.getInstance(), duration);
                hint.showToast(toast);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

}
