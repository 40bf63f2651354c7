/*
 * Mutable holder of login, register and bind input: string fields plus an int mode and a boolean
 * flag, each reached through its own getter and, for most, a setter. Being Serializable with only
 * String, int and boolean fields, a whole instance can travel in an Intent extra or Bundle and be
 * read back on the next screen. Area code and number are set as a pair through setMobile(code,
 * mobile).
 */
package net.torrilor.msedu.loginmodule.bean;

import java.io.Serializable;

/**
 * Everything one login, register or bind attempt carries between screens and into the passport
 * requests.
 */
public class LoginRequestModule implements Serializable {
    private String userIdentification;
    private String pwdOrVerifyCode;
    private String loginType;
    private String code;
    /**
     * No one-argument setter exists: mobile is written only by setMobile(code, mobile), which sets
     * code along with it; setCode can still change code alone.
     */
    private String mobile;
    private String verifyCode;
    private String token;
    private String openId;
    private String openSite;
    private String openName;
    private String qqUnionId;
    private String avatarUrl;
    private String gender;
    private String source;
    private String username;
    private String password;
    private String usernameOrEmail;
    private String identification;
    private String bindType;
    /**
     * A primitive int, so an instance where it was never set reports 0 rather than null.
     */
    private int register_mode;
    /**
     * Has a setter but no getter here; its value leaves the object only through serialization or
     * reflection.
     */
    private String orderNumber;
    /**
     * Has a getter but no setter, so isMainNode() returns false on a newly built instance; only
     * deserialization can give it another value.
     */
    private boolean mainNode;

    public String getUserIdentification() {
        return userIdentification;
    }

    /**
     * Like every setter here, stores its argument as given, null included, with no trimming or
     * checks.
     */
    public void setUserIdentification(String userIdentification) {
        this.userIdentification = userIdentification;
    }

    public String getPwdOrVerifyCode() {
        return pwdOrVerifyCode;
    }

    public void setPwdOrVerifyCode(String pwdOrVerifyCode) {
        this.pwdOrVerifyCode = pwdOrVerifyCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getCode() {
        return code;
    }

    /**
     * Changes only the area code and leaves mobile untouched; setMobile changes both together.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getQqUnionId() {
        return qqUnionId;
    }

    public void setQqUnionId(String qqUnionId) {
        this.qqUnionId = qqUnionId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsernameOrEmail() {
        return usernameOrEmail;
    }

    public void setUsernameOrEmail(String usernameOrEmail) {
        this.usernameOrEmail = usernameOrEmail;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public int getRegister_mode() {
        return register_mode;
    }

    public void setRegister_mode(int register_mode) {
        this.register_mode = register_mode;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Sets area code and number together.
     */
    public void setMobile(String code, String mobile) {
        this.code = code;
        this.mobile = mobile;
    }

    public boolean isMainNode() {
        return mainNode;
    }
}
