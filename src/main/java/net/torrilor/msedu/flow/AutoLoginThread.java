/*
 * Restores a login on a background thread when preferences say the user is logged in. It first
 * checks whether the stored session is still unexpired and, if so, asks the server for the user
 * with that session id; on success it refreshes the stored session and broadcasts login success. A
 * missing or expired session, an unparseable expiry, or a failed or rejected getUser call falls
 * back to login(). login() replays the last password login or, failing that, the stored
 * third-party login, and its results land in the shared listener.
 */
package net.torrilor.msedu.flow;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.User;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

/**
 * 自动登陆
 */

public class AutoLoginThread extends Thread {
    private String[] userPass;

    /**
     * Receives results from the fallback login flows on the main thread. A non-null user is saved
     * to preferences, the new session id is pushed into CurriIfCfg, and the app broadcasts the
     * package name plus "LoginSuccess"; a null user or an error is ignored.
     */
    private Flow.Listener<User> listener = new Flow.Listener<User>() {
        @Override
        public void result(User result) {
            if (result != null) {
                LoginPrefs.setUserName(result.getUserName());
                LoginPrefs.setNickname(result.getNickname());
                LoginPrefs.setUserInfo(result.getUserInfo());
                LoginPrefs.setIsLogin(true);

                CurriIfCfg.setSessionId(LoginPrefs.getSessionId(true));
                MSEDUApp.mMSEDUApp.sendBroadcast(new Intent(MSEDUApp.mMSEDUApp.getPackageName() + "LoginSuccess"));
            }
        }

        @Override
        public void error(String msg) {
        }
    };

    @Override
    public void run() {
        // Nothing happens unless the stored login flag is set.
        if (LoginPrefs.isLogin()) {
            String sessionId = LoginPrefs.getSessionId(true);
            String sessionExpired = LoginPrefs.getSessionExpired();

            // session 不可以用的情况下，就用最后一次登陆的方式自动登陆
            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionExpired)) {
                try {
                    // session 没有过期可以用
                    long sessionexpired = Long.parseLong(sessionExpired);

                    // Expiry is compared in milliseconds against the clock; a stored value of 0,
                    // or any past value, skips the session check and falls through to login().
                    if (sessionexpired > System.currentTimeMillis()) {

                        String getUrl = "https://learn.example/authentication/getUser" + "?SessionId=" + sessionId;
                        EduDataRequest.getRequest(getUrl, new EduDataRequest.Callback() {
                            @Override
                            public void onResponse(boolean isSuccess, String dataStr, JSONObject jsonObject) {
                                if (isSuccess) {
                                    Gson gs = new Gson();
                                    ResponseResult<User> responseResult = gs.fromJson(dataStr, new TypeToken<ResponseResult<User>>() {
                                    }.getType());

                                    if (responseResult != null && responseResult.code == 2000
                                            && responseResult.data != null && responseResult.data.getUserName() != null) {
                                        LoginPrefs.setSessionId(responseResult.sessionId);
                                        LoginPrefs.setSessionExpired(responseResult.sessionExpired);

                                        CurriIfCfg.setSessionId(LoginPrefs.getSessionId(true));
                                        // 存储用户头像
                                        if (!TextUtils.isEmpty(responseResult.data.getAvatar())) {
                                            LoginPrefs.setAvator(responseResult.data.getAvatar());
                                        }

                                        MSEDUApp.mMSEDUApp.sendBroadcast(new Intent(MSEDUApp.mMSEDUApp.getPackageName() + "LoginSuccess"));
                                        return;
                                    }
                                }

                                // Reached on a failed request or on any response lacking code 2000
                                // and a user name.
                                login();
                            }
                        });
                        // The callback decides what happens next, so run must not also call
                        // login() here.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached when the session id or expiry is empty, the expiry has passed, or parsing
            // threw.
            login();
        }

    }

    /**
     * Prefers the stored username and password. Only when either is empty does it try the
     * third-party id, name and site, which must all be non-empty; otherwise nothing is started.
     */
    private void login() {
        String username = LoginPrefs.getLoginUserName();
        String passWord = LoginPrefs.getLoginPassWord();
        if (!TextUtils.isEmpty(username.trim()) && !TextUtils.isEmpty(passWord)) {
            userPass = new String[2];
            userPass[0] = username;
            userPass[1] = passWord;
            new CSDNLoginFlow(listener, userPass).start(true);
        } else {
            String openId = LoginPrefs.getOpenId();
            String openName = LoginPrefs.getOpenName();
            String openSite = LoginPrefs.getOpenSite();
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(openName) && !TextUtils.isEmpty(openSite)) {
                userPass = new String[3];
                userPass[0] = openId;
                userPass[1] = openName;
                userPass[2] = openSite;
                new ThirdLoginFlow(listener, userPass).start(true);
            }
        }
    }
}
