/*
 * Carries one public username field, set from the constructor argument exactly as given.
 */
package net.torrilor.msedu.loginmodule.bean;

public class CheckSetNameRequest {
    public String username;

    public CheckSetNameRequest(String name) {
        this.username = name;
    }
}
