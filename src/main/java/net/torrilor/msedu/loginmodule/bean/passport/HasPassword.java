/*
 * One boolean field, which stays false unless whoever fills the object sets it.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

//返回是否已经设置过密码
public class HasPassword {
    public boolean existPassword;
}
