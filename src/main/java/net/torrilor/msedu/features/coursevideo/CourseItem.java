package net.torrilor.msedu.features.coursevideo;

import java.io.Serializable;
import java.util.List;

import net.torrilor.msedu.download.LessonInfoBean;

/**
 * One chapter of a course with its lessons; chapterIndex is its place in the full chapter list.
 * Field names mirror the JSON keys of the course's lessonFullList.
 */
public class CourseItem implements Serializable {
    private String chapterTitle;
    private String title;
    private int chapterIndex;
    private List<LessonInfoBean> lessonList;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public List<LessonInfoBean> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<LessonInfoBean> lessonList) {
        this.lessonList = lessonList;
    }
}
