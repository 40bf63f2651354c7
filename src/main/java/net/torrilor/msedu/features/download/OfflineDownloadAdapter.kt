/*
 * Binds each course to a row of the offline-download list. One pass over the course's lessons
 * counts statuses and sizes, and the progress value, bar colour, status icon and texts all come
 * from those counts. mEdit is set through setEditState and is read on each bind to show or hide
 * the row checkbox, so rows only change once they are bound again.
 */
package net.torrilor.msedu.features.download

import android.widget.CheckBox
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView

import net.torrilor.msedu.R
import net.torrilor.msedu.download.CourseItemInfo
import net.torrilor.msedu.download.LessonInfoBean
import net.torrilor.msedu.loginmodule.util.CSDNUtils

class OfflineDownloadAdapter(data: List<CourseItemInfo>) : BaseQuickAdapter<CourseItemInfo, BaseViewHolder>(R.layout.item_download_offline, data) {

    /**
     * Edit-mode flag read in convert; true shows the row checkboxes.
     */
    var mEdit = false

    override fun convert(helper: BaseViewHolder, item: CourseItemInfo) {
        // The box only mirrors item.isSelected on bind, so it must not toggle itself when tapped.
        helper.getView<CheckBox>(R.id.cb).setClickable(false)
        helper.setGone(R.id.cb, mEdit)
        val rivBigImg: RoundImageView = helper.getView(R.id.iv_big)
        Glide.with(mContext).load(item.courseCover).into(rivBigImg)
        helper.setChecked(R.id.cb, item.isSelected)
        helper.setText(R.id.tv_title, item.getmCourseName())

        var videoCount = 0
        var totalVideoCount = 0
        var downloadingCount = 0
        var pauseCount = 0
        var waitingCount = 0
        var totalSize = 0f
        var downloadedSize = 0f

        // Single pass over the lessons: the totals skip title rows, while the status counts
        // include every lesson.
        item.lessonList?.forEach {
            // Title rows are not counted as videos
            if (it.haveTitle != true) {
                totalVideoCount++
                totalSize += it.size
            }
            when (it.status) {
                LessonInfoBean.Status.Complete -> {
                    videoCount++
                    downloadedSize += it.size
                }
                LessonInfoBean.Status.Prepare,
                LessonInfoBean.Status.Wait -> waitingCount++
                LessonInfoBean.Status.Start -> downloadingCount++
                LessonInfoBean.Status.Stop -> pauseCount++
                else -> {
                }
            }
        }
        val progressBar : ProgressBar = helper.getView(R.id.pb)
        //设置进度
        if (totalVideoCount > 0) {
            // Whole-number percent of complete lessons, e.g. 3 complete of 4 counted lessons gives
            // 3*100/4 = 75; the guard avoids dividing by zero.
            progressBar.progress = videoCount * 100 / totalVideoCount
        } else {
            progressBar.progress = 0
        }
        //设置进度条样式
        progressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_scale_gray)
        //display progress if not complete
        helper.setGone(R.id.rl_big, videoCount != item.lessonList.size)
        var state = ""
        var stateMsg = ""
        // Precedence: any downloading lesson wins; otherwise the waiting check runs after the
        // paused one and overwrites its icon and texts.
        if (downloadingCount > 0) {
            state = "正在下载中$videoCount/" + item.lessonList.size
            progressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_scale_pink)
            helper.setImageResource(R.id.icon_download_state, R.mipmap.icon_download_pause)
            stateMsg = "下载中"
        } else {
            if (pauseCount > 0) {
                state = "已暂停下载$videoCount/" + item.lessonList.size
                helper.setImageResource(R.id.icon_download_state, R.mipmap.icon_downloading)
                stateMsg = "已暂停"
            }
            if (waitingCount > 0) {
                helper.setImageResource(R.id.icon_download_state, R.mipmap.icon_download_pause)
                stateMsg = "等待中"
                state = "等待下载中"
            }
        }

        helper.setGone(R.id.rl_big, videoCount != item.lessonList.size)
        // The progress bar is shown by default and hidden again below once every lesson is
        // complete.
        helper.setGone(R.id.pb, true)
        // Downloaded size over total size, both formatted as megabytes.
        helper.setText(R.id.tv_size, "${CSDNUtils.getPrintSizeForMB(downloadedSize)}/${CSDNUtils.getPrintSizeForMB(totalSize)}")
        // A fully complete course overrides any earlier state text and shows only the total size.
        if (videoCount == item.lessonList.size) {
            state = "下载完成$videoCount/" + item.lessonList.size
            helper.setGone(R.id.pb, false)
            helper.setText(R.id.tv_size, "${CSDNUtils.getPrintSizeForMB(totalSize)}")
        }
        helper.setText(R.id.tv_download_state, stateMsg)
        helper.setText(R.id.tv_state, state)
    }

    /**
     * Only stores the flag; rows pick it up when the adapter rebinds them.
     */
    fun setEditState(edit : Boolean) {
        mEdit = edit
    }
}
