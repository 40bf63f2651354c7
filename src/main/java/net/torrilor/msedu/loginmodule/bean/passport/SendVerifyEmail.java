/*
 * One public email string, null until set; the class has no validation logic.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

public class SendVerifyEmail {
    // 新邮箱
    public String email;
}
