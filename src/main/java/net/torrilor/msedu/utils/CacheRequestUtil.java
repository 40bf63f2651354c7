/*
 * Stores request URLs as small files under the app's files directory so they can be sent later.
 * cache writes one file per key, delete removes it, and retryAll sends each stored URL when the
 * device is online and then deletes its file.
 */
package net.torrilor.msedu.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class CacheRequestUtil {

    /**
     * Computed when the class loads from the application instance, so MSEDUApp.mMSEDUApp must be
     * set before this class is first used.
     */
    private static final String FOLDER = MSEDUApp.mMSEDUApp.getApplicationContext().getFilesDir().getAbsolutePath() + "/CacheRequest";
    private static final String SUFFIX = ".CacheRequest";

    /**
     * Replaces any file with the same key; key "abc" is stored as "abc.CacheRequest" and holds
     * only the URL. Write errors are only printed.
     */
    public static void cache(String key, String url) {
        MyLog.d("CacheRequest cache", key + ":" + url);
        File file = new File(FOLDER, key + SUFFIX);
        if (file.exists()) {
            file.delete();
        } else {
            // Parent directories are created only when the file is absent, since an existing file
            // means the folder already exists.
            file.getParentFile().mkdirs();
        }
        BufferedWriter bufferedWriter = null;
        try {
            file.createNewFile();
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(url);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void delete(String key) {
        MyLog.d("CacheRequest delete", key);
        File file = new File(FOLDER, key + SUFFIX);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void retryAll() {
        // With no connection it returns without touching any stored file, so the requests stay for
        // a later call.
        if (!Utils.isConnect(MSEDUApp.mMSEDUApp)) {
            return;
        }
        File folder = new File(FOLDER);
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            MyLog.d("CacheRequest retryAll", new Gson().toJson(files));
            for (File file : files) {
                if (!file.isDirectory() && file.getName().endsWith(SUFFIX)) {
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new FileReader(file));
                        StringBuilder sBuilder = new StringBuilder();
                        String temp = null;
                        // Lines are joined without separators, so a URL stored across several
                        // lines is read back as one string.
                        while ((temp = bufferedReader.readLine()) != null) {
                            sBuilder.append(temp);
                        }
                        bufferedReader.close();
                        if (!TextUtils.isEmpty(sBuilder.toString())) {
                            // The response is only logged. The finally block deletes the file
                            // whatever the result, so each stored request is sent at most once.
                            EduDataRequest.getRequest(sBuilder.toString(), new EduDataRequest.Callback() {
                                @Override
                                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                                    MyLog.v("WatchRecord response", response);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        file.delete();
                    }

                } else {
                    // Directories and files without the suffix are deleted too.
                    file.delete();
                }
            }
        }
    }
}
