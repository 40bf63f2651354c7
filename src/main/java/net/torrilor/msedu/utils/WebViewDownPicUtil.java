/*
 * Saves images from a WebView: a long press on an image opens a confirm dialog, and confirming
 * calls downPic, which makes sure an ExampleEdu folder exists in external storage and hands off to
 * loadPic. loadPic downloads on an AsyncTask into a file named after the URL's last path segment,
 * reuses an existing file of that name without downloading, and on the main thread passes the file
 * name to DownFinishListener, which here shows a toast.
 */
package net.torrilor.msedu.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class WebViewDownPicUtil {
    /**
     * Called on the main thread with the saved file's name, not its full path.
     */
    public interface DownFinishListener {
        void getDownPath(String str);
    }

    public static void downPic(String url, DownFinishListener downFinishListener) {
        String dirName = Environment.getExternalStorageDirectory().getPath();
        // mkdir creates only this last folder, relying on the external storage root existing.
        File file = new File(dirName + File.separator + "ExampleEdu");
        if (!file.exists()) {
            file.mkdir();
        }
        loadPic(file.getPath(), url, downFinishListener);
    }

    /**
     * Each call starts a new anonymous AsyncTask that holds the path, URL and listener until it
     * finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private static void loadPic(final String filePath, final String url, final DownFinishListener downFinishListener) {
        Log.e("下载图片的url", url);
        new AsyncTask<Void, Void, String>() {
            // Kept as fields so the finally block can close whichever streams were opened.
            InputStream is;
            OutputStream out;
            String fileName;

            @Override
            protected String doInBackground(Void... voids) {
                String[] split = url.split("/");
                // The name is the text after the last slash, so ".../img/a.png" gives "a.png";
                // split drops trailing empty strings, so ".../img/" gives "img".
                fileName = split[split.length - 1];
                File picFile = new File(filePath + File.separator + fileName);
                // An existing file of that name counts as success with no download, even if it
                // came from a different URL.
                if (picFile.exists()) {
                    return fileName;
                } else {
                    try {
                        URL picUrl = new URL(url);
                        is = picUrl.openStream();
                        if (is == null) return null;
                        out = new FileOutputStream(picFile);//创建输出到文件的输出流
                        // Copies in 1024-byte chunks until read returns -1.
                        byte[] buf = new byte[1024];
                        int end = -1;
                        while ((end = is.read(buf)) != -1) {
                            out.write(buf, 0, end);
                        }
                        if (is != null) is.close();
                        if (out != null) out.close();
                        return fileName;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (is != null) is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (out != null) out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only after a caught exception, since success returns from inside
                    // try; deleting the partial file keeps a later attempt from being skipped by
                    // the exists check.
                    picFile.delete();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null result means the download failed, and the listener is not called.
                if (s != null) {
                    downFinishListener.getDownPath(s);
                }
            }
        }.execute();
    }

    public static class WebViewLongClickListener implements View.OnLongClickListener {
        WebView web_view;
        Context context;

        public WebViewLongClickListener(WebView web_view, Context context) {
            this.web_view = web_view;
            this.context = context;
        }

        @Override
        public boolean onLongClick(View view) {
            final WebView.HitTestResult hitTestResult = web_view.getHitTestResult();
            //如果是图片类型或者是带有图片链接的类型
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 弹出保存图片的对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("保存图片到手机？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //获取图片的路径：
                        String url = hitTestResult.getExtra();
                        // For these hit types getExtra holds the image URL, which becomes the
                        // download source.
                        downPic(url, new DownFinishListener() {
                            @Override
                            public void getDownPath(String str) {
                                if (TextUtils.isEmpty(str)) {
                                    Toast.makeText(context, "保存图片失败，请检查网络！", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "已保存图片到'/SDCARD/ExampleEdu/" + str + "'", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                });
                // Empty handler; AlertDialog buttons close the dialog themselves.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                // Returning true consumes the long press so the WebView skips its own long-press
                // handling; non-image hits return false and keep it.
                return true;
            }
            return false;
        }
    }
}
