/*
 * Holds process-wide static state for the analytics helpers: the Context every other helper reads,
 * a session id, log flags and the X5 web settings with their user agent. init must run before any
 * helper that reads AnalyzeContext, and each call to it creates a new SESSION_ID.
 */
package net.torrilor.msedu.analysis.init;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;

import java.util.UUID;

import net.torrilor.msedu.analysis.aliLog.AliLogConfig;
import net.torrilor.msedu.analysis.utils.CSDNUtils;

public class AnalyzeInit {

    public static boolean IS_DEBUG = true;
    public static boolean LOG_MODE = true;    // 线上/线下切换的标志

    public static String USER_AGENT;
    public static Context AnalyzeContext;
    public static String SESSION_ID;   // 当前的会话id
    public static WebSettings webSettings;      // 当前的webview的设置

    public static void init(Context context) {
        AnalyzeContext = context;
        SESSION_ID = UUID.randomUUID().toString();
        AliLogConfig.init(context);
    }

    public static void setLogMode(boolean isOnLine, boolean isDebug) {
        LOG_MODE = isOnLine;
        IS_DEBUG = isDebug;
    }

    /**
     * The suffix is appended before the string is read back, so USER_AGENT includes it.
     */
    public static void setWebSettings(WebSettings webSettings) {
        AnalyzeInit.webSettings = webSettings;
        CSDNUtils.addUserAgentToWebView(webSettings);
        //单独存一下UA，这里的webSettings是腾讯X5的
        USER_AGENT = webSettings.getUserAgentString();
    }

}
