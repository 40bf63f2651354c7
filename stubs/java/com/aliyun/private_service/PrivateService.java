// Stand-in for the Aliyun player SDK's PrivateService (encrypted-playback licence file), written from the app's calls.
package com.aliyun.private_service;

import android.content.Context;

import java.io.File;

public class PrivateService {
    private static String encryptedFile;

    /** Takes the licence file only when it exists; the stand-in plays no encrypted media. */
    public static void initService(Context context, String filePath) {
        encryptedFile = filePath != null && new File(filePath).isFile() ? filePath : null;
    }
}
