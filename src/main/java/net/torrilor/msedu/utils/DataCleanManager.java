/*
 * Sums file sizes by walking a folder tree recursively. It also empties the internal and external
 * cache folders depth-first, leaving the two root folders in place.
 */
package net.torrilor.msedu.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /** The folder's total size, e.g. "0.00MB", "12.34MB" or "1.20GB". */
    public static String getCacheSize(File dir) {
        float size = folderSize(dir);
        // 5,242,880 bytes gives "5.00MB". From 1024 MB on, the result switches to GB, so 1536 MB
        // prints "1.50GB". Locale.ROOT keeps "." as the decimal sign.
        float mb = size / 1024f / 1024f;
        return mb < 1024 ? String.format(Locale.ROOT, "%.2fMB", mb) : String.format(Locale.ROOT, "%.2fGB", mb / 1024f);
    }

    public static void CleanCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and
        // deleteContents then does nothing.
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // A null or missing path counts as 0, and so does a directory whose listFiles returns
        // null.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            // Results are not checked, so files that cannot be deleted stay.
            deleteContents(child);
            child.delete();
        }
    }
}
