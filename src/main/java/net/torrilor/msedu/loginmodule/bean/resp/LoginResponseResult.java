package net.torrilor.msedu.loginmodule.bean.resp;

/**
 * Passport envelope: status true or code "0" means success; other codes (e.g. "1043") drive the
 * login flow and message explains them.
 */
public class LoginResponseResult<T> {
    private String code;
    private String message;
    private boolean status;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
