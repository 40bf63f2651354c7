/*
 * Form that changes the phone number, changes the email or binds an email, chosen by the
 * "KEY_MODE" intent extra compared with SetAccountActivity's mode constants. setView hides the
 * unused input row and attaches the handlers. The send button goes through tv_sent_verify_code,
 * which validates the input, enqueues a code request and starts a 60-second resend countdown. The
 * done button goes through tv_next, which submits the code together with the new address. The done
 * button is enabled only while the code has exactly six characters and the terms checkbox is
 * ticked. In phone mode the area-code list is fetched once for the prefix picker, and the chosen
 * prefix (default "0086") goes into both phone requests.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.UMShareAPI;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.passport.DoChangeEmail;
import net.torrilor.msedu.loginmodule.bean.passport.DoChangeMobile;
import net.torrilor.msedu.loginmodule.bean.passport.PhoneProfix;
import net.torrilor.msedu.loginmodule.bean.passport.SendVerifyEmail;
import net.torrilor.msedu.loginmodule.bean.passport.SendVerifyNewPhone;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.PopPhonePrefix;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetBindAccountActivity extends Activity implements TextWatcher, PopPhonePrefix.PrefixListener {
    public NBSTraceUnit _nbs_trace;

    TextView tv_prefix, tv_sent_verify_code, tv_next;
    EditText etv_phone, etv_email, etv_verify_code;
    CheckBox cb_login;
    ViewGroup layout_prefix;
    /**
     * Read once in onCreate; every later branch (row visibility, which request is sent) switches
     * on it.
     */
    private int mode;
    public TextView tvPrivate;
    TextView tvtitle, tv_alert;
    /**
     * Area codes from the server; stays null outside phone mode, or when the fetch fails or
     * returns an empty list, and then layout_prefix does nothing.
     */
    private PhoneProfix[] profixes;
    /**
     * Picker popup, created on the first prefix tap and reused after that.
     */
    private PopPhonePrefix prefix;
    /**
     * Area code sent with phone requests, kept as the picker delivers it, for example "0086"; the
     * visible label drops the leading zeros.
     */
    private String prefix_str = "0086";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_verify_code_layout);
        tvtitle = findViewById(R.id.tvtitle);
        tv_prefix = findViewById(R.id.tv_prefix);
        tv_sent_verify_code = findViewById(R.id.tv_sent_verify_code);
        tv_next = findViewById(R.id.tv_next);
        etv_phone = findViewById(R.id.etv_phone);
        etv_email = findViewById(R.id.etv_email);
        etv_verify_code = findViewById(R.id.etv_verify_code);
        layout_prefix = findViewById(R.id.layout_prefix);
        tvPrivate = findViewById(R.id.tv_private);
        // Falls back to 1 when the extra is absent.
        mode = getIntent().getIntExtra("KEY_MODE", 1);
        setView();
        // Only phone mode needs area codes, so only that mode makes this request.
        if (mode == SetAccountActivity.MODE_CHANGE_PHONE) {
            CSDNRetrofit.getService().mobileAreaCode().enqueue(new Callback<LoginResponseResult<PhoneProfix[]>>() {
                @Override
                public void onResponse(Call<LoginResponseResult<PhoneProfix[]>> call, Response<LoginResponseResult<PhoneProfix[]>> response) {
                    // The reply may arrive after the user has left the screen; returning here
                    // stops a finished activity from storing the list.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Each link of the chain is null-checked, and an empty array is ignored, so
                    // profixes is set only when at least one code came back.
                    if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().length > 0) {
                        profixes = response.body().getData();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {

                }
            });
        }
        // LinkMovementMethod lets the ClickableSpans placed by setPrivateText receive taps;
        // without it the titles would render but not react.
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        cb_login = findViewById(R.id.cb_login);
        // Swaps the checkbox background to show its state, then re-applies the submit rule used by
        // afterTextChanged. For example, with the code "123456" entered, ticking the box enables
        // the button and unticking it disables it again.
        cb_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_login.setBackground(getResources().getDrawable(R.drawable.cb_checked));
                } else {
                    cb_login.setBackground(getResources().getDrawable(R.drawable.cb_unchecked));
                }
                if (etv_verify_code.getText().length() == 6 && cb_login.isChecked()) {
                    tv_next.setEnabled(true);

                } else {
                    tv_next.setEnabled(false);

                }
                ASMProbeHelp.getInstance().trackViewOnClick(buttonView, false);
            }
        });
        setPrivateText();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Hides the parent of the unused field so the whole row disappears; a mode that matches no
     * case keeps both rows visible. The send notice is hidden in every mode, and the submit label
     * is set to the "done" text.
     */
    private void setView() {
        findViewById(R.id.tv_sent_phone_notice).setVisibility(View.GONE);
        switch (mode) {
            case SetAccountActivity.MODE_CHANGE_PHONE:
                ((ViewGroup) etv_email.getParent()).setVisibility(View.GONE);
                tvtitle.setText("修改手机号码");
                break;
            case SetAccountActivity.MODE_CHANGE_EMAIL:
                ((ViewGroup) etv_phone.getParent()).setVisibility(View.GONE);
                tvtitle.setText("修改邮箱");
                break;
            case SetAccountActivity.MODE_ADD_EMAIL:
                ((ViewGroup) etv_phone.getParent()).setVisibility(View.GONE);
                tvtitle.setText("绑定邮箱");
                break;
        }
        tv_next.setText("完成");
        etv_verify_code.addTextChangedListener(this);
        // Each handler delegates to a method named after its view id, then reports the click for
        // analytics.
        findViewById(R.id.tv_sent_verify_code).setOnClickListener(v -> {
            tv_sent_verify_code();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            tv_next();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.layout_prefix).setOnClickListener(v -> {
            layout_prefix();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    private void setPrivateText() {
        SpannableString spannableString = new SpannableString("《用户服务条款》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                Intent intent = new Intent(SetBindAccountActivity.this, WebActivity.class);
                intent.putExtra("url", "https://passport.example/service");
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan1, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString1 = new SpannableString("《隐私协议》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                Intent intent = new Intent(SetBindAccountActivity.this, WebActivity.class);
                intent.putExtra("url", "https://app-blog.example/protocols/privacy_agreement");
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };
        spannableString1.setSpan(clickableSpan2, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append("我已阅读并同意");
        spannableBuilder.append(spannableString);
        spannableBuilder.append("与");
        spannableBuilder.append(spannableString1);
        tvPrivate.setHighlightColor(Color.TRANSPARENT);
        tvPrivate.setText(spannableBuilder);
    }

    /**
     * The countdown starts only when sentVerifyCode returned true, meaning a request was enqueued.
     * count is set after the enqueue, but the callback runs later on the main thread, so a
     * failure's count = 0 still overrides the 60 and the next tick restores the button.
     */
    void tv_sent_verify_code() {
        if (sentVerifyCode()) {
            count = 60;
            tv_sent_verify_code.post(countDown);
        }
    }

    /**
     * Returns false, after a toast, only when an email mode's input fails AppUtil.isEmail; the
     * phone number is sent without a local check. The shared callback resets count to 0 on a
     * failed status, an empty reply or a network failure, which ends the resend countdown at its
     * next tick.
     */
    private boolean sentVerifyCode() {
        Callback<LoginResponseResult<Object>> callback = new Callback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response != null && response.body() != null) {
                    if (response.body().isStatus()) {
                        ToastUtils.showTextToast("验证码发送成功");
                    } else {
                        ToastUtils.showTextToast(response.body().getMessage());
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
                SendVerifyEmail sendVerifyEmail = new SendVerifyEmail();
                sendVerifyEmail.email = etv_email.getText().toString();
                // Validation uses the trimmed text, while the request carries the text exactly as
                // typed.
                if (!AppUtil.isEmail(etv_email.getText().toString().trim())) {
                    ToastUtils.showTextToast("请输入正确的邮箱格式");
                    return false;
                }
                CSDNRetrofit.getService().sendNewEmailVerifyCode(sendVerifyEmail).enqueue(callback);
                break;
            case SetAccountActivity.MODE_CHANGE_PHONE:
                SendVerifyNewPhone sendVerifyNewPhone = new SendVerifyNewPhone();
                sendVerifyNewPhone.mobile = etv_phone.getText().toString();
                sendVerifyNewPhone.code = prefix_str;
                CSDNRetrofit.getService().sendNewMobileVerifyCode(sendVerifyNewPhone).enqueue(callback);
                break;
            case SetAccountActivity.MODE_ADD_EMAIL:
                SendVerifyEmail sendVerifyEmail1 = new SendVerifyEmail();
                sendVerifyEmail1.email = etv_email.getText().toString();
                if (!AppUtil.isEmail(etv_email.getText().toString().trim())) {
                    ToastUtils.showTextToast("请输入正确的邮箱格式");
                    return false;
                }
                CSDNRetrofit.getService().sendNewEmailVerifyCode(sendVerifyEmail1).enqueue(callback);
                break;
        }
        return true;
    }

    /**
     * Both email modes call doChangeEmail with the same two fields, and phone mode also sends
     * prefix_str. On success the callback toasts and finishes the screen; on a failed status it
     * shows the server's message and stays open so the user can retry.
     */
    void tv_next() {
        Callback<LoginResponseResult<Object>> callback = new Callback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response != null && response.body() != null) {
                    if (response.body().isStatus()) {
                        ToastUtils.showTextToast("绑定成功");
                        finish();
                    } else {
                        ToastUtils.showTextToast(response.body().getMessage());
                    }
                } else {
                    ToastUtils.showTextToast("绑定失败");
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                ToastUtils.showTextToast("绑定失败，请检查网络");
            }
        };
        switch (mode) {
            case SetAccountActivity.MODE_CHANGE_EMAIL:
                DoChangeEmail sendVerifyEmail = new DoChangeEmail();
                sendVerifyEmail.email = etv_email.getText().toString();
                sendVerifyEmail.verifyCode = etv_verify_code.getText().toString();
                CSDNRetrofit.getService().doChangeEmail(sendVerifyEmail).enqueue(callback);
                break;
            case SetAccountActivity.MODE_CHANGE_PHONE:
                DoChangeMobile doChangeMobile = new DoChangeMobile();
                doChangeMobile.verifyCode = etv_verify_code.getText().toString();
                doChangeMobile.mobile = etv_phone.getText().toString();
                doChangeMobile.code = prefix_str;
                CSDNRetrofit.getService().doChangeMobile(doChangeMobile).enqueue(callback);
                break;
            case SetAccountActivity.MODE_ADD_EMAIL:
                DoChangeEmail doChangeEmail = new DoChangeEmail();
                doChangeEmail.email = etv_email.getText().toString();
                doChangeEmail.verifyCode = etv_verify_code.getText().toString();
                CSDNRetrofit.getService().doChangeEmail(doChangeEmail).enqueue(callback);
                break;
        }
    }

    /**
     * Does nothing until area codes have arrived; the user's choice comes back through onPrefix,
     * because this activity is passed in as the listener.
     */
    void layout_prefix() {
        if (profixes == null) {
            return;
        }
        if (prefix == null) {
            prefix = new PopPhonePrefix(this, this);
        }
        prefix.showPop(profixes, layout_prefix);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI as well; onDestroy releases that instance.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length must be exactly 6: a 5- or 7-character code disables the button even when the
        // box is ticked.
        if (s != null && s.length() == 6 && cb_login.isChecked()) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);

        }
    }

    /**
     * Seconds left before resending is allowed; written by tv_sent_verify_code and the send
     * callbacks, and read and decremented by countDown.
     */
    private int count = 0;
    /**
     * Posted on the send button's view, so it runs on the UI thread. Trace: with count 60, the
     * first tick disables the button, shows 60, drops count to 59 and reposts after 1000 ms. The
     * same happens each second until a tick sees 0, which re-enables the button and restores the
     * send label.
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

    @Override
    public void onPrefix(String prefix) {
        prefix_str = prefix;
        tv_prefix.setText(String.valueOf(Integer.parseInt(prefix)));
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
