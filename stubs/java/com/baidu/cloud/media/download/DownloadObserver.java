// Stand-in for the Baidu Cloud player SDK's DownloadObserver, written from the app's calls.
package com.baidu.cloud.media.download;

public interface DownloadObserver {
    void update(DownloadableVideoItem item);
}
