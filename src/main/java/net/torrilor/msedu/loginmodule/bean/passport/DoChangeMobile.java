/*
 * Three public strings with no constructor logic; each stays null until assigned.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

public class DoChangeMobile {
//新手机区号
    public String code;
//新手机号
    public String mobile;
//新手机的验证码
    public String verifyCode;
}
