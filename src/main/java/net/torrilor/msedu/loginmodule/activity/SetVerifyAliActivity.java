/*
 * Runs a second verification step for an account flagged as abnormal: the user types the full
 * phone number whose last digits are shown, requests a code by SMS or voice, then submits the
 * six-digit code. initView reads the intent extras, fills the screen through setView and fetches
 * the area-code list in the background. The send and next buttons each pick one of two server
 * paths: the risk endpoints when the passed LoginRequestModule is a main node, otherwise the
 * endpoints that take the phone number and prefix. The resend countdown and the send callbacks
 * share the count field, so a failed send ends the countdown early.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.UMShareAPI;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.SendCodeRequestModule;
import net.torrilor.msedu.loginmodule.bean.passport.CheckVerifyAliRequest;
import net.torrilor.msedu.loginmodule.bean.passport.CheckVerifyAliResponse;
import net.torrilor.msedu.loginmodule.bean.passport.PhoneProfix;
import net.torrilor.msedu.loginmodule.bean.passport.RiskPassportRequest;
import net.torrilor.msedu.loginmodule.bean.passport.TokenResp;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.http.DataRequest;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.PopPhonePrefix;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own TextWatcher for the code field and as the listener that receives the area code
 * picked in the prefix popup.
 */
public class SetVerifyAliActivity extends Activity implements TextWatcher, PopPhonePrefix.PrefixListener {
    public static final String PHONE = "PHONE";
    public static final String DATA = "DATA";
    public static final String MODE = "MODE";
    /**
     * Only MODE_AUDIO is ever compared against mode, so any other value, including the default of
     * 1 in initView, gets the SMS behaviour.
     */
    public static final int MODE_SMS = 703;

    public static final int MODE_AUDIO = 702;
    public NBSTraceUnit _nbs_trace;
    public EditText etv_phone, etv_verify_code;
    public TextView tv_next, tv_notice, tv_sent_verify_code, tv_prefix, tv_notice_audio;
    public ViewGroup layout_prefix;
    /**
     * Area code sent with the phone number; it keeps its leading zeros and is replaced only
     * through onPrefix.
     */
    private String prefix_str = "0086";

    private LoginRequestModule data;
    private String phone;
    private int mode;

    private PopPhonePrefix prefix;
    /**
     * Stays null until the area-code request returns a non-empty list; until then tapping the
     * prefix layout does nothing.
     */
    private PhoneProfix[] profixes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These tracing calls bracket each lifecycle method, and the same pattern repeats in
        // onResume, onRestart, onStart and onStop.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_verify_ali_layout);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        tv_notice = findViewById(R.id.tv_notice);
        tv_notice_audio = findViewById(R.id.tv_notice_audio);
        tv_prefix = findViewById(R.id.tv_prefix);
        tv_sent_verify_code = findViewById(R.id.tv_sent_verify_code);
        tv_next = findViewById(R.id.tv_next);
        etv_phone = findViewById(R.id.etv_phone);
        etv_verify_code = findViewById(R.id.etv_verify_code);
        layout_prefix = findViewById(R.id.layout_prefix);

        findViewById(R.id.tv_sent_verify_code).setOnClickListener(v -> {
            tv_sent_verify_code();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            tv_next();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        findViewById(R.id.layout_prefix).setOnClickListener(v -> {
            layout_prefix();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The extras must be read before setView, which formats phone and branches on mode. When
        // data is null, the send and next actions take the non-risk path.
        data = (LoginRequestModule) getIntent().getSerializableExtra(SetVerifyAliActivity.DATA);
        phone = getIntent().getStringExtra(SetVerifyAliActivity.PHONE);
        mode = getIntent().getIntExtra(SetVerifyAliActivity.MODE, 1);

        setView();

        CSDNRetrofit.getService().mobileAreaCode().enqueue(new Callback<LoginResponseResult<PhoneProfix[]>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<PhoneProfix[]>> call, Response<LoginResponseResult<PhoneProfix[]>> response) {
                // A response that arrives after the activity is finishing or destroyed is dropped.
                // An empty list also leaves profixes unchanged.
                if (!isFinishing() && !isDestroyed() && response != null && response.body() != null && response.body().getData() != null && response.body().getData().length > 0) {
                    profixes = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {

            }
        });
    }

    /**
     * Seconds left before another code may be requested; the send callbacks set it to 0 so the
     * next tick ends the countdown.
     */
    private int count = 0;
    /**
     * Reposts itself every second while count is positive. Starting at 60, it shows 60 down to 1
     * over 60 runs; the 61st run re-enables the button and restores the label for the current
     * mode.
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
                tv_sent_verify_code.setText(mode == MODE_AUDIO ? "获取语音验证码" : "发送短信验证码");
            }
        }
    };

    private void setView() {
        tv_next.setText("下一步");

        // The watcher is attached only to the code field, so afterTextChanged controls the next
        // button from the code length alone.
        etv_verify_code.addTextChangedListener(this);

        tv_notice.setText(String.format("系统检测到您的账号异常\n请通过尾号 %s 的手机号进行验证", phone));
        // The regex removes everything up to and including the last '*', so a masked value like
        // "138****5678" leaves "5678" as the hint's suffix.
        etv_phone.setHint(String.format("请输入尾号为%s的手机号", phone.replaceAll(".*\\*", "")));

        tv_notice_audio.setVisibility(mode == MODE_AUDIO ? View.VISIBLE : View.INVISIBLE);
        layout_prefix.setVisibility(mode == MODE_AUDIO ? View.GONE : View.VISIBLE);

        // Running the runnable once with count at 0 sets the initial send label and enables the
        // button.
        countDown.run();
    }

    /**
     * The countdown starts only when sentVerifyCode accepts the number. A later failure response
     * zeroes count, which stops it on the next tick.
     */
    void tv_sent_verify_code() {
        if (sentVerifyCode()) {
            count = 60;
            tv_sent_verify_code.post(countDown);
        }
    }

    private boolean sentVerifyCode() {
        // Only the ending of the typed number is compared with the unmasked tail. For example,
        // "13812345678" passes for "138****5678", and the chosen prefix plays no part in the
        // check.
        if (etv_phone.getText() == null || !etv_phone.getText().toString().endsWith(phone.replaceAll(".*\\*", ""))) {
            ToastUtils.showTextToast("号码不正确");
            return false;
        }

        // The risk endpoints take no phone number in the shown calls. The other path sends the
        // prefix and typed number, with type "7" for voice and "6" for SMS.
        if (data != null && data.isMainNode()) {
            Callback callback = new Callback<LoginResponseResult<Object>>() {
                @Override
                public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                    if (response != null && response.body() != null) {
                        String msg;
                        if (response.body().isStatus()) {
                            msg = "发送成功";
                        } else {
                            msg = !TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "发送失败";
                            // A rejected send clears the countdown so the user can ask again right
                            // away.
                            count = 0;
                        }
                        ToastUtils.showCenterToast(msg);
                    } else {
                        // A response with no body is treated as a failure, but no toast is shown.
                        count = 0;
                    }
                }

                @Override
                public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                    ToastUtils.showTextToast("发送失败");
                    count = 0;
                }
            };
            if (mode == MODE_AUDIO) {
                CSDNRetrofit.getService().riskSendVoiceVerifyCode().enqueue(callback);
            } else {
                CSDNRetrofit.getService().riskSendVerifyCode().enqueue(callback);
            }
        } else {
            SendCodeRequestModule module = new SendCodeRequestModule();
            module.setMobile(prefix_str, etv_phone.getText().toString());
            module.setType(mode == MODE_AUDIO ? "7" : "6");
            DataRequest.sendAppVerifyCode(new DataRequest.Callback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    String msg = succ ? "发送成功" : "发送失败";
                    try {
                        // A server "message" field replaces the default success or failure text. A
                        // JSON error keeps the default.
                        if (jsObj != null && jsObj.has("message"))
                            msg = jsObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showTextToast(msg);
                    if (!succ)
                        count = 0;
                }
            }, module);
        }
        // Returns true as soon as a request is queued, before its outcome is known; only the
        // suffix check returns false.
        return true;
    }

    void tv_next() {
        if (data != null && data.isMainNode()) {
            // The loading dialog is dismissed in both callbacks, before the activity-state guard,
            // so it closes even if the screen is going away.
            ViewShowUtils.showDialog(this, getString(R.string.loaddata));

            RiskPassportRequest request = new RiskPassportRequest();
            request.verifyCode = etv_verify_code.getText().toString();
            Callback callback = new Callback<LoginResponseResult<TokenResp>>() {
                @Override
                public void onResponse(Call<LoginResponseResult<TokenResp>> call, Response<LoginResponseResult<TokenResp>> response) {
                    ViewShowUtils.dismissDialog();
                    if (!isFinishing() && !isDestroyed() && response != null && response.body() != null) {
                        if (response.body().isStatus()) {
                            TokenResp data = response.body().getData();
                            if (data != null && !TextUtils.isEmpty(data.token)) {
                                // The token is saved only when it is non-empty, yet the refresh,
                                // the "normal" status and finish run on any success response.
                                LoginPrefs.setJwtToken(data.token);
                            }
                            LoginV2Utils.refreshJwtUserToken(true);
                            LoginPrefs.setUserStatus("normal");
                            finish();
                        } else {
                            ToastUtils.showTextToast(response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponseResult<TokenResp>> call, Throwable t) {
                    ToastUtils.showCenterToast("验证失败");
                    ViewShowUtils.dismissDialog();
                }
            };
            // The same callback serves both check endpoints; mode alone picks voice or SMS.
            if (mode == MODE_AUDIO) {
                CSDNRetrofit.getService().riskCheckVoiceVerifyCode(request).enqueue(callback);
            } else {
                CSDNRetrofit.getService().riskCheckVerifyCode(request).enqueue(callback);
            }
        } else {

            // This path verifies the code and logs in at once, using the typed number, the current
            // area code and the mode flag.
            CheckVerifyAliRequest request = new CheckVerifyAliRequest();
            request.verifyCode = this.etv_verify_code.getText().toString();
            request.code = this.prefix_str;
            request.mobile = this.etv_phone.getText().toString();
            request.isVoiceMessage = mode == MODE_AUDIO;
            CSDNRetrofit.getService().checkCodeAndLogin(request).enqueue(new Callback<LoginResponseResult<CheckVerifyAliResponse>>() {
                @Override
                public void onResponse(Call<LoginResponseResult<CheckVerifyAliResponse>> call, Response<LoginResponseResult<CheckVerifyAliResponse>> response) {
                    if (!isFinishing() && !isDestroyed() && response != null && response.body() != null) {

                        if (response.body().isStatus() && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().token)) {
                            // The returned token is stored on the LoginRequestModule from the
                            // intent before it is passed to loginSuccess.
                            SetVerifyAliActivity.this.data.setToken(response.body().getData().token);
                            LoginV2Utils.loginSuccess(SetVerifyAliActivity.this, data, false);

                            // When the server asks for a password change, a long toast is shown
                            // and SetPasswordActivity is started before this screen finishes.
                            if (response.body().getData().isPromptForPassword) {
                                Toast.makeText(SetVerifyAliActivity.this, "系统检测到您到账号疑似被盗用，请尽快修改密码", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(SetVerifyAliActivity.this, SetPasswordActivity.class);
                                startActivity(intent);
                            }
                            SetVerifyAliActivity.this.finish();
                        } else {
                            ToastUtils.showTextToast(response.body().getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Call<LoginResponseResult<CheckVerifyAliResponse>> call, Throwable t) {
                    // No loading dialog is shown on this path, so a failure needs only the toast.
                    ToastUtils.showTextToast("验证失败，请检查网络");
                }
            });
        }
    }

    private void uploadEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the social-share SDK. That SDK's instance for this activity is
        // released in onDestroy.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The next button is enabled only at exactly six characters, so a shorter or longer code
        // cannot be submitted.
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

    /**
     * The popup is created on first use and reused afterwards. It stays hidden until the area-code
     * list has loaded.
     */
    void layout_prefix() {
        if (profixes == null) return;
        if (prefix == null) {
            prefix = new PopPhonePrefix(this, this);
        }
        prefix.showPop(profixes, layout_prefix);
    }

    @Override
    public void onPrefix(String prefix) {
        prefix_str = prefix;
        // parseInt drops leading zeros for display: "0086" shows as "86", while prefix_str keeps
        // "0086" for the requests.
        tv_prefix.setText(String.valueOf(Integer.parseInt(prefix_str)));
    }
}
