package net.torrilor.msedu.loginmodule.bean.passport;

/**
 * Here code is the area prefix, and the code being checked is in verifyCode.
 */
public class CheckVerifyAliRequest {

    public String mobile;///   是  string 电话号码

    public String code;///    是  string 电话区号

    public String verifyCode;//    是  string 验证码

    public boolean isVoiceMessage;//   是  bool 是否是语音验证码，默认false
}
