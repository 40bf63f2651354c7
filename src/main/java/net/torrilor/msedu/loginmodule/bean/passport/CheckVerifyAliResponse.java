package net.torrilor.msedu.loginmodule.bean.passport;

/**
 * Two public fields: a prompt-for-password flag that defaults to false, and a token string.
 */
public class CheckVerifyAliResponse {
    public boolean isPromptForPassword;
    public String token;
}
