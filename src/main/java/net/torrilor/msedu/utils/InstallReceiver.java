/*
 * Reacts to a download broadcast by looking up the finished download and, if its local path ends
 * in ".apk", launching the system package installer on it. getFileName resolves the path through
 * DownloadManager, and openFile builds the view intent, using a FileProvider URI on newer Android
 * versions.
 */
package net.torrilor.msedu.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast with a non-empty action is handled, and the action itself is not checked
        // further.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String filePath = getFileName(context, intent);
        if (!StringUtils.isEmpty(filePath) && filePath.endsWith(".apk")) {
            openFile(context, filePath);
        }
    }

    private String getFileName(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return "";
        }
        // A missing id gives -1, which matches no download, so the cursor is empty and "" is
        // returned.
        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadApkId);
        Cursor c = downloadManager.query(query);
        String fileName = "";
        // Above API 23 the path is parsed out of the local URI column, while older versions read
        // the local filename column directly.
        if (android.os.Build.VERSION.SDK_INT > 23) {
            if (c.moveToFirst()) {
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    fileName = Uri.parse(localUri).getPath();
                }
            }
        } else {
            if (c.moveToFirst()) {
                fileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }
        }
        c.close();
        return fileName;
    }

    private void openFile(Context context, String name) {
        File file = new File(name);
        if (!file.exists()) {
            ToastUtils.showTextToast("没有找到打开此类文件的程序");
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK is required because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri =
                    FileProvider.getUriForFile(context, "net.torrilor.msedu.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // If no activity can handle the intent, the exception is printed and nothing else happens.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
