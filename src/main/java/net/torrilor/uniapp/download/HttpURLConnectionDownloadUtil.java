/*
 * Downloads a URL into the app's external "uniapp" files directory on a new thread, copying it in
 * 10 KB chunks. Success or failure is reported to an OnDownloadListener from that thread. The
 * singleton only launches work; each download gets its own DownloadCore, so stream fields are
 * never shared between downloads.
 */
package net.torrilor.uniapp.download;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.torrilor.uniapp.UniappSDK;

public class HttpURLConnectionDownloadUtil {
    private static HttpURLConnectionDownloadUtil downloadUtil;
    public static HttpURLConnectionDownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new HttpURLConnectionDownloadUtil();
        }
        return downloadUtil;
    }

    private HttpURLConnectionDownloadUtil() {
    }

    public void download(String url, String fileName, OnDownloadListener onDownloadListener) {
        // Each call starts a separate thread, and listener callbacks arrive on that thread rather
        // than the main thread.
        new Thread(new DownloadCore(url, fileName, onDownloadListener)).start();
    }

    private static class DownloadCore implements Runnable {
        private String mDownloadUrl;
        private String mName;
        /**
         * Kept as fields so the finally block can close whichever streams were opened before an
         * exception.
         */
        InputStream in = null;
        OutputStream out = null;

        private OnDownloadListener onDownloadListener;
        private DownloadCore(String url, String name, OnDownloadListener onDownloadListener) {
            this.mDownloadUrl = url;
            this.mName = name;
            this.onDownloadListener = onDownloadListener;
        }

        @Override
        public void run() {
            try {

                // Without an Application the download ends with neither a success nor a failure
                // callback.
                if (UniappSDK.getApplication() == null){
                    return;
                }
                URL url = new URL(mDownloadUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                // Timeouts are in milliseconds: 15 s to connect, 30 s to wait on a read.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(30000);
                in = urlConnection.getInputStream();

                File dir = UniappSDK.getApplication().getExternalFilesDir("uniapp");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The target is mName inside the same directory. FileOutputStream overwrites any
                // existing file of that name.
                File file = new File(UniappSDK.getApplication().getExternalFilesDir("uniapp").getPath(), mName);
                out = new FileOutputStream(file);
                byte[] buffer = new byte[10 * 1024];
                // 保存文件
                int read;
                // read returns -1 at the end of the stream, and only the bytes actually read are
                // written.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
                // Closed before the success callback so the file is complete when the listener
                // sees it; the finally block closes them again.
                in.close();
                out.close();
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadSuccess(file);
                }
            } catch (Exception e) {
                // Any exception goes to onDownloadFailed. This includes a malformed URL, a connect
                // or read failure, or an HTTP error status raised by getInputStream.
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadFailed(e);
                }
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    in = null;
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }
    }
}
