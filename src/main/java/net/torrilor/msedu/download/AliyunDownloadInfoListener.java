package net.torrilor.msedu.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

/**
 * What the download manager reports about lesson downloads.
 */
public interface AliyunDownloadInfoListener {
    /** The lessons loaded from the database, or prepared for download. */
    void onPrepared(List<LessonInfoBean> infos);

    void onAdd(LessonInfoBean info);

    default void onStart(LessonInfoBean info) {
    }

    void onProgress(LessonInfoBean info, int percent);

    default void onStop(LessonInfoBean info) {
    }

    void onCompletion(LessonInfoBean info);

    void onError(LessonInfoBean info, ErrorCode code, String msg, String requestId);

    void onWait(LessonInfoBean info);

    /** The file of the lesson was written to (its path is known). */
    void onFileProgress(LessonInfoBean info);

    void onDelete(LessonInfoBean info);

    void onDeleteAll();
}
