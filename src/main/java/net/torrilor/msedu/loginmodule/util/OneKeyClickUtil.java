package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.torrilor.msedu.loginmodule.activity.LoginActivity;

/**
 * One-tap login by the carrier's number check. The app carries no carrier login service, so the
 * check is never available and the phone-number login screen (type 1001) opens instead, with the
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
        Intent intent = new Intent(mActivity, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1001);
        if (!TextUtils.isEmpty(mSource)) {
            bundle.putString("login_source", mSource);
        }
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
}
