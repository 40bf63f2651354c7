/*
 * Collects null-tolerant string checks and JSON helpers. Conversions go through Gson via the
 * NBSGsonInstrumentation wrappers, and isMap uses fastjson. The Gson-based methods catch failures
 * and return a fallback ("{}" from createJson, null elsewhere) rather than throw.
 */
package net.torrilor.msedu.analysis.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(CharSequence str){
        //Null与Length等于0都返回True。
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str){
        return !isEmpty(str);
    }

    public static String createJson(Object aliLog) {
        String json = "{}";

        try {
            // HTML escaping is off, so characters such as < and > stay literal in the output
            // instead of becoming unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            json = NBSGsonInstrumentation.toJson(gson, aliLog);
        } catch ( Exception e ) {
            e.printStackTrace();
            return json;
        }

        return json;
    }

    /**
     * Returns null for a null class, an empty response or a parse failure.
     */
    public static <T> T getObjFromJson(String response, Class<T> clazz) {
        T data = null;
        if (null == clazz) {
            return data;
        }
        if (isEmpty(response)) {
            return data;
        }
        try {
            Gson gson = new Gson();
            data = NBSGsonInstrumentation.fromJson(gson, response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Each value is serialized back to JSON and parsed as clazz. A null value gives toJson null,
     * so its key maps to null. An empty input gives an empty map, while null arguments or any
     * failure give null.
     */
    public static <T> Map<String, T> getObjFromJson(Map<String, Object> jsonMap, Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        if (jsonMap == null) {
            return null;
        }
        try {
            Map<String, T> maps = new HashMap<>();
            if (jsonMap.size() > 0 && maps.entrySet() != null)
                for (Map.Entry<String, Object> entry : jsonMap.entrySet()) {
                    maps.put(entry.getKey(), getObjFromJson(toJson(entry.getValue()), clazz));
                }
            return maps;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, Object> isMap(String json) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            // Null or empty input returns null, as does input that fastjson rejects with a
            // JSONException.
            return JSON.parseObject(json, Map.class);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return NBSGsonInstrumentation.toJson(gson, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty gives "", otherwise the standard String.trim result.
     */
    public static String trim(String str){
        if(isEmpty(str)){
            return "";
        }
        return str.trim();
    }

    public static int length(CharSequence str){
        return str == null ? 0 : str.length();
    }
}
