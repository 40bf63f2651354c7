package net.torrilor.msedu.download;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the storage that downloads go to, in KB.
 */
public class StorageUtil {
    /** Below this much free space (KB) new downloads warn. */
    public static final long MIN_STORAGE_SIZE = 200 * 1024;
    /** At least this much (KB) must stay free after a download. */
    public static final long MINIST_STORAGE_SIZE = 100 * 1024;

    public static long getAvailableExternalMemorySize() {
        return availableKb(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getAvailableInternalMemorySize() {
        return availableKb(Environment.getDataDirectory().getPath());
    }

    public static boolean isExternalMemoryPath(String path) {
        return path != null && path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private static long availableKb(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
        } catch (Exception e) {
            return 0;
        }
    }
}
