package net.torrilor.msedu.features.home;

/**
 * A CMS position on the home page (poster or floating entry): picture, target page and the time
 * window (ms) in which it shows.
 */
public class HomePostionBean {
    private int id;
    private String url;
    private String picUrl;
    private long startTime;
    private long endTime;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
