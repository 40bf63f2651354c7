/*
 * Helpers for files on external storage. They save a bitmap as a JPEG under SDPATH, build and
 * check paths for downloaded audio (ROOT_PATH plus AUDIO_PATH) and EPUB files (DOWNLOAD_PATH),
 * resolve a file or content Uri to a File through MediaStore, and pull a CSS file name out of a
 * URL. The path constants are computed from Environment.getExternalStorageDirectory() when the
 * class loads, and the path methods create missing directories as a side effect.
 */
package net.torrilor.msedu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.analysis.utils.CsdnLog;

public class FileUtils {

    public void writeLocal(String content) {
    }

    /*
     * 保存图片
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        try {
            // An empty name makes both calls act on SDPATH itself, which ensures the photo folder
            // exists before writing.
            if (!isFileExist("")) {
                createSDDir("");
            }

            // For example, picName "avatar" is written to SDPATH + "avatar.JPEG", replacing any
            // earlier file of that name.
            File f = new File(SDPATH, picName + ".JPEG");
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            // JPEG quality is 90 out of 100; IO errors are only printed and are not rethrown.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 在SD上创建文件夹
     */
    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPATH + dirName);
        // mkdir is tried only while external storage is mounted and creates just the last path
        // level; the File is returned either way.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            System.out.println("createSDDir:" + dir.getAbsolutePath());
            System.out.println("createSDDir:" + dir.mkdir());
        }

        return dir;
    }

    /*
     * 判断文件是否存在
     */

    public static boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        file.isFile();
        // exists() is also true for a directory, which is how saveBitmap checks the folder.
        return file.exists();
    }


    /**
     * Computed once at class load and left non-final, so assigning a new value redirects
     * saveBitmap, createSDDir and isFileExist.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + "/Photo_LJ/";

    // 获取SD卡根目录
    public static final String ROOT_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/net.torrilor.csdnplus";
    // 获取SD卡下载目录
    public static final String DOWNLOAD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/" + FileUtils.DOWNLOAD_FOLDER_NAME;
    // 下载文件夹名字
    public static final String DOWNLOAD_FOLDER_NAME = "CSDNDownload";

    /**
     * Joined directly onto ROOT_PATH, so it must begin with a slash.
     */
    public static final String AUDIO_PATH = "/audio";

    public static final String AUDIO_POSTFIX = ".mp3";
    public static final String NOMEDIA = ".nomedia";

    /**
     * 获取音频的本地存储路径
     *
     * @param url
     * @return
     */
    public static String getAudioPath(String url) {
        // Returns a path only for an already downloaded file, and null otherwise, while
        // generateAudioPath always returns one; both name the file with getAudioName, so they
        // agree for the same URL.
        File path = new File(ROOT_PATH
                + AUDIO_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }

        File file = new File(path.getAbsolutePath(), "/" + getAudioName(url));
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 获取文件名称
     *
     * @return String 文件名称
     */
    public static String getAudioName(String audioUrl) {
        // Takes the text between the last "/" and the first ".mp3", so "a/b/lesson1.mp3" gives
        // "lesson1" with no extension. Without a slash or ".mp3" the fixed default name is used.
        // When ".mp3" comes before the last slash, as in "x.mp3/y", the substring bounds cross (6
        // and 1), the exception is logged and the default is kept.
        String audioName = "CSDN音频";
        try {
            if (StringUtils.isNotEmpty(audioUrl) && audioUrl.contains("/") && audioUrl.contains(AUDIO_POSTFIX)) {
                audioName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1, audioUrl.indexOf(AUDIO_POSTFIX));
            }
        } catch (Exception e) {
            CsdnLog.e("FileUtils", "error:" + e.toString());
        }
        return audioName;
    }


    /**
     * 生成音频文件存放的本地路径
     *
     * @param audioUrl 音频文件的下载地址
     * @return
     */
    public static String generateAudioPath(String audioUrl) {
        File path = new File(ROOT_PATH
                + AUDIO_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        // Marks the audio folder with .nomedia before returning the path; the audio file itself is
        // neither created nor checked.
        generateNomediaFile(ROOT_PATH
                + AUDIO_PATH);
        StringBuffer audioNameBuffer = new StringBuffer();
        audioNameBuffer.append(path.getAbsolutePath()).append("/")
                .append(getAudioName(audioUrl));
        return audioNameBuffer.toString();
    }

    /**
     * 在路径下生成.nomedia
     *
     * @param path
     */
    public static void generateNomediaFile(String path) {
        File file = new File(path + "/" + NOMEDIA);
        // Existence is checked first, so repeated calls do nothing; mkdirs makes the marker a
        // directory entry named .nomedia.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 删除文件夹所有文件
     *
     * @param file
     */
    private static void delFile(File file) {
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files.length <= 0) {
            return;
        }
        for (File f : files) {
            if (!f.getName().equals(NOMEDIA)) {
                f.delete();
            }

        }
    }

    /**
     * 生成EPUB文件的下载地址
     *
     * @param courseId
     * @param courseVersion
     * @return
     */
    public static String generateEpubPath(long courseId, String courseVersion) {
        File path = new File(DOWNLOAD_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        File[] epubList = path.listFiles();
        // Any stored .epub whose name starts with the id and an underscore is reused whatever its
        // version, so with 42_2.epub present, id 42 and version "3" still return 42_2.epub.
        if (epubList != null && epubList.length > 0) {
            for (File child : epubList) {
                String id = courseId + "_";
                if (child.getName().startsWith(id) && child.getName().endsWith(".epub")) {
                    return child.getAbsolutePath();
                }
            }
        }
        // Otherwise builds DOWNLOAD_PATH/42_3.epub; an empty version gives 42.epub, which the
        // reuse check above never matches because it has no underscore.
        StringBuffer epubPath = new StringBuffer();
        epubPath.append(DOWNLOAD_PATH).append("/").append(courseId)
                .append(TextUtils.isEmpty(courseVersion) ? "" : "_" + courseVersion)
                .append(".epub");
        return epubPath.toString();
    }

    /**
     * Uri 转 File
     *
     * @param uri
     * @param context 上下文
     * @return file
     */
    public static File uriToFile(Uri uri, Context context) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            // For file URIs the decoded path is looked up in MediaStore images. When rows match,
            // the last row's DATA path is used; when none match, the decoded path is kept, so a
            // File is still returned.
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The content URI built from the row id is only printed; the method still returns
                // a plain File.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For content URIs the DATA column of the first row gives the path; other schemes, or
            // a missing path, return null.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null,
                    null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();

            if (path != null) {
                return new File(path);
            }
        }

        return null;
    }

    public static String getCssName(String url) {
        try {
            if (StringUtils.isNotEmpty(url)) {
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri != null) {
                    // Only the last path segment counts, and only when it ends in .css, so
                    // "/static/main.css" gives "main.css" and "/static/main" gives null; a query
                    // string is not part of getPath.
                    String path = uri.getPath();
                    if (StringUtils.isNotEmpty(path) && path.contains("/")) {
                        String[] split = path.split("/");
                        if (split != null && split.length > 0 && split[split.length - 1].endsWith(".css")) {
                            return split[split.length - 1];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
