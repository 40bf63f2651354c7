package net.torrilor.msedu.loginmodule.bean.passport;

public class PhoneProfix {

    //        "country": "中国",
//                "code": "86",
//                "regular": "第一位1，总长11位"
    public String country;
    /**
     * Digits only, with no plus sign, as in the sample 86. The regular field holds rule text, not
     * a pattern.
     */
    public String code;
    public String regular;
}
