/*
 * Holds the request code and the storage permission set for runtime permission requests. Below API
 * 23 STORAGE is empty, so nothing is requested.
 */
package net.torrilor.msedu.utils;

import android.Manifest;
import android.os.Build;

/**
 * 定义权限
 */
public final class Permissions {

    /**
     * 用于请求权限的ID
     */
    public static final int REQUEST_PERMISSIONS = 200;

    /**
     * 存储权限
     */
    public static String[] STORAGE;



    static {
        if (Build.VERSION.SDK_INT < 23) {
            STORAGE = new String[0];
        } else {
            STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }
}
