/*
 * Binds rows of the in-progress download list as course header rows or lesson rows. A lesson row
 * shows a progress bar, a selection box while mEdit is set, the title, a downloaded/total size
 * text and a status label. Start turns the bar pink. Complete hides the bar and shows only the
 * total size. setEditState only stores the flag for the next bind.
 */
package net.torrilor.msedu.features.download

import android.widget.CheckBox
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.download.LessonInfoBean

/**
 * <pre>
 * desc   : 正在下载页面的adapter。显示下载课程列表(课程列表嵌套在课程进度的listView中)
</pre> *
 */
class LessonDownloadAdapter(list: List<LessonInfoBean>?) : BaseQuickAdapter<LessonInfoBean, BaseViewHolder>(R.layout.item_download_lesson, list) {

	//编辑(全选反选)状态的 item 选中布局显示布尔量
	// 全选 反选 图标的父布局 布尔值   item选中反选 docheck方法里
	var mEdit = false

	override fun convert(helper: BaseViewHolder, lessonInfoBeans: LessonInfoBean) {
		//如果是课程标题栏的条目 则 折叠掉 右侧的 图标布局
		//标题栏条目有 课程名字(此方法设置) 图标+title(xml中以设置gone )
		if (lessonInfoBeans.haveTitle != null && lessonInfoBeans.haveTitle!!) {
			helper.setGone(R.id.rl_all, false)
			helper.setGone(R.id.title, true)
			helper.setText(R.id.title, lessonInfoBeans.courseTitle)
		} else {
			helper.setGone(R.id.rl_all, true)
			helper.setGone(R.id.title, false)
			val cbSelect = helper.getView<CheckBox>(R.id.cb)
			var pgbProgress = helper.getView<ProgressBar>(R.id.pb)
			pgbProgress.progress = lessonInfoBeans.progress
			// Resets the bar to gray on each bind, because a recycled view may still carry the
			// pink drawable from a Start row.
			pgbProgress.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_scale_gray)
			cbSelect.isClickable = false


			// 全选 反选 图标的父布局 布尔值   item选中反选 docheck方法里
			helper.setGone(R.id.cb, mEdit)
			helper.setGone(R.id.pb, true)
			helper.setChecked(R.id.cb, lessonInfoBeans.isSelected)
			helper.setText(R.id.tv_title, lessonInfoBeans.lessonTitle)
			//显示文件大小
			val percent = lessonInfoBeans.size.times(lessonInfoBeans.progress).toInt().toFloat()
			val item = lessonInfoBeans.size.times(100).toInt().toFloat().div(100)
			helper.setText(R.id.tv_size, percent.div(100).toString() + "/" + item + "M" + " ")
			var state = ""
			if (lessonInfoBeans.status != null) when (lessonInfoBeans.status) {
				LessonInfoBean.Status.Prepare -> state = "准备中"
				LessonInfoBean.Status.Wait -> state = "等待中"
				LessonInfoBean.Status.Start -> {
					pgbProgress.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_scale_pink)
					state = "正在下载中"
				}
				LessonInfoBean.Status.Stop -> state = "暂停中"
				LessonInfoBean.Status.Complete -> {
					helper.setGone(R.id.pb, false)
					//已完成时 不显示进度条 只显示总大小
					helper.setText(R.id.tv_size, "$item" + "M" + " ")
					state = "已完成"
				}
				LessonInfoBean.Status.Delete -> state = "已删除"
				// Error shows the same label as Wait.
				LessonInfoBean.Status.Error -> state = "等待中"
				else -> {}
			}
			helper.setText(R.id.tv_state, "$state   ")
		}
	}

	/**
	 * 设置编辑状态
	 */
	fun setEditState(bEdit: Boolean) {
		mEdit = bEdit
	}
}
