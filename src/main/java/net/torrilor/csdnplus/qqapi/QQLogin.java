/*
 * Drives QQ sign-in in two static steps. login starts Tencent authorization when the network is up
 * and no session is valid, and shows a loading dialog. getUserInfo takes the authorization JSON,
 * sets the openid and token on Tencent, and fetches the profile. The profile is kept in a static
 * field, and the openid and nickname go to ThirdLoginFlow, whose result reaches the static
 * listener. The listener saves the user and avatar in LoginPrefs, moves the activity on and closes
 * the dialog. mAct must be set by login before the listener runs.
 */
package net.torrilor.csdnplus.qqapi;

import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.controller.UMSocialService;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.bean.User;
import net.torrilor.msedu.flow.Flow;
import net.torrilor.msedu.flow.ThirdLoginFlow;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq登录
 */
public class QQLogin {

    /**
     * Last profile received by getUserInfo, read by the listener to pick an avatar URL. It stays
     * null until a profile arrives.
     */
    private static JSONObject qqUserInfo = null;

    public static void login(final Tencent mTencent, SwitchLoginActivity mActivity, UMSocialService mController) {
        // Saved first, because the static listener has no activity of its own and needs this one
        // for resources and for startActivityPage.
        mAct = mActivity;

        if (Utils.isConnect(mActivity)) {
            // When the session is already valid nothing happens: no login call and no dialog.
            if (!mTencent.isSessionValid()) {
                mTencent.login(mActivity, "all", new IUiListener() {

                    @Override
                    public void onCancel() {
                        Log.d("QQ", "onCancel");
                    }

                    @Override
                    public void onComplete(Object arg0) {
                        // 响应中含有access_token，不写入日志
                        Log.d("QQ", "onComplete");
                    }

                    @Override
                    public void onError(UiError arg0) {
                        Log.d("QQ", arg0 + "");
                    }


                });
                // This dialog is closed later by the getUserInfo callbacks or by the flow
                // listener.
                Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.login));
            }
        } else {
            Utils.showTextToast(mActivity.getResources().getString(R.string.network_error));
        }

    }

    private static SwitchLoginActivity mAct;

    /**
     * jb must hold openid, access_token and expires_in. If any is missing, getString throws, the
     * exception is only printed and no profile request is made.
     */
    public static void getUserInfo(Tencent mTencent, JSONObject jb) {
        try {
            final String openID = jb.getString("openid");
            String access_token = jb.getString("access_token");
            String expires = jb.getString("expires_in");
            // 有了openID之后，可以通过UserInfo获取用户的基本信息
            mTencent.setOpenId(openID);
            // The openid and token are set before getQQToken so the UserInfo request carries them.
            mTencent.setAccessToken(access_token, expires);

            QQToken token = mTencent.getQQToken();
            UserInfo mInfo = new UserInfo(MSEDUApp.mMSEDUApp, token);
            mInfo.getUserInfo(new IUiListener() {
                @Override
                public void onCancel() {//取消时关闭加载对话框
                    Utils.dismissDialog();

                }

                @Override
                public void onComplete(final Object arg0) {
                    // 通过腾讯的openAPI获取用户的信息
                    JSONObject jb = (JSONObject) arg0;//实际上是JSONObect类型
                    // Stored before the flow starts so the listener can read the avatar fields
                    // when the result arrives.
                    qqUserInfo = jb;
                    MyLog.v("qq", jb.toString());

                    try {
                        // The flow receives the openid, the nickname and the fixed tag "qq". A
                        // missing nickname throws and only closes the dialog.
                        new ThirdLoginFlow(listener, new String[]{openID, jb.getString("nickname"), "qq"}).start(true);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.dismissDialog();
                    }
                }

                @Override
                public void onError(UiError arg0) {
                    Utils.dismissDialog();

                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static Flow.Listener<User> listener = new Flow.Listener<User>() {
        @Override
        public void result(User result) {
            // A null user is reported as a network error.
            if (result == null) {
                Utils.showTextToast(mAct.getResources().getString(R.string.network_error));
                Utils.dismissDialog();
            } else {
                //处理头像url
                String url = "";
                try {
                    if (qqUserInfo != null) {
                        // figureurl_qq_2 is preferred, with figureurl_qq_1 used when it is empty.
                        // A missing key throws and leaves url at its last value, possibly "".
                        url = qqUserInfo.getString("figureurl_qq_2");
                        if (url == null || url.isEmpty()) {
                            url = qqUserInfo.getString("figureurl_qq_1");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoginPrefs.setUserName(result.getUserName());
                LoginPrefs.setNickname(result.getNickname());
                LoginPrefs.setUserInfo(result.getUserInfo());
                // setAvator is skipped when no URL was found.
                if (url != null && !url.isEmpty())
                    LoginPrefs.setAvator(url);
                // The login flag is set only after the name, nickname and info are saved, and just
                // before the activity moves on.
                LoginPrefs.setIsLogin(true);
                mAct.startActivityPage();

                Utils.dismissDialog();
            }
        }

        @Override
        public void error(String desc) {

            // The flow's error text is shown unchanged.
            Utils.showTextToast(desc);
            Utils.dismissDialog();
        }
    };
}
