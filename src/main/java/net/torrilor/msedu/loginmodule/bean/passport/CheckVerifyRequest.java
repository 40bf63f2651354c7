/*
 * A single public verifyCode field, null until assigned; no validation happens here.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

public class CheckVerifyRequest {
    // 验证码
    public String verifyCode;
}
