package net.torrilor.msedu.bean;

/**
 * Token that unlocks a lesson's or an advert's encrypted video.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
