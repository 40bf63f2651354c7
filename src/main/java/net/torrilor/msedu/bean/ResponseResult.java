package net.torrilor.msedu.bean;

/**
 * Envelope of the legacy API: code 2000 means success, message explains a failure. Login answers
 * also carry the session id and its expiry.
 */
public class ResponseResult<T> {
    public int code;
    public T data;
    public String message;
    public String sessionId;
    public String sessionExpired;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
