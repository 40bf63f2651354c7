/*
 * Wraps one message string that is fixed at construction, since the class has no setter.
 */
package net.torrilor.msedu.loginmodule.bean;

public class LoginFailMsg {
    private String msg;

    public LoginFailMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
