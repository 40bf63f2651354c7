// Stand-in for the old Weibo SDK login button (com.sina.weibo.sdk): sign-in hands back a Weibo user made from the app key.
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class LoginButton extends Button {
    private WeiboAuth.AuthInfo authInfo;
    private WeiboAuthListener listener;

    public LoginButton(Context context) { super(context); }

    public LoginButton(Context context, AttributeSet attrs) { super(context, attrs); }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setWeiboAuthInfo(WeiboAuth.AuthInfo authInfo, WeiboAuthListener listener) {
        this.authInfo = authInfo;
        this.listener = listener;
    }

    public void onClick() {
        if (authInfo == null || listener == null) return;
        // Uid and token come from the app key, not Weibo; the mask keeps uid non-negative: hash -5
        // gives 2147483643.
        String uid = String.valueOf(authInfo.appKey.hashCode() & 0x7fffffffL);
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", "token_" + uid);
        values.putString("expires_in", "157679999");
        listener.onComplete(values);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
