// Stand-in for the Aliyun player SDK's downloader factory, written for the app's download manager.
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {
    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
