/*
 * Settings screen with a push-alert switch, a recommendation switch and a clear-history row. The
 * push switch follows the system notification permission, while the recommendation switch follows
 * a flag in LoginPrefs. onCreate inflates the layout and calls setView, which looks up the views,
 * syncs the push state through checkNotifySetting and attaches the click handlers. onResume calls
 * checkNotifySetting again, so a permission change made on the system settings page opened by the
 * push row shows up on return. Preference flags are strings in which "1" means closed and "0"
 * means open.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.push.PushUtils;
import net.torrilor.msedu.utils.StatusBarUtil;
import net.torrilor.msedu.views.SelectView;

public class SetActivity extends Activity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Custom switches driven through open() and close(); they stay null until setView runs, so
     * checkNotifySetting cannot be called before it.
     */
    private SelectView svPushAlert, svRecommend;
    private LinearLayout llCleanHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(SetActivity.this, true);
        StatusBarUtil.setStatusBarColor(SetActivity.this, Color.rgb(255,255,255));
        setContentView(R.layout.set_layout);
        // Must follow setContentView, because setView finds every view by id in the inflated
        // layout.
        setView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Treats the system notification permission as the source of truth. When it is enabled, this
     * stores "0" in the push-closed flag, starts push and opens the switch; otherwise it stores
     * "1", stops push and closes the switch.
     */
    private void checkNotifySetting() {
        if(NotificationManagerCompat.from(this).areNotificationsEnabled()){
            LoginPrefs.setIsPushClose("0");
            PushUtils.startPush(this);
            svPushAlert.open();
        }else{
            LoginPrefs.setIsPushClose("1");
            PushUtils.stopPush(this);
            svPushAlert.close();
        }
    }

    private void setView() {
        svPushAlert = findViewById(R.id.sv_push_alert);
        svRecommend = findViewById(R.id.sv_recommend);
        llCleanHistory = findViewById(R.id.ll_clean_history);

        // Runs first so the flag read a few steps below has just been written from the current
        // permission.
        checkNotifySetting();

        findViewById(R.id.rlslidBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Asks for confirmation before acting: the positive button dismisses the dialog and shows
        // a centred success toast, and the negative one only dismisses it.
        llCleanHistory.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this);
            builder.setMessage("确定要清除所有历史阅读兴趣？清除后将无法恢复");
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            });
            builder.setPositiveButton("清除", (dialog, which) -> {
                dialog.dismiss();
                ToastUtils.showCenterToast("清除成功");
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            });
            builder.create().show();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        if (LoginPrefs.getIsPushClose().equals("1")) {
            svPushAlert.close();
        } else {
            svPushAlert.open();
        }
        // Tapping does not flip the switch. It opens this app's page in system settings, where the
        // user changes notification permission, and onResume then re-reads that permission.
        svPushAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // One branch uses the APPLICATION_DETAILS_SETTINGS action with a package: URI for
                // this app; the other targets the settings app's InstalledAppDetails class and
                // passes the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Any stored value other than "1" shows the recommendation switch as open.
        if (LoginPrefs.getIsRecommendClose().equals("1")) {
            svRecommend.close();
        } else {
            svRecommend.open();
        }
        // isSelected() is read as the current open state, so tapping an open switch stores "1" and
        // closes it, and tapping a closed one opens it and stores "0".
        svRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (svRecommend.isSelected()) {
                    LoginPrefs.setIsRecommenClose("1");
                    svRecommend.close();
                } else {
                    svRecommend.open();
                    LoginPrefs.setIsRecommenClose("0");
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        checkNotifySetting();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
