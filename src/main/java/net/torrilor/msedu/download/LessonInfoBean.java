/*
 * Holds one lesson's course details, upload and playback flags, and download state (vid, quality,
 * progress, save path, size, format, status) in one Serializable object. Defaults are status Wait,
 * number 1 and haveTitle false. The Parcel constructor restores only the download subset, in a
 * fixed order. setDataWithOutTitle copies download and course fields from another instance while
 * keeping this lesson's id and title. Equality and hashing use lessonId alone, so collections
 * match items by lesson id.
 */
package net.torrilor.msedu.download;

import android.os.Parcel;
import android.text.TextUtils;

import com.aliyun.player.source.VidAuth;

import java.io.Serializable;
import java.util.Arrays;

public class LessonInfoBean implements Serializable {

    private static final String TAG = "LessonInfoBean";

    /**
     * Lifecycle of a download; the bean starts in Wait, not Idle, until setStatus moves it.
     */
    public static enum Status {
        Idle,//未下载
        Prepare,//准备中
        Wait,//等待中
        Start,//开始下载
        Stop,//暂停下载
        Complete,//下载完成
        Error,//下载出错
        Delete,//删除
        File,//文件已存在
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    private String courseTitle;
    private String isFreeReal;//是否是体验课：0否1是
    /**
     * Boxed Boolean, so setHaveTitle can store null even though it starts false.
     */
    private Boolean haveTitle = false;
    private boolean isPlaying;
    private String minuteSecondText;
    private String recordTime;
    private String videoTotalTime;

    public String getMinuteSecondText() {
        return minuteSecondText;
    }

    public void setMinuteSecondText(String minuteSecondText) {
        this.minuteSecondText = minuteSecondText;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getVideoTotalTime() {
        return videoTotalTime;
    }

    public void setVideoTotalTime(String videoTotalTime) {
        this.videoTotalTime = videoTotalTime;
    }

    public String getIsPrePlay() {
        return isPrePlay;
    }

    public void setIsPrePlay(String isPrePlay) {
        this.isPrePlay = isPrePlay;
    }

    private String lessonNo;

    public String getLessonNo() {
        return lessonNo;
    }

    public void setLessonNo(String lessonNo) {
        this.lessonNo = lessonNo;
    }

    private String lessonContent;

    public String getLessonContent() {
        return lessonContent;
    }

    public void setLessonContent(String lessonContent) {
        this.lessonContent = lessonContent;
    }

    private String isPrePlay;//是否预览0否 1是

    private String isUploadVideo;//是否上传视频0否1是
    private String videoStatus;//视频状态null或空字符串待上传0未通过1已通过2转码中3转码失败4上传中
    private String videoTimeText;//视频时长

    private String isCanPlay;//是否是体验课且被激活0否1是，普通课为空

    public String getmCourseId() {
        return mCourseId;
    }

    public void setmCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    private String isComplete;//课程是否学完

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Starts at 1 rather than 0.
     */
    private int number = 1;

    public VidAuth getVidAuth() {
        return vidAuth;
    }

    public void setVidAuth(VidAuth vidAuth) {
        this.vidAuth = vidAuth;
    }

    private VidAuth vidAuth;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private String mCourseId;

    public String getLessonId() {
        return lessonId;
    }

    public String getIsFreeReal() {
        return isFreeReal;
    }

    public Boolean getHaveTitle() {
        return haveTitle;
    }

    public void setHaveTitle(Boolean haveTitle) {
        this.haveTitle = haveTitle;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setIsFreeReal(String isFreeReal) {
        this.isFreeReal = isFreeReal;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    private String lessonId;
    private String lessonTitle;
    private String mVid;

    private String materialType;

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    private String mQuality;
    private int mProgress = 0;
    private String mSavePath;
    private long mDuration;
    /**
     * New beans start in Wait, so a freshly built item already reads as queued.
     */
    private Status mStatus = Status.Wait;
    /**
     * Boxed and null until setSize or the Parcel constructor fills it; getSizeStr unboxes it.
     */
    private Float mSize;
    private String mFormat;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String mVid) {
        this.mVid = mVid;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String mQuality) {
        this.mQuality = mQuality;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String mSavePath) {
        this.mSavePath = mSavePath;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status mStatus) {
        this.mStatus = mStatus;
    }

    public Float getSize() {
        return mSize;
    }

    /**
     * Needs mSize set, since unboxing null throws NullPointerException. Treats mSize as bytes and
     * cuts to whole kilobytes: 512000 gives 500, so "500K". From 1024 KB up it switches to
     * megabytes: 1048576 gives exactly 1024, so "1.0M".
     */
    public String getSizeStr() {

        int size = (int) (mSize / 1024);
        if (size < 1024) {
            //KB
            return size + "K";
        } else {
            // Float division keeps the fraction without rounding, so 1536 KB prints "1.5M".
            float sizeMb = size / 1024F;
            return sizeMb + "M";
        }

    }

    public void setSize(Float mSize) {
        this.mSize = mSize;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String mFormat) {
        this.mFormat = mFormat;
    }

    public String getIsUploadVideo() {
        return isUploadVideo;
    }

    public void setIsUploadVideo(String isUploadVideo) {
        this.isUploadVideo = isUploadVideo;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    private int lessonIndex;
    private int chapterIndex;


    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoTimeText() {
        return videoTimeText;
    }

    public void setVideoTimeText(String videoTimeText) {
        this.videoTimeText = videoTimeText;
    }

    public String getIsCanPlay() {
        return isCanPlay;
    }

    public void setIsCanPlay(String isCanPlay) {
        this.isCanPlay = isCanPlay;
    }

    /**
     * Reads values in a fixed order and type sequence, so the writer must use the same order.
     * Fields read here: vid, course id, lesson id, quality, progress, save path, lesson title,
     * duration, size, format, selection. Everything else keeps its field default, such as status
     * Wait and number 1.
     */
    protected LessonInfoBean(Parcel in) {
        mVid = in.readString();
        mCourseId = in.readString();
        lessonId = in.readString();
        mQuality = in.readString();
        mProgress = in.readInt();
        mSavePath = in.readString();
        lessonTitle = in.readString();
        mDuration = in.readLong();
        mSize = in.readFloat();
        mFormat = in.readString();
        // The flag travels as a byte; any nonzero value means selected.
        isSelected = in.readByte() != 0;
    }

    public LessonInfoBean() {
    }

    /**
     * Copies download and course fields from item, including status and chapter and lesson
     * indexes. lessonId, lessonTitle, isSelected, isPlaying and the free, preview and upload flags
     * keep this object's values. vidAuth is copied as a reference, so both beans then share one
     * VidAuth object.
     */
    public void setDataWithOutTitle(LessonInfoBean item) {
        this.haveTitle = item.haveTitle;
        this.courseTitle = item.courseTitle;
        this.mVid = item.mVid;
        this.mQuality = item.mQuality;
        this.mProgress = item.mProgress;
        this.mSavePath = item.mSavePath;
        this.mCourseId = item.mCourseId;
        this.mDuration = item.mDuration;
        this.mStatus = item.mStatus;
        this.mSize = item.mSize;
        this.mFormat = item.mFormat;
        this.number = item.number;
        this.vidAuth = item.vidAuth;
        this.chapterIndex = item.chapterIndex;
        this.lessonIndex = item.lessonIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // With a null or empty lessonId, an item equals only itself through the identity check
        // above.
        if (TextUtils.isEmpty(this.lessonId)) return false;
        LessonInfoBean that = (LessonInfoBean) obj;
        // Only lessonId is compared, so two beans for the same lesson are equal even if their
        // download state differs.
        return this.lessonId.equals(that.lessonId);
    }

    @Override
    public int hashCode() {
        // Hashes lessonId alone, which keeps it consistent with equals. A null id still hashes to
        // a fixed value.
        return Arrays.hashCode(new Object[]{lessonId});
    }
}
