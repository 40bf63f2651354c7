/*
 * Developer screen for switching server environments and opening routes by hand. It gives its
 * layout through getLayoutId and wires three buttons in onCreate. The switch button shows a
 * multi-choice dialog of five flags read from BaseUrlPrefs, and confirming writes all five back,
 * logs out and restarts the app. The router button shows an input dialog whose trimmed text goes
 * to WMRouterUtils.jumpByWMRouter. The remaining lifecycle overrides wrap the platform calls with
 * tracing hooks.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.BaseActivity;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.sp.BaseUrlPrefs;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;

public class SetSecretDoorActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Holds this activity for the anonymous listeners, where `this` means the listener rather than
     * the screen.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must be set before showRouterDialog can run, since that dialog is built from mActivity.
        mActivity = this;
        ((TextView) findViewById(R.id.tvtitle)).setText("暗门环境设置");

        findViewById(R.id.tv_switch).setOnClickListener(view -> {
            switchApi();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.tv_router).setOnClickListener(view -> {
            showRouterDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the five stored flags as the starting check state of the dialog.
     */
    private void switchApi() {
        boolean onLineServerStatus = BaseUrlPrefs.getOnLineServerStatus();
        boolean passportServerStatus = BaseUrlPrefs.getPassportServerStatus();
        boolean mSGServerStatus = BaseUrlPrefs.getMSGServerStatus();
        boolean weburlServerStatus = BaseUrlPrefs.getWeburlServerStatus();
        boolean fiddlerStatus = BaseUrlPrefs.getFiddlerStatus();
        // Labels and the end array must stay in the same order; the confirm loop writes end[i] to
        // the setter chosen by i.
        String[] ss = {"网关GW", "登录passport", "消息服务", "web网页", "是否抓包"};
        boolean[] end = {onLineServerStatus, passportServerStatus, mSGServerStatus, weburlServerStatus, fiddlerStatus};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("环境切换(选中是线上环境)");
        // Ticking an item changes end in place; nothing is saved until confirm, so cancel throws
        // the changes away.
        builder.setMultiChoiceItems(ss, end, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                end[which] = isChecked;
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes 0 to 4 match the five getters read above, in order. For example,
                // unticking item 1 leaves end[1] false, which is written through
                // setPassportServeStatus(false).
                for (int i = 0; i < end.length; i++) {
                    if (i == 0) {
                        BaseUrlPrefs.setOnlineserverServeStatus(end[i]);
                    } else if (i == 1) {
                        BaseUrlPrefs.setPassportServeStatus(end[i]);
                    } else if (i == 2) {
                        BaseUrlPrefs.setMSGServeStatus(end[i]);
                    } else if (i == 3) {
                        BaseUrlPrefs.setWeburlServeStatus(end[i]);
                    } else if (i == 4) {
                        BaseUrlPrefs.setFiddlerStatus(end[i]);
                    }
                }

                dialog.dismiss();

                // Every confirm, even one with no changes, clears the login state and restarts the
                // app.
                LoginPrefs.exit();
                CSDNUtils.reStartApp(SetSecretDoorActivity.this);
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);

            }
        });
        builder.show();
    }


    /**
     * Uses a custom layout with its own buttons instead of the built-in dialog buttons. Back can
     * cancel it, but a touch outside cannot.
     */
    private void showRouterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.dialog_input, null);
        builder.setView(view);
        builder.setCancelable(true);
        EditText input_edt = (EditText) view.findViewById(R.id.dialog_edit);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        input_edt.setCursorVisible(true);
        // The dialog is shown before its buttons are wired; the listeners use the dialog variable
        // created above.
        dialog.show();

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String input_str = input_edt.getText().toString();
                // Leading and trailing spaces are trimmed, and empty input is still passed to the
                // router, with null as the third argument.
                WMRouterUtils.jumpByWMRouter(mActivity, input_str.trim(), null);
                dialog.cancel();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.cancel();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Supplies the layout this screen inflates, so findViewById in onCreate works after
     * super.onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.set_door_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart is wrapped by tracing begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Resume is wrapped by tracing begin and end hooks.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart, and the start hook closes afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The state monitor records the stop before the platform handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
