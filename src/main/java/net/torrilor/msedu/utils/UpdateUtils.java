/*
 * Checks the server for a build newer than this one and offers it. checkUpdate sends this build's
 * version code, turns the reply's "data" object into a Version, and hands it to showUpdateDialog
 * only when its versionCode is higher. The dialog's positive button passes the same Version to
 * download, which queues the apk with the system DownloadManager. A forced update gets neither a
 * negative button nor cancelling, so the positive button is its only way out.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

import net.torrilor.msedu.BuildConfig;
import net.torrilor.msedu.loginmodule.bean.Version;
import net.torrilor.msedu.loginmodule.util.sp.UpdatePrefs;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

/**
 * App-update check: asks the server for the newest version; when it is newer than this build it
 * offers the update, which downloads the apk with the system DownloadManager (InstallReceiver
 * opens it when done). "Later" delays the next offer (UpdatePrefs).
 */
public class UpdateUtils {

    public void checkUpdate(final Activity activity) {
        EduDataRequest.getCurrentVersion(String.valueOf(BuildConfig.VERSION_CODE), (succ, response, jsObj) -> {
            // A failed request, or an activity already finishing by the time the reply arrives,
            // ends the check without a dialog, because the builder needs a live activity window.
            if (!succ || activity.isFinishing()) {
                return;
            }
            JSONObject data = jsObj.optJSONObject("data");
            // A reply without a data object offers nothing, and so does an equal code, e.g. a
            // server versionCode of 120 against a build of 120.
            Version version = data == null ? null : new Gson().fromJson(data.toString(), Version.class);
            if (version != null && version.versionCode > BuildConfig.VERSION_CODE) {
                showUpdateDialog(activity, version);
            }
        });
    }

    private void showUpdateDialog(final Activity activity, final Version version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.versionName)
                .setMessage(version.updateDes)
                .setCancelable(!version.forceUpdate)
                .setPositiveButton("立即更新", (dialog, which) -> download(activity, version));
        if (!version.forceUpdate) {
            // Only an optional update records the delay; closing it by back or outside tap leaves
            // UpdatePrefs unchanged.
            builder.setNegativeButton("以后再说", (dialog, which) -> UpdatePrefs.setIsDelay(true));
        }
        builder.show();
    }

    private void download(Context context, Version version) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without a download service or a url, the tap does nothing and no error is shown.
        if (manager == null || version.updateUrl == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.updateUrl))
                .setTitle(version.versionName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "msedu_" + version.versionName + ".apk");
        manager.enqueue(request);
    }
}
