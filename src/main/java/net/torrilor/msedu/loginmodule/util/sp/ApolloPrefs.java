/*
 * Keeps the remote configuration bean and the HTTP error report settings in one private
 * preferences file, each stored as a JSON string under its own key. putApolloConfig stores the
 * bean both in the shared in-memory field and on disk, and getApolloConfig prefers that field,
 * falling back to parsing the stored JSON. The error report getter builds a built-in default
 * whenever nothing has been stored.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.bean.ApolloConfigBean;
import net.torrilor.msedu.utils.HttpErrorReportConfig;
import net.torrilor.msedu.utils.TextHandleUtils;

/**
 * 用来对应用程序的一些基本设置的保存
 */
public class ApolloPrefs {

    private static final String SP_NAME = "ApolloPrefs";
    private static SharedPreferences installPrefs;
    private static final String APOLLOCONFIGKEY = "ApolloConfigBean";

    /**
     * Opens the file from the application context on first use and reuses the same instance on
     * later calls.
     */
    private static SharedPreferences getSharedPreferences() {
        if (installPrefs == null) {
            installPrefs = MyApplication.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        return installPrefs;
    }

    /**
     * Within this class it is written only by putApolloConfig; volatile so a value written on one
     * thread is visible to readers on other threads.
     */
    public volatile static ApolloConfigBean mapolloConfig;

    /**
     * Returns the in-memory bean when one has been put during this process; otherwise it
     * deserializes the stored JSON, which is read with a null default when the key is absent.
     */
    public synchronized static ApolloConfigBean getApolloConfig() {
        if (mapolloConfig != null) {
            return mapolloConfig;
        } else {
            SharedPreferences sp = getSharedPreferences();
            Gson myGson = new Gson();
            String myJson = sp.getString(APOLLOCONFIGKEY, null);
            Type myTyoe = new TypeToken<ApolloConfigBean>() {
            }.getType();
            ApolloConfigBean reslut = (ApolloConfigBean) NBSGsonInstrumentation.fromJson(myGson, myJson, myTyoe);
            return reslut;
        }

    }

    /**
     * The in-memory field is updated before the write, so getApolloConfig returns the new bean
     * even if the commit fails; commit writes synchronously on the calling thread.
     */
    public synchronized static void putApolloConfig(ApolloConfigBean mApolloConfig) {
        mapolloConfig = mApolloConfig;
        SharedPreferences sp = getSharedPreferences();
        Editor editor = sp.edit();
        Gson myGson = new Gson();
        String cacheString = NBSGsonInstrumentation.toJson(myGson, mApolloConfig);
        editor.putString(APOLLOCONFIGKEY, cacheString).commit();
    }

    /**
     * Returns the raw stored JSON exactly as saved, or null when no config has ever been put.
     */
    public synchronized static String getApolloConfigJson() {
        SharedPreferences sp = getSharedPreferences();
        String myJson = sp.getString(APOLLOCONFIGKEY, null);
        return myJson;
    }

    private static final String HTTP_ERROR_REPORT_CONFIG = "httpErrorReportConfig";

    public synchronized static void setHttpErrorReportConfig(String json) {
        SharedPreferences sp = getSharedPreferences();
        Editor editor = sp.edit();
        editor
                .putString(HTTP_ERROR_REPORT_CONFIG, json).commit();
    }

    /**
     * A missing or empty stored value yields a default object built from fixed arguments and a
     * one-element host list; otherwise the stored JSON is parsed into the config class.
     */
    public static HttpErrorReportConfig getHttpErrorReportConfig() {
        SharedPreferences sp = getSharedPreferences();
        String configJson = sp.getString(HTTP_ERROR_REPORT_CONFIG, "");
        HttpErrorReportConfig httpErrorReportConfig;
        if (TextUtils.isEmpty(configJson)) {
            List<String> errorReportUrl = new ArrayList<>();
            String allUrl = "learnhub.example";
            errorReportUrl.add(allUrl);
            httpErrorReportConfig = new HttpErrorReportConfig(true, 60, errorReportUrl);
        } else {
            httpErrorReportConfig = TextHandleUtils.getObjFromJson(configJson, HttpErrorReportConfig.class);
        }
        return httpErrorReportConfig;
    }


    private static final String MAIN_BOTTOM_BAR = "main_bottom_bar";
}
