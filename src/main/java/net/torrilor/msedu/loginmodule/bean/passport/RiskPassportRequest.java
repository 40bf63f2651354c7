/*
 * Holds mobile, code and verifyCode. The three constructors fill none, the first two, or all three
 * of these fields.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

public class RiskPassportRequest {
    public String mobile;
    public String code;
    public String verifyCode;

    public RiskPassportRequest() {
    }

    /**
     * Leaves verifyCode null until it is assigned directly.
     */
    public RiskPassportRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public RiskPassportRequest(String mobile, String code, String verifyCode) {
        this.mobile = mobile;
        this.code = code;
        this.verifyCode = verifyCode;
    }
}
