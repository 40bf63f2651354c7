package net.torrilor.msedu.loginmodule.bean.resp;

/**
 * Login answer: the JWT, the user id and, when a phone check is required, the phone's tail.
 */
public class Login {
    private String token;
    private int userid;
    private String tailNumber;

    public String getToken() {
        return token;
    }

    public int getUserid() {
        return userid;
    }

    public String getTailNumber() {
        return tailNumber;
    }
}
