/*
 * Holds the data for playing one course lesson as a plain mutable object with six sections: five
 * nested static classes plus a LessonInfoBean, reached only through getters and setters. No
 * accessor validates or copies anything, so every section and field stays null until set, and
 * callers must null-check before chaining, as in getPriceInfo().getSellPrice(). Flags and prices
 * are kept as strings or boxed types rather than primitives, so their meaning rests on the values
 * a caller stores. The directory section carries lessons in two shapes: a flat public list of
 * CourseItem and a list of modules, each with its own lessonList.
 */
package net.torrilor.msedu.features.coursevideo;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.download.LessonInfoBean;

public class CoursePlayInfo {
    /**
     * Each section field is independent, so setting one never touches the others and a partly
     * filled object is possible.
     */
    private CourseInfoBean courseInfo;
    private DirectoryBean directory;
    /**
     * The only section whose type lives outside this class, in the download package.
     */
    private LessonInfoBean lessonInfo;
    private PermissionInfoBean permissionInfo;
    private PlayInfoBean playInfo;
    private PriceInfoBean priceInfo;

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public DirectoryBean getDirectory() {
        return directory;
    }

    public void setDirectory(DirectoryBean directory) {
        this.directory = directory;
    }

    public LessonInfoBean getLessonInfo() {
        return lessonInfo;
    }

    public void setLessonInfo(LessonInfoBean lessonInfo) {
        this.lessonInfo = lessonInfo;
    }

    public PermissionInfoBean getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(PermissionInfoBean permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
    }


    /**
     * Three descriptive strings for the course, stored and returned exactly as given.
     */
    public static class CourseInfoBean {
        private String author;
        private String courseName;
        private String courseType;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }
    }

    /**
     * Two views of the lessons that nothing here keeps in sync: filling modules leaves
     * lessonFullList untouched, and the reverse.
     */
    public static class DirectoryBean {
        /**
         * Public field with no accessor, read and written directly; its type is the concrete
         * ArrayList, so code assigning it must supply that type rather than any List.
         */
        public ArrayList<CourseItem> lessonFullList;
        private List<ModulesBean> modules;



        public List<ModulesBean> getModules() {
            return modules;
        }

        public void setModules(List<ModulesBean> modules) {
            this.modules = modules;
        }
    }

    /**
     * One titled group of lessons; id is a boxed Integer, so it may be null, and unboxing it into
     * an int would then throw.
     */
    public static class ModulesBean {
        private String description;
        private Integer id;
        /**
         * The element type is the CoursesBean nested in NewCoursePlayInfo.ModulesBean, not the
         * CoursesBean declared inside this class, so entries must be built from that other type.
         */
        private List<NewCoursePlayInfo.ModulesBean.CoursesBean> lessonList;
        private String title;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<NewCoursePlayInfo.ModulesBean.CoursesBean> getLessonList() {
            return lessonList;
        }

        public void setLessonList(List<NewCoursePlayInfo.ModulesBean.CoursesBean> lessonList) {
            this.lessonList = lessonList;
        }

        /**
         * Per-course entry with a boxed id, a cover string and a title; plain storage with no
         * checks.
         */
        public static class CoursesBean {
            private Integer courseId;
            private String cover;
            private String title;

            public Integer getCourseId() {
                return courseId;
            }

            public void setCourseId(Integer courseId) {
                this.courseId = courseId;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }


        }
    }

    /**
     * Buy and play permission are kept as strings, not booleans, so callers must compare the
     * string values of isBuy and isCanPlay and handle null themselves.
     */
    public static class PermissionInfoBean {
        private String buyType;
        private String isBuy;
        private String isCanPlay;
        private String noPlayMsg;

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getIsCanPlay() {
            return isCanPlay;
        }

        public void setIsCanPlay(String isCanPlay) {
            this.isCanPlay = isCanPlay;
        }

        public String getNoPlayMsg() {
            return noPlayMsg;
        }

        public void setNoPlayMsg(String noPlayMsg) {
            this.noPlayMsg = noPlayMsg;
        }

        public String getBuyType() {
            return buyType;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }
    }

    /**
     * Five strings used for starting playback; none is checked or derived from another, so a
     * caller must set whichever ones the player reads.
     */
    public static class PlayInfoBean {
        private String playAdv;
        private String playAuth;
        private String playCover;
        private String playUrl;
        private String vid;

        public String getPlayAdv() {
            return playAdv;
        }

        public void setPlayAdv(String playAdv) {
            this.playAdv = playAdv;
        }

        public String getPlayAuth() {
            return playAuth;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public String getPlayCover() {
            return playCover;
        }

        public void setPlayCover(String playCover) {
            this.playCover = playCover;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }

    public static class PriceInfoBean {
        private String activityType;
        private String coursePriceType;
        /**
         * Boxed Boolean, so it has three states: true, false and unset null; unboxing the getter's
         * result into a boolean throws when it is null.
         */
        private Boolean isMemberExchange;
        /**
         * Stored as text; CourseSectionAdapter.buyCourse turns it into a number with
         * Float.parseFloat, so "19.9" becomes 19.9f, while null or non-numeric text throws there.
         */
        private String sellPrice;

        /**
         * The accessor names drop the is prefix of the field.
         */
        public Boolean getMemberExchange() {
            return isMemberExchange;
        }

        public void setMemberExchange(Boolean memberExchange) {
            isMemberExchange = memberExchange;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        /**
         * The accessors are named activity_type while the field is activityType; both refer to the
         * same value.
         */
        public String getActivity_type() {
            return activityType;
        }

        public void setActivity_type(String activity_type) {
            this.activityType = activity_type;
        }

        public String getCoursePriceType() {
            return coursePriceType;
        }

        public void setCoursePriceType(String coursePriceType) {
            this.coursePriceType = coursePriceType;
        }
    }
}
