/*
 * Lets a signed-in user set or change an account password. onCreate reads an intent flag that says
 * the account has no password yet and builds the form through setView. It then asks the server for
 * the password status, and if the server says none exists it sets emptyPassWord and calls setView
 * again to hide the old-password row. Each edit in a watched field runs afterTextChanged, which
 * enables the confirm button only while checkInput passes. The confirm button runs tv_next, which
 * checks the input locally, posts a ChangePwdRequest and, on success, clears the login state and
 * sends the user to LoginActivity.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.UMShareAPI;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.LoginConstans;
import net.torrilor.msedu.loginmodule.bean.passport.ChangePwdRequest;
import net.torrilor.msedu.loginmodule.bean.passport.HasPassword;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.StatusBarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordActivity extends Activity implements TextWatcher {
    public NBSTraceUnit _nbs_trace;
    public TextView tvtitle, tv_alert, tv_old, tv_next;
    public EditText etv_old, etv_new, etv_repeat;
    /**
     * Intent extra key; a true value means the caller says the account has no password, so the
     * old-password field is hidden and not required.
     */
    public static String KEY_EMPTY_CODE = "KEY_EMPTY_CODE";
    /**
     * Starts from the intent extra and is later only ever set to true, by the status response;
     * setView, checkInput and tv_next all depend on it.
     */
    private boolean emptyPassWord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is paired with activityCreateEndIns at the end
        // of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_layout);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.rgb(0xff, 0xff, 0xff));
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tv_old = (TextView) findViewById(R.id.tv_old);
        tv_next = (TextView) findViewById(R.id.tv_next);
        etv_old = (EditText) findViewById(R.id.etv_old);
        etv_new = (EditText) findViewById(R.id.etv_new);
        tv_next = (TextView) findViewById(R.id.tv_next);
        etv_repeat = (EditText) findViewById(R.id.etv_repeat);
        // Defaults to false when the extra is absent, so the old password is required until the
        // server says otherwise.
        emptyPassWord = getIntent().getBooleanExtra(KEY_EMPTY_CODE, false);
        setView();
        // The check runs asynchronously, so the form is already usable in the mode chosen from the
        // intent before the answer comes back.
        CSDNRetrofit.getService().checkPwdStatus().enqueue(new Callback<LoginResponseResult<HasPassword>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<HasPassword>> call, Response<LoginResponseResult<HasPassword>> response) {
                // The reply may arrive after the screen has closed, so views are touched only
                // while the activity is alive. A missing body or missing data leaves the mode
                // unchanged, and a true existPassword never brings back an old field that was
                // already hidden.
                if (!SetPasswordActivity.this.isFinishing() && !SetPasswordActivity.this.isDestroyed() && response != null && response.body() != null && response.body().getData() != null && !response.body().getData().existPassword) {
                    emptyPassWord = true;
                    setView();
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<HasPassword>> call, Throwable throwable) {
                try {
                    // A failed status check is only logged; the form keeps the mode chosen from
                    // the intent extra.
                    Log.v("Retrofit e", throwable.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * In empty-password mode the old field is hidden and gets no watcher, so its text never
     * triggers a re-check; the new and repeat fields are always watched.
     */
    private void setView() {
        tvtitle.setText("修改密码");
        tv_next.setText("确定");
        if (emptyPassWord) {
            tv_old.setVisibility(View.GONE);
            etv_old.setVisibility(View.GONE);
        } else {
            etv_old.addTextChangedListener(this);
        }
        etv_new.addTextChangedListener(this);
        etv_repeat.addTextChangedListener(this);
        // The back arrow acts like the system back key.
        this.findViewById(R.id.rlslidBack).setOnClickListener(view -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        this.findViewById(R.id.tv_next).setOnClickListener(view -> {
            tv_next();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Runs two local checks in order before any network call: repeat must equal new, then new must
     * differ from old. For example, new "abcdefghijk1" and repeat "abcdefghijk2" pass checkInput
     * because their lengths match, but stop here with the mismatch message.
     */
    void tv_next() {
        if (!etv_new.getText().toString().equals(etv_repeat.getText().toString())) {
            tv_alert.setText("两次输入不同，请重新输入");
            return;
        } else if (etv_new.getText().toString().equals(etv_old.getText().toString())) {
            tv_alert.setText("不能使用之前的密码！");
            return;
        }
        // Disabling the button blocks a second submit while the request is in flight; a response
        // received while the activity is alive enables it again.
        tv_next.setEnabled(false);
        ChangePwdRequest changePwdRequest = new ChangePwdRequest();
        // The old field's text is sent even when that field is hidden.
        changePwdRequest.oldPassword = etv_old.getText().toString();
        changePwdRequest.newPassword = etv_new.getText().toString();
        changePwdRequest.confirmPassword = etv_repeat.getText().toString();
        CSDNRetrofit.getService().doChangePwd(changePwdRequest).enqueue(new Callback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                // The same lifecycle guard as the status check; a response after the screen has
                // closed is ignored.
                if (!SetPasswordActivity.this.isFinishing() && !SetPasswordActivity.this.isDestroyed()) {
                    tv_next.setEnabled(true);
                    // Success needs a non-null body whose isStatus is true; anything else,
                    // including an HTTP error with no body, shows the retry toast.
                    if (response != null && response.body() != null && response.body().isStatus()) {
                        CSDNUtils.uploadEvent(SetPasswordActivity.this, "change_password");
                        // The session is cleared before the dialog appears, so the user has to log
                        // in again with the new password.
                        LoginPrefs.exit();
                        AlertDialog.Builder builder = new AlertDialog.Builder(SetPasswordActivity.this);
                        builder.setMessage("修改成功，请重新登录");
                        // The button here and the back key below do the same thing: dismiss, open
                        // LoginActivity in account-login mode, and finish this screen.
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                                intent.putExtra("type", LoginConstans.ACCOUNT_LOGIN);
                                startActivity(intent);
                                finish();
                                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
                            }
                        });
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Only the key-up of back navigates, so one press runs it once;
                                // returning true marks the event as handled.
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                                    intent.putExtra("type", LoginConstans.ACCOUNT_LOGIN);
                                    startActivity(intent);
                                    finish();
                                    return true;
                                }
                                return false;
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        ToastUtils.showTextToast("修改失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<Object>> call, Throwable throwable) {
                // A transport failure, unlike a server rejection, shows the offline message from
                // string resources.
                tv_next.setEnabled(false);
                ToastUtils.showTextToast(getString(R.string.network_off_line));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share API so its flows receive their callbacks;
        // onDestroy releases it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Not needed; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each edit in any watched field and clears the last alert, so an old error
     * disappears as soon as typing resumes.
     */
    @Override
    public void afterTextChanged(Editable s) {
        tv_next.setEnabled(checkInput());
        tv_alert.setText("");
    }

    /**
     * Old password present unless emptyPassWord; new and repeat each longer than 10 characters;
     * equal lengths. Example: 11 and 11 characters with old "x" gives true, while a 10-character
     * new password gives false. Equal content is checked later in tv_next.
     */
    private boolean checkInput() {
        return ((etv_old.getText() != null && etv_old.getText().length() > 0) || emptyPassWord)
                && etv_new.getText() != null && etv_new.getText().length() > 10
                && etv_repeat.getText() != null && etv_repeat.getText().length() > 10
                && etv_new.getText().length() == etv_repeat.getText().length();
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
