/*
 * Checks free space on whichever storage holds the download directory reported by
 * AliyunDownloadManager. It compares that space either with what a pending lesson still needs or
 * with a fixed minimum.
 */
package net.torrilor.msedu.download;

import android.content.Context;

/**
 * 其他function工具类
 */

public class DownloadUtils {

    /**
     *  判断剩余空间数量是否会大于最小存储空间
     * @param fullItem 当前要下载的视频
     * @return  是否会低于最小存储空间数量
     */
    public static boolean isStorageAlarm(Context context,LessonInfoBean fullItem){
        // Starts as true, so a null lesson or any thrown exception reports an alarm, while a free
        // size of zero or less reports none.
        boolean alarm = true;
        try {
            if (fullItem == null) {
                return alarm;
            }
            long availableSize = 0;
            // 判断保存目录是在外置存储卡上还是内部存储上
            if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
                availableSize = StorageUtil.getAvailableExternalMemorySize();
            } else {
                availableSize = StorageUtil.getAvailableInternalMemorySize();
            }
            if (availableSize <= 0) {
                return false;
            }
            // Estimates the part not yet downloaded. For example, progress 40 and size 102400 give
            // 60 * 102400 / 102400 = 60. The alarm clears only if free space minus this amount
            // stays above MINIST_STORAGE_SIZE.
            float fullItemSize = (100 - fullItem.getProgress()) * fullItem.getSize() / (1024 * 100f);
            if (availableSize - fullItemSize > StorageUtil.MINIST_STORAGE_SIZE) {
                alarm = false;
            }
        } catch (Exception e) {

        }
        return alarm;
    }

    /**
     *  判断是否低于最小空间
     * @return  是否会低于最小存储空间数量
     */
    public static boolean isStorageAlarm(Context context){
        boolean alarm = false;
        long availableSize = 0;
        // 判断保存目录是在外置存储卡上还是内部存储上
        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            availableSize = StorageUtil.getAvailableExternalMemorySize();
        } else {
            availableSize = StorageUtil.getAvailableInternalMemorySize();
        }

        // A zero or negative reading is treated as unknown and never raises the alarm.
        if (availableSize>0 && availableSize < StorageUtil.MIN_STORAGE_SIZE){
            alarm = true;
        }
        return alarm;
    }

    public static String getSaveDir(Context context){
        return AliyunDownloadManager.getInstance(context).getDownloadDir();
    }

}
