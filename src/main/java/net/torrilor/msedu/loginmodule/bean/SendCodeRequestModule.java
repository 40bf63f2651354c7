/*
 * A mutable holder of seven string fields. Five of them each have their own setter, while mobile
 * and code can only be written together through one two-argument setter.
 */
package net.torrilor.msedu.loginmodule.bean;

public class SendCodeRequestModule {

    private String userIdentification;
    private String openId;
    private String openSite;
    private String sig;
    private String type;

    /**
     * Has no setter of its own; only setMobile assigns it, so it stays null until that call.
     */
    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    /**
     * Takes code first, then mobile; swapping the arguments stores each value in the other field.
     * Every call overwrites both fields.
     */
    public void setMobile(String code, String mobile) {
        this.code = code;
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserIdentification() {
        return userIdentification;
    }

    public void setUserIdentification(String userIdentification) {
        this.userIdentification = userIdentification;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenSite() {
        return openSite;
    }

    public void setOpenSite(String openSite) {
        this.openSite = openSite;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
