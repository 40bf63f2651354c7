// Stand-in for the passport host's endpoints, part of StandInServer.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.StandInServer.arr;
import static net.torrilor.msedu.standin.StandInServer.find;
import static net.torrilor.msedu.standin.StandInServer.obj;
import static net.torrilor.msedu.standin.StandInServer.on;
import static net.torrilor.msedu.standin.StandInServer.pass;
import static net.torrilor.msedu.standin.StandInServer.passFail;
import static net.torrilor.msedu.standin.StandInServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.carrier.numberauth.NumberAuth;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

final class PassportApi {
    static final long TOKEN_SECONDS = 7 * 24 * 3600;
    static final SecureRandom RANDOM = new SecureRandom();
    static int bindIds;

    static void register() {
        registerAccount();
        on("v1/app/login/checkToken", PassportApi::checkToken);
        on("v1/app/login/sendAppVerifyCode", PassportApi::sendCode);
        on("v1/app/login/doLogin", PassportApi::doLogin);
        on("v1/app/register/mobileRegister", PassportApi::mobileRegister);
        // after a third-party login found no account: bind it by phone code, register, or by account password
        on("v1/app/bind/bindMobile", r -> byCode(r, true));
        on("v1/app/bind/bindThirdAccountByMobileAndVerifyCode", r -> byCode(r, false));
        on("v1/app/register/thirdRegister", r -> {
            if (find("users", "mobile", r.p("mobile")) != null) {
                return passFail("1048", "该手机号已注册");
            }
            Object out = mobileRegister(r);
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (u != null) {
                bindThird(u, r);
                u.addProperty("nickname", r.p("openName"));
                u.addProperty("avatar", r.p("avatarUrl").isEmpty() ? s(u, "avatar") : r.p("avatarUrl"));
            }
            return out;
        });
        on("v1/app/bind/bindThirdAccountByPassword", r -> {
            JsonObject u = account(r.p("identification"), r.p("password"));
            if (u == null) {
                return passFail("1001", "用户名或密码错误");
            }
            if (s(u, "mobile").isEmpty()) {
                return passFail("1044", "请先绑定手机号");
            }
            bindThird(u, r);
            return session(u);
        });
        on("v1/app/bind/associationByMobile", r -> {
            JsonObject u = account(r.p("usernameOrEmail"), r.p("password"));
            if (u == null) {
                return passFail("1001", "用户名或密码错误");
            }
            u.addProperty("mobile", r.p("mobile"));
            return session(u);
        });
        on("v1/app/account/mobileAreaCode", r -> {
            JsonArray list = new JsonArray();
            list.add(obj("country", "中国大陆", "code", "0086", "regular", "^1[3-9]\\d{9}$"));
            list.add(obj("country", "中国香港", "code", "00852", "regular", "^[5-9]\\d{7}$"));
            return pass(list);
        });
        on("v1/app/account/userInfo", r -> {
            JsonObject me = r.me();
            return me == null ? passFail("401", "请先登录") : pass(obj("mobile", mask(s(me, "mobile")), "email", s(me, "email"),
                    "existPassword", !s(me, "password").isEmpty(), "thirdBinds", me.get("thirdBinds")));
        });
    }

    /** Account pages: codes go to the number or address in the body, else to the signed-in user's phone. */
    static void registerAccount() {
        for (String send : new String[]{"account/cancellationSendVerifyCode", "account/changeEmailSendVerifyCode", "account/sendNewEmailVerifyCode",
                "account/changeMobileSendVerifyCode", "account/sendNewMobileVerifyCode", "bind/sendBindVerifyCode"}) {
            on("v1/app/" + send, r -> {
                String to = target(r);
                if (to.isEmpty()) {
                    return passFail("401", "请先登录");
                }
                record(to, r.p("code"), send);
                return pass(null);
            });
        }
        on("v1/app/account/checkPwdStatus", r -> r.me() == null ? passFail("401", "请先登录") : pass(obj("existPassword", !s(r.me(), "password").isEmpty())));
        on("v1/app/account/doChangePwd", r -> {
            JsonObject me = r.me();
            if (me == null || !s(me, "password").isEmpty() && !s(me, "password").equals(r.p("oldPassword"))) {
                return passFail(me == null ? "401" : "1001", me == null ? "请先登录" : "原密码错误");
            }
            if (r.p("newPassword").length() < 6 || !r.p("newPassword").equals(r.p("confirmPassword"))) {
                return passFail("1003", "两次输入的新密码不一致或太短");
            }
            me.addProperty("password", r.p("newPassword"));
            return pass(null);
        });
        for (String check : new String[]{"account/changeEmailCheckVerifyCode", "account/changeMobileCheckVerifyCode", "bind/checkBindVerifyCode"}) {
            on("v1/app/" + check, r -> r.me() == null ? passFail("401", "请先登录")
                    : codeOk(check.contains("Email") ? s(r.me(), "email") : s(r.me(), "mobile"), r.p("verifyCode")) ? pass(null) : passFail("1021", "验证码错误或已失效"));
        }
        on("v1/app/account/doChangeEmail", r -> change(r, "email", r.p("email")));
        on("v1/app/account/doChangeMobile", r -> change(r, "mobile", r.p("mobile")));
        on("v1/app/login/checkCodeAndLogin", r -> {
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (u == null || !codeOk(r.p("mobile"), r.p("verifyCode"))) {
                return passFail("1021", "验证码错误或已失效");
            }
            return pass(obj("token", StandInServer.issue(s(u, "username"), TOKEN_SECONDS), "isPromptForPassword", s(u, "password").isEmpty()));
        });
        on("v1/app/account/cancellationUser", r -> {
            JsonObject me = r.me();
            if (me == null || !codeOk(s(me, "mobile"), r.p("verifyCode"))) {
                return passFail(me == null ? "401" : "1021", me == null ? "请先登录" : "验证码错误或已失效");
            }
            arr("users").remove(me);
            return pass(null);
        });
        on("v1/app/bind/bindThirdAccount", r -> {
            JsonObject me = r.me();
            if (me == null) {
                return passFail("401", "请先登录");
            }
            bindThird(me, r);
            return pass(null);
        });
        on("v1/app/bind/unbind", r -> {
            JsonObject me = r.me();
            if (me == null) {
                return passFail("401", "请先登录");
            }
            for (java.util.Map.Entry<String, JsonElement> site : me.getAsJsonObject("thirdBinds").entrySet()) {
                JsonArray list = site.getValue().getAsJsonArray();
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (s(list.get(i).getAsJsonObject(), "id").equals(r.p("userBindId"))) {
                        list.remove(i);
                    }
                }
            }
            return pass(null);
        });
    }

    static String target(StandInServer.Req r) {
        String to = !r.p("mobile").isEmpty() ? r.p("mobile") : r.p("email");
        return !to.isEmpty() ? to : r.me() == null ? "" : r.p("sendType").isEmpty() ? s(r.me(), "mobile") : s(r.me(), "email");
    }

    static Object change(StandInServer.Req r, String field, String value) {
        JsonObject me = r.me();
        if (me == null) {
            return passFail("401", "请先登录");
        }
        if (value.isEmpty() || !codeOk(value, r.p("verifyCode"))) {
            return passFail("1021", "验证码错误或已失效");
        }
        me.addProperty(field, value);
        if (!r.p("code").isEmpty() && field.equals("mobile")) {
            me.addProperty("areaCode", r.p("code"));
        }
        return pass(null);
    }

    static void record(String to, String area, String why) {
        // Nothing is delivered here. The six-digit code replaces any earlier code for the same
        // number or address in the in-memory codes table and is printed to standard output, where
        // a real passport service would send it by SMS or mail. Tests read it back through
        // StandInServer.sentCode.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        arr("codes").remove(find("codes", "mobile", to));
        arr("codes").add(obj("mobile", to, "areaCode", area, "type", why, "code", code));
        System.out.println("stand-in code to " + to + " (" + why + "): " + code);
    }

    static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    static String tail(String mobile) {
        return mobile.length() < 4 ? mobile : mobile.substring(mobile.length() - 4);
    }

    /** The login answer: a fresh JWT for the user. */
    static JsonObject session(JsonObject user) {
        return pass(obj("token", StandInServer.issue(s(user, "username"), TOKEN_SECONDS), "userid", user.get("userid"),
                "username", s(user, "username"), "tailNumber", tail(s(user, "mobile"))));
    }

    static Object checkToken(StandInServer.Req r) {
        JsonObject me = r.me();
        if (me == null || !r.p("username").isEmpty() && !r.p("username").equals(r.user)) {
            return passFail("1040", "登录已过期，请重新登录");
        }
        return pass(obj("token", StandInServer.issue(r.user, TOKEN_SECONDS), "userToken", StandInServer.issue(r.user, TOKEN_SECONDS),
                "detail", s(me, "status"), "mobile", s(me, "mobile"), "areaCode", s(me, "areaCode"), "tailNumber", tail(s(me, "mobile")),
                "registerTime", me.get("registerTime")));
    }

    /** Sends (records) a six-digit code for the number; a login code for an unknown number asks for registration (subCode 1017). */
    static Object sendCode(StandInServer.Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("\\d{6,15}")) {
            return passFail("1020", "手机号格式不正确");
        }
        record(mobile, r.p("code"), "type " + r.p("type"));
        boolean known = find("users", "mobile", mobile) != null;
        JsonObject out = pass(null);
        out.addProperty("message", "验证码已发送");
        if (r.p("type").equals("0") && !known) {
            out.addProperty("subCode", "1017");
        }
        return out;
    }

    static JsonObject account(String id, String password) {
        JsonObject u = find("users", "username", id);
        for (String key : new String[]{"mobile", "email"}) {
            u = u != null ? u : find("users", key, id);
        }
        return u != null && !password.isEmpty() && s(u, "password").equals(password) ? u : null;
    }

    static void bindThird(JsonObject u, StandInServer.Req r) {
        JsonObject binds = u.getAsJsonObject("thirdBinds");
        if (!r.p("openId").isEmpty()) {
            if (!binds.has(r.p("openSite"))) {
                binds.add(r.p("openSite"), new JsonArray());
            }
            // the binding's own numeric id (the app unbinds by it); the platform's user id is kept as openid
            JsonObject attempt = find("thirdAttempts", "openid", r.p("openId"));
            String name = r.p("openName").isEmpty() && attempt != null ? s(attempt, "openname") : r.p("openName");
            binds.getAsJsonArray(r.p("openSite")).add(obj("id", ++bindIds, "openid", r.p("openId"), "username", s(u, "username"),
                    "addtime", System.currentTimeMillis(), "opensite", r.p("openSite"), "openname", name));
        }
    }

    /** Binds the third-party account to the phone's user (creating one when allowed). */
    static Object byCode(StandInServer.Req r, boolean create) {
        JsonObject u = find("users", "mobile", r.p("mobile"));
        if (u == null && !create) {
            return passFail("1044", "该手机号未注册");
        }
        if (u == null) {
            Object out = mobileRegister(r);
            u = find("users", "mobile", r.p("mobile"));
            if (u == null) {
                return out;
            }
        } else if (!codeOk(r.p("mobile"), r.p("verifyCode"))) {
            return passFail("1021", "验证码错误或已失效");
        }
        bindThird(u, r);
        return session(u);
    }

    /**
     * Codes never time out here, and they are matched on the number or address alone, not on the
     * type recorded with them. A code is dropped only when it matches or when a newer code
     * replaces it, unlike the real service, whose error text speaks of expired codes.
     */
    static boolean codeOk(String mobile, String code) {
        JsonObject c = find("codes", "mobile", mobile);
        if (c == null || code.isEmpty() || !s(c, "code").equals(code)) {
            return false;
        }
        arr("codes").remove(c);
        return true;
    }

    static Object doLogin(StandInServer.Req r) {
        String id = r.p("userIdentification"), secret = r.p("pwdOrVerifyCode");
        switch (r.p("loginType")) {
            case "1": {
                JsonObject u = account(id, secret);
                return u != null ? session(u) : passFail("1001", "用户名或密码错误");
            }
            case "0": {
                JsonObject u = find("users", "mobile", id);
                if (!codeOk(id, secret)) {
                    return passFail("1021", "验证码错误或已失效");
                }
                return u != null ? session(u) : passFail("1044", "该手机号未注册");
            }
            case "2": {
                for (JsonElement e : arr("users")) {
                    JsonObject binds = e.getAsJsonObject().getAsJsonObject("thirdBinds");
                    for (JsonElement b : binds.has(r.p("openSite")) ? binds.getAsJsonArray(r.p("openSite")) : new JsonArray()) {
                        if (s(b.getAsJsonObject(), "openid").equals(r.p("openId"))) {
                            return session(e.getAsJsonObject());
                        }
                    }
                }
                // the binding pages send no name: keep the one this attempt carried
                arr("thirdAttempts").add(obj("openid", r.p("openId"), "openname", r.p("openName")));
                return passFail("1044", "该账号未绑定手机号");
            }
            case "4": {
                // one-key log-in: the carrier's token names the device's number
                String mobile = secret.startsWith(NumberAuth.TOKEN_PREFIX)
                        ? new String(Base64.getDecoder().decode(secret.substring(NumberAuth.TOKEN_PREFIX.length())), StandardCharsets.UTF_8) : "";
                // The number is read straight out of the token as Base64 after
                // NumberAuth.TOKEN_PREFIX, and no carrier is asked to confirm it as a real one-key
                // log-in would. An unknown number gets a new account with area code 0086 rather
                // than an error.
                if (mobile.isEmpty()) {
                    return passFail("1021", "本机号码校验失败");
                }
                JsonObject u = find("users", "mobile", mobile);
                return session(u != null ? u : newUser(mobile, "0086"));
            }
            default:
                return passFail("1002", "暂不支持该登录方式");
        }
    }

    static Object mobileRegister(StandInServer.Req r) {
        String mobile = r.p("mobile");
        if (find("users", "mobile", mobile) != null) {
            return passFail("1048", "该手机号已注册");
        }
        if (!codeOk(mobile, r.p("verifyCode"))) {
            return passFail("1021", "验证码错误或已失效");
        }
        return session(newUser(mobile, r.p("code").isEmpty() ? "0086" : r.p("code")));
    }

    static JsonObject newUser(String mobile, String areaCode) {
        int id = 10001 + arr("users").size();
        JsonObject u = obj("username", "m" + mobile, "password", "", "userid", id, "nickname", "用户" + tail(mobile),
                "avatar", "https://img.example/avatar/default.png", "title", "", "money", "0.00", "mobile", mobile,
                "areaCode", areaCode, "email", "", "registerTime", System.currentTimeMillis(),
                "status", "normal", "occupationId", "", "tagsId", "", "vip", false, "memberExchange", 0, "thirdBinds", new JsonObject());
        arr("users").add(u);
        return u;
    }
}
