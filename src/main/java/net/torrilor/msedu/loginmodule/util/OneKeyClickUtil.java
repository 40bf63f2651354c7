package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.carrier.numberauth.NumberAuth;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.LoginConstans;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;

/**
 * One-tap login by the carrier's number check. When the carrier tells the device's number, it is
 * shown masked with a one-key button that logs in with the carrier's token (loginType "4");
 * otherwise, or on "other account", the phone-number login screen (type 1001) opens, with the
 * login source passed on.
 */
public class OneKeyClickUtil {
    private final Activity mActivity;
    private String mSource;

    public OneKeyClickUtil(Activity activity) {
        mActivity = activity;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void showOneKeyClick() {
        String masked = NumberAuth.maskedNumber(mActivity);
        if (TextUtils.isEmpty(masked)) {
            startPhoneLogin();
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(masked)
                .setPositiveButton(R.string.login_one_key, (dialog, which) -> oneKeyLogin())
                .setNegativeButton(R.string.login_other_account, (dialog, which) -> startPhoneLogin())
                .show();
    }

    private void oneKeyLogin() {
        String token = NumberAuth.token(mActivity);
        if (TextUtils.isEmpty(token)) {
            startPhoneLogin();
            return;
        }
        LoginRequestModule data = new LoginRequestModule();
        data.setPwdOrVerifyCode(token);
        data.setLoginType("4");
        data.setSource(mSource);
        LoginV2Utils.doLogin(mActivity, data);
    }

    private void startPhoneLogin() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", LoginConstans.PHONE_LOGIN);
        if (!TextUtils.isEmpty(mSource)) {
            bundle.putString("login_source", mSource);
        }
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
}
