/*
 * Stores assorted app settings in one private preferences file through paired static getters and
 * setters, each tied to a fixed key constant. Every setter commits immediately, and every getter
 * supplies its own default when the key is absent. exit() resets the text size, phone model and
 * poster URL entries in a single commit and leaves the other keys untouched.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.base.MyApplication;

/**
 * 用来对应用程序的一些基本设置的保存
 */
public class AppNormalPrefs {

    private static SharedPreferences appNormalPref;
    private static final String SP_NAME = "appNormalPref";

    static String defaultJson = "{\"defaultIndex\":1,\"selectTag\":\"\u63a8\u8350\",\"homeTags\":[{\"parameter\":{\"titleName\":\"\u5173\u6ce8\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/followfeed\"},{\"parameter\":{\"titleName\":\"\u63a8\u8350\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/recommentall\"},{\"parameter\":{\"titleName\":\"\u70ed\u699c\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/hotlisthome\"},{\"parameter\":{\"titleName\":\"Blink\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/blinklisthome\"}]}";
    static String defaultRecommentJson = "{\"selectTag\":0,\"version\":1, \"moveCount\":1,\"topTags\":[{\"parameter\":{ \"titleName\":\"\u5168\u90e8\",\"categorize\":\"home\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/home\"},{ \"parameter\":{\"titleName\":\"Java\",\"canRefresh\":true,\"isJavaHome\":true},\"routUrl\":\"https://chat.learnhub.example/rest/page/v5/channelV3?utm_source=learnhubapp&hmcu=home_Java_list\"},{\"parameter\":{ \"titleName\":\"\u7a0b\u5e8f\u4eba\u751f\",\"categorize\":\"career\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"},{\"parameter\":{\"titleName\":\"Python\",\"categorize\":\"python\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"},{ \"parameter\":{\"titleName\":\"\u524d\u7aef\",\"categorize\":\"web\" }, \"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"}, {\"parameter\":{\"titleName\":\"\u67b6\u6784\",\"categorize\":\"arch\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"}, {\"parameter\":{ \"titleName\":\"\u533a\u5757\u94fe\",\"categorize\":\"blockchain\" }, \"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"}, {\"parameter\":{\"titleName\":\"\u6570\u636e\u5e93\",\"categorize\":\"db\"}, \"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"}, {\"parameter\":{\"titleName\":\"\u6e38\u620f\u5f00\u53d1\",\"categorize\":\"game\" }, \"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"}, {\"parameter\":{\"titleName\":\"\u79fb\u52a8\u5f00\u53d1\", \"categorize\":\"mobile\" }, \"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\" }, {\"parameter\":{\"titleName\":\"\u8fd0\u7ef4\",\"categorize\":\"ops\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\" }, { \"parameter\":{\"titleName\":\"\u4eba\u5de5\u667a\u80fd\",\"categorize\":\"ai\" },\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\" },{ \"parameter\":{ \"titleName\":\"\u97f3\u89c6\u9891\",\"categorize\":\"avi\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"} ],\"moreTags\":[ {\"parameter\":{\"titleName\":\"\u5b89\u5168\", \"categorize\":\"sec\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\" },{ \"parameter\":{\"titleName\":\"\u5927\u6570\u636e\",\"categorize\":\"cloud\" },\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\" }, { \"parameter\":{ \"titleName\":\"\u7814\u53d1\u7ba1\u7406\",\"categorize\":\"engineering\" }, \"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\" },{ \"parameter\":{ \"titleName\":\"\u7269\u8054\u7f51\", \"categorize\":\"iot\"  }, \"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"},{ \"parameter\":{ \"titleName\":\"\u8ba1\u7b97\u673a\", \"categorize\":\"fund\" },\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\" },{\"parameter\":{\"titleName\":\"\u5176\u4ed6\", \"categorize\":\"other\"},\"routUrl\":\"learnhubapp://app.learnhub.example/blog/categroie\"} ]}";

    /**
     * Created from the application context on first access and reused for all later reads and
     * writes.
     */
    private static SharedPreferences getSharedPreferences() {
        if (appNormalPref == null) {
            appNormalPref = MyApplication.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        return appNormalPref;
    }

    /**
     * Here the caller supplies the key itself, so each stylesheet variant is stored under whatever
     * key it passes; an unknown key reads as an empty string.
     */
    public static String getBlogCSSUrl(String key) {
        return getSharedPreferences().getString(key, "");
    }

    /**
     * The first parameter is used as the key, not as the value.
     */
    public static void setBlogCSSUrl(String cssUrl, String value) {
        getSharedPreferences().edit().putString(cssUrl, value).commit();
    }

    /**
     * Uses the same free-form key scheme and the same file as the stylesheet URL accessors, so a
     * caller key equal to one of the fixed constants below would overwrite that entry.
     */
    public static String getBlogTextSizeCSS(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public static void setBlogTextSizeCSS(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    private static final String BLOG_TEXT_SIZE = "blog_text_size";

    /**
     * Defaults to 100 when never set, and exit() writes 100 back.
     */
    public static int getBlogTextSize() {
        return getSharedPreferences().getInt(BLOG_TEXT_SIZE, 100);
    }

    public static void setBlogTextSize(int value) {
        // There is no range check; whatever int is passed here is what getBlogTextSize returns.
        getSharedPreferences().edit().putInt(BLOG_TEXT_SIZE, value).commit();
    }

    private static final String POSTER_URL = "poster_url";

    /**
     * An empty string means no poster URL is stored; exit() clears it back to empty.
     */
    public static String getPosterUrl() {
        return getSharedPreferences().getString(POSTER_URL, "");
    }

    public static void setPosterUrl(String value) {
        getSharedPreferences().edit().putString(POSTER_URL, value).commit();
    }

    private static final String PHONE_MODEL = "phone_model";

    /**
     * The fallback is computed on every call from the device brand and model, so brand "B" and
     * model "M1" give "B M1". A stored value always takes precedence over this fallback.
     */
    public static String getPhoneModel() {
        String modelString = Build.BRAND + " " + Build.MODEL;
        // When brand and model are both empty, the string is a single space, which trims to empty
        // and selects "Android".
        if (modelString == null || !StringUtils.isNotEmpty(modelString.trim())) {
            modelString = "Android";
        }
        return getSharedPreferences().getString(PHONE_MODEL, modelString);
    }

    /**
     * Any stored value, including an empty string, replaces the device-derived fallback on later
     * reads.
     */
    public static void setPhoneModel(String value) {
        getSharedPreferences().edit().putString(PHONE_MODEL, value).commit();
    }

    /**
     * ==========直播============
     */
    private static final String SHOW_LIVE = "show_live";

    /**
     * Reads false until setShowLivel stores true.
     */
    public static boolean getShowLive() {
        return getSharedPreferences().getBoolean(SHOW_LIVE, false);
    }

    /**
     * commit blocks until the write finishes, and its boolean result is ignored here, as in every
     * setter in this class.
     */
    public static void setShowLivel(boolean value) {
        getSharedPreferences()
                .edit()
                .putBoolean(SHOW_LIVE, value)
                .commit();
    }

    private static final String HOME_MSG_TIME = "home_msg_time";

    /**
     * Returns 0 when never stamped; getLong returns a primitive that is boxed here, so the result
     * is never null.
     */
    public static Long getHomeMsgTime() {
        return getSharedPreferences().getLong(HOME_MSG_TIME, 0L);
    }

    /**
     * Takes no argument and always records the current wall-clock time in epoch milliseconds.
     */
    public static void setHomeMsgTime() {
        getSharedPreferences()
                .edit()
                .putLong(HOME_MSG_TIME, System.currentTimeMillis())
                .commit();
    }

    private static final String IS_COLLECT = "is_collect";

    public static boolean isCollect() {
        return getSharedPreferences().getBoolean(IS_COLLECT, false);
    }

    public static void setCollect(boolean value) {
        getSharedPreferences().edit().putBoolean(IS_COLLECT, value).commit();
    }

    /**
     * 是否显示加强提示框的提示
     */
    private static final String IS_SHOW_STRONG = "is_show_strong";

    /**
     * Defaults to false until setShowStrong stores true.
     */
    public static boolean isShowStrong() {
        return getSharedPreferences().getBoolean(IS_SHOW_STRONG, false);
    }

    public static void setShowStrong(boolean isShowStrong) {
        getSharedPreferences().edit().putBoolean(IS_SHOW_STRONG, isShowStrong).commit();
    }

    /**
     * 采集开始时间
     */
    private final static String COLLECT_START_TIME = "collect_start_time";

    /**
     * Stamps the current time; getCollectStartTime returns 0 until this has run once, so 0 means
     * no start has been recorded.
     */
    public static void setCollectStartTime() {
        getSharedPreferences().edit().putLong(COLLECT_START_TIME, System.currentTimeMillis()).commit();
    }

    public static long getCollectStartTime() {
        return getSharedPreferences().getLong(COLLECT_START_TIME, 0);
    }


    /**
     * 引导弹框短期间隔
     */
    private final static String GUIDE_SHORT_DAY = "guide_short_day";

    public static void setGuideShortDay(int day) {
        getSharedPreferences().edit().putInt(GUIDE_SHORT_DAY, day).commit();
    }

    /**
     * The short interval defaults to 1 when unset, while the long interval below defaults to 3;
     * both are returned exactly as they were given to the setters.
     */
    public static int getGuideShortDay() {
        return getSharedPreferences().getInt(GUIDE_SHORT_DAY, 1);
    }

    /**
     * 引导弹框长期间隔
     */
    private final static String GUIDE_LONG_DAY = "guide_long_day";

    public static void setGuideLongDay(int day) {
        getSharedPreferences().edit().putInt(GUIDE_LONG_DAY, day).commit();
    }

    public static int getGuideLongDay() {
        return getSharedPreferences().getInt(GUIDE_LONG_DAY, 3);
    }

    /**
     * app是否第一次启动
     */
    private final static String IS_FIRST_START = "is_first_start";

    public static void setFirstStart(boolean isFirstStart) {
        getSharedPreferences().edit().putBoolean(IS_FIRST_START, isFirstStart).commit();
    }

    /**
     * Reads true until setFirstStart(false) is committed, so a fresh install or cleared app data
     * reports a first start.
     */
    public static boolean isFirstStart() {
        return getSharedPreferences().getBoolean(IS_FIRST_START, true);
    }

    /**
     * Rebuilds the same device string as getPhoneModel, so after exit() the stored model equals
     * what the getter's fallback would give; all three writes land in one commit.
     */
    public static void exit() {
        String modelString = Build.BRAND + " " + Build.MODEL;
        if (modelString == null || !StringUtils.isNotEmpty(modelString.trim())) {
            modelString = "Android";
        }
        getSharedPreferences()
                .edit()
                .putInt(BLOG_TEXT_SIZE, 100)
                .putString(PHONE_MODEL, modelString)
                .putString(POSTER_URL, "")
                .commit();
    }

    private final static String GUIDE_SET_NAME = "guide_set_name";

    private final static String GUIDE_SET_NAME_TIME = "guide_set_name_time";


    private static final String DYNAMIC_TAGS = "dynamic_tags";
    private static final String HOME_DYNAMIC_TAGS = "home_dynamic_tags";
    private static final String HOME_TABS = "home_tabs";
    private static final String RECOMMEND_DYNAMIC_TAGS = "recommend_dynamic_tags";
    private static final String RECOMMEND_LOCAL_TAGS = "recommend_local_tags";
    private static final String HOME_DEFAULT_INDEX = "home_default_index";

    private final static String C_REF = "c_ref";

}
