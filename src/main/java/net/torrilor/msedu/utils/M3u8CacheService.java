/*
 * Queues lesson caching requests, looks up each lesson's m3u8 address, hands it to DownloadManager
 * and broadcasts progress. onStartCommand puts requests marked isDownload on waitQueue with status
 * 2 and adds them to the shared CacheCasList. The DownloadQueue thread takes them one at a time
 * and calls getAnthologyM3u8Path, whose async reply either starts the download and saves the
 * entry, or resets the status to 0 and shows a toast. Other intents pass the lesson's status to
 * DownloadManager. On creation a background scan loads the saved cache list and sets scanOver when
 * it is done; status codes follow initAcList's labels (0 none, 1 downloading, 2 waiting, 3
 * finished, others paused).
 */
package net.torrilor.msedu.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.cloud.media.download.VideoDownloadManager;

import java.text.DecimalFormat;
import java.util.concurrent.LinkedBlockingQueue;

import net.torrilor.msedu.activity.SelectCacheAnthActivity;
import net.torrilor.msedu.bean.CacheServiceInterface;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

/**
 * 缓存服务：排队获取课时的m3u8地址，并交给下载管理器下载，通过广播通知下载进度。
 */

public class M3u8CacheService extends Service implements
        CacheServiceInterface {

    protected static final String TAG = "M3u8CacheService";
    /**
     * Set in onCreate to the app's internal files directory; the cache list file and the cover
     * images are stored under it.
     */
    private static String appFilePath = "";
    public static SelectCacheAnthActivity scaAct = null;
    private Context context;
    private String waitLock;
    /**
     * Shared with the DownloadQueue thread and also used as the wait/notify monitor, so adds
     * happen inside synchronized(waitQueue).
     */
    private LinkedBlockingQueue<CurriAnthSummary> waitQueue = new LinkedBlockingQueue<CurriAnthSummary>();

    public static final int FREE_DISK  =   100;
    public static final  String CURRIIMGCACHE = "/curriImgCache/";

    /**
     * The same singleton that the scan and onStartCommand update, so entries added here are
     * visible to every other user of CacheCasList.
     */
    private CacheCasList cacheList  =  CacheCasList.getInstance();

    private DecimalFormat df = new DecimalFormat();
    private String pattern = "0.00";
    private Handler handler;

    private DownloadManager downloadManager;

    private static final String OutLineFiles = "outLineFiles";

    private static final String CacheListPath  = "CacheListPath";

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; all work arrives through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Bound to the main looper so that toasts triggered from network callbacks appear on the
        // UI thread.
        handler = new Handler(this.getMainLooper());
        appFilePath = getApplicationContext().getFilesDir().getAbsolutePath();
        MyLog.i(TAG, "onCreate() is run ");
        MyLog.i(TAG, "appFilePath : " + appFilePath);
        // Progress values are broadcast in this format, e.g. 37.5f becomes "37.50".
        df.applyPattern(pattern);
        // Reading the saved list is file I/O, so it runs off the main thread; other code checks
        // scanOver() to learn when it has finished.
        Thread scanCache =  new Thread(new Runnable() {
            @Override
            public void run() {
                initAcList();
            }
        });
        scanCache.start();

        downloadManager = new DownloadManager(this, this,
                appFilePath, OutLineFiles, CacheListPath);

        // Sets the download SDK's limit on simultaneously downloading items to 3.
        VideoDownloadManager.getInstance(this, this.getPackageName()).changeMaxDownloadingItems(3);
        // The queue thread starts once per service instance and loops until the service is
        // destroyed.
        downloadQueue = new DownloadQueue();
        downloadQueue.start();
    }


    private void initAcList(){
        // Replaces the in-memory list with the entries read back from the CacheListPath file.
        cacheList.setLCas(M3u8ToLocal.getLAcList(appFilePath + "/" + CacheListPath));
        MyLog.i(TAG, "缓存课时数:" + cacheList.getLCas().size());
        Utils.isWifi(this);
        for (CurriAnthSummary cas : cacheList.getLCas()) {
            int s = cas.cacheStatus;
            String s1;
            if (s == 0) {
                s1 = "没有缓存";
            } else if (s == 1) {
                s1 = "正在缓存(即下载中)";
            } else if (s == 2) {
                s1 = "等待缓存";
            } else if (s == 3) {
                s1 = "缓存完毕";
            } else {
                s1 = "暂停缓存(暂停暂停或在下载列表中没有开始下载)";
            }
            MyLog.i(TAG, "缓存课时名称：" + cas.aTitle);
            MyLog.i(TAG, "缓存课时状态：" + s1);
            MyLog.i(TAG, "缓存课时本地图片地址：" + cas.cImgLocalPath);
            MyLog.i(TAG, "缓存课时的进度：" + cas.cacheprogress);
            MyLog.i(TAG, "缓存课时的最后修改时间：" + cas.upDate);
            MyLog.i(TAG, "缓存课时URL：" + cas.m3u8Url);
            //在集合中对状态进行修改
            if (s != 3 && s != 5) {
                cas.cacheStatus = 4;
            }

            RecordLogInfo.rTagLi(TAG, "缓存课时名称：" + cas.aTitle);
            RecordLogInfo.rTagLi(TAG, "缓存课时状态：" + s1);
            RecordLogInfo.rTagLi(TAG, "缓存课时本地图片地址：" + cas.cImgLocalPath);
            RecordLogInfo.rTagLi(TAG, "缓存课时URL图片地址：" + cas.cImgUrl);
            RecordLogInfo.rTagLi(TAG, "缓存课时的进度：" + cas.cacheprogress);
            RecordLogInfo.rTagLi(TAG, "m3u8url：" + cas.m3u8Url);
        }
        // Written by the scan thread and read through scanOver(); because it is static, it stays
        // true for later service instances in the same process.
        scanOver = true;
    }

    private static boolean  scanOver = false;

    public static  boolean scanOver (){
        return  scanOver;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            //isDownload为true是添加缓存。否则为操作。
            if (intent.getBooleanExtra("isDownload", false)) {
                CurriAnthSummary  cas  =
                        (CurriAnthSummary) intent.getSerializableExtra("CurriAnthSummary");
                MyLog.i(TAG, "cas =" + (cas != null ? cas.iscache : null));
                // Only lessons with iscache set are queued; a missing extra is ignored.
                if (cas != null && cas.iscache) {
                    if(CurriculumTools.isExistSDCard){
                        // If getSDFreeSize reports less than FREE_DISK (100), the request is
                        // refused with a toast and nothing is queued or added.
                        if(CurriculumTools.getSDFreeSize() < FREE_DISK){
                            Utils.showTextToast("SD卡空间不足");
                        }else{

                            cas.cacheStatus = 2;
                            // The add and the notify share the lock the queue thread waits on, so
                            // a waiting thread wakes for this item.
                            synchronized (waitQueue){
                                waitQueue.add(cas);
                                waitQueue.notify();
                            }

                            // Prevents a duplicate row when a lesson is requested again, although
                            // the queue still receives the repeated request.
                            if(!cacheList.contains(cas)){
                                cacheList.getLCas().add(cas);
                            }

                        }
                    } else {
                        Utils.showTextToast("请安装SD卡");
                    }
                }
            } else {
                CurriAnthSummary cas =
                        (CurriAnthSummary) intent.getSerializableExtra("CurriAnthSummary");
                if (cas != null) {
                    // Non-download intents carry a lesson whose cacheStatus is handed to
                    // DownloadManager.updateCourseStatus.
                    updateCourseStatus(cas);
                }
            }
        }
        MyLog.i(TAG, "onStartCommand(intent, flags, startId) = " + result);
        return result;
    }


    private void getAnthologyM3u8Path(final CurriAnthSummary cas) {
        EduDataRequest.watchAnthology(cas.courseId, cas.lessonId,
                new EduDataRequest.Callback() {
                    @Override
                    public void onResponse(final boolean succ, String response, JSONObject jsObj) {
                        // The address is accepted only when the request succeeded and data has no
                        // "result" key; a missing data object throws, and every path other than
                        // the early return ends in showErrorMsg.
                        if(succ){
                            try {
                                JSONObject jsData = jsObj.getJSONObject("data");
                                if(!jsData.has("result")){
                                    cas.m3u8Url = Utils.getStrJs(jsData, "m3u8", "");
                                    cas.key = "";
                                    MyLog.e(TAG, "cas url = " + cas.m3u8Url + " course title = " + cas.aTitle);
                                    cacheAnthology(cas);
                                    return;
                                }
                            }
                            catch (Exception e){
                                MyLog.e(TAG, "没有找到该课程选集");
                                e.printStackTrace();
                            }
                        }
                        final String msg = "获取" + "(" + cas.aTitle + ")" + "课程的视频地址失败";
                        showErrorMsg(cas, msg);
                    }
                });
    }

    private void showErrorMsg(CurriAnthSummary cas, final String msg) {
        // The status goes back to 0 (not cached) before the toast is posted to the main looper.
        cas.cacheStatus = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Utils.showTextToast(msg);
            }
        });
    }


    private void cacheAnthology(CurriAnthSummary cas) {
        // The download starts first, so the record saved next already has status 1 and its local
        // image path.
        startDownLoad(cas);
        // 向SD 卡写入缓存数据
        M3u8ToLocal.saveCacheAnth(cas, appFilePath + "/" +
                CacheListPath);
        MyLog.i(TAG, "下载的课程数量(本地缓存数量[包括已完成和下载中的]):"
                + cacheList.getLCas().size());
    }

    private void startDownLoad(CurriAnthSummary cas) {
        cas.cacheStatus = 1;
        //下载图片，供下载列表使用
        String cp = appFilePath + CURRIIMGCACHE;
        // e.g. courseId 12 and lessonId 7 give "112_7.jpg" under appFilePath + "/curriImgCache/";
        // the leading "1" is a fixed prefix.
        String fn = "1" + cas.courseId + "_" + cas.lessonId + ".jpg";
        cas.cImgLocalPath = cp + fn;
        MyLog.e(TAG, "cas.cImgLocalPath = " + cas.cImgLocalPath);
        // The cover image is fetched on its own thread, so beginDownload does not wait for it.
        Thread thread = new Thread(new CacheCurriImgRunnable(cp, fn, cas.cImgUrl));
        thread.start();
        //将下载任务交给下载任务处理
        downloadManager.beginDownload(cas);
    }

    private DownloadQueue  downloadQueue;

    private class DownloadQueue extends Thread{

        @Override
        public void run() {
            // Each item only starts an async request, so the queue drains without waiting for
            // downloads. When it is empty, the thread waits until onStartCommand notifies. An
            // interrupt is logged and ends the loop.
            while (true){
                // Polling happens outside the lock; only the add/notify and the wait synchronize
                // on waitQueue.
                if(! waitQueue.isEmpty()){
                    CurriAnthSummary cas = waitQueue.poll();
                    if(cas != null){
                        getAnthologyM3u8Path(cas);
                    }
                } else {
                    synchronized (waitQueue){
                        try {
                            // Checking again inside the lock avoids sleeping when an item was
                            // added and notified between the outer isEmpty check and taking the
                            // lock.
                            if (waitQueue.isEmpty()) {
                                waitQueue.wait();
                            }
                            MyLog.i(TAG,"receive notify");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
        }
    }

    public void updateCourseStatus(CurriAnthSummary cas) {
        try {
            // Exceptions from DownloadManager are printed and swallowed, so callers such as
            // onStartCommand and cacheState carry on.
            downloadManager.updateCourseStatus(cas, cas.cacheStatus);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 判断该m3u8地址的课时是否已在缓存列表中
     */
    private boolean isAcExist(String cUrl) {
        // Scans the shared list linearly, matching on m3u8Url; an empty list gives false.
        boolean isExist = false;
        for (CurriAnthSummary cas : cacheList.getLCas()) {
            if (cUrl.equals(cas.m3u8Url)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    @Override
    public void onDestroy() {
        // The interrupt wakes DownloadQueue from wait so that it returns; if it is in the middle
        // of a request, the flag stays set and its next wait throws at once.
        downloadQueue.interrupt();
        try{
            // Errors while stopping downloads are printed and ignored.
            downloadManager.stopOnExit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void playAnth(String m3u8Loaclpath, int progress) {

    }

    @Override
    public void broadCastProgress(String cid, String aid, float progress,
                                  String m3u8Url, int cacheStatus) {
        // The broadcast carries the course and lesson ids, the URL, the status, and the progress
        // as a "0.00" string, e.g. 37.5f becomes "37.50".
        Intent it = new Intent("net.torrilor.msedu.DOWN_LOAD_CURRICULUM_ANTHLOGY");
        it.putExtra("cid", cid);
        it.putExtra("aid", aid);
        it.putExtra("m3u8Url", m3u8Url);
        it.putExtra("cacheStatus", cacheStatus);
        it.putExtra("progress", df.format(progress));
        sendBroadcast(it);
    }

    @Override
    public void cacheState(CurriAnthSummary cas) {
        // Status changes from this callback go through updateCourseStatus, the same route that
        // operation intents take.
        updateCourseStatus(cas);
    }

    @Override
    public void removeCacheThread(CurriAnthSummary cas) {

    }
}
