/*
 * Warns the user when the app is covered while a login or password-setting screen was showing. For
 * a matching activity, delayNotify sets the quit flag and schedules a check on the main thread 500
 * ms later. removeNotify clears the flag and cancels a pending check, so a call within that window
 * suppresses the toast. The scheduled task shows a toast only if the flag is still set, and a
 * single lazily created instance holds the application context, handler and flag.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class CoverageChecker {


    private static final String TAG = "CoverageChecker";

    /**
     * Application context, so the singleton holds no activity.
     */
    private Context mContext;
    private static CoverageChecker INSTANCE;
    /**
     * Set by delayNotify and cleared by removeNotify; the queued task reads it when it runs.
     */
    private boolean isQuit = false;
    private Handler handler;
    private Runnable quitNotifyTask;

    private CoverageChecker(Context context) {
        this.mContext = context.getApplicationContext();
        // Main-looper handler, so the toast is shown on the UI thread whatever thread called.
        handler = new Handler(Looper.getMainLooper());

        quitNotifyTask = new Runnable() {
            @Override
            public void run() {
                if (isQuit()) {
                    Log.d(TAG, "app is covered, show notify");
                    showCoveredHint();
                }
            }
        };
    }


    /**
     * Double-checked creation. The first caller's context is kept; a later context is used only if
     * mContext is null.
     */
    public static CoverageChecker getInstance(Context c) {
        if (INSTANCE == null) {
            synchronized (CoverageChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CoverageChecker(c);
                }
            }
        }
        if(INSTANCE.mContext == null){
            INSTANCE.mContext = c.getApplicationContext();
        }
        return INSTANCE;
    }

    public boolean isQuit() {
        return isQuit;
    }

    public void setQuit(boolean quit) {
        isQuit = quit;
    }

    /**
     * 延时500ms提示，防止 in，out 瞬间多次通知
     */
    public synchronized void delayNotify(Activity outActivity) {
        if(!isNeedNotify(outActivity)){
            return;
        }
        setQuit(true);
        // Removing before posting restarts the 500 ms timer, so repeated calls leave at most one
        // pending check.
        handler.removeCallbacks(quitNotifyTask);
        handler.postDelayed(quitNotifyTask, 500);
    }

    /**
     * 清除通知状态
     */
    public synchronized void removeNotify() {
        // Cancels only while the flag marks a check as pending.
        if (isQuit()) {
            setQuit(false);
            handler.removeCallbacks(quitNotifyTask);
        }
    }

    public synchronized boolean isNeedNotify(Activity activity) {
        if(activity == null){
            Log.w(TAG, "activity == null, not notify");
            return false;
        }
        String activityName = activity.getClass().getName();
        if(TextUtils.isEmpty(activityName)){
            Log.w(TAG, "activity name is null, not notify");
            return false;
        }

        // 登录流程及设置密码流程
        if (activityName.contains("LoginActivity") ||
                activityName.contains("SetAccountActivity") ||
                activityName.contains("SetPasswordActivity")){
            return true;
        }

        // 其他情况不提示
        return false;
    }


    /**
     * Uses the application context, so the toast can show while none of the app's activities is in
     * front.
     */
    public void showCoveredHint() {
        if(mContext == null){
            Log.d(TAG,"showCoveredHint---mContext == null");
            return;
        }
        Toast.makeText(mContext, "示例课堂应用已切入后台勿输入账号信息", Toast.LENGTH_SHORT).show();
    }
}
