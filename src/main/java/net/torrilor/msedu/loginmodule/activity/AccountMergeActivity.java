/*
 * Runs a two-step account merge screen. The first confirm tap sends the merge request through
 * CSDNRetrofit. On success, mergeSuccess sets mMergeFinish, clears stored login data, logs out and
 * swaps the merge panel for a success panel. The second confirm tap posts AccountMergeOk, opens
 * the login screen and closes this one. Skip closes the screen only before the merge succeeds. The
 * lifecycle overrides report to the NBS tracing agent.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.AccountMergeOk;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountMergeActivity extends Activity {

  public NBSTraceUnit _nbs_trace;
  /**
   * Stays false until mergeSuccess runs, and nothing shown resets it. It decides whether a confirm
   * tap sends the request or finishes the flow.
   */
  private boolean mMergeFinish = false;

  LinearLayout llMerge;
  LinearLayout llMergeOk;
  TextView tvMergeOk;
  TextView tvSkip;
  TextView tvConfirm;
  /**
   * Read once in onCreate, then used by mergeSuccess as the confirm button's new label.
   */
  String strLoginOtherAccount;

  @Override protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_merge);
    strLoginOtherAccount = getResources().getString(R.string.login_other_account);
    tvSkip = findViewById(R.id.tv_skip);
    llMerge = findViewById(R.id.ll_merge);
    tvMergeOk = findViewById(R.id.tv_merge_ok);
    llMergeOk = findViewById(R.id.ll_merge_ok);
    tvConfirm = findViewById(R.id.tv_confirm);
    tvSkip.setOnClickListener(v -> {
      onSkipClick();
      ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    });
    tvConfirm.setOnClickListener(v -> {
      onConfirmClick();
      ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    });
    // The user name is read here at creation, before mergeSuccess clears login data, so the
    // success text still holds the name.
    tvMergeOk.setText(getString(R.string.account_merge_ok, LoginPrefs.getUserName()));
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  void onSkipClick() {
    // mergeSuccess makes the skip label INVISIBLE, so this check stops skip from closing the
    // screen after a merge.
    if (tvSkip.getVisibility() != View.VISIBLE) {
      return;
    }
    finish();
  }

  void onConfirmClick() {
    if (!mMergeFinish) {
      mergeAccount();
    } else {
      // LoginActivity subscribes to this event and finishes in onAccountMergeOk. Posting before
      // the next line therefore reaches login screens that are already registered.
      EventBus.getDefault().post(new AccountMergeOk());
      LoginV2Utils.startLoginActivity(this);
      finish();
    }
  }

  private void mergeAccount() {
    // Every path in the callback dismisses this dialog, both a response and a failure.
    ViewShowUtils.showDialog(this, getString(R.string.loaddata));
    CSDNRetrofit.getService().accountMerge().enqueue(new Callback<LoginResponseResult<Object>>() {
      @Override
      public void onResponse(Call<LoginResponseResult<Object>> call,
          Response<LoginResponseResult<Object>> baselineResponse) {
        ViewShowUtils.dismissDialog();
        String errmsg = "合并失败";
        // Retrofit gives a null body for non-2xx responses, so those responses show the fixed
        // fallback text.
        if (baselineResponse == null || baselineResponse.body() == null) {
          ToastUtils.showCenterToast(errmsg);
          return;
        }
        // A true status counts as success. Otherwise the server's message is shown, or the
        // fallback text when that message is null or empty.
        if (baselineResponse.body().isStatus()) {
          mergeSuccess();
        } else {
          if (TextUtils.isEmpty(baselineResponse.body().getMessage())) {
            ToastUtils.showCenterToast(errmsg);
          } else {
            ToastUtils.showCenterToast(baselineResponse.body().getMessage());
          }
        }
      }

      // Network and conversion errors land here and get the same fallback text.
      @Override public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
        ViewShowUtils.dismissDialog();
        ToastUtils.showCenterToast("合并失败");
      }
    });
  }

  private void mergeSuccess() {
    // The flag is set first so the next confirm tap takes the finishing branch. The views are then
    // switched to the success state.
    mMergeFinish = true;
    LoginPrefs.clearLoginData();
    tvConfirm.setText(strLoginOtherAccount);
    tvSkip.setVisibility(View.INVISIBLE);
    llMerge.setVisibility(View.GONE);
    llMergeOk.setVisibility(View.VISIBLE);
    LoginV2Utils.loginOut(this);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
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
