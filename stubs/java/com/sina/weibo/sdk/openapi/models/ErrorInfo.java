// Stand-in for the old Weibo SDK (com.sina.weibo.sdk): an error parsed from an error JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class ErrorInfo {
    public String error, error_code;

    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.error = o.optString("error");
            info.error_code = o.optString("error_code");
        } catch (Exception e) {
            info.error = json;
        }
        return info;
    }

    @Override
    public String toString() { return "error: " + error + ", error_code: " + error_code; }
}
