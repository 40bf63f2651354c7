/*
 * Copies an asset folder or file to storage on a background thread and hands the outcome once to a
 * callback on the main thread. copyAssetsToSD resets the result and starts the copy;
 * setFileOperateCallback may be called before or after the copy ends, because both it and the copy
 * thread post report. report delivers only when a callback is set and a result exists, then drops
 * the callback.
 */
package net.torrilor.msedu.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets to a folder on storage, off the main thread, and reports
 * the result to the callback on the main thread.
 */
public class Common {
    private static Common instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;
    private boolean success;
    private String error;

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private Common(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Common getInstance(Context context) {
        if (instance == null) {
            instance = new Common(context);
        }
        return instance;
    }

    public Common copyAssetsToSD(final String srcPath, final String sdPath) {
        success = false;
        error = null;
        new Thread(() -> {
            try {
                copy(context.getAssets(), srcPath, new File(sdPath));
                success = true;
            } catch (IOException e) {
                error = e.getMessage();
            }
            handler.post(this::report);
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
        handler.post(this::report);
    }

    private void report() {
        // With neither success nor an error the copy is still running, so the later of the two
        // posts delivers the result.
        if (callback == null || (!success && error == null)) {
            return;
        }
        FileOperateCallback done = callback;
        callback = null;
        if (success) {
            done.onSuccess();
        } else {
            done.onFailed(error);
        }
    }

    private static void copy(AssetManager assets, String src, File dest) throws IOException {
        String[] names = assets.list(src);
        // An asset path that lists no entries is copied as a file; otherwise it is treated as a
        // folder, created and recursed into name by name.
        if (names == null || names.length == 0) {
            dest.getParentFile().mkdirs();
            try (InputStream in = assets.open(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                // Bytes go over in 8 KB chunks until read returns no more.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        dest.mkdirs();
        for (String name : names) {
            copy(assets, src + "/" + name, new File(dest, name));
        }
    }

    public void onDestroy() {
        // With the callback dropped, a copy that finishes later reports to no one.
        callback = null;
    }
}
