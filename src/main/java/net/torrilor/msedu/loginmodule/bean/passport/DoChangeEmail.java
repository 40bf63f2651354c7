package net.torrilor.msedu.loginmodule.bean.passport;

/*
email       是   string 邮箱
verifyCode  是   string 验证码
*/
public class DoChangeEmail {
    /**
     * Both fields start null and are sent as set.
     */
    public String verifyCode;
    public String email;
}
