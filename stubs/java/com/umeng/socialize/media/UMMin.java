// Stand-in for Umeng share (com.umeng.socialize): a WeChat mini-program card.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    final String url;
    String path, userName;

    public UMMin(String url) { this.url = url; }

    public void setPath(String path) { this.path = path; }

    public void setUserName(String userName) { this.userName = userName; }
}
