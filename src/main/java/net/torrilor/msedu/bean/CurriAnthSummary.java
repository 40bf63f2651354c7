package net.torrilor.msedu.bean;

import java.io.Serializable;

/**
 * One row of a course's lesson list (a lesson, or a chapter header when isSyllabus is "1") with
 * its play and cache state. cacheStatus: 0 none, 1 caching, 2 waiting, 3 cached, 4 paused.
 */
public class CurriAnthSummary implements Serializable {
	public String courseId = "";
	public String lessonId = "";
	public String lecturerId = "";
	public String goods_id = "";
	public String aTitle = "";
	public String cTitle = "";
	public String cRmb = "";
	public String cImgUrl = "";
	public String cImgLocalPath = "";
	public String cTotalCourses = "";
	public String isFree = "";
	public String isSyllabus = "0";
	public String syllabusId = "";
	public String syllabusTitle = "";
	public String timeLong = "0";
	public String uploadFinish = "";
	public String viewCount = "";
	public String m3u8Url = "";
	public String m3u8UrlLocal = "";
	public String key = "";
	public String upDate = "";
	public String eduSummary;
	public String cacheprogress = "0.0";
	public int cacheStatus = 0;
	public int playprogress = 0;
	public boolean isToUpDate = false;
	public boolean isPlay = false;
	public boolean iscache = false;
	public boolean ifSelect = false;

	/**
	 * A row is the same lesson when course id and lesson id match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CurriAnthSummary other = (CurriAnthSummary) obj;
		return (courseId == null ? other.courseId == null : courseId.equals(other.courseId))
				&& (lessonId == null ? other.lessonId == null : lessonId.equals(other.lessonId));
	}

	@Override
	public int hashCode() {
		return 31 * (courseId == null ? 0 : courseId.hashCode()) + (lessonId == null ? 0 : lessonId.hashCode());
	}

	@Override
	public String toString() {
		return "CurriAnthSummary [courseId=" + courseId + ", lessonId=" + lessonId + ", aTitle=" + aTitle
				+ ", cacheStatus=" + cacheStatus + ", playprogress=" + playprogress + ", m3u8UrlLocal=" + m3u8UrlLocal + "]";
	}
}
