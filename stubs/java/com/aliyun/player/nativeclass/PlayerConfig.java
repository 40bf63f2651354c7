// Stand-in for the Aliyun player SDK's PlayerConfig, written from the app's calls.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public String mReferrer;
}
