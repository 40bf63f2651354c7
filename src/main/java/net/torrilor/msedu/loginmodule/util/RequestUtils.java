/*
 * Wraps the account requests in DataRequest (login, mobile binding, third-party registration and
 * binding, association by mobile, mobile registration) so that every reply goes through one shared
 * handler. The handler parses the JSON body into a LoginResponseResult<Login>, shows a toast, and
 * passes the server code and Login data to the caller's DataCallback. It then closes the app-wide
 * loading dialog held by ViewShowUtils. A caller would normally open that dialog before starting a
 * request, since the handler dismisses it on every path. The remaining nested interfaces are plain
 * callback shapes for other requests.
 */
package net.torrilor.msedu.loginmodule.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;

import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.loginmodule.bean.LoginFailMsg;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.resp.Login;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.http.DataRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {
    //登陆
    public static void doLogin(final RequestUtils.DataCallback<Login> callback, LoginRequestModule data) {
        DataRequest.doLogin(new DataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                // The tag string is used only as the log tag if parsing or the callback throws.
                handleLoginResp(succ, response, jsObj, callback, "doLogin");
            }
        }, data);
    }

    //绑定手机
    public static void bindMobile(final RequestUtils.DataCallback<Login> callback, LoginRequestModule data) {
        DataRequest.bindMobile(new DataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                handleLoginResp(succ, response, jsObj, callback, "bindMobile");
            }
        }, data);
    }


    //第三方注册
    public static void thirdRegister(final RequestUtils.DataCallback<Login> callback, LoginRequestModule data) {
        DataRequest.thirdRegister(new DataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                handleLoginResp(succ, response, jsObj, callback, "thirdRegister");
            }
        }, data);
    }

    //通过手机号和验证码绑定第三方账号
    public static void bindThirdaccountByMobileandverifycode(final RequestUtils.DataCallback<Login> callback, LoginRequestModule data) {
        DataRequest.bindThirdaccountByMobileandverifycode(new DataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                handleLoginResp(succ, response, jsObj, callback, "bindThirdaccountByMobileandverifycode");
            }
        }, data);
    }

    //通过手机号关联账号
    public static void associationByMobile(final RequestUtils.DataCallback<Login> callback, LoginRequestModule data) {
        DataRequest.associationByMobile(new DataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                handleLoginResp(succ, response, jsObj, callback, "associationByMobile");
            }
        }, data);
    }

    //通过账号密码绑定第三方账号
    public static void bindThirdaccountByPassword(final RequestUtils.DataCallback<Login> callback, LoginRequestModule data) {
        DataRequest.bindThirdaccountByPassword(new DataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                handleLoginResp(succ, response, jsObj, callback, "bindThirdaccountByPassword");
            }
        }, data);
    }

    /**
     * Follows the same pattern as the other wrappers: DataRequest takes the callback first and the
     * request data second.
     */
    public static void mobileRegister(final RequestUtils.DataCallback<Login> callback, LoginRequestModule data) {
        DataRequest.mobileRegister(new DataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                handleLoginResp(succ, response, jsObj, callback, "mobileRegister");
            }
        }, data);
    }

    /**
     * A failure that carries a "message" field replaces the default text with the server's message
     * and also posts it as a LoginFailMsg on the default EventBus. When the response has no "code"
     * field the callback receives an empty code and null data, and the dialog is still dismissed.
     */
    private static void handleLoginResp(boolean succ, String response, JSONObject jsObj, RequestUtils.DataCallback<Login> callback, String tag) {
        // Only succ picks the default toast text. A successful reply never uses the server's
        // "message" field.
        String msg = succ ? "登录成功" : "登录失败";
        try {
            // If getString throws, msg keeps its default text and no LoginFailMsg is posted,
            // because the exception occurs before the assignment.
            if (!succ && jsObj != null && jsObj.has("message")) {
                msg = jsObj.getString("message");
                EventBus.getDefault().post(new LoginFailMsg(msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Without a "code" field the callback is invoked with an empty code and null data.
            if (jsObj != null && jsObj.has("code")) {
                Gson gson = new Gson();
                // jsObj is known to be non-null here, so the instrumented toString branch is the
                // one taken. Gson then re-parses the whole JSON text instead of reading fields one
                // by one.
                String json = jsObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsObj) : jsObj.toString();

                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the
                // data field as a Login rather than a generic map.
                Type type = new TypeToken<LoginResponseResult<Login>>() {
                }.getType();
                LoginResponseResult<Login> obj = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, type) : gson.fromJson(json, type);
                // Code "1043" only suppresses the toast. The callback still fires with "1043" and
                // the parsed data. Putting the constant first avoids a NullPointerException when
                // getCode() is null.
                if (!"1043".equals(obj.getCode())) {
                    ToastUtils.showTextToast(msg);
                }
                // The DataCallback's "response" argument receives the server code string, not the
                // raw body.
                callback.onResponse(succ, obj.getCode(), obj.getData());
            } else {
                // 没有 code 时回调空结果，并关闭弹窗
                ToastUtils.showTextToast(msg);
                callback.onResponse(succ, "", null);
            }
        } catch (Exception e) {
            // Any exception is logged under the tag and swallowed, including one thrown by the
            // caller's own callback, so the callback may never have run. Execution still falls
            // through to the dismissal below.
            CsdnLog.e(tag, e.getMessage());
        }
        ViewShowUtils.dismissDialog();
    }


    /**
     * 统一回调接口
     *
     * @param <T>
     */
    public interface DataCallback<T> {
        /**
         * response is the server code, or "" when the reply had no "code" field.
         */
        void onResponse(boolean succ, String response, T data);
    }

    public interface SelfDescCallback {
        void onResponse(boolean succ, String recommend);
    }

    public interface Callback<T> {
        void onResponse(T data);
    }

    public interface ScoreCallback {
        void onResponse(int popups);
    }


    public interface SplashImageCallback {
        void onResponse(String imageUrl);
    }


}
