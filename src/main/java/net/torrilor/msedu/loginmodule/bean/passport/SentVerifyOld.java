package net.torrilor.msedu.loginmodule.bean.passport;

//sendType = "mobilephone"
// "email"
public class SentVerifyOld {
    /**
     * A plain string, so nothing limits it to the two values noted above.
     */
    public String sendType;
}
