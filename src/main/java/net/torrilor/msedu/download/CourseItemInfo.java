/*
 * Holds one downloadable course: its id, name, cover, path id, progress, size, selection and
 * playability flags, and its lessons. It can be rebuilt from an Android Parcel and formats its
 * size for display. Two instances are equal when their course ids match, subject to the emptiness
 * checks in equals.
 */
package net.torrilor.msedu.download;

import android.os.Parcel;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CourseItemInfo implements Serializable {

    private static final String TAG ="CourseItemInfo";

    /**
     * 是否选中
     */
    private boolean isSelected;
    /**
     * 下载进度
     */
    private int mProgress = 0;
    private long mSize;
    /**
     * 课程id
     */
    private String mCourseId;
    /**
     * 课程名字
     */
    private String mCourseName;
    /**
     * 视频列表
     */
    private List<LessonInfoBean> lessonList;
    /**
     * 课程封面
     */
    private String courseCover;

    private boolean isCanPlay;

    private String pathId;

    private String lessonFullList;


    public CourseItemInfo() {

    }

    /**
     * Reads fields in a fixed order, so whatever writes the parcel must use the same order: course
     * id, path id, progress, lesson list string, name, cover, size, then a selection byte where
     * any nonzero value means selected. lessonList and isCanPlay are not read and keep their
     * defaults, null and false.
     */
    protected CourseItemInfo(Parcel in) {
        mCourseId = in.readString();
        pathId = in.readString();
        mProgress = in.readInt();
        lessonFullList = in.readString();
        mCourseName = in.readString();
        courseCover = in.readString();
        mSize = in.readLong();
        isSelected = in.readByte() != 0;
    }

    public List<LessonInfoBean> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<LessonInfoBean> lessonList) {
        this.lessonList = lessonList;
    }


    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public long getSize() {
        return mSize;
    }
    /**
     * The cast truncates to whole K before the unit is chosen. For example, 512000 gives 500,
     * which returns "500K"; 3145728 gives 3072, which returns "3.0M"; and any value under 1024
     * gives "0K".
     */
    public String getSizeStr() {
        int size = (int) (mSize*1.0f / 1024);
        if (size < 1024) {
            return size + "K";
        }else{
            float f = size*1.0f / 1024;
            return f + "M";

        }
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }


    public String getmCourseName() {
        return mCourseName;
    }

    public void setmCourseName(String mCourseName) {
        this.mCourseName = mCourseName;
    }


    public String getLessonFullList() {
        return lessonFullList;
    }

    public void setLessonFullList(String lessonFullList) {
        this.lessonFullList = lessonFullList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }
        // Returns false when this id or name, or the other object's name, is empty, even if both
        // ids match. Only after that are the ids compared, and because mCourseId is known to be
        // non-empty here, the equals call cannot throw.
        if(TextUtils.isEmpty(mCourseId) || TextUtils.isEmpty(mCourseName)
                || TextUtils.isEmpty(((CourseItemInfo) o).mCourseName)) {
            return false;
        }
        CourseItemInfo that = (CourseItemInfo) o;
        return mCourseId.equals(that.getCourseId());
    }

    @Override
    public int hashCode() {
        // The hash uses only the id, as equals compares only id.
        return Arrays.hashCode(new Object[]{mCourseId});
    }

    public boolean getIsCanPlay() {
        return isCanPlay;
    }

    public void setIsCanPlay(boolean canPlay) {
        isCanPlay = canPlay;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }
}
