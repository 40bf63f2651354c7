// Stand-in for the Aliyun player SDK's media downloader, written for the app's download manager: it fetches
// the source URL over HTTP into <save dir>/<last path segment> on a background thread (resuming a partial
// file with a Range request) and reports progress, completion and errors on the main thread.
package com.aliyun.downloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AliMediaDownloader {
    public interface OnProgressListener { void onDownloadingProgress(int percent); }
    public interface OnCompletionListener { void onCompletion(); }
    public interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private DownloaderConfig config = new DownloaderConfig();
    private String saveDir, url;
    private volatile boolean running, cancelled;
    private OnProgressListener progressListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    AliMediaDownloader() {
    }

    public void setSaveDir(String dir) { saveDir = dir; }

    public void setDownloaderConfig(DownloaderConfig config) { this.config = config; }

    public void setDataSource(UrlSource source) { url = source.getUri(); }

    /** The file the source is saved to, or null before a source and save dir are set. */
    public String getFilePath() {
        if (url == null || saveDir == null) return null;
        String name = Uri.parse(url).getLastPathSegment();
        return new File(saveDir, name == null || name.isEmpty() ? "video" : name).getPath();
    }

    public synchronized void start() {
        cancelled = false;
        if (running) return;
        running = true;
        new Thread(this::fetch, "AliMediaDownloader").start();
    }

    /** Stops the transfer; the partial file stays and a later start resumes it. */
    public void stop() { cancelled = true; }

    public void deleteFile() {
        stop();
        String path = getFilePath();
        if (path != null) new File(path).delete();
    }

    public void release() {
        stop();
        progressListener = null;
        completionListener = null;
        errorListener = null;
    }

    public void setOnProgressListener(OnProgressListener l) { progressListener = l; }

    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }

    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }

    private void fetch() {
        HttpURLConnection conn = null;
        try {
            File file = new File(getFilePath());
            file.getParentFile().mkdirs();
            long have = file.length();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.mConnectTimeoutS * 1000);
            conn.setReadTimeout((int) config.mNetworkTimeoutMs);
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code == 416 && have > 0) {
                finish(null);
                return;
            }
            if (code >= 400) throw new IOException("HTTP " + code);
            boolean append = code == 206;
            if (!append) have = 0;
            long total = conn.getContentLengthLong() < 0 ? -1 : have + conn.getContentLengthLong();
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (cancelled) return;
                    out.write(buf, 0, n);
                    have += n;
                    int percent = total > 0 ? (int) (have * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // Only the downloading progress is reported; the SDK's progress listener
                        // also has a processing-progress callback, which this stub lacks.
                        main.post(() -> { if (progressListener != null) progressListener.onDownloadingProgress(percent); });
                    }
                }
            }
            finish(null);
        } catch (IOException | RuntimeException e) {
            if (!cancelled) finish(new ErrorInfo(ErrorCode.ERROR_NETWORK, String.valueOf(e.getMessage())));
        } finally {
            if (conn != null) conn.disconnect();
            running = false;
        }
    }

    private void finish(ErrorInfo error) {
        main.post(() -> {
            if (error == null && completionListener != null) completionListener.onCompletion();
            if (error != null && errorListener != null) errorListener.onError(error);
        });
    }
}
