// Stand-in for the V5KF customer-chat SDK (com.v5kf.client): keeps the user settings the app passes.
package com.v5kf.client.lib;

import android.content.Context;

public class V5ClientConfig {
    public static boolean USE_HTTPS = true;
    public static int SOCKET_TIMEOUT = 20000;
    private static final V5ClientConfig INSTANCE = new V5ClientConfig();
    String nickname, avatar;
    int gender, vip;

    public static V5ClientConfig getInstance(Context context) { return INSTANCE; }

    public void setHeartBeatEnable(boolean enable) {}

    public void setHeartBeatTime(int ms) {}

    public void setShowLog(boolean show) {}

    public void setLogLevel(int level) {}

    public void setNickname(String nickname) { this.nickname = nickname; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public void setGender(int gender) { this.gender = gender; }

    public void setVip(int vip) { this.vip = vip; }

    /** No worker serves, so there is no worker name. */
    public String getWorkerName() { return ""; }
}
