/*
 * Holds a course record shaped like CourseDetail: course info, an evaluation summary, lecturer
 * info and user info, each a static nested bean with getters and setters. These nested types
 * belong to this class alone. Its course bean lacks courseLogo, shareUrl and objectiveList, and
 * its user bean lacks courseVipType. No method computes, validates or copies anything. Readers
 * walk getter chains and must expect null wherever a setter was never called.
 */
package net.torrilor.msedu.features.coursevideo;

import java.util.List;

/**
 * This class and CourseDetail are unrelated types even though their nested beans share names and
 * most fields. Moving data between them means copying field by field.
 */
public class CourseEvaluation {

    /**
     * All four references are null until their setters run. A partially filled instance is
     * accepted, and getters return null for the missing parts.
     */
    private CourseInfoBean courseInfo;
    private EvaluationBean evaluation;
    private LecturerInfoBean lecturerInfo;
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
     * Unlike CourseDetail.CourseInfoBean, this bean has no courseLogo, shareUrl or objectiveList
     * fields. Copying a course record over from CourseDetail drops those values.
     */
    public static class CourseInfoBean {

        /**
         * Fields prefixed is... are ints with no enforced range. An unset one reads as 0, the same
         * as one explicitly set to 0.
         */
        private int isMemberCourse;
        private int goodsId;
        private String courseName;
        private int expectLearnDay;
        private String courseSuit;
        private int courseViews;
        /**
         * lessonNum and the other counters accept any int, including negatives. Nothing here
         * updates them, so each holds only the last value set.
         */
        private int lessonNum;
        /**
         * updateTimeText, minuteText and courseHourMinuteText have no numeric counterpart in this
         * bean, so they cannot be compared or summed without parsing.
         */
        private String updateTimeText;
        private String minuteText;
        private String qrCodeUrl;
        private String scanCodeTitle;
        private String scanCodeContent;
        private String courseHourMinuteText;
        private int starNum;
        private int favorateNum;
        private String description;
        private int isGeneralFree;
        private int isSpellGroup;
        private int isStar;
        private int isFavorate;
        private int isBigMemberCourse;
        private int isTeachCourse;

        /**
         * List fields are stored by reference: setters keep the caller's list and getters hand
         * back the same list, so outside edits show through.
         */
        private List<CategoryBean> category;
        /**
         * In this bean, objectives is the only list of objectives; there is no objectiveList
         * field.
         */
        private List<String> objectives;
        /**
         * packTags and tags are List<?>, so elements come back typed as Object and need a check or
         * cast before use. Lists of any element type can be passed to their setters.
         */
        private List<?> packTags;
        private List<?> tags;

        public List<String> getObjectives() {
            return objectives;
        }

        public void setObjectives(List<String> objectives) {
            this.objectives = objectives;
        }

        public int getIsTeachCourse() {
            return isTeachCourse;
        }

        public void setIsTeachCourse(int isTeachCourse) {
            this.isTeachCourse = isTeachCourse;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsGeneralFree() {
            return isGeneralFree;
        }

        public void setIsGeneralFree(int isGeneralFree) {
            this.isGeneralFree = isGeneralFree;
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

        public int getIsFavorate() {
            return isFavorate;
        }

        public void setIsFavorate(int isFavorate) {
            this.isFavorate = isFavorate;
        }

        public int getIsBigMemberCourse() {
            return isBigMemberCourse;
        }

        public void setIsBigMemberCourse(int isBigMemberCourse) {
            this.isBigMemberCourse = isBigMemberCourse;
        }

        public int getIsMemberCourse() {
            return isMemberCourse;
        }

        public void setIsMemberCourse(int isMemberCourse) {
            this.isMemberCourse = isMemberCourse;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getExpectLearnDay() {
            return expectLearnDay;
        }

        public void setExpectLearnDay(int expectLearnDay) {
            this.expectLearnDay = expectLearnDay;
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

        public int getLessonNum() {
            return lessonNum;
        }

        public void setLessonNum(int lessonNum) {
            this.lessonNum = lessonNum;
        }

        public String getUpdateTimeText() {
            return updateTimeText;
        }

        public void setUpdateTimeText(String updateTimeText) {
            this.updateTimeText = updateTimeText;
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

        public String getScanCodeTitle() {
            return scanCodeTitle;
        }

        public void setScanCodeTitle(String scanCodeTitle) {
            this.scanCodeTitle = scanCodeTitle;
        }

        public String getScanCodeContent() {
            return scanCodeContent;
        }

        public void setScanCodeContent(String scanCodeContent) {
            this.scanCodeContent = scanCodeContent;
        }

        public String getCourseHourMinuteText() {
            return courseHourMinuteText;
        }

        public void setCourseHourMinuteText(String courseHourMinuteText) {
            this.courseHourMinuteText = courseHourMinuteText;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public int getFavorateNum() {
            return favorateNum;
        }

        public void setFavorateNum(int favorateNum) {
            this.favorateNum = favorateNum;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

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

        /**
         * A category entry with cid, level and name. The enclosing list does not enforce unique
         * cid values.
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
     * Holds one AchievementBean. The chain getEvaluation().getAchievement().getScorePercent() can
     * hit null at any step that was never set.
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
         * score and scorePercent are set separately. This class neither computes the overall score
         * from the breakdown nor checks the two against each other.
         */
        public static class AchievementBean {

            /**
             * A String score must be parsed before numeric use, the same way
             * CourseEvaluationAdapter parses each item's score with Float.parseFloat, where "3.5"
             * becomes 3.5f.
             */
            private String score;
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
             * One level/percent pair. The list may hold repeated or missing levels, since nothing
             * here validates it.
             */
            public static class ScorePercentBean {

                private int level;
                /**
                 * The percent text is returned unchanged, so any formatting it carries must be
                 * handled by the reader.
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
     * Has the same fields as CourseDetail.LecturerInfoBean but is a separate type, so values must
     * be copied across field by field.
     */
    public static class LecturerInfoBean {

        private int lectureId;
        private int courseNum;
        private String introduce;
        /**
         * evaluationScore is a String while the grade... fields are ints, so using them together
         * in arithmetic means parsing the string first.
         */
        private String evaluationScore;
        private String lectureRole;
        private int students;
        private String lectureImage;
        private String realname;
        /**
         * The four grade ints are independent, and none is derived from another here. For example,
         * setting gradeNum leaves gradePercent unchanged.
         */
        private int gradeIntegral;
        private int gradeDiffScore;
        private int gradeNum;
        private String lectureUrl;
        private int gradePercent;

        public int getLectureId() {
            return lectureId;
        }

        public void setLectureId(int lectureId) {
            this.lectureId = lectureId;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(String evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public String getLectureRole() {
            return lectureRole;
        }

        public void setLectureRole(String lectureRole) {
            this.lectureRole = lectureRole;
        }

        public int getStudents() {
            return students;
        }

        public void setStudents(int students) {
            this.students = students;
        }

        public String getLectureImage() {
            return lectureImage;
        }

        public void setLectureImage(String lectureImage) {
            this.lectureImage = lectureImage;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getGradeIntegral() {
            return gradeIntegral;
        }

        public void setGradeIntegral(int gradeIntegral) {
            this.gradeIntegral = gradeIntegral;
        }

        public int getGradeDiffScore() {
            return gradeDiffScore;
        }

        public void setGradeDiffScore(int gradeDiffScore) {
            this.gradeDiffScore = gradeDiffScore;
        }

        public int getGradeNum() {
            return gradeNum;
        }

        public void setGradeNum(int gradeNum) {
            this.gradeNum = gradeNum;
        }

        public String getLectureUrl() {
            return lectureUrl;
        }

        public void setLectureUrl(String lectureUrl) {
            this.lectureUrl = lectureUrl;
        }

        public int getGradePercent() {
            return gradePercent;
        }

        public void setGradePercent(int gradePercent) {
            this.gradePercent = gradePercent;
        }
    }

    /**
     * Has the same fields as CourseDetail.UserInfoBean except courseVipType, which this bean
     * lacks.
     */
    public static class UserInfoBean {

        private String avatarImage;
        private String csdnUsername;
        /**
         * isLecturer and isMember are ints, so an unset value reads as 0.
         */
        private int isLecturer;
        private int isMember;
        /**
         * The current and total exchange counts are kept separately. Nothing enforces that the
         * current count stays within the total.
         */
        private int memberCurrentExchange;
        private int memberTotalExchange;
        private int memberType;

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
    }
}
