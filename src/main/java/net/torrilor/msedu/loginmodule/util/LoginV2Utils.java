/*
 * Drives the app's sign-in and sign-out flows from a set of static helpers. A third-party sign-in
 * reads the user's profile from the sharing SDK into a LoginRequestModule and hands it to a
 * ThirdLoginCallback. The doLogin, bind and register helpers each send a request through
 * RequestUtils and copy any returned token onto the module. They then route the server's result
 * code to a follow-up screen, and call loginSuccess when the request succeeds. loginSuccess stores
 * the JWT, its "sub" user name and the login type in LoginPrefs, starts a token check, binds push
 * and posts a LogInOutEvent. loginOut reverses this, and the stored login type decides which login
 * screen startLoginActivity and quickStartLogin open next time.
 */
package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.analysys.AnalysysAgent;
import com.csdn.libcsdnbase.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.download.AliyunDownloadManager;
import net.torrilor.msedu.features.main.MainActivity;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.LoginConstans;
import net.torrilor.msedu.loginmodule.ThirdLoginCallback;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;
import net.torrilor.msedu.loginmodule.activity.SetVerifyAliActivity;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.bean.SendCommentResponse;
import net.torrilor.msedu.loginmodule.http.DataRequest;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.loginmodule.util.sp.UserIdPrefs;
import net.torrilor.msedu.push.PushUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginV2Utils {
    public static void thirdLogin(final Activity activity, SHARE_MEDIA share_media, final ThirdLoginCallback callback) {
        if (share_media != SHARE_MEDIA.QQ) {
            SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        }
        // The install check comes before the network check, so a missing app is reported even when
        // offline. The toast names the app as "QQ" only for SHARE_MEDIA.QQ and uses the other
        // label for every other platform.
        if (!isAppInstalled(activity, share_media)) {
            ToastUtils.showTextToast(activity.getString(R.string.app_not_install,
                    share_media == SHARE_MEDIA.QQ ? "QQ" : "微信"));
            return;
        }

        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(activity.getString(R.string.not_net_toast));
            return;
        }
        // The loading dialog is shown before the asynchronous profile fetch. The SDK's result
        // reaches the caller only through the listener below: a completed fetch goes to
        // handleLoginData, while an error or a cancel calls callback.onError().
        ViewShowUtils.showDialog(activity, activity.getResources().getString(R.string.login));
        UMShareAPI.get(activity).getPlatformInfo(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                handleLoginData(map, share_media, callback);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                callback.onError();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                callback.onError();
            }


        });
    }

    /**
     * 检测是否安装
     *
     * @param activity
     * @param share_media
     */
    public static boolean isAppInstalled(Activity activity, SHARE_MEDIA share_media) {
        // Delegates to the UMeng share API for the given platform, so the result depends only on
        // the SDK's view of the device.
        return UMShareAPI.get(activity).isInstall(activity, share_media);
    }


    /**
     * 处理第三方登录数据
     *
     * @param info
     * @param media
     * @param callback
     */
    private static void handleLoginData(Map<String, String> info, SHARE_MEDIA media, ThirdLoginCallback callback) {
        // 只记录返回的字段名，不记录令牌等字段值
        CsdnLog.v("Jooo", info != null ? String.valueOf(info.keySet()) : "null");

        // A sign-in counts as valid only when "uid" is present and non-empty. A null map or a
        // blank uid takes the else branch, which shows a toast and calls onError instead of
        // onLoginFinish.
        if (info != null && info.containsKey("uid") && !StringUtils.isEmpty(info.get("uid"))) {
            // A missing "name" or "iconurl" key becomes an empty string rather than null, so the
            // request module never carries a null for these two fields from this path.
            String name = info.containsKey("name") ? info.get("name") : "";
            String iconurl = info.containsKey("iconurl") ? info.get("iconurl") : "";
            String qqUnionID = "";
            // The union id is read only for SHARE_MEDIA.QQ, so for any other platform qqUnionID
            // stays "" even when the map has a "unionid" key.
            if (info.containsKey("unionid") && (media == SHARE_MEDIA.QQ))
                qqUnionID = info.get("unionid");

            LoginRequestModule requestModule = new LoginRequestModule();
            requestModule.setOpenId(info.get("uid"));
            requestModule.setOpenName(name);
            // Every platform other than SHARE_MEDIA.QQ is recorded as "weixin". loginSuccess later
            // turns this openSite value back into the stored login type.
            requestModule.setOpenSite(media == SHARE_MEDIA.QQ ? "qq" : "weixin");
            requestModule.setAvatarUrl(iconurl);
            requestModule.setQqUnionId(qqUnionID);
            if (info.containsKey("gender"))
                requestModule.setGender(info.get("gender"));

            callback.onLoginFinish(requestModule);
        } else {
            ToastUtils.showTextToast("授权失败...");
            callback.onError();
        }
    }

    // 验证手机号和验证码
    public static boolean isMobileAndVerifyCodeRight(Activity activity, String countrycode, String phoneNumber, String securityCode) {

        // The checks run in a fixed order, and the first failure shows its own toast and returns
        // false. The network check comes last, so input mistakes are reported even when offline.
        // For example, an empty phone number returns false without the code or network being
        // checked.
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showTextToast(activity.getString(R.string.photo_empty_isnot));
            return false;
        }

        // The country code is passed with the number, so whether a number is accepted can depend
        // on the selected region.
        if (!AppUtil.isMobile(phoneNumber, countrycode)) {
            ToastUtils.showTextToast(activity.getString(R.string.login_phone_number_notcorrect));
            return false;
        }

        if (StringUtils.isEmpty(securityCode)) {
            ToastUtils.showTextToast(activity.getString(R.string.securitycode_empty_isnot));
            return false;
        }

        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(activity.getString(R.string.not_net_toast));
            return false;
        }
        return true;
    }

    // 验证账号和密码
    public static boolean isAccountAndPswRight(Activity activity, String account, String psw) {

        // Same pattern as the mobile check: the account is checked first, then the password, then
        // the network, and only the first failure is toasted.
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showTextToast(activity.getString(R.string.username_empty_isnot));
            return false;
        }
        if (StringUtils.isEmpty(psw)) {
            ToastUtils.showTextToast(activity.getString(R.string.password_empty_isnot));
            return false;
        }

        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(activity.getString(R.string.not_net_toast));
            return false;
        }
        return true;
    }

    public static void startLoginActivityByType(Context context, int fromType, LoginRequestModule module) {
        // The "type" key tells LoginActivity which mode to open in, and "trans_entity" carries the
        // module so a bind screen can reuse the data gathered so far.
        Bundle bundle = new Bundle();
        bundle.putInt("type", fromType);
        bundle.putSerializable("trans_entity", module);

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        // No FLAG_ACTIVITY_NEW_TASK is added, unlike in quickStartLogin, so callers pass an
        // Activity context; doLogin and bindThirdaccountByPassword both do.
        context.startActivity(intent);
    }

    /**
     * 启动登录页面。需要登录的地方，都调用此方法
     *
     * @param context
     */
    public static void startLoginActivity(Context context) {
        // Passes a null source, which the overload below treats like an empty one, so no source is
        // attached.
        startLoginActivity(context, null);
    }

    /**
     * 启动登录页面。需要登录的地方，都调用此方法
     *
     * @param context
     * @param loginSource 登录来源
     */
    public static void startLoginActivity(Context context, String loginSource) {
        // 如果设置过登录类型，跳转到对应的登录页面
        if (!TextUtils.isEmpty(LoginPrefs.getLogintype())) {
            // A stored login type means the user has signed in before, so quickStartLogin opens
            // the matching screen directly. With no stored type, the one-key login prompt is shown
            // on the current top activity instead.
            quickStartLogin(context, loginSource);
        } else {
            Activity topActivity = ActivityTaskManager.getInstance().getTopActivity();
            // If no activity is on top, nothing is shown and the call returns without any
            // feedback.
            if (topActivity != null) {
                OneKeyClickUtil oneKeyClickUtil = new OneKeyClickUtil(topActivity);
                if (StringUtils.isNotEmpty(loginSource)) {
                    oneKeyClickUtil.setSource(loginSource);
                }
                oneKeyClickUtil.showOneKeyClick();
            }
        }
    }

    /**
     * 启动登录页面。需要登录的地方，都调用此方法
     *
     * @param context
     * @param loginSource 登录来源
     */
    public static void quickStartLogin(Context context, String loginSource) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        // ACCOUNT_LOGIN is the default mode, and it stays in place when no login type is stored or
        // when the one-key branch below has no top activity.
        bundle.putInt("type", LoginConstans.ACCOUNT_LOGIN);
        if (StringUtils.isNotEmpty(loginSource)) {
            bundle.putString("login_source", loginSource);
        }
        // 如果设置过登录类型，跳转到对应的登录页面
        if (!TextUtils.isEmpty(LoginPrefs.getLogintype())) {
            String type = LoginPrefs.getLogintype();
            // Only "mobile" and "account" map to a screen mode. Any other stored value goes to the
            // one-key prompt; loginSuccess can store "qq", "weixin" or "onclicklogin". For
            // example, a stored "weixin" with a top activity shows the prompt and returns before
            // LoginActivity is started.
            if (type.equals("mobile")) {
                bundle.putInt("type", LoginConstans.PHONE_LOGIN);
            } else if (type.equals("account")) {
                bundle.putInt("type", LoginConstans.ACCOUNT_LOGIN);
            } else {
                Activity topActivity = ActivityTaskManager.getInstance().getTopActivity();
                if (topActivity != null) {
                    OneKeyClickUtil oneKeyClickUtil = new OneKeyClickUtil(topActivity);
                    if (StringUtils.isNotEmpty(loginSource)) {
                        oneKeyClickUtil.setSource(loginSource);
                    }
                    oneKeyClickUtil.showOneKeyClick();
                    return;
                }
            }
        }
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context such as the
        // application, which Android requires for starting an activity from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动设置免验证页面。
     * mode 为 702 或 703
     *
     * @param context
     */
    private static void startSetVerifyAliActivity(Context context, LoginRequestModule module, String phone, int mode) {
        // A null context makes this a no-op, so a doLogin result that arrives with no context
        // opens nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SetVerifyAliActivity.class);
        intent.putExtra("DATA", module);
        intent.putExtra("PHONE", phone);
        intent.putExtra("MODE", mode);
        context.startActivity(intent);
    }


    private static void showLoadingDialog(Activity activity) {
        ViewShowUtils.showDialog(activity, activity.getString(R.string.loaddata));
    }

    /**
     * 登录成功后续操作
     * 1、保存JWTToken 和 userName
     * 2、设置登录类型 、 登录手机号、账号用户名
     * 3、如果是登录页面，则结束登录页面
     *
     * @param activity
     * @param dataBean
     * @param isFromRegistActivity
     */
    public static void loginSuccess(Activity activity, LoginRequestModule dataBean, boolean isFromRegistActivity) {
        // Both values start empty, so a module with no token stores an empty token and user name
        // and overwrites any values saved earlier.
        String jwtToken = "";
        String userName = "";
        if (!StringUtils.isEmpty(dataBean.getToken())) {
            jwtToken = dataBean.getToken();
            userName = getUserName(jwtToken);
        }
        LoginPrefs.setUserName(userName);
        LoginPrefs.setJwtToken(jwtToken);
        // The token and user name are saved first because refreshJwtUserToken returns at once
        // unless LoginPrefs.isLogin() is true, and the check request it sends follows the saved
        // state.
        refreshJwtUserToken(true);

        // The analytics alias is read back from LoginPrefs, so it is the name decoded from the
        // token's "sub" claim, or empty.
        AnalysysAgent.alias(activity, LoginPrefs.getUserName(), "");

        // The server's login type decides what is saved for the next visit: "0" saves the mobile
        // and code and stores "mobile"; "1" saves the user name and password and stores "account";
        // "2" stores "qq" or "weixin" from openSite; "4" stores "onclicklogin". Any other value
        // leaves the previously stored type unchanged.
        if ("0".equals(dataBean.getLoginType())) {
            LoginPrefs.setLoginMobileCode(dataBean.getCode());
            LoginPrefs.setLoginMobile(dataBean.getUserIdentification());
            LoginPrefs.setLogintype("mobile");
        }
        if ("1".equals(dataBean.getLoginType())) {
            LoginPrefs.setLoginUsername(dataBean.getUserIdentification());
            LoginPrefs.setLoginPassword(dataBean.getPwdOrVerifyCode());
            LoginPrefs.setLogintype("account");
        }
        if ("2".equals(dataBean.getLoginType())) {
            LoginPrefs.setLogintype(!"qq".equals(dataBean.getOpenSite()) ? "weixin" : "qq");
        }
        if ("4".equals(dataBean.getLoginType())) {
            LoginPrefs.setLogintype("onclicklogin");
        }
        PushUtils.bindAccount(activity, userName);

        // For types other than "4", the current page is finished unless it is MainActivity or
        // already finishing. Any other LoginActivity still open is finished too, and its static
        // reference is cleared so it is not finished a second time.
        if (!"4".equals(dataBean.getLoginType())) {
            //一键登录不需要结束自身页面
            if (ActivityTaskManager.getInstance().getTopActivity() != null
                    && !(activity instanceof MainActivity)
                    && !activity.isFinishing()) {
                activity.finish();
            }
            // 结束上一个登录页面
            if (LoginActivity.activity != null && !LoginActivity.activity.isFinishing()){
                LoginActivity.activity.finish();
                LoginActivity.activity = null;
            }
        }
        // The LogInOutEvent(true) is posted for every login type, including one-key login, after
        // the prefs are updated, so subscribers read the new login state.
        EventBus.getDefault().post(new LogInOutEvent(true));
    }

    public static String getUserName(String token) {
        String contentPerson = "";
        // The token is split on dots, and segment 1 is the JWT payload. For "h.p.s" the array has
        // three parts, so "p" is decoded; a token with no dot gives one part, and the result stays
        // "". The caller must pass a non-null token; loginSuccess calls this only with a non-empty
        // one.
        String[] jwtBody = token.split("\\.");

        if (jwtBody.length > 1) {
            // '-' and '_' are mapped to '+' and '/' so the URL-safe JWT alphabet decodes with
            // Android's standard Base64 table.
            String contentJson = new String(Base64.decode(jwtBody[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT));
            JSONObject content = null;
            try {
                content = new JSONObject(contentJson);
                // A payload without "sub", or one that is not valid JSON, leaves the result as the
                // empty string.
                if (content.has("sub")) {
                    contentPerson = content.getString("sub");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contentPerson;
    }

    /**
     * Reads the same payload segment as getUserName but returns the "exp" claim in seconds. An
     * empty token, a token with no dot, an unparsable payload or a missing claim all return 0.
     */
    private static long getExpTime(String token) {
        long expTime = 0;
        if (StringUtils.isEmpty(token)) {
            return expTime;
        }

        String[] jwtBody = token.split("\\.");
        if (jwtBody.length > 1) {
            String contentJson = new String(Base64.decode(jwtBody[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT));
            JSONObject content = null;
            try {
                content = new JSONObject(contentJson);
                if (content.has("exp")) {
                    expTime = content.getLong("exp");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return expTime;
    }

    /**
     * 登录
     *
     * @param activity
     * @param entity
     */
    public static void doLogin(final Activity activity, final LoginRequestModule entity) {
        // The loading dialog shown here is dismissed inside the callback, after the code routing
        // and before loginSuccess.
        showLoadingDialog(activity);
        RequestUtils.doLogin((succ, code, dataBean) -> {
            // The token and user id are copied even when succ is false, so a follow-up bind screen
            // opened from the switch gets a module that already carries the token.
            if (dataBean != null) {
                entity.setToken(dataBean.getToken());
                UserIdPrefs.setUserId(dataBean.getUserid());
            }
            switch (code) {
                case "1044":
                    // Code "1044" opens a bind-phone screen. The mode depends on whether the
                    // module came from a third-party sign-in, which is marked by a non-empty
                    // openId.
                    if (!StringUtils.isEmpty(entity.getOpenId())) {
                        startLoginActivityByType(activity, LoginConstans.BIND_PHONE_THIRD_LOGIN, entity);
                    } else {
                        startLoginActivityByType(activity, LoginConstans.BIND_PHONE_ACCOUNT_LOGIN, entity);
                    }
                    break;
                case "1017":
                    startLoginActivityByType(activity, LoginConstans.BIND_ACCOUNT_PHONE_LOGIN, entity);
                    break;
                case "1043":
                    startLoginActivityByType(activity, LoginConstans.BIND_ACCOUNT_THIRD_CONNECT, entity);
                    break;
                case "1072":
                    String tailNum = "";
                    // For codes "1072" and "1073" a missing data bean or tail number becomes "",
                    // so the verify screen always receives a non-null phone extra.
                    if (dataBean != null && dataBean.getTailNumber() != null) {
                        tailNum = dataBean.getTailNumber();
                    }
                    startSetVerifyAliActivity(activity, entity, tailNum, SetVerifyAliActivity.MODE_AUDIO);
                    break;
                case "1073":
                    String code_tailNum = "";
                    if (dataBean != null && dataBean.getTailNumber() != null) {
                        code_tailNum = dataBean.getTailNumber();
                    }
                    startSetVerifyAliActivity(activity, entity, code_tailNum, SetVerifyAliActivity.MODE_SMS);
                    break;
                default:
                    break;
            }
            ViewShowUtils.dismissDialog();
            if (succ) {
                loginSuccess(activity, entity, false);
            }
        }, entity);
    }

    /**
     * 绑定手机号
     *
     * @param activity
     * @param entity
     */
    public static void bindMobile(Activity activity, final LoginRequestModule entity) {
        showLoadingDialog(activity);
        // Unlike doLogin, no result code is routed here: the dialog is dismissed, and loginSuccess
        // runs only when succ is true.
        RequestUtils.bindMobile((succ, code, dataBean) -> {
            if (dataBean != null) {
                entity.setToken(dataBean.getToken());
            }
            ViewShowUtils.dismissDialog();
            if (succ) {
                entity.getBindType().equals("2");
                loginSuccess(activity, entity, false);
            }
        }, entity);
    }

    /**
     * 第三方注册
     *
     * @param activity
     * @param entity
     */
    public static void thirdRegister(Activity activity, final LoginRequestModule entity) {
        showLoadingDialog(activity);
        // The sign-up event is recorded only when succ is true, whereas mobileRegister records it
        // for both outcomes.
        RequestUtils.thirdRegister((succ, code, dataBean) -> {
            if (dataBean != null) {
                entity.setToken(dataBean.getToken());
            }
            if (succ) {
                loginSuccess(activity, entity, true);
                EguanTrackUtils.signup(succ, code);
            }
        }, entity);
    }

    /**
     * 第三方账号与已存在手机号绑定
     *
     * @param activity
     * @param entity
     */
    public static void bindThirdaccountByMobileandverifycode(final Activity activity, final LoginRequestModule entity) {
        showLoadingDialog(activity);
        RequestUtils.bindThirdaccountByMobileandverifycode((succ, code, dataBean) -> {
            if (dataBean != null) {
                entity.setToken(dataBean.getToken());
            }
            switch (code) {
                // Code "1048" closes the current page. When succ is also true, loginSuccess then
                // skips finishing it again because isFinishing() already returns true.
                case "1048":
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
            if (succ) {
                loginSuccess(activity, entity, false);
            }
        }, entity);
    }

    /**
     * 手机号与第三方已注册账号绑定
     *
     * @param activity
     * @param entity
     */
    public static void associationByMobile(final Activity activity, final LoginRequestModule entity) {
        showLoadingDialog(activity);
        RequestUtils.associationByMobile((succ, code, dataBean) -> {
            if (dataBean != null) {
                entity.setToken(dataBean.getToken());
            }
            switch (code) {
                case "1048":
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
            if (succ) {
                loginSuccess(activity, entity, false);
            }
        }, entity);
    }

    /**
     * 第三方账号与已存在密码绑定
     *
     * @param activity
     * @param entity
     */
    public static void bindThirdaccountByPassword(final Activity activity, final LoginRequestModule entity) {
        showLoadingDialog(activity);
        RequestUtils.bindThirdaccountByPassword((succ, code, dataBean) -> {
            if (dataBean != null) {
                entity.setToken(dataBean.getToken());
            }
            switch (code) {
                case "1048":
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                // Code "1044" sends the user on to bind a phone, using a mode separate from the
                // one doLogin picks for the same code. The page stays open behind the new screen.
                case "1044":
                    if (activity != null && !activity.isFinishing()) {
                        startLoginActivityByType(activity, LoginConstans.BIND_PHONE_THIRD_CONNECT_ACCOUNT, entity);
                    }
                    break;
            }
            if (succ) {
                loginSuccess(activity, entity, false);
            }
        }, entity);
    }

    /**
     * 手机号注册
     *
     * @param activity
     * @param entity
     */
    public static void mobileRegister(final Activity activity, final LoginRequestModule entity) {
        showLoadingDialog(activity);
        RequestUtils.mobileRegister((succ, code, dataBean) -> {
            if (dataBean != null) {
                entity.setToken(dataBean.getToken());
            }
            if (succ) {
                entity.getRegister_mode();
                loginSuccess(activity, entity, true);
            }
            // The sign-up is tracked after the success branch, for both outcomes, with the raw
            // succ flag and result code passed through.
            EguanTrackUtils.signup(succ, code);
        }, entity);
    }

    public static void refreshJwtUserToken(final boolean isFromLogin) {
        // Nothing is sent when no user is logged in. That makes the call from loginSuccess depend
        // on the token having been saved just before it.
        if (!LoginPrefs.isLogin()) {
            return;
        }
        DataRequest.checkToken(new DataRequest.Callback() {
            @Override
            public void onResponse(boolean isSuccess, String message, JSONObject jsObj) {
                // A null body means the server gave no usable reply, so expiry is judged locally
                // from the stored token's "exp" claim instead.
                if (null == jsObj) {
                    manualCheckTokenExpired();
                    return;
                }
                try {
                    // jwtToken的值可能为空，为空时不清空原登录信息
                    if (jsObj.has("code") && LoginPrefs.isLogin()) {
                        // Code "0" refreshes the stored profile, and any other code is treated as
                        // an expired session that clears user data. A "0" reply without "data"
                        // returns at once and changes nothing.
                        if ("0".equals(jsObj.getString("code"))) {
                            if (!jsObj.has("data")) {
                                return;
                            }
                            JSONObject jsonObject = jsObj.getJSONObject("data");
                            if (jsonObject != null && jsonObject.has("token")) {
                                String jwtToken = jsonObject.getString("token");
                                // An empty token in the reply does not overwrite the stored token,
                                // which keeps the current login intact.
                                if (!StringUtils.isEmpty(jwtToken)) {
                                    LoginPrefs.setJwtToken(jwtToken);
                                }
                            }
                            if (jsonObject != null && jsonObject.has("registerTime")) {
                                long registerTime = jsonObject.getLong("registerTime");
                                if (registerTime > 0) {
                                    CsdnLog.d("====registerTime====", DateConverter.timeStamp2Date(registerTime + "", ""));
                                }
                            }
                            // 存储userToken
                            if (jsonObject != null && jsonObject.has("userToken")) {
                                String userToken = jsonObject.getString("userToken");
                                if (!StringUtils.isEmpty(userToken)) {
                                    LoginPrefs.setUserToken(userToken);
                                }
                            }
                            // 存储userStatus
                            if (jsonObject != null && jsonObject.has("detail")) {
                                String detail = jsonObject.getString("detail");
                                // The user status is always written on a "0" reply that has data.
                                // A missing or empty "detail" stores "normal", so a stale status
                                // from an earlier check never survives.
                                LoginPrefs.setUserStatus(StringUtils.isEmpty(detail) ? "normal" : detail);
                            } else {
                                LoginPrefs.setUserStatus("normal");
                            }
                            // 存储手机号
                            if (jsonObject != null && jsonObject.has("mobile")) {
                                String mobile = jsonObject.getString("mobile");
                                if (!StringUtils.isEmpty(mobile)) {
                                    LoginPrefs.setUserMobile(mobile);
                                }
                            }
                            // 存储区号
                            if (jsonObject != null && jsonObject.has("areaCode")) {
                                String areaCode = jsonObject.getString("areaCode");
                                if (!StringUtils.isEmpty(areaCode)) {
                                    LoginPrefs.setAreaCode(areaCode);
                                }
                            }
                            // 存储手机尾号
                            if (jsonObject != null && jsonObject.has("tailNumber")) {
                                String phone = jsonObject.getString("tailNumber");
                                if (!StringUtils.isEmpty(phone)) {
                                    LoginPrefs.setTailNumber(phone);
                                }
                            }
                        } else {
                            tokenExpired();
                        }
                    } else {
                        LoginPrefs.setUserStatus("normal");
                    }
                } catch (JSONException e) {
                    // A malformed reply falls back to "normal" status and does not log the user
                    // out.
                    LoginPrefs.setUserStatus("normal");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 接口无返回时，手动判断token是否已经过期
     */
    private static void manualCheckTokenExpired() {
        if (LoginPrefs.isLogin()) {
            String jwtToken = LoginPrefs.getJwtToken();
            long expTime = getExpTime(jwtToken);
            // Both values are compared in seconds since the epoch. For example, with an exp of
            // 1000 and a current time of 1001 the session is expired. A token whose exp could not
            // be read gives 0, so it counts as expired.
            long currentTime = new Date().getTime() / 1000;
            if (currentTime > expTime) {
                tokenExpired();
            }
        }
    }

    private static void tokenExpired() {
        // User data is cleared before the toast, and the toast text comes from the application
        // context because no activity is available here.
        CSDNUtils.cleanUserData();
        ToastUtils.showTextToast(MyApplication.getInstance().getString(R.string.login_out_time));
    }

    /**
     * 需要同时动工登出接口通知后台
     *
     * @param context
     */
    public static void loginOut(Context context) {
        try {
            JSONObject root = new JSONObject();
            // The device id and the current user name are put in the body before cleanUserData
            // runs below.
            root.put("tokenId", PushUtils.getDeviceId(context));
            root.put("username", LoginPrefs.getUserName());

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                    NBSJSONObjectInstrumentation.toString(root));
            //retrofit2实现创建请求
            CSDNRetrofit.getNotifyService().removeTokenInfo(body)
                    .enqueue(new Callback<ResponseResult<SendCommentResponse>>() {
                        @Override
                        public void onFailure(Call<ResponseResult<SendCommentResponse>> call, Throwable t) {
                        }

                        @Override
                        public void onResponse(Call<ResponseResult<SendCommentResponse>> call, Response<ResponseResult<SendCommentResponse>> response) {
                        }
                    });
            // Push binding and tags are removed before user data is cleared. The "log_out" event
            // is uploaded before the clear as well.
            PushUtils.unBindAccount(context);
            //清空推送的tag
            PushUtils.clearTags(context);
            CSDNUtils.uploadEvent(context, "log_out");
            CSDNUtils.cleanUserData();
            // Subscribers get LogInOutEvent(false) after the local data is cleared.
            EventBus.getDefault().post(new LogInOutEvent(false));
            // 停止所有下载任务
            AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(MyApplication.getInstance());
            // Both the running and the waiting download lists are stopped, so no queued task
            // starts after logout.
            downloadManager.stopDownloads(downloadManager.getDownloadingList());
            downloadManager.stopDownloads(downloadManager.getWaitedList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivate() {
        // Always returns false; nothing is read.
        return false;
    }

    public static boolean checkMainNode(Context context) {
        // Always returns true; the context is not used.
        return true;
    }
}
