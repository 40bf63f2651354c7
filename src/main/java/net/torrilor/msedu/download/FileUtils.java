package net.torrilor.msedu.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the offline downloads.
 */
public class FileUtils {

    /** The app's own files folder, ending in a separator. */
    public static String getDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /** Where downloaded lessons are saved, beside the download database. */
    public static String getFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/CSDNEDUDownload/";
    }
}
