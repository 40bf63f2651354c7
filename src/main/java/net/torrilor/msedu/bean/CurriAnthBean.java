package net.torrilor.msedu.bean;

import java.util.List;

/**
 * Lesson list answer: data holds the lessons, or the chapters when the course has a syllabus;
 * newest is the lesson last watched. Field names mirror the JSON keys.
 */
public class CurriAnthBean<T> {
	public int isSyllabus;
	public T data;
	public Lesson newest;

	public static class Lesson {
		public String courseId;
		public String lecturerId;
		public String lessonId;
		public String title;
		public String isFree = "";
		public String timeLong = "0";
		public String uploadFinish = "";
		public String viewCount;
		public String recordTime;
	}

	public static class LessonComponet {
		public String syllabusId;
		public String syllabusTitle;
		public List<Lesson> lessons;
	}
}
