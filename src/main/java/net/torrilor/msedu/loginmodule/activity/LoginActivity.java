/*
 * Hosts several login and phone/account binding modes in one screen, chosen by the integer mType
 * taken from the intent's "type" extra. getInfo reads the extras, and init passes mType, the
 * transferred request data and the source to LoginView and LoginThirdPartView before changePage
 * sets the title, the blue toggle and what is visible. mType changes later in three ways: through
 * the toggle, through LoginView's type-change callback, and through SliderShowEvent. The screen
 * registers with EventBus in initData and unregisters in onDestroy. A static field exposes the
 * latest instance.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.csdn.libcsdnbase.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.base.BaseStudyActivity;
import net.torrilor.msedu.databinding.ActivityLoginBinding;
import net.torrilor.msedu.features.search.SearchViewModel;
import net.torrilor.msedu.loginmodule.LoginConstans;
import net.torrilor.msedu.loginmodule.LoginThirdPartView;
import net.torrilor.msedu.loginmodule.LoginView;
import net.torrilor.msedu.loginmodule.OnLoginTypeChangeListener;
import net.torrilor.msedu.loginmodule.bean.AccountMergeOk;
import net.torrilor.msedu.loginmodule.bean.LoginCancelEvent;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.SliderShowEvent;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.utils.StatusBarUtils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseStudyActivity<ActivityLoginBinding, SearchViewModel> {

  private static final String TAG = "LoginActivity";
  public NBSTraceUnit _nbs_trace;
  /**
   * This default holds only when there are no extras. If extras exist without "type",
   * Bundle.getInt returns 0 and replaces it.
   */
  private int mType = LoginConstans.ACCOUNT_LOGIN;
  /**
   * Filled from the "trans_entity" extra, and null when that extra is absent. registerPhone reads
   * its fields.
   */
  private LoginRequestModule mData;
  /**
   * Stays "" with no extras. Otherwise it takes mData's source when non-empty, else the
   * "login_source" extra, which may be null.
   */
  private String mLoginSource = "";

  public LoginThirdPartView loginThirdPartView;
  public ImageView iv_back;
  public TextView tvConfirm;
  public TextView tvBlue;
  public TextView tvTitle;
  LoginView loginView;

  /**
   * Both labels are cached in init. The toggle always names the mode not currently shown, so the
   * two pages use them in swapped roles.
   */
  private String mStrUsePhone;
  private String mStrUseAccount;

  /**
   * Points at the instance whose init ran last, until that instance is destroyed.
   */
  public static LoginActivity activity;
  /**
   * Looked up inside LoginView and handed to the third-party view, so both login paths share one
   * checkbox.
   */
  CheckBox cb_login;

  @Override
  public void initData() {
    current = new PageTrace("login", "edu.app.example/login");
    // Matched by the unregister in onDestroy. Without it, onSliderEvent and onAccountMergeOk would
    // never run.
    EventBus.getDefault().register(this);
    tvTitle = (TextView) findViewById(R.id.tv_hello);
    tvBlue = (TextView) findViewById(R.id.tv_blue);
    loginThirdPartView = (LoginThirdPartView) findViewById(R.id.login_third_view);
    iv_back = (ImageView) findViewById(R.id.iv_back);
    tvConfirm = (TextView) findViewById(R.id.tv_confirm2);
    loginView = (LoginView) findViewById(R.id.login_view);
    cb_login = loginView.findViewById(R.id.cb_login);
    loginThirdPartView.setLoginCb(cb_login);
    StatusBarUtils.setStatusBarBack(this, getResources().getColor(R.color.white), true);
    // Must run before init, which passes mType, mData and mLoginSource to the views.
    getInfo();
    init();
    upEguanLoginMode();
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        hideInputMethod();
        onBackPressed();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    tvBlue.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // For example, in PHONE_LOGIN a tap switches to the account page, and in ACCOUNT_LOGIN or
        // PHONE_SLIDER_REGISTER it switches to the phone page. The two third-party connect modes
        // open another login screen in BIND_PHONE_THIRD_REGISTER mode with the same mData, and
        // BIND_ACCOUNT_PHONE_LOGIN registers the phone. Any other mode ignores the tap.
        switch (mType) {
          case LoginConstans.PHONE_LOGIN:
            showAccountLoginPage();
            break;
          case LoginConstans.ACCOUNT_LOGIN:
          case LoginConstans.PHONE_SLIDER_REGISTER:
            showPhoneLoginPage();
            break;
          case LoginConstans.BIND_PHONE_THIRD_CONNECT:
          case LoginConstans.BIND_ACCOUNT_THIRD_CONNECT:
            LoginV2Utils.startLoginActivityByType(LoginActivity.this, LoginConstans.BIND_PHONE_THIRD_REGISTER, mData);
            break;
          case LoginConstans.BIND_ACCOUNT_PHONE_LOGIN:
            registerPhone();
            break;
          default:
            break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  private void upEguanLoginMode() {
  }

  @Override public int initContentView(Bundle savedInstanceState) {
    return R.layout.activity_login;
  }

  @Override public int initVariableId() {
    return 0;
  }

  @Override protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    // The confirm button's background is reapplied on every resume, not only at creation.
    tvConfirm.setBackgroundResource(R.drawable.selector_bg_login);
    NBSAppInstrumentation.activityResumeEndIns();
  }

  private void getInfo() {
    // getExtras returns null when the intent carries none, leaving every default in place.
    Bundle bundle = getIntent().getExtras();
    if (null != bundle) {
      mType = bundle.getInt("type");
      Serializable serializable = bundle.getSerializable("trans_entity");
      // The cast throws ClassCastException if the extra holds some other Serializable type.
      mData = null == serializable ? null : (LoginRequestModule) serializable;
      if (mData != null && StringUtils.isNotEmpty(mData.getSource())) {
        mLoginSource = mData.getSource();
      } else {
        mLoginSource = bundle.getString("login_source");
      }
    }
  }

  private void init() {
    mStrUsePhone = getResources().getString(R.string.login_use_phone);
    mStrUseAccount = getResources().getString(R.string.login_use_account);
    // Cleared in onDestroy only while it still points at this instance.
    activity = this;
    loginView.setTransData(mData);
    loginView.setDataShowPage(mType);
    loginView.setOnLoginTypeChangeListener(new OnTypeChangeListener());
    loginView.setSource(mLoginSource);
    loginThirdPartView.setSource(mLoginSource);
    // Runs last so the header matches the mode already given to loginView.
    changePage();
  }

  private void changePage() {
    // Phone and account modes set the title and give the toggle the other mode's name. Binding
    // modes hide the toggle and the third-party view, and BIND_ACCOUNT_PHONE_LOGIN turns the
    // toggle into a register button. Nothing here makes a view visible again, so views hidden by
    // an earlier mode stay hidden after a later change.
    switch (mType) {
      case LoginConstans.PHONE_LOGIN:
        tvBlue.setText(getResources().getString(R.string.login_use_account));
        tvTitle.setText(getResources().getString(R.string.login_use_phone));
        tvBlue.setBackground(null);
        break;
      case LoginConstans.ACCOUNT_LOGIN:
        tvBlue.setText(getResources().getString(R.string.login_use_phone));
        tvTitle.setText(getResources().getString(R.string.login_use_account));
        tvBlue.setBackground(null);
        break;
      case LoginConstans.BIND_PHONE_ACCOUNT_LOGIN:
      case LoginConstans.BIND_PHONE_THIRD_LOGIN:
      case LoginConstans.BIND_PHONE_THIRD_REGISTER:
      case LoginConstans.BIND_PHONE_THIRD_CONNECT_ACCOUNT:
        tvBlue.setVisibility(View.GONE);
        loginThirdPartView.setVisibility(View.GONE);
        break;
      case LoginConstans.BIND_PHONE_THIRD_CONNECT:
      case LoginConstans.BIND_ACCOUNT_THIRD_CONNECT:
        tvBlue.setVisibility(View.GONE);
        loginThirdPartView.setVisibility(View.GONE);
        break;
      case LoginConstans.BIND_ACCOUNT_PHONE_LOGIN:
        tvBlue.setText(getResources().getString(R.string.register_login));
        tvTitle.setText(getResources().getString(R.string.register_login));
        tvBlue.setBackgroundResource(R.drawable.btn_reg_bg);
        loginThirdPartView.setVisibility(View.GONE);
        break;
      case LoginConstans.BIND_PHONE_MAIN_NODE:
      case LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO:
      case LoginConstans.BIND_PHONE_ORDER:
        tvBlue.setVisibility(View.GONE);
        loginThirdPartView.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override public void onBackPressed() {
    // Posted on every back action, including the back arrow, before the screen closes.
    EventBus.getDefault().post(new LoginCancelEvent());
    super.onBackPressed();
  }

  private void hideInputMethod() {
    // Only hides the keyboard when some view has focus; any exception is printed and ignored.
    try {
      View view = getCurrentFocus();
      if (null != view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void registerPhone() {
    // Without a network, a toast is shown and no request is built.
    if (!AppUtil.isNetworkAvailable()) {
      ToastUtils.showTextToast(getString(R.string.not_net_toast));
      return;
    }
    LoginRequestModule loginRequestModule = new LoginRequestModule();
    // The mobile number is built from mData's code and user identification, and the verify code
    // from its password-or-code field. mData must therefore have come in through the extras.
    loginRequestModule.setMobile(mData.getCode(), mData.getUserIdentification());
    loginRequestModule.setVerifyCode(mData.getPwdOrVerifyCode());
    loginRequestModule.setSource(mLoginSource);
    LoginV2Utils.mobileRegister(this, loginRequestModule);
  }

  private void showAccountLoginPage() {
    tvBlue.setText(mStrUsePhone);
    tvTitle.setText(mStrUseAccount);
    tvBlue.setBackground(null);
    // Unlike the listener path, this sets the texts directly rather than through changePage, then
    // pushes the new mode to loginView.
    mType = LoginConstans.ACCOUNT_LOGIN;
    loginView.setDataShowPage(mType);
    upEguanLoginMode();
  }

  private void showPhoneLoginPage() {
    tvBlue.setText(mStrUseAccount);
    tvTitle.setText(mStrUsePhone);
    tvBlue.setBackground(null);
    mType = LoginConstans.PHONE_LOGIN;
    loginView.setDataShowPage(mType);
    upEguanLoginMode();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded to UMShareAPI so third-party login flows started from this screen
    // receive it.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    UMShareAPI.get(this).release();
    EventBus.getDefault().unregister(this);
    // The guard keeps a newer instance's reference from being cleared when an older instance is
    // destroyed.
    if (activity == this) {
      activity = null;
    }
  }

  private class OnTypeChangeListener implements OnLoginTypeChangeListener {

    @Override public void onLoginTypeChange(int type) {
      // Type changes that arrive while the screen is finishing are dropped, so no views are
      // updated.
      if (isFinishing()) {
        return;
      }
      mType = type;
      changePage();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSliderEvent(SliderShowEvent sliderShowEvent) {
    // Only loginView is updated; the title and toggle keep their text. The next toggle tap leads
    // to the phone page.
    mType = LoginConstans.PHONE_SLIDER_REGISTER;
    loginView.setDataShowPage(mType);
  }

  /**
   * No thread mode is given, so this runs on the posting thread. AccountMergeActivity posts from a
   * click handler.
   */
  @Subscribe
  public void onAccountMergeOk(AccountMergeOk entity) {
    finish();
  }

  @Override public void onCreate(Bundle bundle) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
