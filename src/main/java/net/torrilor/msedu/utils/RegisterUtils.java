package net.torrilor.msedu.utils;

import android.app.Activity;

import org.json.JSONObject;

import java.util.regex.Pattern;

import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.SendCodeRequestModule;
import net.torrilor.msedu.loginmodule.http.DataRequest;

/**
 * Phone registration of the old login screen, on the passport calls: the SMS code, then the
 * registration with it. Results reach RegisterCallback as {"status":"true"|"false","message":…}.
 */
public class RegisterUtils {
    private static final String CHINA_CODE = "0086";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public interface RegisterCallback {
        void register(String registerDetails);
    }

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** Sends the SMS code; onSent runs on the UI thread once the server accepted it. */
    public static void requestCode(final Activity activity, String mobile, final Runnable onSent) {
        SendCodeRequestModule module = new SendCodeRequestModule();
        module.setMobile(CHINA_CODE, mobile);
        module.setType("0");
        DataRequest.sendAppVerifyCode(new DataRequest.Callback() {
            @Override
            public void onResponse(boolean success, String errorMsg, JSONObject jsonData) {
                if (success) {
                    activity.runOnUiThread(onSent);
                } else {
                    Utils.showTextToast(errorMsg);
                }
            }
        }, module);
    }

    /** Registers the phone with its SMS code. */
    public static void verifiSecuCode(Activity activity, String mobile, String code, String username, String password, RegisterCallback callback) {
        register(activity, mobile, code, callback);
    }

    /** Registers the phone again without a new code (the code was checked before). */
    public static void registerUsername(Activity activity, String mobile, String username, String password, RegisterCallback callback) {
        register(activity, mobile, null, callback);
    }

    private static void register(final Activity activity, String mobile, String code, final RegisterCallback callback) {
        LoginRequestModule module = new LoginRequestModule();
        module.setMobile(CHINA_CODE, mobile);
        module.setVerifyCode(code);
        DataRequest.mobileRegister(new DataRequest.Callback() {
            @Override
            public void onResponse(final boolean success, final String errorMsg, JSONObject jsonData) {
                final JSONObject details = new JSONObject();
                try {
                    details.put("status", String.valueOf(success));
                    details.put("message", success ? "" : errorMsg);
                } catch (Exception ignore) {
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.register(details.toString());
                    }
                });
            }
        }, module);
    }
}
