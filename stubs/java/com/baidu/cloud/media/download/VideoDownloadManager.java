// Stand-in for the Baidu Cloud player SDK's VideoDownloadManager, written from the app's calls: keeps one
// item per URL, each saved under the app's files dir in a folder of its own, and runs a limited number of
// downloads at a time.
package com.baidu.cloud.media.download;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.baidu.cloud.media.download.DownloadableVideoItem.DownloadStatus;

public class VideoDownloadManager {
    private static VideoDownloadManager instance;
    private final File root;
    private final Map<String, DownloadableVideoItem> items = new HashMap<>();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private VideoDownloadManager(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "bdcloud_download");
        pool.allowCoreThreadTimeOut(true);
    }

    public static synchronized VideoDownloadManager getInstance(Context context, String packageName) {
        if (instance == null) instance = new VideoDownloadManager(context);
        return instance;
    }

    public synchronized void changeMaxDownloadingItems(int max) {
        int n = Math.max(1, max);
        if (n > pool.getMaximumPoolSize()) { pool.setMaximumPoolSize(n); pool.setCorePoolSize(n); }
        else { pool.setCorePoolSize(n); pool.setMaximumPoolSize(n); }
    }

    /** The token only unlocks the vendor's encrypted streams; the stand-in fetches the URL as it is. */
    public synchronized void startOrResumeDownloaderWithToken(String url, String token, DownloadObserver observer) {
        DownloadableVideoItem item = items.get(url);
        if (item == null) {
            String name = Uri.parse(url).getLastPathSegment();
            File dir = new File(root, Integer.toHexString(url.hashCode()));
            item = new DownloadableVideoItem(url, new File(dir, name == null || name.isEmpty() ? "video" : name));
            items.put(url, item);
        }
        item.observer = observer;
        DownloadStatus s = item.state();
        if (s == DownloadStatus.COMPLETED || s == DownloadStatus.DOWNLOADING || s == DownloadStatus.PENDING && pool.getQueue().contains(item)) {
            item.setStatus(s);
            return;
        }
        item.setStatus(DownloadStatus.PENDING);
        pool.execute(item);
    }

    public synchronized void pauseDownloader(String url) {
        DownloadableVideoItem item = items.get(url);
        if (item == null || item.state() != DownloadStatus.PENDING && item.state() != DownloadStatus.DOWNLOADING) return;
        pool.remove(item);
        item.setStatus(DownloadStatus.PAUSED);
    }

    /** Stops the download, removes its folder and forgets the item. */
    public synchronized void deleteDownloader(String url) {
        DownloadableVideoItem item = items.remove(url);
        if (item == null) return;
        pool.remove(item);
        item.setStatus(DownloadStatus.DELETED);
        File dir = item.getFile().getParentFile();
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }

    public synchronized DownloadableVideoItem getDownloadableVideoItemByUrl(String url) {
        return items.get(url);
    }
}
