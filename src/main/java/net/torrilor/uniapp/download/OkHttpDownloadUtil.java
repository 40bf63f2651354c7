/*
 * Downloads a file into the app's external "uniapp" folder through one shared OkHttp client.
 * download builds the request, queues it, and reports to the listener: a bad url fails at once on
 * the caller's thread, while network errors, progress and success arrive on OkHttp's callback
 * thread. The body is streamed to disk in 10KB chunks, with progress reported as a whole
 * percentage.
 */
package net.torrilor.uniapp.download;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.torrilor.uniapp.UniappSDK;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloadUtil {
    private static OkHttpDownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpDownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new OkHttpDownloadUtil();
        }
        return downloadUtil;
    }

    private OkHttpDownloadUtil() {
    }

    /**
     * 下载到应用的 uniapp 文件夹（fileName 即 appId.wgt）
     */
    public void download(String url, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // A malformed url makes the builder throw, which is reported as a failure before any
            // call is made.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    // A missing body is reported with a null cause, while a non-2xx status gets an
                    // IOException naming the code.
                    listener.onDownloadFailed(body == null ? null : new IOException("HTTP " + response.code()));
                    return;
                }
                File dir = UniappSDK.getApplication().getExternalFilesDir("uniapp");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length; then the download still
                // runs, but no progress is reported.
                long total = body.contentLength();
                long sum = 0;
                byte[] buffer = new byte[10 * 1024];
                // A file with the same name is overwritten, and both streams are closed before
                // success or failure is reported.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        sum += read;
                        if (total > 0) {
                            // For example, 5120 bytes read out of 20480 reports 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after the loop has finished and the streams have closed.
                listener.onDownloadSuccess(file);
            }
        });
    }
}
