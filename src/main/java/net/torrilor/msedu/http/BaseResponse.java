package net.torrilor.msedu.http;

/**
 * Envelope of the Retrofit services: code 200 means success, msg explains a failure, data is the
 * payload. A body without code leaves it null, so getCode() throws and the converter answers null.
 */
public class BaseResponse<T> {
    public Integer code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
