package net.torrilor.msedu.loginmodule.bean;

/**
 * Route a web page asks the app to open, parsed from the page's JSON.
 */
public class WebRouteBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
