/*
 * Callbacks for a download's completion, progress and failure.
 */
package net.torrilor.uniapp.download;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadSuccess(File file);

    void onDownloading(int progress);

    void onDownloadFailed(Exception e);
}
