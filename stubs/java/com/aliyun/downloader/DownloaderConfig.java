// Stand-in for the Aliyun player SDK's DownloaderConfig, written from the app's calls.
package com.aliyun.downloader;

public class DownloaderConfig {
    public int mConnectTimeoutS = 15;
    public long mNetworkTimeoutMs = 15000;
}
