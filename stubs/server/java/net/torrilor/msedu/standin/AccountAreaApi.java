// Stand-in for the passport host's risk-check, phone-binding and merge endpoints (with their risk codes),
// part of StandInServer. State lives in the db tables "risk" and "merges".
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

final class AccountAreaApi {
    /** Wrong passwords after which a correct one must still pass an SMS check (code 1073). */
    static final int RISK_FAILS = 3;

    static void register() {
        StandInServer.Handler login = StandInServer.ROUTES.get("/v1/app/login/doLogin");
        on("v1/app/login/doLogin", r -> {
            if (!r.p("loginType").equals("1")) {
                return login.handle(r);
            }
            JsonObject u = user(r.p("userIdentification"));
            JsonObject risk = u == null ? null : find("risk", "username", s(u, "username"));
            if (u != null && PassportApi.account(r.p("userIdentification"), r.p("pwdOrVerifyCode")) == null) {
                if (risk == null) {
                    arr("risk").add(risk = obj("username", s(u, "username"), "fails", 0));
                }
                risk.addProperty("fails", risk.get("fails").getAsInt() + 1);
            } else if (risk != null && risk.get("fails").getAsInt() >= RISK_FAILS) {
                JsonObject out = passFail("1073", "账号存在风险，请验证手机号");
                out.add("data", obj("tailNumber", PassportApi.mask(s(u, "mobile"))));
                arr("risk").remove(risk);
                arr("risk").add(risk);
                return out;
            }
            return login.handle(r);
        });
        StandInServer.Handler codeLogin = StandInServer.ROUTES.get("/v1/app/login/checkCodeAndLogin");
        on("v1/app/login/checkCodeAndLogin", r -> {
            JsonObject out = (JsonObject) codeLogin.handle(r);
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (u != null && "0".equals(s(out, "code"))) {
                arr("risk").remove(find("risk", "username", s(u, "username")));
            }
            return out;
        });
        for (String send : new String[]{"risk/sendVerifyCode", "risk/sendVoiceVerifyCode"}) {
            on("v1/app/" + send, r -> {
                JsonObject u = riskUser(r);
                if (u == null) {
                    return passFail("401", "请先登录");
                }
                PassportApi.record(s(u, "mobile"), s(u, "areaCode"), send);
                return pass(null);
            });
        }
        for (String check : new String[]{"risk/checkVerifyCode", "risk/checkVoiceVerifyCode"}) {
            on("v1/app/" + check, r -> {
                JsonObject u = riskUser(r);
                if (u == null || !PassportApi.codeOk(s(u, "mobile"), r.p("verifyCode"))) {
                    return passFail("1021", "验证码错误或已失效");
                }
                arr("risk").remove(find("risk", "username", s(u, "username")));
                return pass(obj("token", StandInServer.issue(s(u, "username"), PassportApi.TOKEN_SECONDS)));
            });
        }
        for (String send : new String[]{"risk/sendBindVerifyCode", "risk/sendBindVoiceCode", "bind/bindMobileSendVerifyCode"}) {
            on("v1/app/" + send, r -> {
                if (r.me() == null) {
                    return passFail("401", "请先登录");
                }
                if (!r.p("mobile").matches("\\d{6,15}")) {
                    return passFail("1020", "手机号格式不正确");
                }
                PassportApi.record(r.p("mobile"), r.p("code"), send);
                return pass(null);
            });
        }
        for (String bind : new String[]{"risk/checkBindVerifyCode", "risk/checkVoiceCodeAndBind", "bind/bindMobileCheckAndBind"}) {
            on("v1/app/" + bind, AccountAreaApi::bindPhone);
        }
        on("v1/app/account/accountMerge", r -> {
            JsonObject me = r.me(), m = me == null ? null : find("merges", "username", s(me, "username"));
            JsonObject other = m == null ? null : find("users", "username", s(m, "other"));
            if (other == null) {
                return passFail(me == null ? "401" : "1029", me == null ? "请先登录" : "没有需要合并的账号");
            }
            for (java.util.Map.Entry<String, JsonElement> site : other.getAsJsonObject("thirdBinds").entrySet()) {
                if (!me.getAsJsonObject("thirdBinds").has(site.getKey())) {
                    me.getAsJsonObject("thirdBinds").add(site.getKey(), new JsonArray());
                }
                me.getAsJsonObject("thirdBinds").getAsJsonArray(site.getKey()).addAll(site.getValue().getAsJsonArray());
            }
            me.addProperty("mobile", s(other, "mobile"));
            me.addProperty("areaCode", s(other, "areaCode"));
            arr("users").remove(other);
            arr("merges").remove(m);
            return pass(null);
        });
    }

    static JsonObject user(String id) {
        JsonObject u = find("users", "username", id);
        u = u != null ? u : find("users", "mobile", id);
        return u != null ? u : find("users", "email", id);
    }

    /** The signed-in user, else the user of the latest login held up by the risk check. */
    static JsonObject riskUser(StandInServer.Req r) {
        if (r.me() != null) {
            return r.me();
        }
        JsonArray risk = arr("risk");
        for (int i = risk.size() - 1; i >= 0; i--) {
            if (risk.get(i).getAsJsonObject().get("fails").getAsInt() >= RISK_FAILS) {
                return find("users", "username", s(risk.get(i).getAsJsonObject(), "username"));
            }
        }
        return null;
    }

    /** Binds the checked phone to the signed-in user; a phone of another account asks for a merge (1028). */
    static Object bindPhone(StandInServer.Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return passFail("401", "请先登录");
        }
        if (!PassportApi.codeOk(r.p("mobile"), r.p("verifyCode"))) {
            return passFail("1021", "验证码错误或已失效");
        }
        JsonObject owner = find("users", "mobile", r.p("mobile"));
        if (owner != null && owner != me) {
            arr("merges").remove(find("merges", "username", s(me, "username")));
            arr("merges").add(obj("username", s(me, "username"), "other", s(owner, "username")));
            return passFail("1028", "该手机号已绑定其他账号，可合并账号");
        }
        me.addProperty("mobile", r.p("mobile"));
        if (!r.p("code").isEmpty()) {
            me.addProperty("areaCode", r.p("code"));
        }
        return pass(obj("token", StandInServer.issue(s(me, "username"), PassportApi.TOKEN_SECONDS)));
    }
}
