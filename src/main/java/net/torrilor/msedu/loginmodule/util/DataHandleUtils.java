/*
 * Reads typed fields from org.json response objects, using a caller default when a field is absent
 * or JSON null, and decides from the code field whether a response counts as successful. checkJson
 * passes the work to checkCode, which reads code through getIntJs and getStrJs. checkData and
 * dataIsHasData judge the data field by its runtime type. All methods are static and keep no
 * state.
 */
package net.torrilor.msedu.loginmodule.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从接口返回的 JSONObject 中读取字段并判断响应是否有效的工具类
 */
public class DataHandleUtils {

    /**
     * 验证响应数据的有效性（只检查状态码：200、2000 或 "0" 为有效，400 为无效）
     *
     * @throws JSONException
     */
    public static boolean checkJson(JSONObject jsObj, boolean defaultValue) throws JSONException {
        return checkCode(jsObj, defaultValue);
    }

    /**
     * 验证响应数据的状态(400 无效；200、2000 和 "0" 有效；其他情况返回 defaultValue)
     *
     * @throws JSONException
     */
    private static boolean checkCode(JSONObject jsObj, boolean defaultValue) throws JSONException {
        if (jsObj.has("code")) {
            // 400 is tested first, so it yields false whatever defaultValue is.
            if (400 == getIntJs(jsObj, "code", 0)) {
                return false;
            }
        }

        if (jsObj.has("code")
                && (2000 == getIntJs(jsObj, "code", 0)
                || 200 == getIntJs(jsObj, "code", 0)
                || "0".equals(getStrJs(jsObj,"code", "-1")))) {
            return true;
        }

        // A missing code, or any other code such as 500, leaves the result to the caller's
        // default.
        return defaultValue;
    }

    /**
     * 接口 data 的有效性(缺失或为 null 时返回 defaultValue，空 JSONObject、空字符串无效)
     *
     * @throws JSONException
     */
    private static boolean checkData(JSONObject jsObj, boolean defaultValue) throws JSONException {

        if (jsObj.has("data")
                && !jsObj.isNull("data")) {
            // Here data is present and not JSON null, so dataIsHasData decides by its type and
            // returns false for types it does not handle.
            return dataIsHasData(jsObj, false);
        } else {
            return defaultValue;
        }
    }


    /**
     * 将JSONObject对应字段的Int值给拿出来
     */
    public static int getIntJs(JSONObject jsObj, String valueName, int defaultValue) throws JSONException {

        if (jsObj.has(valueName) && !jsObj.isNull(valueName)) {
            // getInt also accepts numeric strings such as "200". A value that cannot be converted
            // throws JSONException instead of returning defaultValue.
            return jsObj.getInt(valueName);
        } else {
            return defaultValue;
        }
    }

    /**
     * 将JSONObject对应字段的String值给拿出来
     */
    public static String getStrJs(JSONObject jsObj, String valueName, String defaultValue) throws JSONException {

        if (jsObj.has(valueName) && !jsObj.isNull(valueName)) {
            // A non-string value comes back as its text, so 5 becomes "5".
            return jsObj.getString(valueName);
        } else {
            return defaultValue;
        }
    }

    /**
     * 将JSONObject对应字段的Boolean值给拿出来
     */
    public static boolean getBooleanJs(JSONObject jsObj, String valueName, boolean defaultValue) throws JSONException {

        if (jsObj.has(valueName) && !jsObj.isNull(valueName)) {
            // The strings "true" and "false" are accepted too. Other types throw JSONException.
            return jsObj.getBoolean(valueName);
        } else {
            return defaultValue;
        }
    }

    /**
     * 将JSONObject对应字段的Long值给拿出来
     */
    public static long getLongJs(JSONObject jsObj, String valueName, long defaultValue) throws JSONException {

        if (jsObj.has(valueName) && !jsObj.isNull(valueName)) {
            return jsObj.getLong(valueName);
        } else {
            return defaultValue;
        }
    }

    /**
     * 将JSONObject对应字段的JSONObject值给拿出来
     */
    public static JSONObject getJsObjJs(JSONObject jsObj, String valueName, JSONObject defaultValue) throws JSONException {

        // An empty object {} counts as absent and gives defaultValue. A field holding a non-object
        // makes getJSONObject throw JSONException.
        if (jsObj.has(valueName) && !jsObj.isNull(valueName) && jsObj.getJSONObject(valueName).length() > 0) {
            return jsObj.getJSONObject(valueName);
        } else {
            return defaultValue;
        }
    }

    /**
     * 将JSONObject对应字段的JSONArray值给拿出来
     */
    public static JSONArray getJsArrJs(JSONObject jsObj, String valueName, JSONArray defaultValue) throws JSONException {

        // The same rule applies to arrays: [] gives defaultValue, and a non-array value throws.
        if (jsObj.has(valueName) && !jsObj.isNull(valueName) && jsObj.getJSONArray(valueName).length() > 0) {
            return jsObj.getJSONArray(valueName);
        } else {
            return defaultValue;
        }
    }

    /**
     * 判断 data 是否有内容：非空 JSONObject 和任意 JSONArray 为 true，
     * 空 JSONObject 为 false，字符串看是否为空，其他类型返回 defaultValue
     *
     * @throws JSONException
     */
    private static boolean dataIsHasData(JSONObject jsObj, boolean defaultValue) throws JSONException {
        Object obj = jsObj.get("data");
        if (obj instanceof JSONObject) {
            // obj 是 JSONObject 类型的
            if (((JSONObject) obj).length() > 0) {
                return true;
            }
            return false;

        } else if (obj instanceof JSONArray) {
            // obj 是 JSONArray 类型的
            if (((JSONArray) obj).length() >= 0) {
                return true;
            }

        } else if (obj instanceof String) {
            // obj 是 String 类型的
            return !((String) obj).isEmpty();

        }
        // Numbers and booleans fall through to here.
        return defaultValue;
    }

}
