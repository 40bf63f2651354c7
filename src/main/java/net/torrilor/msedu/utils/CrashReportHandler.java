/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it logs the
 * stack trace, writes it to a timestamped text file in a logs/error folder on external storage,
 * and then calls exit on MSEDUApp.mMSEDUApp if that instance is set.
 */
package net.torrilor.msedu.utils;

import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.torrilor.msedu.MSEDUApp;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    public static void setDefaultCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();// 在日志中显示
        PrintWriter pw = null;
        try {
            long current = System.currentTimeMillis();
            // The name has a resolution of one second, so a second crash in the same second
            // overwrites the earlier file.
            SimpleDateFormat sDF = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = sDF.format(new Date(current));
            String fileName = "error" + time;
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/CSDN_EDU/logs/error/";
            File filePath = new File(path);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            pw = new PrintWriter(new File(path + fileName + ".txt"));
            e.printStackTrace(pw);
            pw.flush();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                // pw is still null if a step before the writer was created failed; the empty catch
                // then absorbs the NullPointerException from close.
                pw.close();
            } catch (Exception e2) {
            }
        }

        if (MSEDUApp.mMSEDUApp != null) {
            MSEDUApp.mMSEDUApp.exit();
        }
    }
}
