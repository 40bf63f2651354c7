/*
 * Downloads an ad playlist and a lesson playlist and writes them into one m3u8 file,
 * appFiles/M3u8FileMergePath/adMergeAnth.m3u8, replacing any earlier merge. The ad list is copied
 * almost whole but without its end tag; then only the lesson's discontinuity, key, segment-info,
 * URI and end lines are appended, so the result has one header and one end. Relative segment lines
 * become absolute through the urlHead prefix, which is reset before each playlist is read. The
 * async overload runs the merge on a new thread and passes the path, or "" on failure, to
 * MergeCallBack.
 */
package net.torrilor.msedu.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MergeM3u8File {

    private MergeM3u8File() {
    }

    /**
     * Holds the directory part, with its trailing slash, of the playlist currently being read;
     * mergefile puts it in front of relative lines.
     */
    private static String urlHead = "";


    public static void merge2M3u8(final String appFiles,final String adM3u8, final String anM3u8,
                                  final MergeCallBack  callBack) {
        Thread  thd = new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on this worker thread, not on the caller's thread.
                callBack.mergeAdM3u8(merge2M3u8(appFiles,adM3u8, anM3u8));
            }
        });
        thd.start();
    }

    /***
     * 合并广告课和课程
     *
     * @param appFiles
     * @param adM3u8
     * @param anM3u8
     * @return
     */
    public static String merge2M3u8(String appFiles,String adM3u8, String anM3u8) {
        String mfmp = "";   //merge file m3u8 path
        String mergePath;
        String anthName;
        String sdPath = appFiles;
        mergePath = "M3u8FileMergePath";
        anthName = "adMergeAnth.m3u8";

        // Every merge uses the same fixed file name, so each merge overwrites the previous result.
        File fmFile  =  new File(sdPath + '/' + mergePath + '/' + anthName);
        if(!fmFile.getParentFile().exists()){
            fmFile.getParentFile().mkdirs();
        }


        InputStream inOne = null;
        InputStream inTwo = null;
        OutputStream out  = null;
        FileWriter fw = null;
        try {
            if (fmFile.exists()) {
                fmFile.delete();
            }
            fmFile.createNewFile();
            fw = new FileWriter(fmFile);
            BufferedWriter buw = new BufferedWriter(fw);

            URL mUrl = new URL(adM3u8);
            // e.g. for a URL ending in /ad/index.m3u8, urlHead ends in /ad/, and a segment line
            // seg1.ts becomes that prefix plus seg1.ts.
            urlHead = adM3u8.substring(0,
                    adM3u8.lastIndexOf("/") + 1);
            HttpURLConnection httpUC = (HttpURLConnection) mUrl.openConnection();
            inOne = httpUC.getInputStream();
            InputStreamReader isr = new InputStreamReader(inOne, "UTF_8");
            BufferedReader buf = new BufferedReader(isr);
            String content;
            while ((content = buf.readLine()) != null) {
                // Tag 1 keeps the ad list's header tags and drops its end tag, so playback
                // continues into the lesson.
                mergefile(content, 1, buw);
            }

            URL mUrl1 = new URL(anM3u8);
            urlHead = anM3u8.substring(0,
                    anM3u8.lastIndexOf("/") + 1);
            HttpURLConnection httpUC1 = (HttpURLConnection) mUrl1.openConnection();
            inTwo = httpUC1.getInputStream();
            InputStreamReader isr1 = new InputStreamReader(inTwo, "UTF_8");
            BufferedReader buf1 = new BufferedReader(isr1);
            String content1;
            while ((content1 = buf1.readLine()) != null) {
                // Tag -1 keeps only the segment-related lines and the end tag from the lesson
                // list.
                mergefile(content1, -1, buw);
            }
            buf1.close();
            isr1.close();
            fw.close();
            // The path is returned only after both lists have been read fully; an IOException
            // deletes the partial file and leaves "".
            mfmp = fmFile.getPath();
        } catch (IOException e) {
            if (fmFile.exists()) {
                fmFile.delete();
            }
            e.printStackTrace();
        }
        finally {
            try {
                if(fw != null){
                    fw.close();
                }

                if(inOne != null){
                    inOne.close();
                }

                if(inTwo != null){
                    inTwo.close();
                }

                if(out != null){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mfmp;
    }

    /***
     * 按tag筛选m3u8的行，写入合并后的文件
     *
     * @param content
     * @param tag
     * @param buw
     * @throws java.io.IOException
     */
    private static void mergefile(String content, int tag, BufferedWriter buw)
            throws IOException {
        // In every branch a line gets the prefix only when it does not start with "http" and
        // contains no "#" anywhere; null and empty lines are always dropped.
        if (tag == 1) {
            if (content == null || content.isEmpty()) {

            } else if (content.startsWith("#EXT-X-ENDLIST")) {

            } else {
                if (!content.startsWith("http")  && content.indexOf("#") < 0) {
                    content = urlHead + content;
                }
                buw.write(content);
                buw.newLine();
                buw.flush();
            }
        } else if (tag == 0) {
            if (content == null || content.isEmpty()) {

            } else if (content.startsWith("#EXT-X-DISCONTINUITY")
                    || content.startsWith("#EXT-X-KEY:")
                    || content.startsWith("#EXTINF:") ||
                    content.indexOf("#") < 0) {
                if (!content.startsWith("http") && content.indexOf("#") < 0) {
                    content = urlHead + content;
                }
                buw.write(content);
                buw.newLine();
                buw.flush();
            }
        } else if (tag == -1) {
            if (content == null || content.isEmpty()) {

            } else if (content.startsWith("#EXT-X-DISCONTINUITY")
                    || content.startsWith("#EXT-X-KEY:")
                    || content.startsWith("#EXTINF:")
                    || content.indexOf("#") < 0
                    || content.startsWith("#EXT-X-ENDLIST")) {
                if (!content.startsWith("http") && content.indexOf("#") < 0) {
                    content = urlHead + content;
                }
                buw.write(content);
                buw.newLine();
                buw.flush();
            }
        }
    }

    public interface MergeCallBack{
        public void  mergeAdM3u8(String anthPath);
    }
}
