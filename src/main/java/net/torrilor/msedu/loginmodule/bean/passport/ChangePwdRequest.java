package net.torrilor.msedu.loginmodule.bean.passport;

public class ChangePwdRequest {
    public String oldPassword;//  是  string 旧密码
    public String newPassword;//  是  string 新密码
    /**
     * A separate field, so it must be filled as well as newPassword.
     */
    public String confirmPassword;
}
