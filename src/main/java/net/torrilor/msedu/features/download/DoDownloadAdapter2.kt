/*
 * Binds each row of the downloaded list as either a course title header or a lesson row. Lesson
 * rows show the box cb only while mEdit is true. The material type and download status decide
 * between the round box cb and the ticked icon cb2, and they also set the state label and size
 * text. Word and exercise lessons get their size set to zero, which blanks the size text. So do
 * videos whose videoStatus or isUploadVideo is not "1". setEditState only stores the flag, so rows
 * change on their next bind.
 */
package net.torrilor.msedu.features.download

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.download.LessonInfoBean

/**
 * <pre>
 * desc   : 已下载页面的adapter。显示下载课程列表(课程列表嵌套在课程进度的listView中)
</pre> *
 */
class DoDownloadAdapter2(data: List<LessonInfoBean>?) : BaseQuickAdapter<LessonInfoBean, BaseViewHolder>(R.layout.item_download_do, data) {

	//全选 反选 图标的父布局 布尔值   item选中反选 docheck方法里
	var mEdit = false

	/**
	 * A row is a header only when haveTitle is true; a null haveTitle makes it a lesson row.
	 */
	override fun convert(helper: BaseViewHolder, lessonInfoBeans: LessonInfoBean) {
		//如果该条目是 课程进度条目
		if (lessonInfoBeans.haveTitle != null && lessonInfoBeans.haveTitle!!) {
			helper.setGone(R.id.rl_all, false)//则折叠掉  右侧 icon文件
			helper.setGone(R.id.title, true)
			helper.setText(R.id.title, lessonInfoBeans.courseTitle)
		} else {
			helper.setGone(R.id.rl_all, true)
			helper.setGone(R.id.title, false)
			val cbSelect = helper.getView<CheckBox>(R.id.cb)
			// The check mark comes from the bean's isSelected, not from taps on the box itself.
			cbSelect.isClickable = false
			cbSelect.isChecked = lessonInfoBeans.isSelected
			helper.setGone(R.id.cb, mEdit)//编辑状态位 全选左侧 选框图标 true
			helper.setText(R.id.tv_title, lessonInfoBeans.lessonTitle)
			// Default before the status branches; a branch below may swap it for cb2.
			helper.setVisible(R.id.cb, true)//显示新的自定义圆形选框图片
			helper.setVisible(R.id.cb2, false)
			var state: String? = "未下载"
			if (lessonInfoBeans.materialType == "VIDEO") {
				// Start, Stop, Complete, Prepare and Wait show cb2. Delete, Error, any other value
				// or a null status keep cb, and the label stays 未下载.
				if (lessonInfoBeans.status != null) when (lessonInfoBeans.status) {
					LessonInfoBean.Status.Start -> {
						helper.setVisible(R.id.cb, false)
						helper.setVisible(R.id.cb2, true) //改为隐藏圆选框 显示 框内带对号图标
						state = "正在下载中"
					}
					LessonInfoBean.Status.Stop -> {
						helper.setVisible(R.id.cb, false)
						helper.setVisible(R.id.cb2, true)//改为隐藏圆选框 显示 框内带对号图标
						state = "暂停下载"
					}
					LessonInfoBean.Status.Complete -> {
						helper.setVisible(R.id.cb, false)
						helper.setVisible(R.id.cb2, true)//改为隐藏圆选框 显示 框内带对号图标
						state = "下载完成"
					}
					LessonInfoBean.Status.Prepare, LessonInfoBean.Status.Wait -> {
						helper.setVisible(R.id.cb, false)
						helper.setVisible(R.id.cb2, true)//改为隐藏圆选框 显示 框内带对号图标
						state = "等待下载中"
					}
					LessonInfoBean.Status.Delete, LessonInfoBean.Status.Error -> {
						helper.setVisible(R.id.cb, true)
						helper.setVisible(R.id.cb2, false)//show新选框
					}
					else -> {
						helper.setVisible(R.id.cb, true)
						helper.setVisible(R.id.cb2, false)//show新选框
					}
				} else {
					helper.setVisible(R.id.cb, true)
					helper.setVisible(R.id.cb2, false)//show新选框
				}
				//如果是1 表示无异常
				if (("1" != lessonInfoBeans.videoStatus ||
					"1" != lessonInfoBeans.isUploadVideo
						)) {
					// Overrides the status result: a video counts as available only when both
					// flags equal "1". Otherwise it shows cb2 and a size of zero.
					helper.setVisible(R.id.cb, false)
					helper.setVisible(R.id.cb2, true)//隐藏圆选框 显示 框内带对号图标
					// Writes into the bean itself, so the zero size stays after this bind.
					lessonInfoBeans.size = 0F
					state = "暂无视频"
				}
			} else if (lessonInfoBeans.materialType == "WORD") {
				helper.setVisible(R.id.cb, false)
				helper.setVisible(R.id.cb2, true)//改为隐藏圆选框 显示 框内带对号图标
				lessonInfoBeans.size = 0F
				state = "图文课"
			} else {
				helper.setVisible(R.id.cb, false)
				helper.setVisible(R.id.cb2, true)//改为隐藏圆选框 显示 框内带对号图标
				lessonInfoBeans.size = 0F
				state = "练习题"
			}

			helper.setText(R.id.tv_state, state + "   ")
			helper.setText(R.id.tv_size, " " + lessonInfoBeans.size + "M")
			// A zero size would print " 0.0M", so it is replaced with a blank.
			if (lessonInfoBeans.size == 0F) {
				helper.setText(R.id.tv_size, " ")
			}
		}
	}

	/**
	 * Does not redraw; the list must be refreshed for the new mEdit to show.
	 */
	fun setEditState(edit: Boolean) {
		mEdit = edit
	}
}
