/*
 * Holds the base address of every backend the app calls and the full passport and notify endpoint
 * URLs built from them. Three switches choose, per group, between an online and a test address: GW
 * covers the academy, silkroad, mini-program, AI CMS and CMS hosts, MSG the notify host, PASSPORT
 * the passport host and the forgot-password page. Because these values come from method calls they
 * are not compile-time constants, so other classes read them at run time instead of inlining them.
 */
package net.torrilor.msedu.loginmodule.http;

import net.torrilor.msedu.loginmodule.util.sp.BaseUrlPrefs;

/**
 * Server addresses. Each host is picked once per process from the switches in BaseUrlPrefs (online
 * or test), which the secret door changes before restarting the app.
 */
public class UrlConstants {
    /**
     * Declared before the hosts because a static initializer may not read a later field by simple
     * name; the three reads happen once, when the class initializes.
     */
    private static final boolean GW = BaseUrlPrefs.getOnLineServerStatus();
    private static final boolean PASSPORT = BaseUrlPrefs.getPassportServerStatus();
    private static final boolean MSG = BaseUrlPrefs.getMSGServerStatus();

    public static final String EDU_ACADEMY_HOST = GW ? "https://edu-academy.example" : "https://test-edu-academy.example";
    public static final String SILKROAD_HOST = GW ? "https://silkroad.example" : "https://test-silkroad.example";
    public static final String MINIPROGRAM_HOST = GW ? "https://app-gw.example" : "https://test-app-gw.example";
    public static final String AI_CMS_HOST = GW ? "https://ai-cms.example" : "https://test-ai-cms.example";
    public static final String CMS_HOST = GW ? "https://cms.example" : "https://test-cms.example";
    public static final String NOTIFY_HOST = MSG ? "https://notify.example" : "https://test-notify.example";
    public static final String PASSPORT_HOST = PASSPORT ? "https://passport-api.example" : "https://test-passport-api.example";

    /**
     * Built from PASSPORT_HOST in the same class initialization, so each endpoint follows the
     * passport switch; with it off, DO_LOGIN is the test passport host plus /v1/app/login/doLogin.
     */
    public static final String CHECK_TOKEN = PASSPORT_HOST + "/v1/app/login/checkToken";
    public static final String SEND_APP_VERIFYCODE = PASSPORT_HOST + "/v1/app/login/sendAppVerifyCode";
    public static final String DO_LOGIN = PASSPORT_HOST + "/v1/app/login/doLogin";
    public static final String MOBILE_REGISTER = PASSPORT_HOST + "/v1/app/register/mobileRegister";
    public static final String THIRD_REGISTER = PASSPORT_HOST + "/v1/app/register/thirdRegister";
    public static final String BIND_MOBILE = PASSPORT_HOST + "/v1/app/bind/bindMobile";
    public static final String BIND_THIRDACCOUNT_BY_PASSWORD = PASSPORT_HOST + "/v1/app/bind/bindThirdAccountByPassword";
    public static final String BIND_THIRDACCOUNT_BY_MOBILEANDVERIFYCODE = PASSPORT_HOST + "/v1/app/bind/bindThirdAccountByMobileAndVerifyCode";
    public static final String ASSOCIATION_BY_MOBILE = PASSPORT_HOST + "/v1/app/bind/associationByMobile";
    /**
     * The only endpoint on the notify host, so it follows MSG.
     */
    public static final String PUSH_READ = NOTIFY_HOST + "/app/v1/push/read";
    /** Web page for resetting a forgotten password. */
    public static final String FORGET_PSW = (PASSPORT ? "https://passport.example" : "https://test-passport.example") + "/forget";
    /** Referer the video player sends, the same one the image loader sends. */
    public static final String PLAYER_CONFIG_REFERRER = "https://app.torrilor.net";
}
