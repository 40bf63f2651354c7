/*
 * Plain data record for one failed HTTP request, in which the constructor copies each argument
 * into the public field of the same name.
 */
package net.torrilor.msedu.utils;

import java.util.Map;

public class HttpError {

    //http请求返回的状态码
    public String httpCode;
    //接口返回的业务错误码
    public String businessCode;
    //请求url
    public String url;
    //csdn 个人用户名
    public String username;
    //请求的方式
    public String method;
    //请求错误的原因 timeout,非timeout
    public String error;
    //请求响应时间
    public String time;
    //请求时所使用的ip地址，这里使用业务接口的host来替代
    public String headerHost;
    //网络类型
    public String network;
    //接口的请求参数
    public String params;
    /**
     * Header map stored as passed in.
     */
    public Map<String, String> allHeaderFields ;

    /**
     * Note the argument order: network comes before params, and HttpErrorUploader fills network
     * itself from the current network state.
     */
    public HttpError(String httpCode, String businessCode, String url, String username, String method, String error, String time, String headerHost, String network,String params, Map<String, String> allHeaderFields) {
        this.httpCode = httpCode;
        this.businessCode = businessCode;
        this.url = url;
        this.username = username;
        this.method = method;
        this.error = error;
        this.time = time;
        this.headerHost = headerHost;
        this.network = network;
        this.params = params;
        this.allHeaderFields = allHeaderFields;
    }
}
