/*
 * Helpers for styled text and JSON conversion. Each span method builds a fresh
 * SpannableStringBuilder from the string and styles the half-open range [from, to). Gson, called
 * through NBSGsonInstrumentation, converts objects and lists, and fastjson parses into maps and
 * supplies the JSONObject copied by getMap. Empty input or a parse failure turns into null. The
 * map overload of getObjFromJson chains toJson and the string overload to convert each value.
 */
package net.torrilor.msedu.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.msedu.analysis.utils.StringUtils;

public class TextHandleUtils {

    public static SpannableStringBuilder changeStatusForText(String menu, int formTextPosition, int toTextPostion, ClickableSpan clickableSpan) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(menu);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start later joins the span and text
        // at the end does not. Example: menu "Read terms" with 5 and 10 makes "terms" clickable.
        // Bounds outside the string make setSpan throw.
        spannableString.setSpan(clickableSpan, formTextPosition, toTextPostion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static SpannableStringBuilder changeColorForText(int color, String menu, int formTextPosition, int toTextPostion) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(menu);
        spannableString.setSpan(new ForegroundColorSpan(color), formTextPosition, toTextPostion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableStringBuilder changeColorForText(int color, int textSize, String menu, int formTextPosition, int toTextPostion) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(menu);
        spannableString.setSpan(new ForegroundColorSpan(color), formTextPosition, toTextPostion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both spans cover the same range; AbsoluteSizeSpan(int) takes textSize in pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), formTextPosition, toTextPostion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String trim(String content) {
        if (StringUtils.isEmpty(content)) {
            // Returns "" rather than null for any input StringUtils.isEmpty accepts.
            return "";
        }
        return content.trim();
    }

    public static String strConvertBase(String str) {
        if (str != null) {
            // Encodes the bytes from the platform default charset with the standard Base64
            // alphabet and padding; e.g. "ab" gives "YWI=".
            return Base64.getEncoder().encodeToString(str.getBytes());
        }
        return null;
    }

    public static <T> T getObjFromJson(String jsonObj, Class<T> clazz) {
        if (clazz == null || StringUtils.isEmpty(jsonObj)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // Uses a new Gson per call. Any parse or mapping exception is printed and null
            // returned, so null stands for empty input, a null class or bad JSON alike.
            return NBSGsonInstrumentation.fromJson(gson, jsonObj, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 用json 获取map的键值对
     *
     * @param param
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> getObjFromJson(Map<String, Object> param, Class<T> clazz) {
        if (clazz == null || param == null) {
            return null;
        }
        try {
            Map<String, T> map = new HashMap<>();
            // An empty input map yields an empty result, not null.
            if (param.size() > 0) {
                if (map.entrySet() != null) {
                    for (Map.Entry<String, Object> entry : param.entrySet()) {
                        // Each value round-trips through JSON: {"a": {"x": 1}} with a class that
                        // has field x gives "a" mapped to an instance with x = 1. A value that
                        // fails to parse is stored as null under its key.
                        String s = toJson(entry.getValue());
                        T t = getObjFromJson(s, clazz);
                        map.put(entry.getKey(), t);
                    }
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param json
     * @return
     */
    public static Map<String, Object> isMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, Object> map;
        try {
            // JSONException from malformed text gives null; other exceptions propagate to the
            // caller.
            map = JSON.parseObject(json, Map.class);
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    /**
     * 将对象序列化成Json 字符串
     *
     * @param json
     * @return
     */
    public static String toJson(Object json) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // Serialization failures are printed and yield null, as a null input does.
            return NBSGsonInstrumentation.toJson(gson, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Map<String, Object>> getListMap(String jsonObj) {
        if (StringUtils.isNotEmpty(jsonObj)) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type at run time. Gson reads
                // numbers in Object-typed values as Double, so [{"id":1}] yields id = 1.0.
                Type listType = new TypeToken<List<Map<String, Object>>>() {
                }.getType();
                List<Map<String, Object>> list = NBSGsonInstrumentation.fromJson(gson, jsonObj, listType);
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static HashMap getMap(JSONObject jsonObj) {
        HashMap callBackMap = null;
        // A null or empty JSONObject yields null rather than an empty map.
        if (jsonObj != null && !jsonObj.isEmpty() && jsonObj.entrySet() != null && jsonObj.entrySet().iterator() != null) {
            callBackMap = new HashMap();
            for (Map.Entry<String, Object> entry : jsonObj.entrySet()) {
                // Copies entry references only, so nested objects and arrays are shared with the
                // source.
                callBackMap.put(entry.getKey(), entry.getValue());
            }
        }
        return callBackMap;
    }

}
