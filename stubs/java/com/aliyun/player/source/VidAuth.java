// Stand-in for the Aliyun player SDK's VidAuth (video id + play auth), written from the app's calls.
package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;

public class VidAuth {
    private String vid, playAuth;
    private VidPlayerConfigGen playConfig;

    public void setVid(String vid) { this.vid = vid; }

    public String getVid() { return vid; }

    public void setPlayAuth(String playAuth) { this.playAuth = playAuth; }

    public String getPlayAuth() { return playAuth; }

    public void setPlayConfig(VidPlayerConfigGen playConfig) { this.playConfig = playConfig; }

    public VidPlayerConfigGen getPlayConfig() { return playConfig; }
}
