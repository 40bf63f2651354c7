/*
 * Runs a verification-code step shared by several account operations: send a code, wait before a
 * resend, then submit the typed code. onCreate reads the user and the mode from the intent, and
 * setView titles the screen for that mode. The same mode then picks which Retrofit endpoint
 * sentVerifyCode and tv_next call. Tapping send starts a 60-second countdown driven by the
 * countDown runnable and the shared count field; the send callback zeroes count on failure to end
 * the countdown early. The next button is enabled only at six typed characters, and a successful
 * check logs an event, sets the result and finishes, signing the user out for cancellation.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.UMShareAPI;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.passport.CheckVerifyRequest;
import net.torrilor.msedu.loginmodule.bean.passport.SentVerifyOld;
import net.torrilor.msedu.loginmodule.bean.passport.UserInfo;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.StatusBarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetVerifyCodeActivity extends Activity implements TextWatcher {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set from the KEY_USER_INFO extra; only its mobile number is read here, to fill the send
     * notice.
     */
    UserInfo info;
    // 2 修改手机号码, 3 修改邮箱, 4 添加邮箱, 5 绑定微信, 6 绑定QQ, 7 注销
    private int mode;
    public TextView tv_next;
    public EditText etv_verify_code;
    public TextView tv_sent_phone_notice;
    public TextView tv_sent_verify_code;
    public TextView tv_prefix;
    public TextView tvtitle;
    public ViewGroup layout_cancellation;
    public CheckBox cbox_cancellation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the traced span covers the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.rgb(255, 255, 255));
        setContentView(R.layout.set_verify_code_layout);
        tvtitle = findViewById(R.id.tvtitle);
        tv_sent_phone_notice = findViewById(R.id.tv_sent_phone_notice);
        tv_prefix = findViewById(R.id.tv_prefix);
        tv_sent_verify_code = findViewById(R.id.tv_sent_verify_code);
        tv_next = findViewById(R.id.tv_next);
        etv_verify_code = findViewById(R.id.etv_verify_code);
        layout_cancellation = findViewById(R.id.layout_cancellation);
        cbox_cancellation = findViewById(R.id.cbox_cancellation);
        // Each click handler does its own work first and then reports the click to the tracking
        // probe.
        findViewById(R.id.tv_sent_verify_code).setOnClickListener(v->{
            tv_sent_verify_code();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.tv_next).setOnClickListener(v->{
            tv_next();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.layout_cancellation).setOnClickListener(v->{
            layout_cancellation();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.rlslidBack).setOnClickListener(v->{
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Both extras must be read before setView, which depends on info and mode; mode falls back
        // to 1 when the caller passes none.
        info = (UserInfo) getIntent().getSerializableExtra("KEY_USER_INFO");
        mode = getIntent().getIntExtra("KEY_MODE", 1);

        setView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setView() {
        // info must be non-null here; an empty or missing mobile leaves the notice with its layout
        // text.
        if (!TextUtils.isEmpty(info.mobile)) {
            tv_sent_phone_notice.setText("验证码将发送到手机 " + info.mobile);
        }
        // The phone and email inputs are hidden in every mode, since this screen only collects the
        // code.
        findViewById(R.id.layout_input_phone).setVisibility(View.GONE);
        findViewById(R.id.layout_input_email).setVisibility(View.GONE);

        // The default label is set before the switch so that the cancellation case can override
        // it.
        tv_next.setText("下一步");
        switch (mode) {
            case SetAccountActivity.MODE_CHANGE_PHONE:
                tvtitle.setText("修改手机号码");
                break;
            case SetAccountActivity.MODE_CHANGE_EMAIL:
                tvtitle.setText("修改邮箱");
                break;
            case SetAccountActivity.MODE_ADD_EMAIL:
                tvtitle.setText("添加邮箱");
                break;
            case SetAccountActivity.MODE_BIND_WX:
                tvtitle.setText("绑定微信");
                break;
            case SetAccountActivity.MODE_BIND_QQ:
                tvtitle.setText("绑定QQ");
                break;
            case SetAccountActivity.MODE_CANCELLATION:
                tvtitle.setText("注销");
                tv_next.setText("永久注销");
                // The terms row is shown only for cancellation, because tv_next refuses to send
                // the cancellation request unless its checkbox is ticked.
                layout_cancellation.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Registered after the view is set up, so afterTextChanged alone decides when tv_next is
        // enabled.
        etv_verify_code.addTextChangedListener(this);
    }


    /**
     * Ticks once per second on the UI thread through the button's message queue. Example: with
     * count 60 it disables the button, shows "60秒后可重发", drops count to 59 and reposts; after the
     * tick that shows 1, count is 0, so the next tick re-enables the button and restores "发送验证码".
     * Setting count to 0 from elsewhere ends the countdown on the following tick.
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                tv_sent_verify_code.setEnabled(false);
                tv_sent_verify_code.setText(count + "秒后可重发");
                count--;
                tv_sent_verify_code.postDelayed(this, 1000);
            } else {
                tv_sent_verify_code.setEnabled(true);
                tv_sent_verify_code.setText("发送验证码");
            }
        }
    };

    /**
     * Seconds left before a resend is allowed; written by tv_sent_verify_code and the send
     * callbacks, read and decremented by countDown.
     */
    private int count = 0;

    void tv_sent_verify_code() {
        // sentVerifyCode returns true in every case, so the countdown starts on each tap, even in
        // modes that send nothing; the network result arrives later and can only shorten it by
        // zeroing count.
        if (sentVerifyCode()) {
            count = 60;
            // Posting rather than calling run directly puts the first tick on the UI queue; that
            // tick disables the button straight away.
            tv_sent_verify_code.post(countDown);
        }
    }

    /**
     * 发送验证码
     */
    private boolean sentVerifyCode() {
        // One callback serves every send endpoint, so success and failure handling is the same for
        // all modes.
        Callback callback = new Callback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                // Late replies are dropped once the activity is closing, so they do not toast or
                // change count for a screen that is going away.
                if(isFinishing()||isDestroyed()){
                    return;
                }
                if (response != null && response.body() != null) {
                    if (response.body().isStatus()) {
                        ToastUtils.showTextToast("验证码发送成功");
                    } else {
                        ToastUtils.showTextToast(response.body().getMessage());
                        // Zeroing count makes the next countdown tick re-enable the send button,
                        // letting the user retry without waiting out the full 60 seconds.
                        count = 0;
                    }
                } else {
                    ToastUtils.showTextToast("验证码发送失败");
                    count = 0;
                }

            }

            @Override
            public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                ToastUtils.showTextToast("验证码发送失败，请检查网络设置");
                count = 0;
            }
        };
        switch (mode) {
            case SetAccountActivity.MODE_CHANGE_EMAIL:
            case SetAccountActivity.MODE_ADD_EMAIL:
                // Changing and adding an email share one endpoint and the same request body.
                SentVerifyOld sentVerifyOld = new SentVerifyOld();
                sentVerifyOld.sendType = "1";
                CSDNRetrofit.getService().changeEmailSendVerifyCode(sentVerifyOld).enqueue(callback);

                break;
            case SetAccountActivity.MODE_CHANGE_PHONE:
                // The phone-change send takes no request body.
                CSDNRetrofit.getService().changeMobileSendVerifyCode().enqueue(callback);
                break;
            case SetAccountActivity.MODE_BIND_QQ:
            // QQ and WeChat binding share one send endpoint.
            case SetAccountActivity.MODE_BIND_WX:
                CSDNRetrofit.getService().sendBindVerifyCode().enqueue(callback);
                break;
            case SetAccountActivity.MODE_CANCELLATION:
                CSDNRetrofit.getService().cancellationSendVerifyCode().enqueue(callback);
                break;
            default:
                break;
        }
        return true;
    }

    void tv_next() {

        // One callback handles every check endpoint; the screen only closes when the server
        // reports success.
        Callback callback = new Callback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().isStatus()) {
                        // The event is recorded before finishing, while mode still selects its
                        // name.
                        uploadEvent();
                        // Other modes return RESULT_OK; cancellation first clears the stored login
                        // and signs out, then returns RESULT_CANCELED, so the caller can tell the
                        // two outcomes apart by result code.
                        if (mode != SetAccountActivity.MODE_CANCELLATION) {
                            setResult(RESULT_OK);
                        } else {
                            LoginPrefs.exit();
                            LoginV2Utils.loginOut(SetVerifyCodeActivity.this);
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    } else {
                        // The server's message is shown and the screen stays open, so the user can
                        // correct the code and submit again.
                        ToastUtils.showTextToast(response.body().getMessage());
                    }
                } else {
                    ToastUtils.showTextToast("验证失败");
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                ToastUtils.showTextToast("验证失败，请检查网络");
            }
        };
        CheckVerifyRequest request = new CheckVerifyRequest();
        // The code is sent as typed; tv_next is only enabled when it is exactly six characters
        // long.
        request.verifyCode = etv_verify_code.getText().toString();
        switch (mode) {
            case SetAccountActivity.MODE_CHANGE_EMAIL:
            case SetAccountActivity.MODE_ADD_EMAIL:
                CSDNRetrofit.getService().changeEmailCheckVerifyCode(request).enqueue(callback);

                break;
            case SetAccountActivity.MODE_CHANGE_PHONE:
                CSDNRetrofit.getService().changeMobileCheckVerifyCode(request).enqueue(callback);
                break;
            case SetAccountActivity.MODE_BIND_QQ:
            case SetAccountActivity.MODE_BIND_WX:
                CSDNRetrofit.getService().checkBindVerifyCode(request).enqueue(callback);
                break;
            case SetAccountActivity.MODE_CANCELLATION:
                // Cancellation is refused with a toast until the terms box is ticked; nothing is
                // sent in that case.
                if(!cbox_cancellation.isChecked()){
                    ToastUtils.showTextToast("请勾选《CSDN用户服务条款》");
                    return;
                }
                CSDNRetrofit.getService().cancellationUser(request).enqueue(callback);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each mode to an analytics event name; QQ and WeChat binding report the same name.
     */
    private void uploadEvent() {
        switch (mode) {
            case SetAccountActivity.MODE_CHANGE_EMAIL:
            case SetAccountActivity.MODE_ADD_EMAIL:
                CSDNUtils.uploadEvent(this,"change_email");
                break;
            case SetAccountActivity.MODE_CHANGE_PHONE:
                CSDNUtils.uploadEvent(this,"change_phone");
                break;
            case SetAccountActivity.MODE_BIND_QQ:
                CSDNUtils.uploadEvent(this,"bind_third_party_account");
                break;
            case SetAccountActivity.MODE_BIND_WX:
                CSDNUtils.uploadEvent(this,"bind_third_party_account");
                break;
            case SetAccountActivity.MODE_CANCELLATION:
                // Checks the terms box again at success time; if it was unticked while the request
                // was in flight, only the event is skipped, and the caller still signs out and
                // finishes.
                if(!cbox_cancellation.isChecked()){
                    ToastUtils.showTextToast("请勾选《CSDN用户服务条款》");
                    return;
                }
                CSDNUtils.uploadEvent(this,"cancel_account");
                break;
            default:
                break;
        }
    }

    /**
     * Toggling from the row's click lets the whole row, not only the small box, change the
     * checkbox.
     */
    public void layout_cancellation() {
        cbox_cancellation.toggle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share SDK, which needs them to complete third-party flows
        // started from this activity.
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
        // Releases the share SDK's hold on this activity after it is destroyed.
        UMShareAPI.get(this).release();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing the sixth character enables the button, and deleting one, or having
        // seven, disables it again. Only the length is checked, not whether the characters are
        // digits.
        if (s != null && s.length() == 6) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);
        }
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
        // The app-state monitor is told before super.onStart, and the start trace is closed after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The app-state monitor is told before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
