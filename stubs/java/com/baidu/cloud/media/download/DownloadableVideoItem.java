// Stand-in for the Baidu Cloud player SDK's DownloadableVideoItem, written from the app's calls: one URL
// fetched over HTTP into its own folder (resuming a partial file), reporting each change to its observer on
// the main thread.
package com.baidu.cloud.media.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadableVideoItem implements Runnable {
    public enum DownloadStatus { PENDING, DOWNLOADING, PAUSED, COMPLETED, ERROR, DELETED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private volatile DownloadStatus state = DownloadStatus.PENDING;
    private volatile float liveProgress;
    private DownloadStatus status = DownloadStatus.PENDING;
    private float progress;
    volatile DownloadObserver observer;

    DownloadableVideoItem(String url, File file) {
        this.url = url;
        this.file = file;
    }

    /** The status last reported to the observer (on the main thread). */
    public DownloadStatus getStatus() { return status; }

    /** Percentage, 0 to 100, as last reported. */
    public float getProgress() { return progress; }

    public String getUrl() { return url; }

    public String getLocalAbsolutePath() { return file.getAbsolutePath(); }

    File getFile() { return file; }

    DownloadStatus state() { return state; }

    void setStatus(DownloadStatus s) {
        state = s;
        float p = liveProgress;
        MAIN.post(() -> {
            status = s;
            progress = p;
            DownloadObserver o = observer;
            if (o != null) o.update(this);
        });
    }

    @Override
    public void run() {
        if (state != DownloadStatus.PENDING) return;
        setStatus(DownloadStatus.DOWNLOADING);
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            long have = file.length();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code != 416 || have == 0) {
                if (code >= 400) throw new IOException("HTTP " + code);
                boolean append = code == 206;
                if (!append) have = 0;
                long total = conn.getContentLengthLong() < 0 ? -1 : have + conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[16384];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (state != DownloadStatus.DOWNLOADING) return;
                        out.write(buf, 0, n);
                        have += n;
                        float p = total > 0 ? have * 100f / total : 0;
                        if ((int) p != (int) liveProgress) {
                            liveProgress = p;
                            setStatus(DownloadStatus.DOWNLOADING);
                        }
                    }
                }
            }
            liveProgress = 100;
            setStatus(DownloadStatus.COMPLETED);
        } catch (IOException | RuntimeException e) {
            if (state == DownloadStatus.DOWNLOADING) setStatus(DownloadStatus.ERROR);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
