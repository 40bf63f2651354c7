package net.torrilor.msedu.loginmodule.bean.passport;

/**
 * Here code is the area prefix, so mobile alone lacks the country part.
 */
public class SendVerifyNewPhone {
    //        mobile	  是  string 电话号码
    public String mobile;
    //code	  是  string 电话号码区号
    public String code;
}
