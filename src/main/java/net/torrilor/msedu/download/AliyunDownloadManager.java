/*
 * Keeps one app-wide queue of lesson downloads: lessons wait in FIFO order in waitedList, and
 * schedule moves them into downloadingList until two are running. Starting a lesson first asks the
 * server for its play address, then creates an AliMediaDownloader saving under
 * downloadDir/courseId/lessonId, whose progress, completion and error callbacks update the lesson,
 * its database row and the listeners. Each finish, failure, pause or delete frees a slot and calls
 * schedule again. Lessons are matched by id, so the queued instance is the one updated.
 */
package net.torrilor.msedu.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.torrilor.msedu.database.DatabaseManager;
import net.torrilor.msedu.database.LoadDbDatasListener;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lesson downloads: a queue of lessons of which a few download at once, each fetched from the
 * play address of the lesson into its own folder under the download folder. States and progress
 * go to the download database (DatabaseManager) and to the listeners, on the main thread.
 */
public class AliyunDownloadManager {
    /**
     * More lessons than this wait in waitedList.
     */
    private static final int MAX_DOWNLOADING = 2;
    /**
     * Created by getInstance on first use and kept for the process, holding the application
     * context rather than the caller's.
     */
    private static AliyunDownloadManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener can remove itself while being notified without breaking the
     * loops.
     */
    private final List<AliyunDownloadInfoListener> listeners = new CopyOnWriteArrayList<>();
    private final LinkedList<LessonInfoBean> waitedList = new LinkedList<>();
    private final List<LessonInfoBean> downloadingList = new ArrayList<>();
    /**
     * Running downloaders by lesson id; an entry exists only once fetch has begun, so a lesson
     * still awaiting its play address has none.
     */
    private final Map<String, AliMediaDownloader> downloaders = new HashMap<>();
    private DownloaderConfig config;
    /**
     * Set from FileUtils.getFilePath() at construction; only setDownloadDir creates the folder,
     * and a new value applies to downloads that fetch starts afterwards.
     */
    private String downloadDir;

    private AliyunDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        downloadDir = FileUtils.getFilePath();
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager(context);
        }
        return instance;
    }

    public void setDownloaderConfig(DownloaderConfig config) {
        this.config = config;
    }

    public void setDownloadDir(String dir) {
        downloadDir = dir;
        new File(dir).mkdirs();
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.remove(listener);
    }

    /** Loads the user's downloaded and downloading lessons from the database, off the main thread. */
    public void findDatasByDb(final LoadDbDatasListener listener) {
        // The database read runs on a plain thread; the result reaches the LoadDbDatasListener
        // first and then every registered listener, both on the main thread.
        new Thread(() -> {
            final List<LessonInfoBean> all = DatabaseManager.getInstance().selectAll();
            handler.post(() -> {
                if (listener != null) {
                    listener.onLoadSuccess(all);
                }
                for (AliyunDownloadInfoListener l : listeners) {
                    l.onPrepared(all);
                }
            });
        }).start();
    }

    /** Queues the chosen lessons of a course. */
    public void startDownLoadList(String courseId, List<LessonInfoBean> lessons) {
        if (lessons == null) {
            return;
        }
        for (LessonInfoBean lesson : lessons) {
            // Each lesson is reset to waiting at 0% and inserted before queueing, so listeners
            // hear onAdd, then onWait only if its id is not already queued.
            lesson.setmCourseId(courseId);
            lesson.setProgress(0);
            lesson.setStatus(LessonInfoBean.Status.Wait);
            DatabaseManager.getInstance().insert(lesson);
            for (AliyunDownloadInfoListener l : listeners) {
                l.onAdd(lesson);
            }
            enqueue(lesson);
        }
        // Called once after the loop, so with two free slots the first two lessons start and the
        // rest wait.
        schedule();
    }

    /** Queues one lesson again, e.g. after a pause. */
    public void startDownload(LessonInfoBean lesson) {
        // A finished lesson is left as it is; any other status, including Error, is queued again.
        if (lesson.getStatus() == LessonInfoBean.Status.Complete) {
            return;
        }
        lesson.setStatus(LessonInfoBean.Status.Wait);
        DatabaseManager.getInstance().update(lesson);
        enqueue(lesson);
        schedule();
    }

    /** Queues again every unfinished lesson of a course. */
    public void startDownLoads(String courseId) {
        for (LessonInfoBean lesson : DatabaseManager.getInstance().selectAllByCourseId(courseId)) {
            // Lessons already queued or running are skipped so startDownload does not reset their
            // status to Wait.
            if (lesson.getStatus() != LessonInfoBean.Status.Complete && find(lesson) == null) {
                startDownload(lesson);
            }
        }
    }

    public void pauseDownload(LessonInfoBean lesson) {
        // Lessons are found by id, so the queued instance is the one stopped and saved even when
        // the caller passes another object for the same lesson.
        LessonInfoBean running = find(lesson);
        if (running != null) {
            lesson = running;
        }
        // A lesson still awaiting its play address has no downloader yet; removing it from
        // downloadingList then makes fetch or fail ignore the late answer.
        AliMediaDownloader downloader = downloaders.remove(lesson.getLessonId());
        if (downloader != null) {
            downloader.stop();
            downloader.release();
        }
        waitedList.remove(lesson);
        downloadingList.remove(lesson);
        lesson.setStatus(LessonInfoBean.Status.Stop);
        DatabaseManager.getInstance().update(lesson);
        for (AliyunDownloadInfoListener l : listeners) {
            l.onStop(lesson);
        }
        schedule();
    }

    public void pauseDownloads(String courseId) {
        // Iterates the snapshot from active() because pauseDownload removes lessons from both
        // lists.
        for (LessonInfoBean lesson : active()) {
            if (courseId != null && courseId.equals(lesson.getmCourseId())) {
                pauseDownload(lesson);
            }
        }
    }

    public void stopDownloads(List<LessonInfoBean> lessons) {
        for (LessonInfoBean lesson : new ArrayList<>(lessons)) {
            pauseDownload(lesson);
        }
    }

    public List<LessonInfoBean> getDownloadingList() {
        return new ArrayList<>(downloadingList);
    }

    public List<LessonInfoBean> getWaitedList() {
        return new ArrayList<>(waitedList);
    }

    /** Stops the lesson's download, deletes its file and its database row. */
    public void deleteFile(LessonInfoBean lesson) {
        AliMediaDownloader downloader = downloaders.remove(lesson.getLessonId());
        if (downloader != null) {
            // Any downloader is told to delete its file before release, and the stored savePath is
            // deleted as well, which covers a lesson with no running downloader.
            downloader.deleteFile();
            downloader.release();
        }
        LessonInfoBean running = find(lesson);
        // running is null when the lesson is not queued; removing null then leaves both lists
        // unchanged.
        waitedList.remove(running);
        downloadingList.remove(running);
        if (lesson.getSavePath() != null) {
            new File(lesson.getSavePath()).delete();
        }
        DatabaseManager.getInstance().delete(lesson);
        lesson.setStatus(LessonInfoBean.Status.Delete);
        for (AliyunDownloadInfoListener l : listeners) {
            l.onDelete(lesson);
        }
        schedule();
    }

    /** Stops every download (they stay paused in the database) and forgets the queue. */
    public void release() {
        // Unlike pauseDownload, listeners get no onStop and schedule is not called, so nothing
        // starts after the queue is cleared.
        for (LessonInfoBean lesson : active()) {
            AliMediaDownloader downloader = downloaders.remove(lesson.getLessonId());
            if (downloader != null) {
                downloader.stop();
                downloader.release();
            }
            lesson.setStatus(LessonInfoBean.Status.Stop);
            DatabaseManager.getInstance().update(lesson);
        }
        waitedList.clear();
        downloadingList.clear();
    }

    private List<LessonInfoBean> active() {
        List<LessonInfoBean> all = new ArrayList<>(downloadingList);
        all.addAll(waitedList);
        return all;
    }

    private LessonInfoBean find(LessonInfoBean lesson) {
        for (LessonInfoBean item : active()) {
            if (item.getLessonId() != null && item.getLessonId().equals(lesson.getLessonId())) {
                return item;
            }
        }
        return null;
    }

    private void enqueue(LessonInfoBean lesson) {
        // Enqueueing a lesson whose id is already waiting or running does nothing and sends no
        // onWait.
        if (find(lesson) == null) {
            waitedList.add(lesson);
            for (AliyunDownloadInfoListener l : listeners) {
                l.onWait(lesson);
            }
        }
    }

    private void schedule() {
        // E.g. with one running and three waiting, one more starts and two wait; this runs again
        // after every change that can free a slot.
        while (downloadingList.size() < MAX_DOWNLOADING && !waitedList.isEmpty()) {
            LessonInfoBean lesson = waitedList.removeFirst();
            downloadingList.add(lesson);
            start(lesson);
        }
    }

    /** Asks the server for the lesson's play address, then fetches it. */
    private void start(final LessonInfoBean lesson) {
        // The lesson is marked Start and listeners get onStart before its address is requested, so
        // it shows as downloading during the request.
        lesson.setStatus(LessonInfoBean.Status.Start);
        DatabaseManager.getInstance().update(lesson);
        for (AliyunDownloadInfoListener l : listeners) {
            l.onStart(lesson);
        }
        CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(lesson.getmCourseId(), "", lesson.getLessonId())
                .enqueue(new Callback<ResponseResult<CoursePlayInfo>>() {
                    @Override
                    public void onResponse(Call<ResponseResult<CoursePlayInfo>> call, Response<ResponseResult<CoursePlayInfo>> response) {
                        ResponseResult<CoursePlayInfo> body = response.body();
                        // A missing body, data or play info, a code other than 200, or an empty
                        // play URL all count as a data-source error.
                        if (body == null || body.code != 200 || body.data == null || body.data.getPlayInfo() == null
                                || TextUtils.isEmpty(body.data.getPlayInfo().getPlayUrl())) {
                            handler.post(() -> fail(lesson, ErrorCode.ERROR_DATASOURCE, body == null ? "no play address" : body.msg));
                            return;
                        }
                        // Retrofit may answer on its own thread; the queue is only touched on the main thread.
                        handler.post(() -> fetch(lesson, body.data.getPlayInfo().getPlayUrl()));
                    }

                    @Override
                    public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                        handler.post(() -> fail(lesson, ErrorCode.ERROR_NETWORK, t.getMessage()));
                    }
                });
    }

    private void fetch(final LessonInfoBean lesson, String url) {
        // The lesson may have been paused or deleted while its address was requested; then no
        // downloader is created.
        if (!downloadingList.contains(lesson)) {
            return;
        }
        final AliMediaDownloader downloader = AliDownloaderFactory.create(context);
        downloaders.put(lesson.getLessonId(), downloader);
        downloader.setSaveDir(downloadDir + File.separator + lesson.getmCourseId() + File.separator + lesson.getLessonId());
        if (config != null) {
            downloader.setDownloaderConfig(config);
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        downloader.setDataSource(source);
        downloader.setOnProgressListener(percent -> {
            // Repeated percentages are dropped, so the database and listeners are touched once per
            // percent change, and the file path is stored as soon as progress begins.
            if (percent != lesson.getProgress()) {
                lesson.setProgress(percent);
                lesson.setSavePath(downloader.getFilePath());
                DatabaseManager.getInstance().update(lesson);
                for (AliyunDownloadInfoListener l : listeners) {
                    l.onProgress(lesson, percent);
                    l.onFileProgress(lesson);
                }
            }
        });
        downloader.setOnCompletionListener(() -> {
            downloaders.remove(lesson.getLessonId());
            // The path is read before release; e.g. a file of 5242880 bytes is stored as size 5.0.
            File file = new File(downloader.getFilePath());
            downloader.release();
            downloadingList.remove(lesson);
            lesson.setSavePath(file.getAbsolutePath());
            // sizes are in MB, as the lesson lists show them
            lesson.setSize(file.length() / 1048576f);
            lesson.setProgress(100);
            lesson.setStatus(LessonInfoBean.Status.Complete);
            DatabaseManager.getInstance().update(lesson);
            for (AliyunDownloadInfoListener l : listeners) {
                l.onCompletion(lesson);
            }
            // The finished lesson left downloadingList above, so its slot goes to the next waiting
            // lesson.
            schedule();
        });
        downloader.setOnErrorListener(info -> {
            downloaders.remove(lesson.getLessonId());
            downloader.release();
            fail(lesson, info.getCode(), info.getMsg());
        });
        downloader.start();
    }

    private void fail(LessonInfoBean lesson, ErrorCode code, String msg) {
        // remove returns false when the lesson already left downloadingList; otherwise it is
        // marked Error, listeners get the message (empty when null) and an empty request id, and
        // the next lesson starts.
        if (!downloadingList.remove(lesson)) {
            return; // paused or deleted meanwhile
        }
        lesson.setStatus(LessonInfoBean.Status.Error);
        DatabaseManager.getInstance().update(lesson);
        for (AliyunDownloadInfoListener l : listeners) {
            l.onError(lesson, code, msg == null ? "" : msg, "");
        }
        schedule();
    }
}
