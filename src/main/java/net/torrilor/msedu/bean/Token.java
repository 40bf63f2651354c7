package net.torrilor.msedu.bean;

/**
 * Token that unlocks a lesson's or an advert's encrypted video.
 */
public class Token {
    private String token;
    private String adToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAdToken() {
        return adToken;
    }

    public void setAdToken(String adToken) {
        this.adToken = adToken;
    }
}
