/*
 * Holds one course-detail record as four groups: course info, an evaluation summary, lecturer info
 * and user info. Each group is a static nested bean of private fields with getters and setters.
 * The top-level object only links the groups. Nothing here computes, validates or copies values,
 * so whatever a setter receives, including null, is stored and returned as is. Readers go through
 * chains such as getEvaluation().getAchievement().getScorePercent(), and any step that was never
 * set returns null.
 */
package net.torrilor.msedu.features.coursevideo;

import java.util.List;

/**
 * All four references start as null, and an instance where only some setters were called is valid
 * here. Readers must null-check each group: for example, getLecturerInfo().getRealname() throws
 * NullPointerException when lecturerInfo was never set.
 */
public class CourseDetail {

    /**
     * The nested types are CourseDetail's own and are distinct from the same-named nested types in
     * CourseEvaluation, so values cannot be assigned from one class to the other.
     */
    private CourseInfoBean courseInfo;
    private EvaluationBean evaluation;
    private LecturerInfoBean lecturerInfo;
    /**
     * This class never relates userInfo to lecturerInfo. Code that needs to know whether the user
     * is the lecturer has to read getIsLecturer() on this bean itself.
     */
    private UserInfoBean userInfo;

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    public LecturerInfoBean getLecturerInfo() {
        return lecturerInfo;
    }

    public void setLecturerInfo(LecturerInfoBean lecturerInfo) {
        this.lecturerInfo = lecturerInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Course description and counters. Numeric fields default to 0 and string and list fields to
     * null until set, so a 0 read here cannot be told apart from a value that was never filled.
     */
    public static class CourseInfoBean {

        /**
         * Fields named is... in this bean are declared int, not boolean, so callers compare them
         * against numbers. No setter limits the range, so any int, including a negative one, is
         * stored.
         */
        private int isMemberCourse;
        private int goodsId;
        private String courseName;
        /**
         * expectLearnDay, courseViews, lessonNum, starNum and favorateNum are plain ints with no
         * checks for negatives or limits. They change only when their own setter is called.
         */
        private int expectLearnDay;
        private String courseSuit;
        private int courseViews;
        private String description;
        private int lessonNum;
        private int isGeneralFree;
        /**
         * updateTimeText, minuteText and courseHourMinuteText are kept as strings, and no numeric
         * time or duration field sits beside them in this bean. Nothing here can reformat or
         * compare them as times.
         */
        private String updateTimeText;
        private int isSpellGroup;
        private String minuteText;
        private int isStar;
        private String shareUrl;
        private int starNum;
        private int favorateNum;
        private String qrCodeUrl;
        private int isFavorate;
        private int isBigMemberCourse;
        private String courseLogo;
        private String scanCodeTitle;
        private String scanCodeContent;
        private String courseHourMinuteText;
        private int isTeachCourse;
        /**
         * objectives and objectiveList are two separate fields with separate accessor pairs.
         * Setting one leaves the other untouched, so code reading one list will not see values
         * stored through the other.
         */
        private List<String> objectives;
        private List<CategoryBean> category;
        /**
         * packTags and tags are List<?>, so the element type is not fixed here. Readers must check
         * or cast each element, and the setters accept a list of any element type.
         */
        private List<?> packTags;
        private List<?> tags;

        /**
         * Returns the objectiveList field declared just below, not objectives; Java allows a field
         * to be declared after the methods that use it.
         */
        public List<String> getObjectiveList() {
            return objectiveList;
        }

        public void setObjectiveList(List<String> objectiveList) {
            this.objectiveList = objectiveList;
        }

        private List<String> objectiveList;

        public List<String> getObjectives() {
            return objectives;
        }

        public void setObjectives(List<String> objectives) {
            this.objectives = objectives;
        }

        public String getCourseHourMinuteText() {
            return courseHourMinuteText;
        }

        public void setCourseHourMinuteText(String courseHourMinuteText) {
            this.courseHourMinuteText = courseHourMinuteText;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseSuit() {
            return courseSuit;
        }

        public void setCourseSuit(String courseSuit) {
            this.courseSuit = courseSuit;
        }

        public int getCourseViews() {
            return courseViews;
        }

        public void setCourseViews(int courseViews) {
            this.courseViews = courseViews;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getExpectLearnDay() {
            return expectLearnDay;
        }

        public void setExpectLearnDay(int expectLearnDay) {
            this.expectLearnDay = expectLearnDay;
        }

        public int getFavorateNum() {
            return favorateNum;
        }

        public void setFavorateNum(int favorateNum) {
            this.favorateNum = favorateNum;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getIsBigMemberCourse() {
            return isBigMemberCourse;
        }

        public void setIsBigMemberCourse(int isBigMemberCourse) {
            this.isBigMemberCourse = isBigMemberCourse;
        }

        public int getIsFavorate() {
            return isFavorate;
        }

        public void setIsFavorate(int isFavorate) {
            this.isFavorate = isFavorate;
        }

        public int getIsGeneralFree() {
            return isGeneralFree;
        }

        public void setIsGeneralFree(int isGeneralFree) {
            this.isGeneralFree = isGeneralFree;
        }

        public int getIsMemberCourse() {
            return isMemberCourse;
        }

        public void setIsMemberCourse(int isMemberCourse) {
            this.isMemberCourse = isMemberCourse;
        }

        public int getIsSpellGroup() {
            return isSpellGroup;
        }

        public void setIsSpellGroup(int isSpellGroup) {
            this.isSpellGroup = isSpellGroup;
        }

        public int getIsStar() {
            return isStar;
        }

        public void setIsStar(int isStar) {
            this.isStar = isStar;
        }

        public int getIsTeachCourse() {
            return isTeachCourse;
        }

        public void setIsTeachCourse(int isTeachCourse) {
            this.isTeachCourse = isTeachCourse;
        }

        public int getLessonNum() {
            return lessonNum;
        }

        public void setLessonNum(int lessonNum) {
            this.lessonNum = lessonNum;
        }

        public String getMinuteText() {
            return minuteText;
        }

        public void setMinuteText(String minuteText) {
            this.minuteText = minuteText;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getScanCodeContent() {
            return scanCodeContent;
        }

        public void setScanCodeContent(String scanCodeContent) {
            this.scanCodeContent = scanCodeContent;
        }

        public String getScanCodeTitle() {
            return scanCodeTitle;
        }

        public void setScanCodeTitle(String scanCodeTitle) {
            this.scanCodeTitle = scanCodeTitle;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public String getUpdateTimeText() {
            return updateTimeText;
        }

        public void setUpdateTimeText(String updateTimeText) {
            this.updateTimeText = updateTimeText;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show through this bean
         * and through any other holder of the same list.
         */
        public List<CategoryBean> getCategory() {
            return category;
        }

        /**
         * Keeps the caller's list without copying it. A null argument is stored as is and later
         * returned by getCategory().
         */
        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public List<?> getPackTags() {
            return packTags;
        }

        public void setPackTags(List<?> packTags) {
            this.packTags = packTags;
        }

        public List<?> getTags() {
            return tags;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        public String getCourseLogo() {
            return courseLogo;
        }

        public void setCourseLogo(String courseLogo) {
            this.courseLogo = courseLogo;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * One category entry made of an int cid, an int level and a name. As a static nested
         * class, it can be created without an enclosing CourseInfoBean instance.
         */
        public static class CategoryBean {

            private int cid;
            private int level;
            private String name;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Wraps a single achievement object. getAchievement() returns null until setAchievement is
     * called, so chains into the score must check this step.
     */
    public static class EvaluationBean {

        private AchievementBean achievement;

        public AchievementBean getAchievement() {
            return achievement;
        }

        public void setAchievement(AchievementBean achievement) {
            this.achievement = achievement;
        }

        /**
         * An overall score plus a per-level list, stored independently. Nothing here checks that
         * the list matches the score or that its percents add up to any total.
         */
        public static class AchievementBean {

            /**
             * Kept as a String, so arithmetic needs parsing first. For example,
             * Float.parseFloat("4.5") gives 4.5f, while a non-numeric or null value makes that
             * parse throw.
             */
            private String score;
            /**
             * The list keeps whatever order it was set in; nothing here sorts it by level.
             */
            private List<ScorePercentBean> scorePercent;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public List<ScorePercentBean> getScorePercent() {
                return scorePercent;
            }

            public void setScorePercent(List<ScorePercentBean> scorePercent) {
                this.scorePercent = scorePercent;
            }

            /**
             * Pairs an int level with its percent text. Duplicate levels in the enclosing list are
             * not rejected.
             */
            public static class ScorePercentBean {

                private int level;
                /**
                 * No parsing or normalising happens, so the percent text is returned exactly as it
                 * was stored.
                 */
                private String percent;

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public String getPercent() {
                    return percent;
                }

                public void setPercent(String percent) {
                    this.percent = percent;
                }
            }
        }
    }

    /**
     * Lecturer profile and statistics. evaluationScore is held as a String, while the grade...
     * values are ints.
     */
    public static class LecturerInfoBean {

        private int lectureId;
        private int courseNum;
        private String introduce;
        private String evaluationScore;
        private String lectureRole;
        private int students;
        private String lectureImage;
        private String realname;
        /**
         * gradeIntegral, gradeDiffScore, gradeNum and gradePercent are independent ints. This
         * class derives none of them from the others, so keeping them consistent is up to whoever
         * sets them.
         */
        private int gradeIntegral;
        private int gradeDiffScore;
        private int gradeNum;
        private String lectureUrl;
        private int gradePercent;

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public String getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(String evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public int getGradeDiffScore() {
            return gradeDiffScore;
        }

        public void setGradeDiffScore(int gradeDiffScore) {
            this.gradeDiffScore = gradeDiffScore;
        }

        public int getGradeIntegral() {
            return gradeIntegral;
        }

        public void setGradeIntegral(int gradeIntegral) {
            this.gradeIntegral = gradeIntegral;
        }

        public int getGradeNum() {
            return gradeNum;
        }

        public void setGradeNum(int gradeNum) {
            this.gradeNum = gradeNum;
        }

        public int getGradePercent() {
            return gradePercent;
        }

        public void setGradePercent(int gradePercent) {
            this.gradePercent = gradePercent;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public int getLectureId() {
            return lectureId;
        }

        public void setLectureId(int lectureId) {
            this.lectureId = lectureId;
        }

        public String getLectureImage() {
            return lectureImage;
        }

        public void setLectureImage(String lectureImage) {
            this.lectureImage = lectureImage;
        }

        public String getLectureRole() {
            return lectureRole;
        }

        public void setLectureRole(String lectureRole) {
            this.lectureRole = lectureRole;
        }

        public String getLectureUrl() {
            return lectureUrl;
        }

        public void setLectureUrl(String lectureUrl) {
            this.lectureUrl = lectureUrl;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getStudents() {
            return students;
        }

        public void setStudents(int students) {
            this.students = students;
        }
    }

    /**
     * User-level flags and counters. As in the other beans, unset ints read as 0 and unset Strings
     * as null.
     */
    public static class UserInfoBean {

        private String avatarImage;
        private String csdnUsername;
        private int isLecturer;
        private int isMember;
        /**
         * The current and total exchange counts are separate ints. Nothing here ensures the
         * current value stays at or below the total.
         */
        private int memberCurrentExchange;
        private int memberTotalExchange;
        private int memberType;
        /**
         * courseVipType is a String while memberType is an int. They are stored separately and
         * neither is derived from the other.
         */
        private String courseVipType;

        public String getAvatarImage() {
            return avatarImage;
        }

        public void setAvatarImage(String avatarImage) {
            this.avatarImage = avatarImage;
        }

        public String getCsdnUsername() {
            return csdnUsername;
        }

        public void setCsdnUsername(String csdnUsername) {
            this.csdnUsername = csdnUsername;
        }

        public int getIsLecturer() {
            return isLecturer;
        }

        public void setIsLecturer(int isLecturer) {
            this.isLecturer = isLecturer;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public int getMemberCurrentExchange() {
            return memberCurrentExchange;
        }

        public void setMemberCurrentExchange(int memberCurrentExchange) {
            this.memberCurrentExchange = memberCurrentExchange;
        }

        public int getMemberTotalExchange() {
            return memberTotalExchange;
        }

        public void setMemberTotalExchange(int memberTotalExchange) {
            this.memberTotalExchange = memberTotalExchange;
        }

        public int getMemberType() {
            return memberType;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public String getCourseVipType() {
            return courseVipType;
        }

        public void setCourseVipType(String courseVipType) {
            this.courseVipType = courseVipType;
        }
    }
}
