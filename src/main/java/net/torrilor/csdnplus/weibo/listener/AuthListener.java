/*
 * Turns the result of a Weibo OAuth sign-in into an app login. A valid token from onComplete
 * starts a UsersAPI.show request. That request's RequestListener parses the Weibo profile, keeps
 * its HD avatar and starts a ThirdLoginFlow. The flow's result listener writes the user into
 * LoginPrefs and opens the next page of the SwitchLoginActivity. The activity and avatar live in
 * static fields so the static flow listener can reach them, and the most recently constructed
 * instance supplies the activity.
 */
package net.torrilor.csdnplus.weibo.listener;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.bean.User;
import net.torrilor.msedu.flow.Flow;
import net.torrilor.msedu.flow.ThirdLoginFlow;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.SinaConstants;
import net.torrilor.msedu.utils.Utils;

public class AuthListener implements WeiboAuthListener {

    /**
     * Static so the static flow listener can use it; each new AuthListener replaces it.
     */
    private static SwitchLoginActivity activity;
    /**
     * HD avatar URL from the last parsed profile, read later by the flow listener; empty means no
     * avatar is saved.
     */
    private static String avator = "";

    public AuthListener(SwitchLoginActivity login) {
        activity = login;
    }

    @Override
    public void onComplete(Bundle values) {
        MyLog.v("weibo","weibo auth complete");
        // The token is parsed from the SDK's result bundle; a missing or invalid session ends here
        // silently, with no request and no toast.
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken != null && accessToken.isSessionValid()) {
            // The uid is kept globally because the profile callback sends it, not a profile field,
            // to the login flow; show needs it as a long.
            SinaConstants.sinaUid = accessToken.getUid();
            mUsersAPI = new UsersAPI(accessToken);
            mUsersAPI.show(Long.parseLong(SinaConstants.sinaUid), mListener);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity,
                e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity,
                "取消微博认证", Toast.LENGTH_SHORT).show();
    }

    private UsersAPI mUsersAPI;
    /**
     * Receives the profile request's response, so it runs only after a valid token reached
     * onComplete above.
     */
    private RequestListener mListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            MyLog.v("weibo","onComplete response");
            if (!TextUtils.isEmpty(response)) {
                com.sina.weibo.sdk.openapi.models.User user = com.sina.weibo.sdk.openapi.models.User.parse(response);
                // A body that doesn't parse as a user is shown to the user as-is rather than
                // dropped.
                if (user == null) {
                    Utils.showTextToast(response);
                } else {
                    MyLog.v("weibo", "use = " + response);
                    try {
                        avator = user.avatar_hd;
                        // The flow gets the Weibo uid, screen name and the site tag "sinat"; its
                        // outcome arrives at the static listener below.
                        new ThirdLoginFlow(listener, new String[]{SinaConstants.sinaUid, user.screen_name, "sinat"}).start(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Utils.showTextToast(info.toString());
        }
    };

    /**
     * Built once for the class; it depends on activity and avator having been set before the flow
     * finishes.
     */
    private static Flow.Listener<User> listener = new Flow.Listener<User>() {
        @Override
        public void result(User data) {
            // A null user is treated as a network error; only the failure branches close the
            // progress dialog here.
            if(data == null) {
                Utils.showTextToast(activity.getResources().getString(R.string.network_error));
                Utils.dismissDialog();
            } else {
                MyLog.v("weibo","result");
                LoginPrefs.setUserName(data.getUserName());
                LoginPrefs.setNickname(data.getNickname());
                LoginPrefs.setUserInfo(data.getUserInfo());
                // An empty avatar keeps whatever avatar was already stored.
                if(!TextUtils.isEmpty(avator)) {
                    LoginPrefs.setAvator(avator);
                }
                // The flag is written after the profile fields, so code that reads isLogin finds
                // them already stored.
                LoginPrefs.setIsLogin(true);
                activity.startActivityPage();
            }
        }
        @Override
        public void error(String msg) {
            Utils.showTextToast(msg);
            Utils.dismissDialog();
        }
    };
}
