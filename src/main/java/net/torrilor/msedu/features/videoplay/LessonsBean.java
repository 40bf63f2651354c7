/*
 * Holds one node of a course outline as plain fields with getters and setters and no logic of its
 * own. The same type serves at two levels: an instance can carry a list of child LessonsBean
 * objects alongside its own syllabus id and title, and each child carries its own lesson fields.
 * Besides the data fields it keeps two view flags, expand and playing, which only their setters
 * change.
 */
package net.torrilor.msedu.features.videoplay;

import java.util.List;

public class LessonsBean {
    private String course_id ;
    private String videotime ;
    private String isfree ;
    private String lesson_id ;
    private int upload_finish ;
    private int lesson_pos ;
    private int section_index ;
    /**
     * Child lessons of this node. It is null until setLessons is called, and the getter hands back
     * the stored list itself, so edits made through it change this bean.
     */
    private List<LessonsBean> lessons ;
    // syllabus id
    private int syllabusId ;
    /**
     * Kept apart from syllabusTitle; nothing here copies one into the other.
     */
    private String cacheSyllabusTitle ;
    private String lesson_title ;
    // syllabus title
    private String syllabusTitle ;
    /**
     * Plain view flags that are false on a new instance; their setters are named setExpand and
     * setPlaying, without the is prefix.
     */
    private boolean isExpand ;
    private boolean isPlaying ;
    /**
     * Stored separately from the string videotime; no code here derives either one from the other.
     */
    private long videotime_count ;
    /**
     * Set on its own rather than computed from the size of lessons, so the two can differ.
     */
    private int lessons_count ;

    public String getSyllabusTitle() {
        return syllabusTitle ;
    }

    public void setSyllabusTitle(String syllabusTitle) {
        this.syllabusTitle = syllabusTitle ;
    }

    public int getSyllabusId() {
        return syllabusId ;
    }

    public void setSyllabusId(int syllabusId) {
        this.syllabusId = syllabusId ;
    }

    public List<LessonsBean> getLessons() {
        return lessons ;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons ;
    }

    public String getCacheSyllabusTitle() {
        return cacheSyllabusTitle ;
    }

    public void setCacheSyllabusTitle(String cacheSyllabusTitle) {
        this.cacheSyllabusTitle = cacheSyllabusTitle ;
    }

    public String getLesson_id() {
        return lesson_id ;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id ;
    }

    public int getUpload_finish() {
        return upload_finish ;
    }

    public void setUpload_finish(int upload_finish) {
        this.upload_finish = upload_finish ;
    }

    public String getVideotime() {
        return videotime ;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime ;
    }

    public String getLesson_title() {
        return lesson_title ;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title ;
    }

    public String getIsfree() {
        return isfree ;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree ;
    }

    public String getCourse_id() {
        return course_id ;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id ;
    }

    public int getSection_index() {
        return section_index ;
    }

    public void setSection_index(int section_index) {
        this.section_index = section_index ;
    }

    public int getLesson_pos() {
        return lesson_pos ;
    }

    public void setLesson_pos(int lesson_pos) {
        this.lesson_pos = lesson_pos ;
    }

    public boolean isExpand() {
        return isExpand ;
    }

    public void setExpand(boolean expand) {
        isExpand = expand ;
    }

    public boolean isPlaying() {
        return isPlaying ;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing ;
    }

    public long getVideotime_count() {
        return videotime_count ;
    }

    public void setVideotime_count(long videotime_count) {
        this.videotime_count = videotime_count ;
    }

    public int getLessons_count() {
        return lessons_count ;
    }

    public void setLessons_count(int lessons_count) {
        this.lessons_count = lessons_count ;
    }
}
