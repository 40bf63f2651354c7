// Stand-in for the Baidu Cloud player SDK's DownloadableVideoItem, written from the app's calls: one URL
// fetched over HTTP into its own folder (resuming a partial file; an HLS playlist with its segments),
// reporting each change to its observer on the main thread.
package com.baidu.cloud.media.download;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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
        try {
            if (url.toLowerCase().split("\\?")[0].endsWith(".m3u8")) {
                fetchPlaylist();
            } else if (!fetch(url, file, 0, 100)) {
                return;
            }
            liveProgress = 100;
            setStatus(DownloadStatus.COMPLETED);
        } catch (IOException | RuntimeException e) {
            if (state == DownloadStatus.DOWNLOADING) setStatus(DownloadStatus.ERROR);
        }
    }

    /**
     * An HLS playlist: each segment is saved beside it (segments already saved are kept), then the
     * playlist is written with the segments' local names, so the file plays without the network.
     */
    private void fetchPlaylist() throws IOException {
        List<String> lines = new ArrayList<>();
        HttpURLConnection conn = open(url, 0);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) lines.add(line.trim());
        } finally {
            conn.disconnect();
        }
        int total = 0;
        for (String line : lines) if (!line.isEmpty() && !line.startsWith("#")) total++;
        file.getParentFile().mkdirs();
        StringBuilder local = new StringBuilder();
        int done = 0;
        for (String line : lines) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String name = done + "_" + new File(URI.create(line).getPath()).getName();
                File seg = new File(file.getParentFile(), name);
                File part = new File(seg.getPath() + ".part");
                if (!seg.exists()) {
                    if (!fetch(new URL(new URL(url), line).toString(), part, done * 100f / total, 100f / total)) return;
                    if (!part.renameTo(seg)) throw new IOException("cannot keep " + seg);
                }
                line = name;
                done++;
            }
            local.append(line).append('\n');
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(local.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static HttpURLConnection open(String from, long have) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(from).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
        return conn;
    }

    /**
     * Fetches one URL into a file, resuming a partial one, and reports progress as base plus the
     * file's share of span. Returns false when the item was paused or deleted meanwhile.
     */
    private boolean fetch(String from, File to, float base, float span) throws IOException {
        to.getParentFile().mkdirs();
        long have = to.length();
        HttpURLConnection conn = open(from, have);
        try {
            int code = conn.getResponseCode();
            if (code == 416 && have > 0) return true;
            if (code >= 400) throw new IOException("HTTP " + code);
            boolean append = code == 206;
            if (!append) have = 0;
            long total = conn.getContentLengthLong() < 0 ? -1 : have + conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to, append)) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (state != DownloadStatus.DOWNLOADING) return false;
                    out.write(buf, 0, n);
                    have += n;
                    float p = base + (total > 0 ? have * span / total : 0);
                    if ((int) p != (int) liveProgress) {
                        liveProgress = p;
                        setStatus(DownloadStatus.DOWNLOADING);
                    }
                }
            }
            return state == DownloadStatus.DOWNLOADING;
        } finally {
            conn.disconnect();
        }
    }
}
