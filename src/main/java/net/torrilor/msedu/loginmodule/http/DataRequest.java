/*
 * Builds, signs and sends the login module's HTTP calls through the shared Volley queue, and
 * reports each result through a single Callback. Each public endpoint method copies fields from a
 * request bean into a map and passes it to getRequest, which turns it into a query string, or
 * postRequest, which turns it into a JSON body. Both check connectivity, build the app headers
 * with getHeaderParams, add an HMAC-SHA256 signature with creatAliSign and aliSign, and enqueue a
 * request that returns that header map. Parsed replies go to onResponseCallback, which decides
 * success and may upload an error record. Transport failures go to onErrorCallback, which may
 * clear the stored JWT after a 403.
 */
package net.torrilor.msedu.loginmodule.http;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.csdn.libcsdnbase.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.DigestException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.analysis.utils.NetUtils;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.SendCodeRequestModule;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.DataHandleUtils;
import net.torrilor.msedu.loginmodule.util.MD5;
import net.torrilor.msedu.loginmodule.util.Sha1;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.BaseUrlPrefs;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.DES;
import net.torrilor.msedu.utils.DevicesIdUtils;
import net.torrilor.msedu.utils.HttpErrorUploader;
import net.torrilor.msedu.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and keeps no state of its own; everything it needs per request comes
 * from LoginPrefs, BaseUrlPrefs, MyApplication and the device.
 */
public class DataRequest {
    /**
     * Log tags: one for the outgoing URL and one for the URL with the raw reply text.
     */
    private static final String REQUEST_TAG = "CSDN-Request";
    private static final String RESPONSE_TAG = "CSDN-Response";
    /**
     * The private constructor stops instances being made, because every member is static.
     */
    private DataRequest() {
    }

    /**
     * On success, errorMsg holds the whole raw response text rather than an error. jsonData is
     * null after a transport error or a body that is not JSON.
     */
    public interface Callback {
        void onResponse(boolean success, String errorMsg, JSONObject jsonData);
    }

    /**
     * Sends with a retry count of 0, so Volley makes a single attempt.
     */
    private static void getRequest(final String url, final Map<String, String> bodyParamsMap, final Callback callback) {
        getRequest(url, bodyParamsMap, callback, 0);
    }

    /**
     * Mutates and returns the same headers map. It adds the gateway headers, then builds the
     * string to sign. That string is the uppercased method, then Accept, content-md5, content-type
     * and date, each followed by a newline (the value is left empty when the header is absent).
     * Next come three "name:value" lines for key, nonce and timestamp, then the URI path. For GET
     * only, the sorted query is appended. Example: GET .../a/b?z=1&a=&m=2 ends with
     * "/a/b?a&m=2&z=1".
     */
    public static Map<String, String> creatAliSign(String URI_method, Uri uri, Map<String, String> headers) {
        String appId = "YOUR_APP_KEY";
        // A fresh random UUID for each call, so two requests built at the same millisecond still
        // get different nonces and signatures.
        String id = UUID.randomUUID().toString();
        headers.put("X-Ca-Key", appId);
        headers.put("Accept", "application/json");
        headers.put("X-Ca-Nonce", id);
        headers.put("content-type", "application/json; charset=UTF-8");
        // Milliseconds since the epoch, as text. The same value is read back below into the string
        // to sign, so the header and the signed text agree.
        headers.put("X-Ca-Timestamp", new Date().getTime() + "");

        StringBuilder sb = new StringBuilder();
        sb.append(URI_method.toUpperCase()).append("\n");
        if(headers.get("Accept") != null){
            sb.append(headers.get("Accept"));
        }
        sb.append("\n");

        // Nothing in this class puts content-md5 or date into the map, so these two lines stay
        // empty for requests built here.
        if(headers.get("content-md5") != null){
            sb.append(headers.get("content-md5"));
        }
        sb.append("\n");

        if(headers.get("content-type") != null){
            sb.append(headers.get("content-type"));
        }
        sb.append("\n");

        if(headers.get("date") != null){
            sb.append(headers.get("date"));
        }
        sb.append("\n");
        String header_key = "X-Ca-Key";
        sb.append(header_key).append(":").append(appId).append("\n");
        header_key = "X-Ca-Nonce";
        sb.append(header_key).append(":").append(id).append("\n");
        header_key = "X-Ca-Timestamp";
        sb.append(header_key).append(":").append(headers.get("X-Ca-Timestamp")).append("\n");
        // Uri.getPath returns the decoded path. Query values from getQueryParameter are decoded
        // too, so the signed text uses decoded values while the URL that is sent carries encoded
        // ones.
        sb.append(uri.getPath());

        // Only GET signs its query. For POST the signature covers the method, headers and path
        // only, never the JSON body.
        if (URI_method.equals("get") || URI_method.toUpperCase().equals("GET")) {
            Set<String> queryParameters = uri.getQueryParameterNames();

            if (queryParameters != null && queryParameters.size() > 0) {
                // TreeMap sorts the names in String order, so the signature does not depend on the
                // order the parameters were added. If a name repeats, getQueryParameter yields
                // only its first value.
                TreeMap treeMap = new TreeMap();
                for (String name : queryParameters) {
                    treeMap.put(name, uri.getQueryParameter(name));
                }

                if (treeMap != null && treeMap.size() > 0) {
                    sb.append("?");
                    boolean is_first = true;
                    for (Object o : treeMap.keySet()) {
                        if (is_first) {
                            is_first = false;
                        } else {
                            sb.append("&");
                        }
                        String key = (String) o; //不支持空值传入
                        sb.append(key);
                        String value = (String) treeMap.get(key);
                        // A null or empty value adds the bare key with no "=", e.g. "a" rather
                        // than "a=".
                        if (value != null && !"".equals(value)) {
                            sb.append("=").append(value);
                        }
                    }
                }
            }
        }
        // Tells the server which X-Ca headers are covered by the signature computed next.
        headers.put("X-Ca-Signature-Headers", "X-Ca-Timestamp,X-Ca-Key,X-Ca-Nonce");
        return aliSign(sb, headers);
    }

    /**
     * On a non-online server setting it adds the TEST stage header. It then computes HMAC-SHA256
     * over the UTF-8 bytes of the built string and stores the Base64 result. If the crypto step
     * throws, the exception is only printed; the map comes back without X-Ca-Signature and the
     * request is still sent.
     */
    private static Map<String, String> aliSign(StringBuilder sb, Map<String, String> headers) {
        if(!BaseUrlPrefs.getOnLineServerStatus()){
            headers.put("X-Ca-Stage", "TEST");
        }

        try {
            Mac hmacSha256 = Mac.getInstance("HmacSHA256");
            byte[] key = "YOUR_APP_SECRET".getBytes("UTF-8");
            hmacSha256.init(new SecretKeySpec(key, 0, key.length, "HmacSHA256"));
            byte[] hash = hmacSha256.doFinal(sb.toString().getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line, since a newline inside a header value
            // would break the header.
            String base64 = Base64.encodeToString(hash, Base64.NO_WRAP);
            base64 = new String(base64);
            headers.put("X-Ca-Signature", base64);
            CsdnLog.d("==HmacSHA256==", base64);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * The argument i is the maximum number of Volley retries. The URL is joined with "?" before
     * the first pair and "&" before the rest, so url is expected to carry no query of its own.
     * Keys are appended as given; only the values are URL-encoded as UTF-8.
     */
    private static void getRequest(final String url, final Map<String, String> bodyParamsMap, final Callback callback, int i) {

        // With no network it shows a toast and returns without calling the callback, so callers
        // get no answer at all in this case.
        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(MyApplication.getInstance().getResources().getString(R.string.network_error));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        //拼接查询参数
        if (bodyParamsMap != null && bodyParamsMap.size() > 0) {
            int index = 0;
            for (Iterator<Map.Entry<String, String>> it = bodyParamsMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                sb.append(index == 0 ? "?" : "&");
                sb.append(entry.getKey()).append("=");
                String val = entry.getValue();
                // A null or empty value is sent as "key=". Other values are percent-encoded; for
                // example "a b&c" becomes "a+b%26c".
                if (StringUtils.isEmpty(val)) {
                    val = "";
                } else {
                    try {
                        val = URLEncoder.encode(val, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                sb.append(val);
                index++;
            }
        }

        // getHeaderParams does not read either argument; it builds the same set of headers for any
        // URL.
        Map<String, String> finalHeaderParams = getHeaderParams(url, bodyParamsMap);

        final String finalUrl = sb.toString();
        CsdnLog.i(REQUEST_TAG, finalUrl);
        // Signs the finished URL, so the signed query is exactly the one being sent. This must run
        // after the loop above.
        finalHeaderParams = creatAliSign("get", Uri.parse(finalUrl), finalHeaderParams);
        // Kept in an effectively final variable so the anonymous listener and request classes
        // below can capture it.
        Map<String, String> finalHeaderParams1 = finalHeaderParams;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CsdnLog.i(RESPONSE_TAG, finalUrl + "\nresponse:" + response);
                // GET passes null body params, so an uploaded error record shows "-" for params.
                onResponseCallback(response, callback, null, finalHeaderParams1, finalUrl, "GET");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    onErrorCallback(volleyError, callback, null, finalHeaderParams1, finalUrl, "GET");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return finalHeaderParams1;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                CsdnLog.d("CSDN-Request",params.toString());
                return params;
            }
        };
        // Socket timeout 40000 ms, at most i retries, and backoff multiplier 1.0. Volley adds
        // timeout × multiplier on each retry, so the timeouts run 40 s, then 80 s. With i = 0 from
        // the overloads there is a single 40 s attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, i, 1.0f));
        // With no queue the request is dropped silently and the callback never fires.
        if(MyApplication.mQueue != null ) {
            MyApplication.mQueue.add(stringRequest);
        }
    }

    /**
     * Delegates with a retry count of 0.
     */
    private static void postRequest(final String url, final Map<String, Object> valueMap, final Callback callback) {
        postRequest(url, valueMap, callback, 0);

    }

    //i为重试次数，一般0
    private static void postRequest(String url, final Map<String, Object> bodyParamsMap, final Callback callback, int i) {

        // Same connectivity guard as getRequest: a toast, then a return with no callback.
        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(MyApplication.getInstance().getResources().getString(R.string.network_error));
            return;
        }
        JSONObject bodyParamsJSON = new JSONObject();
        if (bodyParamsMap != null && bodyParamsMap.size() > 0) {
            try {
                for (Iterator<Map.Entry<String, Object>> it = bodyParamsMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Object> entry = it.next();
                    // Values are stored as given. On Android, putting a null value removes the
                    // key, so any field that is null is left out of the body. If a JSONException
                    // is thrown, the loop stops and the keys already added are still sent.
                    bodyParamsJSON.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Headers are built with an empty URL and a null map; getHeaderParams reads neither.
        Map<String, String> headerParams = getHeaderParams("", null);
        CsdnLog.i(REQUEST_TAG, url);
        // Signed as "post", so only the path takes part and a query string on url would not be
        // signed.
        headerParams = creatAliSign("post", Uri.parse(url), headerParams);
        final String finalUrl = url;
        final Map<String, String> finalHeaderParams = headerParams;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, bodyParamsJSON, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonData) {
                // A null reply becomes "", which then fails JSON parsing in onResponseCallback and
                // reports "数据错误" ("data error") with null data.
                String response = jsonData != null ? jsonData.toString() : "";
                CsdnLog.i(RESPONSE_TAG, finalUrl + "\nresponse:" + response);
                // Passes the body map along so that an uploaded error record can include the
                // request parameters.
                onResponseCallback(response, callback, bodyParamsMap, finalHeaderParams, finalUrl, "POST");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    onErrorCallback(volleyError, callback, bodyParamsMap, finalHeaderParams, finalUrl, "POST");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return finalHeaderParams;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
        // Same 40 s timeout and backoff rules as in getRequest.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(40000, i, 1.0f));
        if(MyApplication.mQueue != null ) {
            MyApplication.mQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Returns a new map on each call, so callers may add to it. JWT-TOKEN is present only when a
     * token is stored, but Authorization is always present, as "" or "Bearer <token>". The three
     * version headers carry the same version name.
     */
    public static Map<String, String> getHeaderParams(String url, Map<String, String> bodyParamsMap) {
        String deviceId = DevicesIdUtils.getDeviceId(MyApplication.getInstance());
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("platform", "android");
        headerParams.put("version", AppUtil.getVersionName());
        headerParams.put("c_appVersion", AppUtil.getVersionName());
        headerParams.put("X-App-Version", AppUtil.getVersionName());
        if (!TextUtils.isEmpty(LoginPrefs.getJwtToken())) {
            headerParams.put("JWT-TOKEN", LoginPrefs.getJwtToken());
        }
        // The user name header is added only while LoginPrefs reports a logged-in user.
        if (LoginPrefs.isLogin()) {
            headerParams.put("loginUserName", LoginPrefs.getUserName());
        }
        headerParams.put("Authorization", StringUtils.isEmpty(LoginPrefs.getJwtToken()) ? "" : "Bearer " + LoginPrefs.getJwtToken());
        headerParams.put("X-Device-ID", deviceId);
        headerParams.put("X-OS", "Android");
        headerParams.put("X-App-ID", "CSDN-EDU");
        // The MD5 input is the device id joined to fixed text, so this token is the same for every
        // request from one device.
        String md5Key = deviceId + "AndroidCSDN-EDU" + "YOUR_ACCESS_TOKEN_SALT";
        headerParams.put("X-Access-Token", MD5.md5(md5Key));
        headerParams.put("X-OsVersion", Build.VERSION.SDK_INT + "");
        // Replaces every control character except tab, plus every char at 0x7f or above, with a
        // space, so that only printable ASCII reaches the header. Example: "Brand Mödel" becomes
        // "Brand M del". String.replace swaps all copies of that char without changing the length,
        // so the loop bound stays valid.
        String deviceModel = Build.BRAND + " " + Build.MODEL;
        int len = deviceModel.length();
        for (int i = 0; i < len; i++) {
            char chart = deviceModel.charAt(i);
            if (chart <= 0X1f && chart != 0x09 || chart >= 0x7f) {
                deviceModel = deviceModel.replace(chart, ' ');//将其替换为空格
            }
        }
        headerParams.put("X-DeviceModel", deviceModel);
        headerParams.put("X-ConnectionType", NetUtils.getNetworkState(MyApplication.getInstance()));
        headerParams.put("UserToken", StringUtils.isEmpty(LoginPrefs.getUserToken()) ? "" : LoginPrefs.getUserToken());
        // Combines a random number between 10000 and 99999 and the current millisecond time with
        // the device id and a decrypted constant, and SHA1-hashes the result. The number and the
        // time are sent in their own headers. If decryption or hashing throws, X-Sign is sent as
        // "".
        int randomNumber = AppUtil.createRandom(10000, 99999);
        String timestamp = new Date().getTime() + "";
        String sign = "";
        try {
            sign = Sha1.SHA1(deviceId + randomNumber + timestamp + new DES().decrypt(
                    "49f6baa1f3028cb78c3b731cd55a42470b3d9fceb55e7e38c4119b8b16254780feb959b7d4642fcb"));
        } catch (DigestException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerParams.put("X-Sign", sign);
        headerParams.put("X-RandomNum", randomNumber + "");
        headerParams.put("X-TimeStamp", timestamp);
        return headerParams;
    }

    /**
     * With a null callback it returns at once, so no error upload happens either. If
     * DataHandleUtils.checkJson accepts the JSON, the raw text is passed as errorMsg. Otherwise
     * "message" is used, then "msg", then "数据错误". The callback is told first; only after that may
     * the error be uploaded.
     */
    private static void onResponseCallback(String response,
                                           Callback callback, Map<String, Object> bodyParamsMap, Map<String, String> finalHeaderParams, String finalUrl, String type) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (DataHandleUtils.checkJson(jsonObject, false)) {
                callback.onResponse(true, response, jsonObject);
            } else {
                String err = DataHandleUtils.getStrJs(jsonObject, "message", "");
                String msg = DataHandleUtils.getStrJs(jsonObject, "msg", "");
                err = StringUtils.isEmpty(err) ? msg : err;
                callback.onResponse(false, StringUtils.isEmpty(err) ? "数据错误" : err, jsonObject);
                // "-" marks a reply with no code field. Otherwise the code is turned into text,
                // e.g. 401 becomes "401".
                String status = "-";
                if (jsonObject.has("code")) {
                    status = jsonObject.get("code") + "";
                }
                URL myurl = new URL(finalUrl);
                String host = myurl.getHost();

                // A code that is not an integer, such as "ok", leaves http at 0, so nothing is
                // uploaded.
                int http = 0;
                try {
                    http = Integer.parseInt(status);
                } catch (NumberFormatException ignored) {
                }
                // Only codes from 300 to 599 are uploaded. The first argument is "200" because the
                // transport itself succeeded, and the business code goes in as the status.
                // Example: {"code":401,"message":"x"} calls back (false, "x") and uploads status
                // "401".
                if(http >= 300 && http < 600){
                    String username = "-";
                    if(LoginPrefs.isLogin()){
                        username = LoginPrefs.getUserName();
                    }
                    String requestTime = TimeUtils.getNowDatetime();
                    String params = "-";
                    if (bodyParamsMap != null && bodyParamsMap.size() > 0) {
                        // The body map is wrapped as JSON for the record; GET requests and empty
                        // bodies log "-".
                        JSONObject jsonParams = new JSONObject(bodyParamsMap);
                        params = jsonParams.toString();
                    }
                    HttpErrorUploader.addHttpError("200", status, finalUrl, username, type, err, requestTime, host, params, finalHeaderParams);
                }
            }
        } catch (JSONException | MalformedURLException e) {
            // A body that is not JSON reports failure with a null jsonData. An exception from the
            // callback itself is not caught here, so the callback is never answered twice.
            callback.onResponse(false, "数据错误", null);
            CsdnLog.v(RESPONSE_TAG, "parse json failed = " + e.getMessage());
        }
    }
    /**
     * Always reports failure first, with "数据错误" and null data, before it inspects anything. Any
     * exception thrown later, including one from the callback, is caught and printed.
     */
    private static void onErrorCallback(VolleyError volleyError, Callback callback, Map<String, Object> bodyParamsMap, Map<String, String> finalHeaderParams, String finalUrl, String type) {
        if (callback == null) {
            return;
        }
        try {
            //回传错误信息
            callback.onResponse(false, "数据错误", null);
            if (volleyError != null && volleyError.networkResponse != null) {
                if (volleyError.networkResponse.statusCode == 403) {//403错误，登录失效，清除本地的JWT token
                    Map<String, String> headers = volleyError.networkResponse.headers;
                    if (headers != null && headers.containsKey("x-ca-error-code")) {
                        String errorMessage = headers.get("x-ca-error-code");
                        // Only these two gateway error codes clear the stored JWT. After that,
                        // getHeaderParams leaves out JWT-TOKEN and sends an empty Authorization.
                        if (errorMessage.equals("A403JT") || errorMessage.equals("A403JE")) {//token过期、不合法
                            LoginPrefs.setJwtToken("");
                            ToastUtils.showCenterToast("登录失效，请重新登录");
                        }
                    }
                }
                // The body is searched for any status code, not only 403. Both toasts can appear
                // if both codes occur. The bytes are decoded with the platform default charset.
                if (volleyError.networkResponse.data != null) {//403辅助错误展示
                    String errorStr = new String(volleyError.networkResponse.data);
                    if (errorStr.contains("403001")) {
                        ToastUtils.showTextToast("手机时间异常，请将时间设置正确");
                    }
                    if (errorStr.contains("403004")) {
                        ToastUtils.showTextToast("请到应用商店升级最新版本");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget GET with no parameters. The null callback makes onResponseCallback and
     * onErrorCallback return at once.
     */
    public static void justGet(String url) {
        DataRequest.getRequest(url, null, null);
    }

    /**
     * Sends nothing when no user name is stored, so the callback is never called in that case.
     */
    public static void checkToken(final Callback callback) {
        if (!TextUtils.isEmpty(LoginPrefs.getUserName())) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("username", LoginPrefs.getUserName());
            DataRequest.getRequest(UrlConstants.CHECK_TOKEN, valueMap, callback);
        }
    }

    /**
     * code, mobile and type are always put, but a null value is dropped from the JSON body. The
     * four optional fields are sent only when non-empty.
     */
    public static void sendAppVerifyCode(final Callback callback, SendCodeRequestModule sendCodeRequestModule) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("code", sendCodeRequestModule.getCode());
        valueMap.put("mobile", sendCodeRequestModule.getMobile());
        valueMap.put("type", sendCodeRequestModule.getType());
        if (!StringUtils.isEmpty(sendCodeRequestModule.getSig()))
            valueMap.put("sig", sendCodeRequestModule.getSig());
        if (!StringUtils.isEmpty(sendCodeRequestModule.getUserIdentification()))
            valueMap.put("userIdentification", sendCodeRequestModule.getUserIdentification());
        if (!StringUtils.isEmpty(sendCodeRequestModule.getOpenId()))
            valueMap.put("openId", sendCodeRequestModule.getOpenId());
        if (!StringUtils.isEmpty(sendCodeRequestModule.getOpenSite()))
            valueMap.put("openSite", sendCodeRequestModule.getOpenSite());
        DataRequest.postRequest(UrlConstants.SEND_APP_VERIFYCODE, valueMap, callback);
    }

    /**
     * Only non-empty fields are added. loginType is always put, and checkAli is always sent as
     * true.
     */
    public static void doLogin(final Callback callback, LoginRequestModule loginRequestModule) {
        Map<String, Object> valueMap = new HashMap<>();
        if (!StringUtils.isEmpty(loginRequestModule.getUserIdentification()))
            valueMap.put("userIdentification", loginRequestModule.getUserIdentification());
        if (!StringUtils.isEmpty(loginRequestModule.getPwdOrVerifyCode()))
            valueMap.put("pwdOrVerifyCode", loginRequestModule.getPwdOrVerifyCode());
        if (!StringUtils.isEmpty(loginRequestModule.getOpenId()))
            valueMap.put("openId", loginRequestModule.getOpenId());
        if (!StringUtils.isEmpty(loginRequestModule.getOpenSite()))
            valueMap.put("openSite", loginRequestModule.getOpenSite());
        if (!StringUtils.isEmpty(loginRequestModule.getOpenName()))
            valueMap.put("openName", loginRequestModule.getOpenName());
        if (!StringUtils.isEmpty(loginRequestModule.getQqUnionId()))
            valueMap.put("qqUnionId", loginRequestModule.getQqUnionId());
        if (!StringUtils.isEmpty(loginRequestModule.getSource()))
            valueMap.put("source", loginRequestModule.getSource());
        if (!StringUtils.isEmpty(loginRequestModule.getCode()))
            valueMap.put("code", loginRequestModule.getCode());
        valueMap.put("loginType", loginRequestModule.getLoginType());
        valueMap.put("checkAli", true);

        postRequest(UrlConstants.DO_LOGIN, valueMap, callback);
    }

    /**
     * The optional text fields are added only when non-empty. verifyCode, code, mobile and
     * bindType are always put, but any that are null are dropped from the JSON body.
     */
    public static void bindMobile(final Callback callback, LoginRequestModule loginRequestModule) {
        Map<String, Object> valueMap = new HashMap<>();
        if (!StringUtils.isEmpty(loginRequestModule.getUsername()))
            valueMap.put("username", loginRequestModule.getUsername());
        if (!StringUtils.isEmpty(loginRequestModule.getOpenId()))
            valueMap.put("openId", loginRequestModule.getOpenId());
        if (!StringUtils.isEmpty(loginRequestModule.getOpenSite()))
            valueMap.put("openSite", loginRequestModule.getOpenSite());
        if (!StringUtils.isEmpty(loginRequestModule.getOpenName()))
            valueMap.put("openName", loginRequestModule.getOpenName());
        if (!StringUtils.isEmpty(loginRequestModule.getPassword()))
            valueMap.put("password", loginRequestModule.getPassword());
        if (!StringUtils.isEmpty(loginRequestModule.getQqUnionId()))
            valueMap.put("qqUnionId", loginRequestModule.getQqUnionId());
        if (!StringUtils.isEmpty(loginRequestModule.getSource()))
            valueMap.put("source", loginRequestModule.getSource());
        valueMap.put("verifyCode", loginRequestModule.getVerifyCode());
        valueMap.put("code", loginRequestModule.getCode());
        valueMap.put("mobile", loginRequestModule.getMobile());
        valueMap.put("bindType", loginRequestModule.getBindType());

        postRequest(UrlConstants.BIND_MOBILE, valueMap, callback);
    }

    /**
     * The core third-party fields and avatarUrl are always put. qqUnionId, username and source are
     * added only when non-empty.
     */
    public static void thirdRegister(final Callback callback, LoginRequestModule loginRequestModule) {
        Map<String, Object> optionBodyParams = new HashMap<>();

        optionBodyParams.put("verifyCode", loginRequestModule.getVerifyCode());
        optionBodyParams.put("openId", loginRequestModule.getOpenId());
        optionBodyParams.put("openSite", loginRequestModule.getOpenSite());
        optionBodyParams.put("openName", loginRequestModule.getOpenName());
        optionBodyParams.put("code", loginRequestModule.getCode());
        optionBodyParams.put("mobile", loginRequestModule.getMobile());
        optionBodyParams.put("avatarUrl", loginRequestModule.getAvatarUrl());
        if (!StringUtils.isEmpty(loginRequestModule.getQqUnionId()))
            optionBodyParams.put("qqUnionId", loginRequestModule.getQqUnionId());
        if (!StringUtils.isEmpty(loginRequestModule.getUsername()))
            optionBodyParams.put("username", loginRequestModule.getUsername());
        if (!StringUtils.isEmpty(loginRequestModule.getSource()))
            optionBodyParams.put("source", loginRequestModule.getSource());
        postRequest(UrlConstants.THIRD_REGISTER, optionBodyParams, callback);
    }

    /**
     * Like thirdRegister, but it sends a token instead of avatarUrl and username.
     */
    public static void bindThirdaccountByMobileandverifycode(final Callback callback, LoginRequestModule loginRequestModule) {
        Map<String, Object> optionBodyParams = new HashMap<>();
        optionBodyParams.put("verifyCode", loginRequestModule.getVerifyCode());
        optionBodyParams.put("openId", loginRequestModule.getOpenId());
        optionBodyParams.put("openSite", loginRequestModule.getOpenSite());
        optionBodyParams.put("openName", loginRequestModule.getOpenName());
        optionBodyParams.put("code", loginRequestModule.getCode());
        optionBodyParams.put("mobile", loginRequestModule.getMobile());
        optionBodyParams.put("token", loginRequestModule.getToken());
        if (!StringUtils.isEmpty(loginRequestModule.getSource()))
            optionBodyParams.put("source", loginRequestModule.getSource());
        if (!StringUtils.isEmpty(loginRequestModule.getQqUnionId()))
            optionBodyParams.put("qqUnionId", loginRequestModule.getQqUnionId());
        postRequest(UrlConstants.BIND_THIRDACCOUNT_BY_MOBILEANDVERIFYCODE, optionBodyParams, callback);
    }

    /**
     * Only source is optional here; the other five fields are always put.
     */
    public static void associationByMobile(final Callback callback, LoginRequestModule loginRequestModule) {
        Map<String, Object> optionBodyParams = new HashMap<>();
        optionBodyParams.put("usernameOrEmail", loginRequestModule.getUsernameOrEmail());
        optionBodyParams.put("password", loginRequestModule.getPassword());
        optionBodyParams.put("token", loginRequestModule.getToken());
        optionBodyParams.put("code", loginRequestModule.getCode());
        optionBodyParams.put("mobile", loginRequestModule.getMobile());
        if (StringUtils.isNotEmpty(loginRequestModule.getSource()))
            optionBodyParams.put("source", loginRequestModule.getSource());
        postRequest(UrlConstants.ASSOCIATION_BY_MOBILE, optionBodyParams, callback);
    }

    /**
     * Sends identification, password and the third-party fields; source, code and qqUnionId go in
     * only when non-empty.
     */
    public static void bindThirdaccountByPassword(final Callback callback, LoginRequestModule loginRequestModule) {
        Map<String, Object> optionBodyParams = new HashMap<>();
        optionBodyParams.put("identification", loginRequestModule.getIdentification());
        optionBodyParams.put("password", loginRequestModule.getPassword());
        optionBodyParams.put("openId", loginRequestModule.getOpenId());
        optionBodyParams.put("openSite", loginRequestModule.getOpenSite());
        optionBodyParams.put("openName", loginRequestModule.getOpenName());
        optionBodyParams.put("token", loginRequestModule.getToken());
        if (!StringUtils.isEmpty(loginRequestModule.getSource()))
            optionBodyParams.put("source", loginRequestModule.getSource());
        if (!StringUtils.isEmpty(loginRequestModule.getCode()))
            optionBodyParams.put("code", loginRequestModule.getCode());
        if (!StringUtils.isEmpty(loginRequestModule.getQqUnionId()))
            optionBodyParams.put("qqUnionId", loginRequestModule.getQqUnionId());
        postRequest(UrlConstants.BIND_THIRDACCOUNT_BY_PASSWORD, optionBodyParams, callback);
    }

    /**
     * Sends code, mobile and verifyCode, plus source when it is non-empty.
     */
    public static void mobileRegister(final Callback callback, LoginRequestModule loginRequestModule) {
        Map<String, Object> optionBodyParams = new HashMap<>();
        optionBodyParams.put("code", loginRequestModule.getCode());
        optionBodyParams.put("mobile", loginRequestModule.getMobile());
        optionBodyParams.put("verifyCode", loginRequestModule.getVerifyCode());
        if (StringUtils.isNotEmpty(loginRequestModule.getSource()))
            optionBodyParams.put("source", loginRequestModule.getSource());
        postRequest(UrlConstants.MOBILE_REGISTER, optionBodyParams, callback);
    }
    public static void syncWatchRecord(String lessonId, String courseId, long viewTime, int recordSec, int recordTime) {
    }

    /**
     * The two ints are autoboxed and sent as JSON numbers.
     */
    public static void setPushRead(int sourceId, int templateId, final Callback callback){
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("sourceId", sourceId);
        valueMap.put("templateId", templateId);
        postRequest(UrlConstants.PUSH_READ, valueMap, callback);
    }
}
