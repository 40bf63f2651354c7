/*
 * Collects a user's live sign-up answers and builds the request parameters from them. The config
 * map, set through setParamConfig, decides which optional fields buildHttpRequest sends. Until it
 * is set, the empty default sends only id, category and any order number.
 */
package net.torrilor.msedu.bean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LiveSignUp { // 报名信息
    public String id; // programId
    public int category; // activity category

    public String realname;
    public String email;
    public String tel;
    public String company;
    public String position;
    public String industry;

    public String province;
    public String city;

    public String order_number = null;

    private HashMap<String, Boolean> config = new HashMap<String, Boolean>();

    /**
     * realname email tel company position
     * industry province city
     * 多选
     */
    public void setParamConfig(HashMap<String, Boolean> config) {
        this.config = config;
    }

    @Override
    public String toString() {
        // Gson includes the private config map along with every other field, so the output also
        // shows which fields were required.
        return new Gson().toJson(this).toString();
    }

    public Map<String, String> buildHttpRequest() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("id", id);
        params.put("category", String.valueOf(category));
        if (isFieldNeed("realname")) {
            params.put("realname", realname);
        }
        if (isFieldNeed("email")) {
            params.put("email", email);
        }
        if (isFieldNeed("tel")) {
            params.put("tel", tel);
        }
        if (isFieldNeed("company")) {
            params.put("company", company);
        }
        if (isFieldNeed("position")) {
            params.put("position", position);
        }
        if (isFieldNeed("industry")) {
            params.put("industry", industry);
        }
        if (isFieldNeed("province")) {
            params.put("province", province);
        }
        if (isFieldNeed("city")) {
            params.put("city", city);
        }
        // order_number is left out entirely when null, whereas enabled fields are put into the map
        // even when their value is null.
        if (order_number != null) {
            params.put("order_number", order_number);
        }
        return params;
    }

    private boolean isFieldNeed(String item) {
        // A field that is absent from config counts as not needed.
        return (config.containsKey(item) && config.get(item));
    }
}
