/*
 * Holds a single public token string, null until a value is assigned.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

public class TokenResp {
    public String token;
}
