/*
 * Downloads one lesson's video for offline viewing and keeps its saved cache record, its
 * notification and the app's lists in step with the download. The constructor sets the file paths,
 * takes a notification id from a counter shared by all instances, and prepares the notification
 * and the cache directories. run() asks the server for a token without waiting for the answer,
 * marks the lesson pending and refreshes the list. Once a token arrives, processToken starts or
 * resumes the download with an observer that turns each download status into a cacheStatus code,
 * writes the record list file, reports through the service interface and messages the static
 * handlers. stopRunTag pauses or deletes the download.
 */
package net.torrilor.msedu.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;

import com.baidu.cloud.media.download.DownloadObserver;
import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.baidu.cloud.media.download.VideoDownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DecimalFormat;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CacheServiceInterface;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.Token;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class CacheAnthThread implements Runnable {

    protected static final String TAG = "CacheAnthThread";

    private static final String sdCardRoot = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Counter shared by every instance; each instance takes the next value as its notification id,
     * so the first one built gets 1 and the second gets 2.
     */
    public static Integer nidSeeds = 0;
    /**
     * Set outside this class; when it is not null, the observer sends it a message with what = 0
     * and the record as obj after each status that reaches the list refresh.
     */
    public static Handler selectHandler = null;
    /**
     * Set outside this class; when it is not null, it receives empty message 0 to redraw the
     * caching list, from run() and from the observer.
     */
    public static Handler cachingHandler = null;

    private Context mContext = null;
    private CacheServiceInterface mIcs = null;
    private CurriAnthSummary mCas = null;

    /**
     * courseId followed directly by lessonId, used as the thread id and in directory and file
     * names; for example, courseId "12" and lessonId "3" give "123".
     */
    private String mCourIDLessID = "";
    private String mCacheListPath = "CacheListPath";
    private String mAppFilePath = "";

    private String mOLFiles = "";
    private String mOLm3u8Path = "";
    private String mOLm3u8File = "";
    private String mOLm3u8FileCache = "";
    private String CsdnEduDir = sdCardRoot + "/CSDN_EDU/";
    private String diskFileName = "";
    private String casUrlHead = "";

    /**
     * Holds -666 only until initParams assigns this instance's notification id.
     */
    private int nid = -666;
    /**
     * Last percentage reported while DOWNLOADING; the COMPLETED and ERROR broadcasts reuse this
     * value.
     */
    private float progress = 0;
    private float mPTime = 0;
    private float mTotalTime = 0;

    private NotificationManager mNM;
    private NotificationCompat.Builder builder;

    /**
     * With the "0.00" pattern applied in the constructor, a progress of 42.5 is shown as "42.50".
     */
    private DecimalFormat df = new DecimalFormat();
    private String pattern = "0.00";

    private boolean isStopTag = false;
    private DownloadObserver downloadObserver;

    /**
     * The fields must be set before initParams runs, because it reads mContext, mCas and mOLFiles.
     */
    public CacheAnthThread(Context context, CacheServiceInterface ics,
                           CurriAnthSummary cas, String appfp, String olfs, String clp) {

        mCas = cas;
        mContext = context;
        mIcs = ics;
        mAppFilePath = appfp;
        mCacheListPath = clp;
        mOLFiles = appfp + "/" + olfs;
        this.initParams();
        df.applyPattern(pattern);
    }

    public String getThreadId() {
        return mCourIDLessID;
    }

    /**
     * Order matters here: the manager and builder must exist before configNotify, and
     * mCourIDLessID must be set before initFilePath builds paths from it.
     */
    private void initParams() {

        mNM = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(mContext);


        mCourIDLessID = mCas.courseId + mCas.lessonId;
        // The increment and the read happen together under the lock, so each instance gets its own
        // id.
        synchronized (nidSeeds) {
            nid = ++nidSeeds;
        }

        MyLog.v(TAG, "nid = " + nid);
        this.configNotify();
        this.initFilePath();
    }

    private void configNotify() {

        builder.setSmallIcon(R.drawable.edu_icon);
        builder.setOngoing(true);

        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.edu_icon);
        builder.setLargeIcon(icon);

        builder.setTicker("" + mCas.aTitle);
        builder.setContentTitle(mCas.aTitle);
        builder.setContentText(mCas.cTitle);
        builder.setContentInfo("0%");
    }

    /**
     * Creates the outline directory under the app files path and the per-lesson directory under
     * external storage. When the lesson directory already exists and the record is flagged for
     * update, its entries are deleted and the flag is cleared so later instances keep the files.
     */
    private void initFilePath() {

        mOLm3u8Path = mOLFiles + "/" + mCourIDLessID;

        File file = new File(mOLm3u8Path);

        if (!file.exists()) {
            file.mkdirs();
        }

        mOLm3u8File = mOLm3u8Path + "/" + mCourIDLessID + ".m3u8";
        mOLm3u8FileCache = mOLm3u8Path + "/" + mCourIDLessID + "_outlineCache.m3u8";

        diskFileName = CsdnEduDir + mCourIDLessID;

        File file2 = new File(diskFileName);
        if (!file2.exists()) {
            file2.mkdirs();
        } else {
            if (mCas.isToUpDate) {
                File[] tFiles = file2.listFiles();
                if (tFiles != null) {
                    for (File f : tFiles) {
                        f.delete();
                    }
                }
                mCas.isToUpDate = false;
            }
        }


        // Keeps the URL up to and including its last slash; "a/b/c.m3u8" gives "a/b/", and a URL
        // with no slash gives "" because lastIndexOf returns -1.
        casUrlHead = mCas.m3u8Url.substring(0, mCas.m3u8Url.lastIndexOf("/") + 1);
    }

    /**
     * Gets the download manager for this package and starts or resumes the download of m3u8Url
     * with the token string, or with null if there is no token.
     */
    private void processToken(Token token) {
        VideoDownloadManager downloadManager = VideoDownloadManager.getInstance(mContext, mContext.getPackageName());

        // The observer is created once and then reused, so repeated calls register the same
        // callback object.
        if (downloadObserver == null) {
            downloadObserver = new DownloadObserver() {
                @Override
                public void update(DownloadableVideoItem downloadableVideoItem) {
                    MyLog.i(TAG, "Status:" + downloadableVideoItem.getStatus() + " " + mCas.aTitle);

                    // Once the record is marked deleted (5), every update except DELETED is
                    // ignored, so late progress events cannot bring a removed record back.
                    if (mCas.cacheStatus == 5 &&
                            downloadableVideoItem.getStatus() != DownloadableVideoItem.DownloadStatus.DELETED) {
                        return;
                    }

                    switch (downloadableVideoItem.getStatus()) {
                        // Status 1: updates the notification, broadcasts, and saves the list. It
                        // returns early, so the shared refresh below is skipped and the
                        // notification stays visible.
                        case DOWNLOADING:
                            progress = downloadableVideoItem.getProgress();
                            mCas.cacheprogress = df.format(progress);

                            builder.setProgress(100, (int) progress, false);
                            builder.setContentInfo(df.format(progress) + "%");
                            mNM.notify(nid, builder.build());
                            mCas.cacheStatus = 1;
                            mIcs.broadCastProgress(mCas.courseId, mCas.lessonId, progress, mCas.m3u8Url, mCas.cacheStatus);
                            M3u8ToLocal.saveCacheAnth(mCas, mAppFilePath + "/" + mCacheListPath);
                            return;
                        // Status 3: stores the local path of the finished file, saves, broadcasts,
                        // and takes the record off the running threads.
                        case COMPLETED:
                            MyLog.i(TAG, "文件离线缓存下载完毕");

                            mCas.m3u8UrlLocal = downloadableVideoItem.getLocalAbsolutePath();
                            mCas.cacheStatus = 3;
                            M3u8ToLocal.saveCacheAnth(mCas, mAppFilePath + "/" + mCacheListPath);
                            mIcs.broadCastProgress(mCas.courseId, mCas.lessonId, progress, mCas.m3u8Url, mCas.cacheStatus);
                            mIcs.removeCacheThread(mCas);
                            mIcs.cacheState(mCas);
                            mIcs.removeCacheThread(mCas);
                            break;
                        // Status 2 is saved, and the early return skips the refresh and keeps the
                        // notification.
                        case PENDING:
                            mCas.cacheStatus = 2;
                            M3u8ToLocal.saveCacheAnth(mCas, mAppFilePath + "/" + mCacheListPath);
                            return;
                        // Status 4: the record is taken off the running threads and saved, then
                        // falls through to the shared refresh.
                        case PAUSED:
                            MyLog.i(TAG, "pause cas");

                            mCas.cacheStatus = 4;
                            mIcs.removeCacheThread(mCas);
                            M3u8ToLocal.saveCacheAnth(mCas, mAppFilePath + "/" + mCacheListPath);
                            break;
                        // Status 0 is saved and broadcast, and the service is told of the new
                        // state.
                        case ERROR:
                            MyLog.i(TAG, "文件离线缓存下载失败");

                            mCas.cacheStatus = 0;
                            M3u8ToLocal.saveCacheAnth(mCas, mAppFilePath + "/" + mCacheListPath);
                            mIcs.broadCastProgress(mCas.courseId, mCas.lessonId, progress, mCas.m3u8Url, mCas.cacheStatus);
                            mIcs.removeCacheThread(mCas);
                            mIcs.cacheState(mCas);
                            break;
                        // Status 5: the record is removed from the saved list instead of being
                        // saved.
                        case DELETED:
                            MyLog.i(TAG, "delete cas");

                            mCas.cacheStatus = 5;
                            mIcs.removeCacheThread(mCas);
                            M3u8ToLocal.removeCachingAnth(mCas, mAppFilePath + "/" + mCacheListPath);
                            break;
                        default:
                            break;
                    }

                    // Reached after PAUSED, COMPLETED, ERROR, DELETED or any other status. It
                    // reloads the shared list from the file, removes the notification and notifies
                    // both handlers.
                    CacheCasList mCacheCasList = CacheCasList.getInstance();
                    mCacheCasList.setLCas(M3u8ToLocal.getLAcList(mAppFilePath + "/" + mCacheListPath));
                    mNM.cancel(nid);

                    if (selectHandler != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = mCas;
                        selectHandler.sendMessage(msg);
                    }

                    if (cachingHandler != null) {
                        // For DELETED, the list is refreshed at once, and after 2000 ms the record
                        // is removed from the file again and a second refresh is sent.
                        if (downloadableVideoItem.getStatus() == DownloadableVideoItem.DownloadStatus.DELETED) {
                            // 延迟2秒后再次移除记录并刷新列表
                            cachingHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCas.cacheStatus = 5;
                                    M3u8ToLocal.removeCachingAnth(mCas, mAppFilePath + "/" + mCacheListPath);
                                    CacheCasList mCacheCasList = CacheCasList.getInstance();
                                    mCacheCasList.setLCas(M3u8ToLocal.getLAcList(mAppFilePath + "/" + mCacheListPath));

                                    cachingHandler.sendEmptyMessage(0);
                                }
                            }, 2000);
                            cachingHandler.sendEmptyMessage(0);
                        } else {
                            cachingHandler.sendEmptyMessage(0);
                        }

                    }
                }
            };
        }

        downloadManager.startOrResumeDownloaderWithToken(mCas.m3u8Url,
                token != null ? token.getToken() : null, downloadObserver);
    }

    /**
     * The progress set here is only shown the next time this notification is posted.
     */
    @Override
    public void run() {
        MyLog.i(TAG, "run() is run");

        builder.setProgress(100, (int) progress, false);

        // 获取token用以下载缓存
        EduDataRequest.getToken(mCas.courseId, mCas.lessonId, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if (succ) {
                    ResponseResult<OperationResult.Token> result = new Gson().fromJson(response,
                            new TypeToken<ResponseResult<OperationResult.Token>>() {
                            }.getType());

                    if (result.data.token != null) {
                        Token mToken = new Token();
                        mToken.setToken(result.data.token);
                        processToken(mToken);
                    }
                }
            }
        });

        // Marks the record pending (2), saves it and refreshes the shared list. This happens only
        // when a caching list handler is registered.
        if (cachingHandler != null) {
            mCas.cacheStatus = 2;
            M3u8ToLocal.saveCacheAnth(mCas, mAppFilePath + "/" + mCacheListPath);
            CacheCasList mCacheCasList = CacheCasList.getInstance();
            mCacheCasList.setLCas(M3u8ToLocal.getLAcList(mAppFilePath + "/" + mCacheListPath));

            cachingHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Removes the notification and records the requested status, except that a record already at 5
     * stays deleted. A status of 5 deletes the download and its record, 1 or 4 pauses it, and any
     * other value only changes the status. For example, stopRunTag(4) on a downloading record sets
     * status 4 and pauses it.
     */
    public void stopRunTag(int cacheStatus) {
        MyLog.v(TAG, " thread = " + mCourIDLessID + " mCas.cacheStatus:" +mCas.cacheStatus + " cacheStatus:" + cacheStatus + " name" + mCas.aTitle);

        isStopTag = true;
        mNM.cancel(nid);
        if (mCas.cacheStatus != 5) {
            mCas.cacheStatus = cacheStatus;
        }

        VideoDownloadManager downloadManager = VideoDownloadManager.getInstance(mContext, mContext.getPackageName());
        if (cacheStatus == 5) {
            downloadManager.deleteDownloader(mCas.m3u8Url);
            M3u8ToLocal.removeCachingAnth(mCas, mAppFilePath + "/" + mCacheListPath);
        } else if (cacheStatus == 1) {
            downloadManager.pauseDownloader(mCas.m3u8Url);
        } else if (cacheStatus == 4) {
            downloadManager.pauseDownloader(mCas.m3u8Url);
        }

    }
}
