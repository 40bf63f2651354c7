package net.torrilor.msedu.features.download

/**
 * <pre>
 * desc   : 自定义下载实体类  根据offLine SDK提供实体类 稍作改动 总结出来的实体类
</pre> *
 */
class DownloadChapterBean {
	//章节名称
	var chapterTitle: String? = null

	//该类型SDK类型
	var lessonList: List<OfflineLessonInfoLessonInfoBean>? = null
}
