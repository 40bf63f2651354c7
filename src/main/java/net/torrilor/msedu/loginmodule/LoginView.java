/*
 * A LinearLayout that inflates one login form and reshapes it for many modes: phone plus
 * verification code, account plus password, and several flows that bind a phone or an account to
 * an existing or third-party identity. The host calls setTransData, setSource and setDataShowPage,
 * and setDataShowPage records the mode in mType and mOriginType and swaps which pair of inputs is
 * shown. Text watchers and the agreement checkbox enable tvConfirm only when both visible fields
 * are filled and the box is ticked. On confirm, mType picks a handler that validates input, builds
 * a LoginRequestModule from the fields and mTransData, and passes it to LoginV2Utils or, in the
 * main-node and order modes, makes a Retrofit call here. Dial prefixes come from a network call in
 * init and feed a popup that reports back through onPrefix.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.csdn.libcsdnbase.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.activity.AccountMergeActivity;
import net.torrilor.msedu.loginmodule.activity.WebActivity;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.passport.PhoneProfix;
import net.torrilor.msedu.loginmodule.bean.passport.RiskPassportRequest;
import net.torrilor.msedu.loginmodule.bean.passport.TokenResp;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.http.UrlConstants;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.PopPhonePrefix;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginView extends LinearLayout implements PopPhonePrefix.PrefixListener{
    private Activity mActivity;
    private String mStrBindHint;
    private String mStrBindPhoneHint;
    private String mStrBindTitle;
    private String mStrBindPhoneTitle;
    private String mStrBindConfirm;
    private String mStrLoadData;
    private String mStrBindAccount;
    private String mStrBindPhone;
    private String mStrAccountHint;
    private String mStrAccountHintNoPhone;
    /**
     * Data carried in from the previous step (third-party open id and site, token, earlier account
     * or phone); the bind handlers read it, so setTransData must run before any of those modes is
     * confirmed.
     */
    private LoginRequestModule mTransData;
    private OnLoginTypeChangeListener mOnTypeChangeListener;
    /**
     * Current page mode; it picks the layout, the verify-code request type and the confirm
     * handler, and onPrefix may change it after setDataShowPage has run.
     */
    private int mType = LoginConstans.PHONE_LOGIN;
    /**
     * Mode as last set by setDataShowPage; onPrefix reads it so that switching the prefix can move
     * mType between the voice and text main-node modes and back.
     */
    private int mOriginType = mType;
    private String mSource;

    /**
     * Default dial prefix, kept in the padded form that prefix_str and the prefix popup use;
     * Integer.parseInt("0086") turns it into 86 for display.
     */
    private static final String CHINA_CODE = "0086";

    public LoginView(Context context) {
        super(context);
        // The cast needs the context to be an Activity, otherwise it throws ClassCastException;
        // mActivity is later used to start activities and to show dialogs.
        mActivity = (Activity) context;
        init();
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        init();
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        init();
    }

    TextView tvHello;
    TextView tvConfirm;
    EditText etFirstAccount;
    EditText etFirstPhone;
    EditText etSecondPsw;
    EditText etSecondVerifyCode;
    TextView tvForgetPsw;
    TextView tvBindSwitch;
    SendVerifyCodeTextView tvSendCode;
    TextView tvRegister;
    View line_register;
    ViewGroup layout_prefix;
    TextView tv_prefix;
    /**
     * Public so the host can reach the agreement line; setPrivateText fills it with two clickable
     * spans.
     */
    public TextView tvPrivate;
    CheckBox cb_login;
    private void init() {
        // All strings are read before inflating so that setDataShowPage and the show helpers can
        // swap hints and titles without further resource lookups.
        mStrBindHint = getResources().getString(R.string.login_bind_hint);
        mStrBindConfirm = getResources().getString(R.string.login_bind_confirm);
        mStrBindPhoneTitle = getResources().getString(R.string.login_bind_phone_title);
        mStrBindTitle = getResources().getString(R.string.login_bind_title);
        mStrBindPhoneHint = getResources().getString(R.string.login_bind_phone_hint);
        mStrLoadData = getResources().getString(R.string.loaddata);
        mStrBindPhone = getResources().getString(R.string.login_bind_phone);
        mStrBindAccount = getResources().getString(R.string.login_bind_account);
        mStrAccountHint = getResources().getString(R.string.login_account_hint);
        mStrAccountHintNoPhone = getResources().getString(R.string.login_account_hint_nophone);
        inflate(getContext(), R.layout.view_login_layout, this);
        tvHello = findViewById(R.id.tv_hello);
        etFirstAccount = findViewById(R.id.et_first_account);
        etFirstPhone = findViewById(R.id.et_first_phone);
        etSecondPsw = findViewById(R.id.et_second_psw);
        etSecondVerifyCode = findViewById(R.id.et_second_verify_code);
        tvConfirm = findViewById(R.id.tv_confirm2);
        tvBindSwitch = findViewById(R.id.tv_bind_switch);
        tvForgetPsw = findViewById(R.id.tv_forget_psw);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvRegister = findViewById(R.id.tv_register);
        line_register = findViewById(R.id.line_register);
        layout_prefix = findViewById(R.id.layout_prefix);
        tv_prefix = findViewById(R.id.tv_prefix);
        tvPrivate = findViewById(R.id.tv_private);
        // The confirm button starts disabled and is turned on only by the watchers, the checkbox
        // listener or the show helpers once both fields are filled and the agreement is ticked.
        tvConfirm.setEnabled(false);
        // Links the send-code view to the code field it works with.
        tvSendCode.setVerifyCodeEditText(etSecondVerifyCode);
        // Loads the dial prefix list once per view; profixes stays null when the call fails or
        // returns an empty array, and the prefix click handler then does nothing.
        CSDNRetrofit.getService().mobileAreaCode().enqueue(new Callback<LoginResponseResult<PhoneProfix[]>>(){
            @Override
            public void onResponse(Call<LoginResponseResult<PhoneProfix[]>> call, Response<LoginResponseResult<PhoneProfix[]>> response) {
                if(response!=null&&response.body()!=null&&response.body().getData()!=null&&response.body().getData().length>0){
                    profixes = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {

            }
        });

        etSecondPsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Account and password pair: the account is trimmed but the password is not, so a
                // password of a single space still counts as length 1 and enables the button.
                if (!TextUtils.isEmpty(etFirstAccount.getText().toString().trim())) {
                    if (s.length() > 0 && cb_login.isChecked() && cb_login.isChecked()) {
                        tvConfirm.setEnabled(true);
                    } else {
                        tvConfirm.setEnabled(false);
                    }
                } else {
                    tvConfirm.setEnabled(false);
                }


            }
        });
        // Both first fields share one watcher factory, each given its partner second field, so
        // editing either half of a pair re-evaluates the same rule.
        etFirstAccount.addTextChangedListener(firstFieldWatcher(etSecondPsw));
        etFirstPhone.addTextChangedListener(firstFieldWatcher(etSecondVerifyCode));
        etSecondVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone and code pair: a non-blank phone, any code text and a ticked box are all
                // needed; clearing the phone disables the button whatever the code holds.
                if (!TextUtils.isEmpty(etFirstPhone.getText().toString().trim())) {


                    if (s.length() > 0 && cb_login.isChecked()) {
                        tvConfirm.setEnabled(true);
                    } else {
                        tvConfirm.setEnabled(false);
                    }
                } else {
                    tvConfirm.setEnabled(false);
                }


            }
        });

        tvSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Fills the request data held by tvSendCode with the current prefix and phone
                // before the mode-specific fields are added; this listener does not itself send
                // anything.
                tvSendCode.mRequestData.setMobile(prefix_str, etFirstPhone.getText().toString());
                // the verify-code request type depends on the current page mode
                switch (mType) {
                    case LoginConstans.PHONE_LOGIN:
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.SEND_CODE_LOGIN));
                        break;
                    case LoginConstans.BIND_PHONE_ACCOUNT_LOGIN:
                        // The account-bind code request identifies the user through mTransData, so
                        // setTransData must have run for this mode.
                        tvSendCode.mRequestData.setUserIdentification(mTransData.getUserIdentification());
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.SEND_CODE_BIND));
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_LOGIN:
                        tvSendCode.mRequestData.setOpenId(mTransData.getOpenId());
                        tvSendCode.mRequestData.setOpenSite(mTransData.getOpenSite());
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.SEND_CODE_THIRD_BIND));
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_REGISTER:
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.SEND_CODE_THIRD_REGISTER));
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_CONNECT:
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.SEND_CODE_THIRD_CONNECT));
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_CONNECT_ACCOUNT:
                        tvSendCode.mRequestData.setUserIdentification(mTransData.getIdentification());
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.SEND_CODE_THIRD_CONNECT_BIND));
                        break;
                    case LoginConstans.BIND_PHONE_MAIN_NODE:
                        // The three main-node and order modes send their own mode constant as the
                        // type, unlike the others, which map to a SEND_CODE constant.
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.BIND_PHONE_MAIN_NODE));
                        break;
                    case LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO:
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO));
                        break;
                    case LoginConstans.BIND_PHONE_ORDER:
                        tvSendCode.mRequestData.setType(String.valueOf(LoginConstans.BIND_PHONE_ORDER));
                        break;
                    default:
                        break;

                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // prefix_str holds the last prefix chosen, or the stored or default one; passing
                // it as prefix means the handlers' prefix argument and their prefix_str check see
                // the same value.
                String prefix = prefix_str;
                String phone = etFirstPhone.getText().toString();
                String code = etSecondVerifyCode.getText().toString();
                String user = etFirstAccount.getText().toString();
                String pwd = etSecondPsw.getText().toString();
                switch (mType) {
                    case LoginConstans.PHONE_LOGIN:
                        handlePhoneLogin(prefix, phone, code);
                        CSDNUtils.uploadEvent(mActivity, "phone_number_login");
                        break;
                    case LoginConstans.ACCOUNT_LOGIN:
                        handleAccountLogin(user, pwd);
                        CSDNUtils.uploadEvent(mActivity, "account_password_login");
                        break;
                    case LoginConstans.BIND_PHONE_ACCOUNT_LOGIN:
                        handleBindPhoneAccountLogin(prefix, phone, code);
                        CSDNUtils.uploadEvent(mActivity, "phone_number_association");
                        break;
                    case LoginConstans.BIND_ACCOUNT_PHONE_LOGIN:
                        handleBindAccountPhoneLogin(user, pwd);
                        CSDNUtils.uploadEvent(mActivity, "csdn_account_association");
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_LOGIN:
                        handleBindPhoneThirdLogin(prefix, phone, code);
                        CSDNUtils.uploadEvent(mActivity, "phone_number_association");
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_REGISTER:
                        handleBindPhoneThirdRegister(prefix, phone, code);
                        CSDNUtils.uploadEvent(mActivity, "registered_button");
                        break;
                    // Slider registration is built inline and sent to LoginV2Utils.mobileRegister
                    // with mSource directly; unlike its neighbours it records no analytics event.
                    case LoginConstans.PHONE_SLIDER_REGISTER:
                        LoginRequestModule data = new LoginRequestModule();
                        data.setRegister_mode(LoginConstans.PHONE_SLIDER_REGISTER);
                        data.setMobile(prefix, phone);
                        data.setVerifyCode(code);
                        data.setSource(mSource);
                        LoginV2Utils.mobileRegister(mActivity,data);
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_CONNECT_ACCOUNT:
                        handleBindPhoneThirdConnectAccount(prefix, phone, code);
                        CSDNUtils.uploadEvent(mActivity, "phone_number_association");
                        break;
                    case LoginConstans.BIND_PHONE_THIRD_CONNECT:
                        handleBindPhoneThirdConnect(prefix, phone, code);
                        CSDNUtils.uploadEvent(mActivity, "phone_number_association");
                        break;
                    case LoginConstans.BIND_ACCOUNT_THIRD_CONNECT:
                        handleBindAccountThirdLogin(user, pwd);
                        CSDNUtils.uploadEvent(mActivity, "csdn_account_association");
                        break;
                    // The three main-node and order modes share one handler; the two flags choose
                    // the endpoint, with isOrder checked before isVoice.
                    case LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO:
                        handleBindAccountMainMode(prefix, phone, code,true,false);
                        break;
                    case LoginConstans.BIND_PHONE_ORDER:
                        handleBindAccountMainMode(prefix, phone, code,false,true);
                        break;
                    case LoginConstans.BIND_PHONE_MAIN_NODE:
                        handleBindAccountMainMode(prefix, phone, code,false,false);
                        break;
                    default:
                        break;
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvBindSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Toggles only between the two third-party connect modes, account and phone; in
                // any other mode the click does nothing. setDataShowPage also resets mOriginType,
                // and the listener hears the new mode afterwards.
                if (mType == LoginConstans.BIND_ACCOUNT_THIRD_CONNECT) {
                    setDataShowPage(LoginConstans.BIND_PHONE_THIRD_CONNECT);
                    if (mOnTypeChangeListener!=null) {
                        mOnTypeChangeListener.onLoginTypeChange(LoginConstans.BIND_PHONE_THIRD_CONNECT);
                    }
                } else if (mType == LoginConstans.BIND_PHONE_THIRD_CONNECT) {
                    setDataShowPage(LoginConstans.BIND_ACCOUNT_THIRD_CONNECT);
                    if (mOnTypeChangeListener!=null) {
                        mOnTypeChangeListener.onLoginTypeChange(LoginConstans.BIND_ACCOUNT_THIRD_CONNECT);
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        tvForgetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the password-reset page in a web activity through the url extra.
                Intent intent = new Intent(mActivity, WebEduActivity.class);
                intent.putExtra("url", UrlConstants.FORGET_PSW);
                mActivity.startActivity(intent);
                CSDNUtils.uploadEvent(mActivity, "forget_password");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Registration is offered only from the two third-party connect modes; it starts a
                // new login screen in BIND_PHONE_THIRD_REGISTER mode and passes mTransData on so
                // the open id and site survive.
                if(mType==LoginConstans.BIND_PHONE_THIRD_CONNECT||mType==LoginConstans.BIND_ACCOUNT_THIRD_CONNECT) {
                    LoginV2Utils.startLoginActivityByType(mActivity, LoginConstans.BIND_PHONE_THIRD_REGISTER, mTransData);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        layout_prefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Before the prefix list has loaded, the click only closes the tracking calls and
                // returns, so no popup is shown.
                if(profixes==null){
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The popup is built once on first use and reused; it calls back into onPrefix on
                // this view.
                if(prefix==null){
                    prefix = new PopPhonePrefix(mActivity,LoginView.this);
                }
                prefix.showPop(profixes,layout_prefix);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Looked up after the watchers are attached; they read cb_login only when text changes,
        // which happens after init has returned.
        cb_login = findViewById(R.id.cb_login);
        cb_login.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_login.setBackground(getResources().getDrawable(R.drawable.cb_checked));
                }else{
                    cb_login.setBackground(getResources().getDrawable(R.drawable.cb_unchecked));
                }
                // A change of the agreement box re-runs the current mode's layout or enable rule
                // so tvConfirm follows it; for example ticking the box with phone and code both
                // filled enables the button.
                if(mType==LoginConstans.PHONE_LOGIN){
                    showPhoneLoginLayout();
                }else if(mType==LoginConstans.ACCOUNT_LOGIN){
                    // showAccountLoginLayout does not touch the forgot-password link, so it is
                    // shown again here, as setDataShowPage does for this mode.
                    showAccountLoginLayout();
                    tvForgetPsw.setVisibility(VISIBLE);
                }else if(mType==LoginConstans.BIND_PHONE_THIRD_LOGIN){
                    showBindPhoneLayout();
                    if (!TextUtils.isEmpty(etFirstPhone.getText().toString().trim())) {


                        if (etSecondVerifyCode.getText().toString().trim().length() > 0 && cb_login.isChecked()) {
                            tvConfirm.setEnabled(true);
                        } else {
                            tvConfirm.setEnabled(false);
                        }
                    } else {
                        tvConfirm.setEnabled(false);
                    }
                }else if(mType==LoginConstans.PHONE_SLIDER_REGISTER||mType==LoginConstans.BIND_PHONE_THIRD_CONNECT||mType==LoginConstans.BIND_PHONE_THIRD_CONNECT_ACCOUNT||mType==LoginConstans.BIND_PHONE_ACCOUNT_LOGIN||mType==LoginConstans.BIND_PHONE_THIRD_REGISTER||mType==LoginConstans.BIND_PHONE_MAIN_NODE||mType==LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO||mType==LoginConstans.BIND_PHONE_ORDER){
                    if (!TextUtils.isEmpty(etFirstPhone.getText().toString().trim())) {


                        if (etSecondVerifyCode.getText().toString().trim().length() > 0 && cb_login.isChecked()) {
                            tvConfirm.setEnabled(true);
                        } else {
                            tvConfirm.setEnabled(false);
                        }
                    } else {
                        tvConfirm.setEnabled(false);
                    }
                }else if(mType==LoginConstans.BIND_ACCOUNT_PHONE_LOGIN||mType==LoginConstans.BIND_ACCOUNT_THIRD_CONNECT){
                    if (!TextUtils.isEmpty(etFirstAccount.getText().toString().trim())) {
                        if (etSecondPsw.getText().toString().length() > 0 && cb_login.isChecked() && cb_login.isChecked()) {
                            tvConfirm.setEnabled(true);
                        } else {
                            tvConfirm.setEnabled(false);
                        }
                    } else {
                        tvConfirm.setEnabled(false);
                    }
                }
                // Unlike the click handlers, this listener reports only the tracking probe and
                // makes no NBSActionInstrumentation enter or exit calls.
                ASMProbeHelp.getInstance().trackViewOnClick(buttonView,false);

            }
        });


        // LinkMovementMethod is what routes touches on tvPrivate to the ClickableSpan objects that
        // setPrivateText attaches; without it the agreement links would not respond.
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        setPrivateText();
    }

    /** Switches tvConfirm on while the first field, the second and the ticked box all allow it. */
    private TextWatcher firstFieldWatcher(final EditText second) {
        // Built per pair so the same rule covers the account with the password field and the phone
        // with the code field, matching the rule each second field's own watcher uses.
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing into the phone field while the code is empty leaves the
                // button disabled even with the box ticked, since the second field's length is 0.
                tvConfirm.setEnabled(!TextUtils.isEmpty(s.toString().trim()) && second.getText().length() > 0 && cb_login.isChecked());
            }
        };
    }

    private void setPrivateText() {
        // Each agreement title gets a ClickableSpan across its full length that opens its page in
        // WebActivity, plus a colour span; the two are then joined into one sentence for
        // tvPrivate.
        SpannableString string = new SpannableString("《用户服务条款》");
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("url","https://passport.app.example/service");
                mActivity.startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets the link colour from resources and turns off the default link underline
                // each time the span is drawn.
                ds.setColor(getResources().getColor(R.color.item_desc));
                //删除下划线
                ds.setUnderlineText(false);
            }
        }, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString string2 = new SpannableString("《隐私协议》");
        string2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("url","https://blog.app.example/protocols/privacy_agreement");
                mActivity.startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_desc));
                //删除下划线
                ds.setUnderlineText(false);
            }
        }, 0, string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string2.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), 0, string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");
        builder.append(string);
        builder.append("与");
        builder.append(string2);

        // A transparent highlight stops the TextView from painting a coloured block over a span
        // while it is pressed.
        tvPrivate.setHighlightColor(Color.TRANSPARENT);
        tvPrivate.setText(builder);
    }

    /**
     * Resets the shared widgets first (register and switch hidden, forgot link invisible, default
     * account hint) so each case only turns on what it needs; both mType and mOriginType are
     * overwritten, undoing any earlier change made by onPrefix.
     */
    public void setDataShowPage(int type) {
        tvRegister.setVisibility(GONE);
        tvBindSwitch.setVisibility(GONE);
        tvForgetPsw.setVisibility(INVISIBLE);
        etFirstAccount.setHint(mStrAccountHint);
        mType = type;
        mOriginType = type;
        switch (type) {
            case LoginConstans.ACCOUNT_LOGIN:
                showAccountLoginLayout();
                tvForgetPsw.setVisibility(VISIBLE);
                break;
            case LoginConstans.PHONE_LOGIN:
                showPhoneLoginLayout();
                break;
            case LoginConstans.BIND_ACCOUNT_PHONE_LOGIN:
                showBindAccountLayout();
                etFirstAccount.setHint(mStrAccountHintNoPhone);
                break;
            case LoginConstans.BIND_PHONE_ACCOUNT_LOGIN:
            case LoginConstans.BIND_PHONE_THIRD_LOGIN:
            case LoginConstans.BIND_PHONE_THIRD_REGISTER:
            case LoginConstans.BIND_PHONE_THIRD_CONNECT_ACCOUNT:
                showBindPhoneLayout();
                break;
            // This case only relabels the button and calls no show helper, so the visible fields
            // stay as they were when the view was built or last changed.
            case LoginConstans.PHONE_SLIDER_REGISTER:
                tvConfirm.setText("注册");
                break;
            case LoginConstans.BIND_ACCOUNT_THIRD_CONNECT:
                showBindAccountLayout();
                tvBindSwitch.setVisibility(VISIBLE);
                tvBindSwitch.setText(mStrBindPhone);
                tvRegister.setVisibility(VISIBLE);
                line_register.setVisibility(VISIBLE);
                break;
            case LoginConstans.BIND_PHONE_THIRD_CONNECT:
                showBindPhoneLayout();
                tvBindSwitch.setVisibility(VISIBLE);
                tvBindSwitch.setText(mStrBindAccount);
                tvRegister.setVisibility(VISIBLE);
                line_register.setVisibility(VISIBLE);
                break;
            case LoginConstans.BIND_PHONE_MAIN_NODE:
            case LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO:
                // changeSendCodeText runs after mType has been set above, so the send-code label
                // matches the new main-node mode.
                changeSendCodeText();
                showBindPhoneLayout();
                break;
            case LoginConstans.BIND_PHONE_ORDER:
                showBindPhoneLayout();
                break;
            default:
                break;
        }

    }

    /**
     * Current dial prefix, starting as CHINA_CODE; showPhoneLoginLayout replaces it with a stored
     * code and onPrefix with the user's choice.
     */
    private String prefix_str = CHINA_CODE;
    private void handlePhoneLogin(String prefix, String phone, String code) {
        // Validation failures return early with no request; any feedback for bad input comes from
        // the LoginV2Utils check.
        if (!LoginV2Utils.isMobileAndVerifyCodeRight(mActivity,prefix_str, phone, code)) {
            return;
        }
        LoginRequestModule data = new LoginRequestModule();
        data.setCode(prefix);
        data.setUserIdentification(phone);
        data.setPwdOrVerifyCode(code);
        // Login type "0" marks the phone and code login; handleAccountLogin sends "1" for account
        // and password. The prefix goes in setCode and the phone in the user identification field.
        data.setLoginType("0");
        data.setSource(mSource);
        LoginV2Utils.doLogin(mActivity, data);
    }

    private void handleAccountLogin(String user, String pwd) {
        if (!LoginV2Utils.isAccountAndPswRight(mActivity, user, pwd)) {
            return;
        }
        LoginRequestModule data = new LoginRequestModule();
        data.setUserIdentification(user);
        data.setPwdOrVerifyCode(pwd);
        data.setLoginType("1");
        data.setSource(mSource);
        LoginV2Utils.doLogin(mActivity, data);
    }

    private void handleBindPhoneAccountLogin(String prefix, String phone, String code) {
        if (!LoginV2Utils.isMobileAndVerifyCodeRight(mActivity,prefix_str, phone, code)) {
            return;
        }
        LoginRequestModule data = new LoginRequestModule();
        data.setMobile(prefix, phone);
        data.setVerifyCode(code);
        // Links a phone to the account entered on the previous step, whose username and password
        // come from mTransData; bind type "0" tells this case from the third-party binds, which
        // use "1" and "2".
        data.setUsername(mTransData.getUserIdentification());
        data.setPassword(mTransData.getPwdOrVerifyCode());
        data.setBindType("0");
        data.setSource(getSource());
        LoginV2Utils.bindMobile(mActivity, data);
    }
    private String getSource(){
        // A source carried in mTransData wins over the one set through setSource; with neither
        // present the result is the empty string.
        if(mTransData!=null && StringUtils.isNotEmpty(mTransData.getSource())){
            return mTransData.getSource();
        }else if(StringUtils.isNotEmpty(mSource)){
            return mSource;
        }
        return "";
    }
    private void handleBindPhoneThirdLogin(String prefix, String phone, String code) {
        if (!LoginV2Utils.isMobileAndVerifyCodeRight(mActivity,prefix_str, phone, code)) {
            return;
        }

        LoginRequestModule data = new LoginRequestModule();
        data.setMobile(prefix, phone);
        data.setVerifyCode(code);
        // Bind type "1" ties the phone to the third-party identity from mTransData alone, without
        // an account name or password.
        data.setOpenId(mTransData.getOpenId());
        data.setOpenSite(mTransData.getOpenSite());
        data.setBindType("1");
        data.setSource(getSource());
        LoginV2Utils.bindMobile(mActivity, data);
    }

    private void handleBindPhoneThirdConnectAccount(String prefix, String phone, String code) {
        if (!LoginV2Utils.isMobileAndVerifyCodeRight(mActivity,prefix_str, phone, code)) {
            return;
        }

        LoginRequestModule data = new LoginRequestModule();
        data.setMobile(prefix, phone);
        data.setVerifyCode(code);
        // Bind type "2" sends both the earlier account identification and password and the
        // third-party open id, site and name.
        data.setUsername(mTransData.getIdentification());
        data.setPassword(mTransData.getPassword());
        data.setOpenId(mTransData.getOpenId());
        data.setOpenSite(mTransData.getOpenSite());
        data.setOpenName(mTransData.getOpenName());
        data.setBindType("2");
        data.setSource(getSource());
        LoginV2Utils.bindMobile(mActivity, data);
    }

    private void handleBindPhoneThirdRegister(String prefix, String phone, String code) {
        if (!LoginV2Utils.isMobileAndVerifyCodeRight(mActivity,prefix_str, phone, code)) {
            return;
        }

        LoginRequestModule data = new LoginRequestModule();
        data.setMobile(prefix, phone);
        data.setVerifyCode(code);
        data.setOpenId(mTransData.getOpenId());
        data.setOpenSite(mTransData.getOpenSite());
        data.setOpenName(mTransData.getOpenName());
        data.setAvatarUrl(mTransData.getAvatarUrl());
        data.setSource(getSource());
        // Registration also forwards the third-party display name and avatar URL, and goes through
        // thirdRegister rather than bindMobile.
        LoginV2Utils.thirdRegister(mActivity, data);
    }

    private void handleBindPhoneThirdConnect(String prefix, String phone, String code) {
        if (!LoginV2Utils.isMobileAndVerifyCodeRight(mActivity,prefix_str, phone, code)) {
            return;
        }

        LoginRequestModule data = new LoginRequestModule();
        data.setMobile(prefix, phone);
        data.setVerifyCode(code);
        data.setOpenName(mTransData.getOpenName());
        data.setOpenSite(mTransData.getOpenSite());
        data.setOpenId(mTransData.getOpenId());
        // Passes on the token carried in mTransData along with the third-party identity, and uses
        // the mobile-and-code binding call.
        data.setToken(mTransData.getToken());
        data.setSource(getSource());
        LoginV2Utils.bindThirdaccountByMobileandverifycode(mActivity, data);
    }

    private void handleBindAccountPhoneLogin(String username, String pwd) {
        if (!LoginV2Utils.isAccountAndPswRight(mActivity, username, pwd)) {
            return;
        }
        LoginRequestModule data = new LoginRequestModule();
        data.setUsernameOrEmail(username);
        data.setPassword(pwd);
        // The phone to link is the code and user identification carried in mTransData from the
        // phone step; the account and password come from this form.
        data.setMobile(mTransData.getCode(), mTransData.getUserIdentification());
        data.setToken(mTransData.getToken());
        data.setSource(getSource());
        LoginV2Utils.associationByMobile(mActivity, data);
    }

    private void handleBindAccountThirdLogin(String username, String password) {
        if (!LoginV2Utils.isAccountAndPswRight(mActivity, username, password)) {
            return;
        }
        LoginRequestModule data = new LoginRequestModule();
        // Binds the third-party identity held in mTransData to the account and password typed
        // here, with the carried token.
        data.setIdentification(username);
        data.setPassword(password);
        data.setOpenSite(mTransData.getOpenSite());
        data.setOpenId(mTransData.getOpenId());
        data.setOpenName(mTransData.getOpenName());
        data.setToken(mTransData.getToken());
        data.setSource(getSource());
        LoginV2Utils.bindThirdaccountByPassword(mActivity, data);
    }

    /**
     * Unlike the other handlers this one calls the service directly and handles the reply itself;
     * a loading dialog is shown before the call and dismissed in both callback paths.
     */
    private void handleBindAccountMainMode(String prefix, String phone, String code, boolean isVoice,boolean isOrder) {
        if (!LoginV2Utils.isMobileAndVerifyCodeRight(mActivity,prefix_str, phone, code)) {
            return;
        }
        ViewShowUtils.showDialog(mActivity, mActivity.getString(R.string.loaddata));

        Callback<LoginResponseResult<TokenResp>> callback = new Callback<LoginResponseResult<TokenResp>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<TokenResp>> call, Response<LoginResponseResult<TokenResp>> response) {
                ViewShowUtils.dismissDialog();
                // Fallback toast text for a reply whose body has no message.
                String msg = "绑定失败";
                if (response != null && response.body() != null) {
                    String code = response.body().getCode();
                    switch (code) {
                        // Code "0": stores the returned token only when it is non-empty, marks the
                        // user status normal, shows a success toast and closes the host activity.
                        case "0":
                            TokenResp resp = response.body().getData();
                            if (resp != null && !TextUtils.isEmpty(resp.token)) {
                                LoginPrefs.setJwtToken(resp.token);
                            }
                            LoginPrefs.setUserStatus("normal");
                            ToastUtils.showCenterToast("绑定成功");
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                            break;
                        // Code "1028" opens the account merge dialog instead of a toast and leaves
                        // the activity open.
                        case "1028":
                            showMergeDialog();
                            break;
                        default:
                            ToastUtils.showCenterToast(TextUtils.isEmpty(response.body().getMessage()) ? msg : response.body().getMessage());
                            break;
                    }
                } else {
                    ToastUtils.showCenterToast("绑定失败");
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<TokenResp>> call, Throwable t) {
                ToastUtils.showCenterToast("绑定失败");
                ViewShowUtils.dismissDialog();
            }
        };
        // The order flow sends phone, prefix and code; the voice flow sends only phone and code,
        // leaving the prefix unset; any other case uses the standard bind-and-verify call.
        if (isOrder) {
            CSDNRetrofit.getService().bindMobileCheckAndBind(new RiskPassportRequest(phone, prefix, code)).enqueue(callback);
        } else if (isVoice) {
            RiskPassportRequest request = new RiskPassportRequest();
            request.mobile = phone;
            request.verifyCode = code;
            CSDNRetrofit.getService().riskCheckVoiceCodeAndBind(request).enqueue(callback);

        } else {
            CSDNRetrofit.getService().riskCheckBindVerifyCode(new RiskPassportRequest(phone, prefix, code)).enqueue(callback);
        }
    }

    private void showMergeDialog() {
        // The activity must be alive, otherwise showing a dialog would fail; in that case the
        // merge prompt is skipped.
        if (mActivity != null && !mActivity.isDestroyed()) {
            MergeAccountDialog dialog = new MergeAccountDialog(mActivity);
            dialog.setAffirmClickListener(new MergeAccountDialog.OnAffirmClickListener() {
                @Override
                public void onAffirmClick() {
                    // Confirming closes the dialog and then starts AccountMergeActivity; this
                    // view's activity is not finished here.
                    dialog.dismiss();
                    //账号合并流程
                    Intent intent = new Intent(mActivity, AccountMergeActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    public void setTransData(LoginRequestModule data) {
        // A null argument is replaced with an empty module, so after this call mTransData is never
        // null and the handlers can read its getters.
        if (data == null) {
            mTransData = new LoginRequestModule();
        } else {
            mTransData = data;
        }
    }

    public void setOnLoginTypeChangeListener(OnLoginTypeChangeListener listener) {
        mOnTypeChangeListener = listener;
    }

    private void showPhoneLoginLayout() {
        showPhoneEditText();
        String mobile = LoginPrefs.getLoginMobile();
        // Prefills the phone only when a number was saved and the field is still empty, so text
        // the user typed is never overwritten; the cursor is put at the end.
        if(!StringUtils.isEmpty(mobile)&&StringUtils.isEmpty(etFirstPhone.getText().toString())) {
            etFirstPhone.setText(mobile);
            etFirstPhone.setSelection(mobile.length());
        }
        String code = LoginPrefs.getLoginMobileCode();
        if(!StringUtils.isEmpty(code)) {
            // A saved dial code replaces prefix_str and is shown without leading zeros, for
            // example "0086" shows as 86; a saved code that is not all digits would make parseInt
            // throw NumberFormatException.
            prefix_str = code;
            tv_prefix.setText(String.valueOf(Integer.parseInt(code)));
        }
        // Applies the same rule as the code watcher so that the button state is right right after
        // the layout switch, without waiting for a text change.
        if (!TextUtils.isEmpty(etFirstPhone.getText().toString().trim())) {


            if (etSecondVerifyCode.getText().toString().trim().length() > 0 && cb_login.isChecked()) {
                tvConfirm.setEnabled(true);
            } else {
                tvConfirm.setEnabled(false);
            }
        } else {
            tvConfirm.setEnabled(false);
        }

    }

    private void showAccountLoginLayout() {
        showAccountEditText();
        String username = LoginPrefs.getLoginUsername();
        String password = LoginPrefs.getLoginPassword();
        // The saved password is filled in only together with a saved username, and only when both
        // fields are empty; a typed username blocks both.
        if(!StringUtils.isEmpty(username)&&StringUtils.isEmpty(etFirstAccount.getText().toString())) {
            etFirstAccount.setText(username);
            etFirstAccount.setSelection(username.length());
            if (!StringUtils.isEmpty(password) && StringUtils.isEmpty(etSecondPsw.getText().toString())) {
                etSecondPsw.setText(password);
            }
        }

        if (!TextUtils.isEmpty(etFirstAccount.getText().toString().trim())) {


            if (etSecondPsw.getText().toString().trim().length() > 0 && cb_login.isChecked()) {
                tvConfirm.setEnabled(true);
            } else {
                tvConfirm.setEnabled(false);
            }
        } else {
            tvConfirm.setEnabled(false);
        }

    }

    private void showBindAccountLayout() {
        showAccountEditText();
        // Account-bind mode reuses the account inputs with bind wording; setDataShowPage may
        // replace this hint afterwards for BIND_ACCOUNT_PHONE_LOGIN.
        etFirstAccount.setHint(mStrBindHint);
        tvConfirm.setText(mStrBindConfirm);
        tvHello.setText(mStrBindTitle);
    }

    private void showBindPhoneLayout() {
        showPhoneEditText();
        etFirstPhone.setHint(mStrBindPhoneHint);
        tvConfirm.setText(mStrBindConfirm);
        tvHello.setText(mStrBindPhoneTitle);
        // Third-party registration shares the bind-phone layout but replaces the title and button
        // text set just above.
        if(mType == LoginConstans.BIND_PHONE_THIRD_REGISTER){
            tvHello.setText("新用户注册");
            tvConfirm.setText("注册");
        }
    }

    /**
     * showPhoneEditText and showAccountEditText are exact opposites, so exactly one input pair
     * and, for the phone pair, the prefix selector and send-code button are visible.
     */
    private void showPhoneEditText() {
        etFirstAccount.setVisibility(GONE);
        etSecondPsw.setVisibility(GONE);
        etFirstPhone.setVisibility(VISIBLE);
        layout_prefix.setVisibility(VISIBLE);
        etSecondVerifyCode.setVisibility(VISIBLE);
        tvSendCode.setVisibility(VISIBLE);
    }

    private void showAccountEditText() {
        etFirstAccount.setVisibility(VISIBLE);
        etSecondPsw.setVisibility(VISIBLE);
        etFirstPhone.setVisibility(GONE);
        layout_prefix.setVisibility(GONE);
        etSecondVerifyCode.setVisibility(GONE);
        tvSendCode.setVisibility(GONE);
    }

    /**
     * Filled only by the prefix request in init with a non-empty array; until then the prefix
     * selector click has no effect.
     */
    private PhoneProfix[] profixes;
    private PopPhonePrefix prefix;
    @Override
    public void onPrefix(String prefix) {
        // The chosen prefix becomes prefix_str for later send-code requests and validation; for
        // example, with mOriginType as the audio mode, choosing a prefix other than "0086" sets
        // mType to BIND_PHONE_MAIN_NODE, and choosing "0086" again sets it back to the audio mode.
        prefix_str = prefix;
        if(mOriginType == LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO) {
            mType = CHINA_CODE.equals(prefix)?LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO:LoginConstans.BIND_PHONE_MAIN_NODE;
            changeSendCodeText();
        }
        tv_prefix.setText(String.valueOf(Integer.parseInt(prefix)));
    }

    private void changeSendCodeText() {
        // Only the two main-node modes relabel the button: BIND_PHONE_MAIN_NODE gets the text-code
        // label and BIND_PHONE_MAIN_NODE_AUDIO gets the other one, so the label follows onPrefix.
        if(mType == LoginConstans.BIND_PHONE_MAIN_NODE||mType == LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO) {
            tvSendCode.setBtnText(mActivity.getString(mType == LoginConstans.BIND_PHONE_MAIN_NODE? R.string.login_get_code :R.string.login_video_code));
        }
    }
    /**
     * Stored for the handlers; handlePhoneLogin, handleAccountLogin and slider registration use it
     * directly, while the bind handlers prefer mTransData's source through getSource.
     */
    public void setSource(String source){
        mSource = source;
    }
}
