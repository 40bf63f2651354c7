/*
 * Account-settings screen that shows the signed-in user's phone, email, WeChat and QQ bindings and
 * starts the flows that change them. Each onResume fetches the profile through getUserInfo into
 * the shared info field, or finishes the screen if the user is logged out. The phone, email,
 * WeChat and QQ rows need info to be loaded first; they open verification screens with
 * startActivityForResult, using the MODE constants both as the KEY_MODE extra and as the request
 * code. onActivityResult then sends a successful return to its next step: the binding screen for
 * phone or email, a delayed third-party login plus bindThirdAccount call for WeChat or QQ, or
 * account cancellation. Unbinding goes through a confirmation dialog, and each successful bind or
 * unbind calls refresh to redraw the labels.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.ThirdLoginCallback;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.passport.BindThird;
import net.torrilor.msedu.loginmodule.bean.passport.CheckVerifyRequest;
import net.torrilor.msedu.loginmodule.bean.passport.UnbindRequest;
import net.torrilor.msedu.loginmodule.bean.passport.UserInfo;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.StatusBarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetAccountActivity extends Activity {
    /**
     * Each value passed here as a request code is also the KEY_MODE extra, so the values must stay
     * distinct for the switch in onActivityResult to pick the right case.
     */
    public static final int MODE_GET_SMS = 1;
    public static final int MODE_CHANGE_PHONE = 2;
    public static final int MODE_CHANGE_EMAIL = 3;
    public static final int MODE_ADD_EMAIL = 4;
    public static final int MODE_BIND_WX = 5;
    public static final int MODE_BIND_QQ = 6;
    public static final int MODE_CANCELLATION = 7;

    /**
     * Extra keys under which the mode int and the Serializable or Parcelable UserInfo are put on
     * intents to the launched screens.
     */
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_USER_INFO = "KEY_USER_INFO";

    /**
     * Public trace-unit field for the NBS instrumentation; nothing in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nbs_trace;

    public TextView tvtitle;
    public TextView tv_phone;
    public TextView tv_email;
    public TextView tv_password;
    public TextView tv_wechat;
    public TextView tv_qq;
    public Button btLogout;

    /**
     * Latest profile from getUserInfo. It stays null until the first successful refresh and is
     * replaced on each later success. A failed refresh leaves the old value in place.
     */
    UserInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS calls around super form begin/end pairs per lifecycle step; they only record
        // timings and do not change screen behaviour.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this, Color.rgb(255, 255, 255));
        setContentView(R.layout.set_account_layout);
        setView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Looks up the views and attaches click handlers. Each lambda calls the row action first and
     * then reports the click to the ASM probe.
     */
    private void setView() {
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_password = (TextView) findViewById(R.id.tv_password);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        btLogout = (Button) findViewById(R.id.bt_logout);
        findViewById(R.id.layout_password).setOnClickListener(v -> {
            layout_password();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.layout_phone).setOnClickListener(v -> {
            layout_phone();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.layout_email).setOnClickListener(v -> {
            layout_email();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.layout_cancel).setOnClickListener(v -> {
            layout_cancel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            rlslidBack();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The row view is kept in a local so the handler can pass it to layout_wechat, which hands
        // it to alertUnBind to re-enable it after the unbind request.
        View view = findViewById(R.id.layout_wechat);
        view.setOnClickListener(v -> {
            layout_wechat(view);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        View view1 = findViewById(R.id.layout_qq);
        view1.setOnClickListener(v -> {
            layout_qq(view1);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvtitle.setText("账号设置");
        // Logout visibility is decided once, at creation. onResume finishes the screen anyway if
        // the login lapses.
        if (LoginPrefs.isLogin()) {
            btLogout.setVisibility(View.VISIBLE);
        } else {
            btLogout.setVisibility(View.GONE);
        }
        btLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logs out through LoginV2Utils, then closes this screen so it is not left showing
                // stale account data.
                LoginV2Utils.loginOut(SetAccountActivity.this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.root_set).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the root view opens the API-switch dialog from AppUtil.
                AppUtil.showSwitchApi(SetAccountActivity.this);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Loads the profile asynchronously. The response is dropped if the activity is finishing or
     * destroyed, or if the body or its data is null. onFailure does nothing, so on a network error
     * the labels and info keep their previous values.
     */
    private void refresh() {
        CSDNRetrofit.getService().getUserInfo().enqueue(new Callback<LoginResponseResult<UserInfo>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<UserInfo>> call, Response<LoginResponseResult<UserInfo>> response) {
                if (!isFinishing() && !isDestroyed() && response != null && response.body() != null && response.body().getData() != null) {
                    info = response.body().getData();
                    // An empty or null field shows the placeholder text "未绑定" instead of a blank
                    // label.
                    tv_phone.setText(TextUtils.isEmpty(info.mobile) ? "未绑定" : info.mobile);
                    tv_email.setText(TextUtils.isEmpty(info.email) ? "未绑定" : info.email);
                    UserInfo.ThirdBind wxBind = info.getWXBind();
                    // The label falls back to the placeholder when the bind object is missing or
                    // its openname is empty. layout_wechat and layout_qq test only whether the
                    // bind object exists.
                    tv_wechat.setText(wxBind == null || TextUtils.isEmpty(wxBind.openname) ? "未绑定" : wxBind.openname);
                    UserInfo.ThirdBind qqBind = info.getQQBind();
                    tv_qq.setText(qqBind == null || TextUtils.isEmpty(qqBind.openname) ? "未绑定" : qqBind.openname);
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<UserInfo>> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike the other rows, this one does not wait for info. If info is null, the KEY_EMPTY_CODE
     * extra is simply left off. Example: info loaded with existPassword false →
     * SetPasswordActivity gets KEY_EMPTY_CODE = true.
     */
    void layout_password() {

        // Returns without any action when LoginV2Utils.checkMainNode(this) returns false.
        if (!LoginV2Utils.checkMainNode(this)) return;

        Intent intent = new Intent(this, SetPasswordActivity.class);
        if (info != null && !info.existPassword) intent.putExtra(SetPasswordActivity.KEY_EMPTY_CODE, true);
        startActivity(intent);
    }

    void layout_phone() {
        // When the profile has not arrived yet, this starts a fetch and asks the user to retry
        // rather than opening the flow without data.
        if(info==null){
            refresh();
            ToastUtils.showTextToast("数据加载中，请稍后");
            return;
        }
        if (!LoginV2Utils.checkMainNode(this)) return;
        Intent intent = new Intent(this, SetVerifyCodeActivity.class);
        intent.putExtra(KEY_USER_INFO, info);
        intent.putExtra(KEY_MODE, MODE_CHANGE_PHONE);
        // The result comes back to onActivityResult as MODE_CHANGE_PHONE (2).
        startActivityForResult(intent, MODE_CHANGE_PHONE);
    }

    void layout_email() {
        if(info==null){
            refresh();
            ToastUtils.showTextToast("数据加载中，请稍后");
            return;
        }
        if (!LoginV2Utils.checkMainNode(this)) return;
        Intent intent = new Intent(this, SetVerifyCodeActivity.class);
        intent.putExtra(KEY_USER_INFO, info);
        if (TextUtils.isEmpty(info.email)) {
            intent.putExtra(KEY_MODE, MODE_ADD_EMAIL);
            startActivityForResult(intent, MODE_ADD_EMAIL);
        } else {
            intent.putExtra(KEY_MODE, MODE_CHANGE_EMAIL);
            startActivityForResult(intent, MODE_CHANGE_EMAIL);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the UMeng SDK before any filtering, so its authorization callbacks get
        // every result, including cancelled ones.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only successful returns go further. A null info also stops here, because each next step
        // needs the profile.
        if (resultCode != RESULT_OK || info == null) return;
        switch (requestCode) {
            case MODE_ADD_EMAIL:
            case MODE_CHANGE_EMAIL: {
                Intent intent = new Intent(this, SetBindAccountActivity.class);
                intent.putExtra(KEY_USER_INFO, info);
                // onActivityResult runs before onResume's refresh, so this check sees the email as
                // it was before verification and repeats the add/change choice made in
                // layout_email.
                if (TextUtils.isEmpty(info.email)) {
                    intent.putExtra(KEY_MODE, MODE_ADD_EMAIL);
                    startActivityForResult(intent, MODE_ADD_EMAIL);
                } else {
                    intent.putExtra(KEY_MODE, MODE_CHANGE_EMAIL);
                    startActivityForResult(intent, MODE_CHANGE_EMAIL);
                }
                break;
            }
            case MODE_CHANGE_PHONE: {
                Intent intent = new Intent(this, SetBindAccountActivity.class);
                intent.putExtra(KEY_USER_INFO, info);
                intent.putExtra(KEY_MODE, MODE_CHANGE_PHONE);
                startActivityForResult(intent, MODE_CHANGE_PHONE);
                break;
            }
            case MODE_BIND_QQ:
            case MODE_BIND_WX: {
                // The third-party login runs 500 ms later on the main thread, posted through
                // tvtitle's handler. requestCode is final so the Runnable can capture it.
                tvtitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bind(requestCode);
                    }
                }, 500);
                break;
            }
            case MODE_CANCELLATION: {
                // Cancels the account at once when LoginV2Utils.isActivate() returns true.
                // Otherwise the user goes to the verification screen in cancellation mode. That
                // screen is started without a request code, so its result does not return here.
                if(LoginV2Utils.isActivate()){
                    CSDNRetrofit.getService().cancellationUser(new CheckVerifyRequest()).enqueue(new Callback<LoginResponseResult<Object>>() {
                        @Override
                        public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                            if (!isFinishing() && !isDestroyed() && response != null && response.body() != null) {
                                if (response.body().isStatus()) {
                                    CSDNUtils.uploadEvent(SetAccountActivity.this,"cancel_account");
                                    // On success the cancel event is uploaded, the login data is
                                    // cleared and the screen closes. A false status shows the
                                    // server's message instead.
                                    LoginPrefs.exit();
                                    finish();
                                }else{
                                    ToastUtils.showTextToast(response.body().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                            ToastUtils.showTextToast("注销失败");
                        }
                    });
                }else{
                    Intent intent=new Intent(this, SetVerifyCodeActivity.class);
                    intent.putExtra(KEY_USER_INFO, info);
                    intent.putExtra(KEY_MODE, MODE_CANCELLATION);
                    startActivity(intent);
                }

                break;
            }

        }
    }

    /**
     * Runs the WeChat or QQ login and then links the returned account. Any mode other than
     * MODE_BIND_WX is treated as QQ. Both callbacks dismiss the shared progress dialog. A null
     * result ends the flow with no request and no message.
     */
    private void bind(final int mode) {
        LoginV2Utils.thirdLogin(this, mode == MODE_BIND_WX ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ, new ThirdLoginCallback() {
            @Override
            public void onLoginFinish(LoginRequestModule data) {
                ViewShowUtils.dismissDialog();
                if (data != null) {
                    // BindThird.from converts the login result into the bind request body.
                    CSDNRetrofit.getService().bindThirdAccount(BindThird.from(data)).enqueue(new Callback<LoginResponseResult<Object>>() {
                        @Override
                        public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                            if (!isFinishing() && !isDestroyed() && response != null && response.body() != null) {
                                if (response.body().isStatus()) {
                                    ToastUtils.showTextToast("绑定成功");
                                    // Redraws the labels so the new binding's name shows, or the
                                    // placeholder if openname is empty.
                                    refresh();
                                }else{
                                    ToastUtils.showTextToast(response.body().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                            ToastUtils.showTextToast("绑定失败，请检查网络设置");
                        }
                    });
                }
            }

            @Override
            public void onError() {
                ViewShowUtils.dismissDialog();
            }
        });
    }

    /**
     * A WeChat bind that is already present leads to the unbind dialog. With none, the flow starts
     * at SMS verification, and onActivityResult then triggers bind(MODE_BIND_WX).
     */
    void layout_wechat(final View layout_wechat) {
        if(info==null){
            refresh();
            ToastUtils.showTextToast("数据加载中，请稍后");
            return;
        }
        if (!LoginV2Utils.checkMainNode(this)) return;

        UserInfo.ThirdBind wxBind = info.getWXBind();
        if (wxBind != null) {
            alertUnBind(wxBind, layout_wechat);

        } else {
            Intent intent = new Intent(this, SetVerifyCodeActivity.class);
            intent.putExtra(KEY_USER_INFO, info);
            intent.putExtra(KEY_MODE, MODE_BIND_WX);
            startActivityForResult(intent, MODE_BIND_WX);
        }
    }

    void layout_qq(final View layout_qq) {
        if(info==null){
            refresh();
            ToastUtils.showTextToast("数据加载中，请稍后");
            return;
        }
        if (!LoginV2Utils.checkMainNode(this)) return;

        // Same branching as layout_wechat, using the QQ bind and MODE_BIND_QQ.
        UserInfo.ThirdBind qqBind = info.getQQBind();
        if (qqBind != null) {
            alertUnBind(qqBind, layout_qq);
        } else {
            Intent intent = new Intent(this, SetVerifyCodeActivity.class);
            intent.putExtra(KEY_USER_INFO, info);
            intent.putExtra(KEY_MODE, MODE_BIND_QQ);
            startActivityForResult(intent, MODE_BIND_QQ);
        }
    }

    /**
     * Asks for confirmation, then sends an unbind request carrying the bind's id. The row view is
     * re-enabled once the request finishes, whether it succeeded or failed. A response whose
     * status is false shows no message.
     */
    private void alertUnBind(final UserInfo.ThirdBind bind, final View button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("解除绑定第三方社交账号？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UnbindRequest request = new UnbindRequest();
                request.userBindId = bind.id;
                CSDNRetrofit.getService().unbind(request).enqueue(new Callback<LoginResponseResult<Object>>() {
                    @Override
                    public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                        // Skips all UI work once the activity is finishing or destroyed. onFailure
                        // below has no such check.
                        if (!isFinishing() && !isDestroyed()) {
                            button.setEnabled(true);
                            if (response != null && response.body() != null) {
                                if (response.body().isStatus()) {
                                    ToastUtils.showTextToast("解绑成功");
                                    refresh();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                        button.setEnabled(true);
                        ToastUtils.showTextToast(getString(R.string.network_off_line));
                    }
                });
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ASMProbeHelp.getInstance().trackDialog(dialog, which,false);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Needs no loaded profile to start, but the MODE_CANCELLATION case in onActivityResult still
     * requires a non-null info.
     */
    void layout_cancel(){
        Intent intent=new Intent(this, SetCancellationActivity.class);
        startActivityForResult(intent, MODE_CANCELLATION);
    }

    public void rlslidBack() {
        onBackPressed();
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Once the login has lapsed, for example after cancellation or logout in another screen,
        // this screen closes instead of showing an empty profile.
        if (!LoginPrefs.isLogin()) {
            finish();
        } else {
            refresh();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the UMeng share resources held for this activity after the screen is destroyed.
        UMShareAPI.get(this).release();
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
