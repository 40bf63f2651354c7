// Stand-in for the passport host's endpoints (ref/endpoints.md DP and PS), part of StandInServer.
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

import java.security.SecureRandom;

final class PassportApi {
    static final long TOKEN_SECONDS = 7 * 24 * 3600;
    static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        on("v1/app/login/checkToken", PassportApi::checkToken);
        on("v1/app/login/sendAppVerifyCode", PassportApi::sendCode);
        on("v1/app/login/doLogin", PassportApi::doLogin);
        on("v1/app/register/mobileRegister", PassportApi::mobileRegister);
        on("v1/app/passport/mobileAreaCode", r -> {
            JsonArray list = new JsonArray();
            list.add(obj("country", "中国大陆", "code", "0086", "regular", "^1[3-9]\\d{9}$"));
            list.add(obj("country", "中国香港", "code", "00852", "regular", "^[5-9]\\d{7}$"));
            return pass(list);
        });
        on("v1/app/passport/getUserInfo", r -> {
            JsonObject me = r.me();
            return me == null ? passFail("401", "请先登录") : pass(obj("mobile", mask(s(me, "mobile")), "email", s(me, "email"),
                    "existPassword", !s(me, "password").isEmpty(), "thirdBinds", me.get("thirdBinds")));
        });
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
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        arr("codes").remove(find("codes", "mobile", mobile));
        arr("codes").add(obj("mobile", mobile, "areaCode", r.p("code"), "type", r.p("type"), "code", code));
        System.out.println("stand-in SMS to " + r.p("code") + " " + mobile + ": " + code);
        boolean known = find("users", "mobile", mobile) != null;
        JsonObject out = pass(null);
        out.addProperty("message", "验证码已发送");
        if (r.p("type").equals("0") && !known) {
            out.addProperty("subCode", "1017");
        }
        return out;
    }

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
                JsonObject u = find("users", "username", id);
                for (String key : new String[]{"mobile", "email"}) {
                    u = u != null ? u : find("users", key, id);
                }
                return u != null && s(u, "password").equals(secret) ? session(u) : passFail("1001", "用户名或密码错误");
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
                        if (s(b.getAsJsonObject(), "id").equals(r.p("openId"))) {
                            return session(e.getAsJsonObject());
                        }
                    }
                }
                return passFail("1044", "该账号未绑定手机号");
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
        int id = 10001 + arr("users").size();
        JsonObject u = obj("username", "m" + mobile, "password", "", "userid", id, "nickname", "用户" + tail(mobile),
                "avatar", "https://img.example/avatar/default.png", "title", "", "money", "0.00", "mobile", mobile,
                "areaCode", r.p("code").isEmpty() ? "0086" : r.p("code"), "email", "", "registerTime", System.currentTimeMillis(),
                "status", "normal", "occupationId", "", "tagsId", "", "vip", false, "memberExchange", 0, "thirdBinds", new JsonObject());
        arr("users").add(u);
        return session(u);
    }
}
